package com.brarolio.ProUnblockHotproxyVpn.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarolio.ProUnblockHotproxyVpn.R;

/**
 * The app's settings: the selected country and the speed test URL.
 */
public class AppPreferences {
    private static Context context;

    public static void init(Context context) {
        AppPreferences.context = context.getApplicationContext();
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    public static String getSelectedCountry() {
        return prefs().getString("selectedCountry", null);
    }

    public static void setSelectedCountry(String countryCode) {
        prefs().edit().putString("selectedCountry", countryCode).apply();
    }

    /** The URL that the speed test downloads: R.string.speed_test_url unless a run sets another. */
    public static String getSpeedTestUrl() {
        return prefs().getString("speedTestUrl", context.getString(R.string.speed_test_url));
    }

    public static void setSpeedTestUrl(String url) {
        prefs().edit().putString("speedTestUrl", url).apply();
    }
}
