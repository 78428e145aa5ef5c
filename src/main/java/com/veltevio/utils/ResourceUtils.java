package com.veltevio.utils;

import android.content.Context;

public class ResourceUtils {
    /**
     * @return 名为 name 的字符串资源 id, 没有时为 0
     */
    public static int getStringId(Context context, String name) {
        // Searches only the app's own package, so a framework string name is not found here.
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
