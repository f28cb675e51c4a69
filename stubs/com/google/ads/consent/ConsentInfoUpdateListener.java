package com.google.ads.consent;

/** Stand-in for the Google consent library's listener, which no registry serves. */
public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String errorDescription);
}
