package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the Google Mobile Ads entry point, which no registry serves: nothing to start. */
public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
