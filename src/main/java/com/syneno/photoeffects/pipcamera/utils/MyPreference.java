/*
 * Reads and writes boolean flags in the private preferences file that PreferenceHelper also uses
 * for its string ids; writes use apply, so they reach disk asynchronously.
 */
package com.syneno.photoeffects.pipcamera.utils;

import android.content.Context;

public class MyPreference {
    static final String PREFS_NAME = "pip_camera";

    public static boolean getBooleanValue(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static void setBooleanValue(Context context, String key, boolean value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
