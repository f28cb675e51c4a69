package com.EldaZo.MujerApp.utils;

import android.content.Context;

/**
 * The share image's options, read from the app's preferences under the keys below. By default the
 * image shows the verse text in quotes, its reference and the app's name.
 */
public class SharedPreference {

    private static boolean get(Context context, String key, boolean byDefault) {
        return context.getSharedPreferences("app", Context.MODE_PRIVATE).getBoolean(key, byDefault);
    }

    /** Shows the app's name at the foot of the image. */
    public static boolean displayBible(Context context) {
        return get(context, "displayBible", true);
    }

    /** Numbers each verse in the text when two or more are shared. */
    public static boolean displayNumbers(Context context) {
        return get(context, "displayNumbers", false);
    }

    /** Puts the verse text in quotes. */
    public static boolean displayQuotes(Context context) {
        return get(context, "m4437k", true);
    }

    /** Shows the reference under the text. */
    public static boolean displayReference(Context context) {
        return get(context, "m4438l", true);
    }

    public static boolean m4436j(Context context) {
        return get(context, "m4436j", false);
    }
}
