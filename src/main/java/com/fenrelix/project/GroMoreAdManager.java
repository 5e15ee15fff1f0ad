package com.fenrelix.project;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.example.gromore.GMAdManagerHolder;
import com.example.gromore.interfaces.IAdLoadCallBack;

/**
 * Stand-in for the ads of the GroMore mediation SDK, which is not available here: a feed ad is a
 * plain "广告" label in its container, a rewarded video "plays" (adShow, adRewardVideoComplete with the eCPM,
 * adClose) and an interstitial shows and closes. Callbacks run on the main thread; before
 * GMAdManagerHolder.init, or without an activity, every request ends in adError.
 */
public class GroMoreAdManager {
    private static final String TAG = "GroMoreAdManager";
    /** The price, as eCPM, that this plain ad source reports for every rewarded video. */
    private static final String REWARD_ECPM = "10.00";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void loadFeedAd(String position, Activity activity, String codeId, ViewGroup container, IAdLoadCallBack callBack) {
        MAIN.post(() -> {
            if (!canServe(position, activity, codeId, callBack)) {
                return;
            }
            TextView ad = new TextView(activity);
            ad.setText("广告");
            ad.setGravity(Gravity.CENTER);
            container.removeAllViews();
            container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            callBack.adShow();
        });
    }

    public static void loadRewardAd(String position, Activity activity, String codeId, IAdLoadCallBack callBack) {
        MAIN.post(() -> {
            if (!canServe(position, activity, codeId, callBack)) {
                return;
            }
            callBack.adShow();
            callBack.adRewardVideoComplete(REWARD_ECPM);
            callBack.adClose();
        });
    }

    public static void loadIntersAd(Activity activity, String codeId, IAdLoadCallBack callBack) {
        MAIN.post(() -> {
            if (!canServe("inters", activity, codeId, callBack)) {
                return;
            }
            callBack.adShow();
            callBack.adClose();
        });
    }

    private static boolean canServe(String position, Activity activity, String codeId, IAdLoadCallBack callBack) {
        Log.d(TAG, "ad " + position + " / " + codeId);
        if (!GMAdManagerHolder.isInit()) {
            callBack.adError(new AdError(-1, "ad SDK not initialised"));
            return false;
        }
        if (activity == null || activity.isFinishing()) {
            callBack.adError(new AdError(-3, "no activity"));
            return false;
        }
        return true;
    }
}
