package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads listener, which no registry serves. */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
