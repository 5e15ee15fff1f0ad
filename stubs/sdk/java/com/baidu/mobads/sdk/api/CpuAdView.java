// Stand-in for the Baidu content SDK's CpuAdView (com.baidu.mobads.sdk.api): a list of one channel's content
// items. Item titles are made from the channel id and the item index; tapping an item starts it ("vstart"),
// tapping it again leaves it (onExitLp); onPause/onResume pause and resume the started item.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CpuAdView extends ListView {

    public interface CpuAdViewInternalStatusListener {
        void onAdImpression(String impressionAdNums);

        void onAdClick();

        void onLpContentStatus(Map<String, Object> data);

        void onExitLp();

        void loadDataError(String message);

        void onContentClick();

        void onContentImpression(String impressionContentNums);
    }

    private static final int PAGE_SIZE = 10;

    private final int channelId;
    private final CpuAdViewInternalStatusListener listener;
    private final ArrayAdapter<String> adapter;
    /** Index of the first item on the page shown; each requestData moves to the next page. */
    private int firstIndex = -PAGE_SIZE;
    /** Position of the started item, -1 when none. */
    private int started = -1;
    private boolean paused;
    private boolean destroyed;

    /** listener may be null when nobody needs the callbacks. */
    public CpuAdView(Context context, int channelId, CpuAdViewInternalStatusListener listener) {
        super(context);
        this.channelId = channelId;
        this.listener = listener;
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        setAdapter(adapter);
        setNestedScrollingEnabled(true);
        setOnItemClickListener((parent, view, position, id) -> onItemTap(position));
    }

    /** Loads the channel's next page of items, replacing the page shown. */
    public void requestData() {
        if (destroyed) {
            if (listener != null) {
                listener.loadDataError("CpuAdView destroyed");
            }
            return;
        }
        firstIndex += PAGE_SIZE;
        started = -1;
        render();
        setSelection(0);
        if (listener != null) {
            listener.onContentImpression(String.valueOf(adapter.getCount()));
        }
    }

    public void onResume() {
        paused = false;
        render();
    }

    public void onPause() {
        paused = true;
        render();
    }

    public void onDestroy() {
        destroyed = true;
        started = -1;
        adapter.clear();
    }

    private void onItemTap(int position) {
        if (listener == null) {
            started = started == position ? -1 : position;
            render();
            return;
        }
        if (started == position) {
            started = -1;
            render();
            listener.onExitLp();
            return;
        }
        started = position;
        paused = false;
        render();
        listener.onContentClick();
        Map<String, Object> data = new HashMap<>();
        data.put("type", "content");
        data.put("contentId", channelId + "-" + (firstIndex + position + 1));
        data.put("act", "vstart");
        data.put("vduration", 0);
        data.put("vprogress", 0);
        data.put("webContentH", getHeight());
        data.put("webScroolY", computeVerticalScrollOffset());
        listener.onLpContentStatus(data);
    }

    private void render() {
        if (destroyed || firstIndex < 0) {
            return;
        }
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < PAGE_SIZE; i++) {
            String mark = i != started ? "" : paused ? "❚❚ " : "▶ ";
            titles.add(mark + "频道" + channelId + " · 内容" + (firstIndex + i + 1));
        }
        adapter.setNotifyOnChange(false);
        adapter.clear();
        adapter.addAll(titles);
        adapter.notifyDataSetChanged();
    }
}
