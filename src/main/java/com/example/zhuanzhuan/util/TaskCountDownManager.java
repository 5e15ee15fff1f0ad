package com.example.zhuanzhuan.util;

/**
 * Countdown of task type 12 (install and open an app); ends with "COUNTDOWN_FINISH".
 */
public class TaskCountDownManager extends CountDownManagerBase {
    private static final TaskCountDownManager INSTANCE = new TaskCountDownManager();

    private TaskCountDownManager() {
        super("COUNTDOWN_FINISH");
    }

    public static TaskCountDownManager getInstance() {
        return INSTANCE;
    }
}
