package base.scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a URL or scheme (e.g. the user agreement and privacy pages) with an ACTION_VIEW intent.
 */
public class SchemeProxy {

    public static void openScheme(Context ctx, String url) {
        ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
