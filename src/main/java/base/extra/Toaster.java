package base.extra;

import android.app.Application;
import android.widget.Toast;

/**
 * App-wide short toast. {@link #init(Application)} once at start; {@link #toast(String)} from the
 * main thread.
 */
public class Toaster {

    private static Application sApp;

    public static void init(Application app) {
        sApp = app;
    }

    public static void toast(String text) {
        Toast.makeText(sApp, text, Toast.LENGTH_SHORT).show();
    }
}
