package com.fenrelix.project.model;

/** Timed red packet config. */
public class TimeRedConfigBean {
    public int currentDayReceiveNum;
    public int timeRedNum;
    /** seconds between packets. */
    public int frequencyTime;
    /** ms timestamp of the last claim, 0 when none. */
    public long lastTime;
}
