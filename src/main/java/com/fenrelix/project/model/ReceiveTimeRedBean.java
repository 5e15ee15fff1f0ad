package com.fenrelix.project.model;

/** One part of a timed red packet: rewardType 1 coins, 2 withdrawal. */
public class ReceiveTimeRedBean {
    public int rewardType;
    public String amount;
}
