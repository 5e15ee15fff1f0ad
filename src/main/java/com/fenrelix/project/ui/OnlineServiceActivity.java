/*
 * Opens a screen with only a title bar, titled 在线客服.
 */
package com.fenrelix.project.ui;

//在线客服
public class OnlineServiceActivity extends PlainTitleActivity {

    @Override
    protected String getScreenTitle() {
        return "在线客服";
    }
}
