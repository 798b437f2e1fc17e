// Stand-in for the Consent SDK's form listener.
package com.google.ads.consent;

public interface ConsentFormListener {
    /** The form is loaded. */
    void a();

    /** The form is shown. */
    void b();

    void a(String errorDescription);

    /** The form is closed with the user's choice. */
    void a(ConsentStatus consentStatus, Boolean userPrefersAdFree);
}
