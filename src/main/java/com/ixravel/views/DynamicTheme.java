/*
 * Builds a color string from the color value saved in the private DynamicTheme preferences.
 */
package com.ixravel.views;

import android.content.Context;
import android.content.SharedPreferences;

public class DynamicTheme {

    public static String getStringColor (Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("DynamicTheme",context.MODE_PRIVATE);

        // Falls back to F26224 when nothing is stored; a stored value is prefixed with '#' as-is.
        return "#" + sharedPreferences.getString("color","F26224" );

    }
}
