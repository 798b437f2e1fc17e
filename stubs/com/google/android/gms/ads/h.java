// Stand-in for Google Mobile Ads' initialiser: it does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class h {
    public static void a(Context context, String appId) {
    }
}
