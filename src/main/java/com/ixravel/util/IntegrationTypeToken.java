/*
 * Keeps Integration as the Gson target type that CacheUtil.getIntegration uses.
 */
package com.ixravel.util;

import com.google.gson.reflect.TypeToken;
import com.ixravel.solosdk.api.models.objects.Integration;

class IntegrationTypeToken extends TypeToken<Integration> {
}
