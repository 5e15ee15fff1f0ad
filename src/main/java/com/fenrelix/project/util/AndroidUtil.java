package com.fenrelix.project.util;

import com.fenrelix.project.App;
import com.fenrelix.project.R;

/**
 * Addresses of the user agreement and privacy policy pages, served by the backend at base_url.
 * Read when the class is first used, which is after the application has started.
 */
public class AndroidUtil {
    public static final String userUrl = App.getInstance().getString(R.string.base_url) + "user.html";
    public static final String privacyUrl = App.getInstance().getString(R.string.base_url) + "privacy.html";
}
