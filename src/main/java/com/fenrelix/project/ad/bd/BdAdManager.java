package com.fenrelix.project.ad.bd;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mobads.sdk.api.CpuAdView;
import com.baidu.mobads.sdk.api.CpuChannelResponse;
import com.fenrelix.project.ad.bd.impl.SimpleCpuListener;

import java.util.List;

/**
 * The Baidu content feed: the news channel list for the home tabs and the short-video view of the video tab.
 */
public class BdAdManager {
    /** Channel shown by the short-video view. */
    private static final int VIDEO_CHANNEL_ID = 100;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The content SDK's stand-in (stubs/) needs no set-up. */
    public static void init(Application app) {
    }

    /** Delivers the channel list to listener on the main thread (onChannelListLoadedError when empty). */
    public static void requestCpu(Context context, String appId, String cpuId, SimpleCpuListener listener) {
        List<CpuChannelResponse> channels = CpuChannelResponse.loadChannels(appId, cpuId);
        MAIN.post(() -> {
            if (channels.isEmpty()) {
                listener.onChannelListLoadedError();
            } else {
                listener.onChannelListLoaded(channels);
            }
        });
    }

    /** The short-video content view. */
    public static CpuAdView getVideoView(Context context, CpuAdView.CpuAdViewInternalStatusListener listener) {
        return new CpuAdView(context, VIDEO_CHANNEL_ID, listener);
    }
}
