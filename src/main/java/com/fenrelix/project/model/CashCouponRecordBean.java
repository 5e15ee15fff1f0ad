package com.fenrelix.project.model;

/** One phone-fragment record; sourceType names see UserUtil.findNameBySourceType. */
public class CashCouponRecordBean {
    private int sourceType;
    /** ms timestamp. */
    private long createTime;
    /** signed text, e.g. "-3" or "5". */
    private String amountNum;

    public int getSourceType() {
        return sourceType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getAmountNum() {
        return amountNum;
    }
}
