// Stand-in for the Consent SDK's consent status.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED, EXPLICIT_YES
}
