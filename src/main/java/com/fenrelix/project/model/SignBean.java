package com.fenrelix.project.model;

/** Result of a sign: reward type (1 coins, 2 voucher, 3 fragments), amount, first sign flag. */
public class SignBean {
    public int rewardType;
    public int amount;
    /** 1 = first sign ever. */
    public int isInitSign;
}
