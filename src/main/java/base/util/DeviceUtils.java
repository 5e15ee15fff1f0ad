package base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;

import com.fenrelix.project.App;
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
        Resources res = context.getResources();
        return res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
    }

    /** Reads the device id (ANDROID_ID, as no OAID service is present) once and keeps it. */
    @SuppressLint("HardwareIds")
    public static void obtainOAid(Context context) {
        if (sOaid == null) {
            sOaid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    /** The market (channel) name, from the string resource market_id. */
    public static String getMarketId() {
        return App.getInstance().getString(R.string.market_id);
    }
}
