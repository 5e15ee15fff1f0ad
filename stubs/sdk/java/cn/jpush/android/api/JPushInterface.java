// Stand-in for JPush's JPushInterface: setDebugMode and init. There is no push server; init logs that push
// was initialised when debug mode is on.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d("JPushInterface", "init: " + context.getPackageName());
        }
    }
}
