/*
 * Opens a screen with only a title bar, titled 视频任务.
 */
package com.fenrelix.project.ui.task;

import com.fenrelix.project.ui.PlainTitleActivity;

//视频任务
public class TaskVideoActivity extends PlainTitleActivity {

    @Override
    protected String getScreenTitle() {
        return "视频任务";
    }
}
