package com.fenrelix.project.ad.bd.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.baidu.mobads.sdk.api.CpuAdView;
import com.example.zhuanzhuan.EarnManager;
import com.fenrelix.project.R;

/**
 * One news channel's content. It loads when first resumed (FragmentViewpager resumes only the current page);
 * while it is shown, a page opened from the home news (EXTRA_BUNDLE_FROM_TASK 4) adds its time to the home
 * news-reading time of EarnManager.
 */
public class CpuLazyFragmentX extends Fragment {
    public static final String EXTRA_BUNDLE_CHANNEL_ID = "extra_bundle_channel_id";
    public static final String EXTRA_BUNDLE_FROM_TASK = "extra_bundle_from_task";
    /** Task type 4 = read the home news. */
    public static final int FROM_HOME_NEWS = 4;
    private static final long TICK_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CpuAdView cpuAdView;
    private boolean loaded;
    private long lastTick;
    private final Runnable readingTicker = new Runnable() {
        @Override
        public void run() {
            countReading();
            handler.postDelayed(this, TICK_MS);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cpu_lazy, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cpuAdView = new CpuAdView(requireContext(), requireArguments().getInt(EXTRA_BUNDLE_CHANNEL_ID), null);
        FrameLayout container = view.findViewById(R.id.cpu_lazy_container);
        container.addView(cpuAdView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onResume() {
        super.onResume();
        cpuAdView.onResume();
        if (!loaded) {
            loaded = true;
            cpuAdView.requestData();
        }
        lastTick = SystemClock.elapsedRealtime();
        handler.postDelayed(readingTicker, TICK_MS);
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(readingTicker);
        countReading();
        cpuAdView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        cpuAdView.onDestroy();
        cpuAdView = null;
        loaded = false;
        super.onDestroyView();
    }

    /** Reloads the channel; before the view exists the first resume loads it anyway. */
    public void doRefreshing() {
        if (cpuAdView != null) {
            cpuAdView.requestData();
        }
    }

    public void scrollToTop() {
        if (cpuAdView != null) {
            cpuAdView.setSelection(0);
        }
    }

    /** Adds the time since the last count when the page is on screen (its view and every parent visible). */
    private void countReading() {
        long now = SystemClock.elapsedRealtime();
        View view = getView();
        boolean shown = view != null && !isHidden() && view.isShown();
        if (shown && requireArguments().getInt(EXTRA_BUNDLE_FROM_TASK) == FROM_HOME_NEWS) {
            EarnManager.addNewsReadTimeHome(now - lastTick);
        }
        lastTick = now;
    }
}
