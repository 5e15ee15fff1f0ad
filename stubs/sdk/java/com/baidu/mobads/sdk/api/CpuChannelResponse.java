// Stand-in for the Baidu content SDK's CpuChannelResponse (com.baidu.mobads.sdk.api): one content channel
// (id and name). The real SDK fetches its channel list; this stand-in knows the tiny fixed table below.
package com.baidu.mobads.sdk.api;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class CpuChannelResponse {

    /** The channels this stand-in serves: id and name. */
    private static final Object[][] CHANNELS = {{1, "推荐"}, {2, "热点"}, {3, "娱乐"}, {4, "科技"}};

    private final int channelId;
    private final String channelName;

    private CpuChannelResponse(int channelId, String channelName) {
        this.channelId = channelId;
        this.channelName = channelName;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    /**
     * The channel list for an app id and content placement id; empty when either id is missing.
     */
    public static List<CpuChannelResponse> loadChannels(String appId, String cpuId) {
        List<CpuChannelResponse> list = new ArrayList<>();
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(cpuId)) {
            return list;
        }
        for (Object[] row : CHANNELS) {
            list.add(new CpuChannelResponse((Integer) row[0], (String) row[1]));
        }
        return list;
    }
}
