// Stand-in for Umeng's UMConfigure (statistics): init logs the app key, channel and device type. No statistics
// are collected or sent, so preInit has nothing to prepare.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String key, String channel) {
    }

    public static void init(Context context, String key, String channel, int deviceType, String pushSecret) {
        Log.d("UMConfigure", "init appKey=" + key + " channel=" + channel + " deviceType=" + deviceType);
    }
}
