/*
 * Opens a screen with only a title bar, titled 提现券记录.
 */
package com.fenrelix.project.ui;

//提现券记录
public class CashCouponListActivity extends PlainTitleActivity {

    @Override
    protected String getScreenTitle() {
        return "提现券记录";
    }
}
