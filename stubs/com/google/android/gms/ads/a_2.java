// Stand-in for Google Mobile Ads' ad listener.
package com.google.android.gms.ads;

public interface a_2 {
    /** The ad was closed. */
    void c();
}
