package com.example.zhuanzhuan.util;

/**
 * Countdown of task type 1 (timed video); ends with "COUNTDOWN_FINISH".
 */
public class TaskCountDownManagerAD extends CountDownManagerBase {
    private static final TaskCountDownManagerAD INSTANCE = new TaskCountDownManagerAD();

    private TaskCountDownManagerAD() {
        super("COUNTDOWN_FINISH");
    }

    public static TaskCountDownManagerAD getInstance() {
        return INSTANCE;
    }
}
