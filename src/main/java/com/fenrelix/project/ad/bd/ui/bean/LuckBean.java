package com.fenrelix.project.ad.bd.ui.bean;

/** Today's lucky-wheel draws: turntableNum allowed per day, completeNum done today. */
public class LuckBean {
    private int turntableNum;
    private int completeNum;

    public int getTurntableNum() {
        return turntableNum;
    }

    public int getCompleteNum() {
        return completeNum;
    }
}
