package com.fenrelix.project.ad.bd.ui.bean;

/** One reward: rewardType 1 coins, 2 voucher, 3 phone fragments; amount as text. */
public class EarnTaskFinishBean {
    private int rewardType;
    private String amount;

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
