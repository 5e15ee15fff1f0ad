package com.example.gromore.interfaces;

import com.bytedance.msdk.api.AdError;

/**
 * Callbacks of GroMoreAdManager. adRewardVideoComplete fires once per rewarded video, with the ad's eCPM as a
 * numeric string (never null).
 */
public interface IAdLoadCallBack {
    void adShow();

    void adClick();

    void adClose();

    void adError(AdError adError);

    default void adRewardVideoComplete(String payload) {
    }
}
