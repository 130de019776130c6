package com.syneno.photoeffects.pipcamera.utils;

import android.content.Context;

/**
 * The ad unit ids. Each key is also the key of that id in the remote config "Admob_Id" JSON.
 */
public class PreferenceHelper {
    public static final String admob_app_id = "admob_app_id";
    public static final String admob_interstitial_ad_id = "admob_interstitial_ad_id";
    public static final String admob_banner_ad_id = "admob_banner_ad_id";
    public static final String admob_native_ad_id = "admob_native_ad_id";
    public static final String admob_app_open_ad_id = "admob_app_open_ad_id";

    public static String getValue(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(MyPreference.PREFS_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void setValue(Context context, String key, String value) {
        context.getSharedPreferences(MyPreference.PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
