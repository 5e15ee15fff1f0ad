package com.example.zhuanzhuan.constant;

public class EarnConstants {
    /** MMKV key: today's short-video watch time, in milliseconds. */
    public static final String TOTAL_XSP_SECONDS = "total_xsp_seconds";
    /** MMKV key: time stamp (ms) of the last update of TOTAL_XSP_SECONDS. */
    public static final String TOTAL_XSP_DATE = "total_xsp_date";
    /** 1 = the short-video task's reward is already received. */
    public static int TASK_XSP_STATUS = 0;
}
