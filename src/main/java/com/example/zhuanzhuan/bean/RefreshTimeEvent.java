package com.example.zhuanzhuan.bean;

/**
 * EventBus event; status 1 = the home news-reading minutes changed.
 */
public class RefreshTimeEvent {
    public int status;

    public RefreshTimeEvent(int status) {
        this.status = status;
    }
}
