package com.google.ads.consent;

/** Stand-in for the Google consent library's status, which no registry serves. */
public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
