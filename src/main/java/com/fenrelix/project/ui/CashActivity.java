/*
 * Opens a screen with only a title bar, titled 提现.
 */
package com.fenrelix.project.ui;

//提现
public class CashActivity extends PlainTitleActivity {

    @Override
    protected String getScreenTitle() {
        return "提现";
    }
}
