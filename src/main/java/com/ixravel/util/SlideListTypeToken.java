/*
 * Keeps the full LinkedList<Slide> generic type available to Gson at runtime.
 */
package com.ixravel.util;

import com.google.gson.reflect.TypeToken;
import com.ixravel.solosdk.api.models.objects.Slide;

import java.util.LinkedList;

class SlideListTypeToken extends TypeToken<LinkedList<Slide>> {
}
