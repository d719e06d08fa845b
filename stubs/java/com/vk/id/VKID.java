/*
 * Stands in for VK ID (com.vk.id:vkid), the VK sign-in SDK, which no registry here serves.
 * Only what the app's start calls: init and the logging switch. It signs nobody in.
 */
package com.vk.id;

import android.content.Context;

public final class VKID {

    public static boolean logsEnabled = true;

    private static Context appContext;

    private VKID() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
