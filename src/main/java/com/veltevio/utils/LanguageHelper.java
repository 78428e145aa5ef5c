/*
 * Keeps the context given to initFromJava so static callers can look up string resources by id; a
 * lookup needs that init first.
 */
package com.veltevio.utils;

import android.content.Context;

public class LanguageHelper {
    private static Context sContext = null;

    public static void initFromJava(Context context) {
        sContext = context;
    }

    public static String getString(int id) {
        return sContext.getString(id);
    }
}
