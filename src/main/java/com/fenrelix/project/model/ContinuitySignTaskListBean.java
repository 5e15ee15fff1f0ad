package com.fenrelix.project.model;

/** One streak reward row. */
public class ContinuitySignTaskListBean {
    public String rewardText;
    public String signDesc;
    public int continuityDay;
    /** 0 not yet, 1 claimable. */
    public int canReceive;
    public int continuitySignConfigId;
}
