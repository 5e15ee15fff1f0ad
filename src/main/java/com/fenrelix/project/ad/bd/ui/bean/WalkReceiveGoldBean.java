package com.fenrelix.project.ad.bd.ui.bean;

/** Claimed step red packet: amountType = reward type as integer text, redAmount as text. */
public class WalkReceiveGoldBean {
    private String amountType;
    private String redAmount;

    public String getAmountType() {
        return amountType;
    }

    public String getRedAmount() {
        return redAmount;
    }
}
