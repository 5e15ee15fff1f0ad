package com.fenrelix.project.model;

/** Today's step count, posted by TodayStepService each time its notification changes. */
public class TodayStepEvent {
    public int step;

    public TodayStepEvent(int step) {
        this.step = step;
    }
}
