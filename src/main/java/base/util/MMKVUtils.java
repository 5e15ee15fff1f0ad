package base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrelix.project.App;

/**
 * Key-value store of the app. MMKV's native storage can't load here, so the values are kept in
 * the app's SharedPreferences.
 */
public class MMKVUtils {

    private static SharedPreferences sPrefs;

    public static void init() {
        sPrefs = App.getInstance().getSharedPreferences("mmkv_default", Context.MODE_PRIVATE);
    }

    public static long getLong(String key) {
        return sPrefs.getLong(key, 0L);
    }

    public static void setLong(String key, long value) {
        sPrefs.edit().putLong(key, value).apply();
    }

    public static void setInt(String key, int value) {
        sPrefs.edit().putInt(key, value).apply();
    }
}
