package base.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.Log;

import com.wlj.aijibu.R;

/**
 * Screen metrics, the device id and the market (channel) name.
 */
public class DeviceUtils {

    private static String sOaid;

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** dp to px with the app-wide display metrics. */
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : dip2px(24);
    }

    /** Reads the device id (ANDROID_ID, as no OAID service is present) once and keeps it. */
    @SuppressLint("HardwareIds")
    public static void obtainOAid(Context context) {
        if (sOaid == null) {
            sOaid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    public static String getOAid() {
        return sOaid;
    }

    /** The market (channel) name, from the string resource market_id. */
    public static String getMarketId() {
        Application app = app();
        return app != null ? app.getString(R.string.market_id) : "";
    }

    /** The running Application, found without a Context. */
    static Application app() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            Log.e("DeviceUtils", "no current application", e);
            return null;
        }
    }
}
