// Stand-in for JPush's JPushInterface: setDebugMode and init. There is no push server; init records
// that push was initialised (isInitialized) and logs it.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static boolean debugMode;
    private static boolean initialized;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
        if (debugMode) {
            Log.d(TAG, "init: " + context.getPackageName());
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
