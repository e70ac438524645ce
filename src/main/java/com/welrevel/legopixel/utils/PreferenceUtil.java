/*
 * Opens the app's private preferences file, named after the package, and keeps it in a static
 * field.
 */
package com.welrevel.legopixel.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the app's shared preferences.
 */
public class PreferenceUtil {
    private static SharedPreferences mPreferences;

    public static void initialize(Context context) {
        // Until this runs, mPreferences is null.
        mPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
}
