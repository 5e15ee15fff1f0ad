package com.fenrelix.project.model;

/** New-user reward: rewardType 1 coins, 4 cash converted to coins. */
public class NewsRedBean {
    public int rewardType;
    public String amount;
}
