package com.example.zhuanzhuan;

import android.app.Application;

import com.example.zhuanzhuan.bean.RefreshTimeEvent;

import org.greenrobot.eventbus.EventBus;

import base.util.MMKVUtils;

/**
 * Keeps the home news-reading time that opens the home chest. The news pages add the time they are shown;
 * a chest claim resets it. Every change of the whole minutes posts RefreshTimeEvent(1).
 */
public class EarnManager {
    /** MMKV key: home news-reading time in milliseconds. */
    private static final String NEWS_READ_TIME_HOME = "news_read_time_home";

    private static final EarnManager INSTANCE = new EarnManager();

    public static EarnManager getInstance() {
        return INSTANCE;
    }

    /**
     * Nothing to set up: the time lives in MMKVUtils, which AppDelegateManager initialises first.
     */
    public void init(Application app) {
    }

    public static long getNewsReadMinutesHome() {
        return MMKVUtils.getLong(NEWS_READ_TIME_HOME) / 60_000;
    }

    public static void addNewsReadTimeHome(long ms) {
        if (ms > 0) {
            store(MMKVUtils.getLong(NEWS_READ_TIME_HOME) + ms);
        }
    }

    public static void resetReadNewsTimeHome() {
        store(0);
    }

    private static void store(long ms) {
        long minutesBefore = getNewsReadMinutesHome();
        MMKVUtils.setLong(NEWS_READ_TIME_HOME, ms);
        if (getNewsReadMinutesHome() != minutesBefore) {
            EventBus.getDefault().post(new RefreshTimeEvent(1));
        }
    }
}
