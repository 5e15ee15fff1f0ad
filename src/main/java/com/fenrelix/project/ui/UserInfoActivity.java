/*
 * Opens a screen with only a title bar, titled 个人信息.
 */
package com.fenrelix.project.ui;

//个人信息
public class UserInfoActivity extends PlainTitleActivity {

    @Override
    protected String getScreenTitle() {
        return "个人信息";
    }
}
