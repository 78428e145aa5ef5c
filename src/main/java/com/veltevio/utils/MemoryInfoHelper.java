/*
 * Stores the context passed to initFromJava for later static use.
 */
package com.veltevio.utils;

import android.content.Context;

public class MemoryInfoHelper {
    private static Context sContext = null;

    public static void initFromJava(Context context) {
        sContext = context;
    }
}
