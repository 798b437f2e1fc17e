// Stand-in for the Consent SDK's consent information: the status is kept in the app's preferences,
// UNKNOWN until the consent form stores a choice.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

public class ConsentInformation {
    private final SharedPreferences prefs;

    private ConsentInformation(Context context) {
        prefs = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public static ConsentInformation a(Context context) {
        return new ConsentInformation(context);
    }

    /** Answers the stored status; nothing is fetched for the publishers. */
    public void a(String[] publisherIds, ConsentInfoUpdateListener listener) {
        listener.a(ConsentStatus.valueOf(prefs.getString("status", ConsentStatus.UNKNOWN.name())));
    }

    void store(ConsentStatus status) {
        prefs.edit().putString("status", status.name()).apply();
    }

    /** In the EEA or unknown: no location is known here. */
    public boolean e() {
        return true;
    }
}
