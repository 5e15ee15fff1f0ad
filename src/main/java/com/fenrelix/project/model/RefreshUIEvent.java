package com.fenrelix.project.model;

/** code 1 = refresh content feeds, code 2 = switch main tab to bean. */
public class RefreshUIEvent {
    public int code;
    public MainEventBean bean;

    public RefreshUIEvent(int code, MainEventBean bean) {
        this.code = code;
        this.bean = bean;
    }
}
