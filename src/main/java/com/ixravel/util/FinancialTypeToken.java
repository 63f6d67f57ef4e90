/*
 * Subclassing Gson's TypeToken keeps Financial as a reusable deserialisation target.
 */
package com.ixravel.util;

import com.google.gson.reflect.TypeToken;
import com.ixravel.solosdk.api.models.objects.Financial;

class FinancialTypeToken extends TypeToken<Financial> {
}
