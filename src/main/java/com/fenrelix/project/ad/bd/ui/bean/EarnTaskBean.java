package com.fenrelix.project.ad.bd.ui.bean;

import java.io.Serializable;

/**
 * One earn task. taskType: 1 timed video, 2 short-video minutes, 4 read news, 5 video screen,
 * 7 video tab, 8 recommended news, 9 SeeSeeEarn, 11 lucky wheel, 12 install-and-open app.
 */
public class EarnTaskBean implements Serializable {
    private int completeTaskNum;
    private int taskNum;
    private String taskName;
    private String rewardCoinText;
    private String rewardWithdrawalText;
    private int taskType;
    /** seconds for types 1/12, minutes for type 2. */
    private int taskTime;
    /** 1 = received. */
    private int isReceive;
    /** ms timestamp. */
    private long lastCompleteTime;
    /** "1" = needs PACKAGE_USAGE_STATS. */
    public String isPermission;

    public int getCompleteTaskNum() {
        return completeTaskNum;
    }

    public int getTaskNum() {
        return taskNum;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getRewardCoinText() {
        return rewardCoinText;
    }

    public String getRewardWithdrawalText() {
        return rewardWithdrawalText;
    }

    public int getTaskType() {
        return taskType;
    }

    public int getTaskTime() {
        return taskTime;
    }

    public int getIsReceive() {
        return isReceive;
    }

    public long getLastCompleteTime() {
        return lastCompleteTime;
    }
}
