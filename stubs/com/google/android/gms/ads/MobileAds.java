// Stand-in for the ads SDK (play-services-ads is served by no registry here): there is no ad
// server, so there is nothing to initialize.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
