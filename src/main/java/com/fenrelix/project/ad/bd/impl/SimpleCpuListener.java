/*
 * Receives BdAdManager.requestCpu's result on the main thread: a non-empty channel list, or the
 * error call.
 */
package com.fenrelix.project.ad.bd.impl;

import com.baidu.mobads.sdk.api.CpuChannelResponse;

import java.util.List;

/**
 * Result of BdAdManager.requestCpu.
 */
public interface SimpleCpuListener {
    void onChannelListLoaded(List<CpuChannelResponse> channelList);

    void onChannelListLoadedError();
}
