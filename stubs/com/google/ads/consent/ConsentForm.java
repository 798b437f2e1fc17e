// Stand-in for the Consent SDK's consent form: a dialog that offers the enabled choices and stores
// the one the user picks.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ConsentForm {
    private static final String PERSONALIZED = "Personalised ads";
    private static final String AD_FREE = "Ad-free";

    private final List<String> choices = new ArrayList<>();
    private Context context;
    private ConsentFormListener listener;

    /** Loads the form: there is nothing to fetch. */
    public void a() {
        listener.a();
    }

    public void b() {
        new AlertDialog.Builder(context).setTitle("Ads and your data").setCancelable(false)
                .setItems(choices.toArray(new String[0]), (dialog, which) -> {
                    String choice = choices.get(which);
                    // Any choice other than the personalised one is stored and reported as
                    // NON_PERSONALIZED, including ad-free, which the listener tells apart only by
                    // its second argument.
                    ConsentStatus status = choice.equals(PERSONALIZED) ? ConsentStatus.PERSONALIZED : ConsentStatus.NON_PERSONALIZED;
                    ConsentInformation.a(context).store(status);
                    listener.a(status, choice.equals(AD_FREE));
                }).show();
        listener.b();
    }

    public static class Builder {
        private final ConsentForm form = new ConsentForm();

        /** The stand-in links no privacy policy. */
        public Builder(Context context, URL privacyPolicy) {
            form.context = context;
        }

        public Builder a(ConsentFormListener listener) {
            form.listener = listener;
            return this;
        }

        public Builder a() {
            form.choices.add(PERSONALIZED);
            return this;
        }

        public Builder b() {
            form.choices.add("Non-personalised ads");
            return this;
        }

        public Builder c() {
            form.choices.add(AD_FREE);
            return this;
        }

        public ConsentForm d() {
            return form;
        }
    }
}
