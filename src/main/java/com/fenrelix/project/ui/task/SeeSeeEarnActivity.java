/*
 * Opens a screen with only a title bar, titled 看看赚.
 */
package com.fenrelix.project.ui.task;

import com.fenrelix.project.ui.PlainTitleActivity;

//看看赚
public class SeeSeeEarnActivity extends PlainTitleActivity {

    @Override
    protected String getScreenTitle() {
        return "看看赚";
    }
}
