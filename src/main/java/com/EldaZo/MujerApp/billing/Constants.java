package com.EldaZo.MujerApp.billing;

public class Constants {
    /** The book whose chapters the audio player lists. */
    public static String BOOK_NAME;
    /** The store's product that removes the ads. */
    public static final String SKU_REMOVE_ADS = "remove_ads";
}
