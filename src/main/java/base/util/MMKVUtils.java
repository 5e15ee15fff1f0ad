package base.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store of the app. MMKV's native storage can't load here, so the values are kept in
 * the app's SharedPreferences.
 */
public class MMKVUtils {

    private static SharedPreferences sPrefs;

    public static synchronized void init() {
        Application app = DeviceUtils.app();
        if (app == null) {
            throw new IllegalStateException("MMKVUtils.init: no application yet");
        }
        sPrefs = app.getSharedPreferences("mmkv_default", Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        if (sPrefs == null) {
            init();
        }
        return sPrefs;
    }

    public static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public static void setLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void setInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
