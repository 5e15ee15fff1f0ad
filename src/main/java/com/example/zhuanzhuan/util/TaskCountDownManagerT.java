package com.example.zhuanzhuan.util;

/**
 * Countdown of the timed red packet dialog; ends with "COUNTDOWN_FINISH_T".
 */
public class TaskCountDownManagerT extends CountDownManagerBase {
    private static final TaskCountDownManagerT INSTANCE = new TaskCountDownManagerT();

    private TaskCountDownManagerT() {
        super("COUNTDOWN_FINISH_T");
    }

    public static TaskCountDownManagerT getInstance() {
        return INSTANCE;
    }
}
