package com.example.gromore;

import android.content.Context;

/**
 * Holds the ad mediation's initialisation. GroMoreAdManager serves ads only after init, which runs once the
 * user has accepted the privacy terms.
 */
public class GMAdManagerHolder {
    private static boolean sInit;

    public static void init(Context context) {
        sInit = context != null;
    }

    public static boolean isInit() {
        return sInit;
    }
}
