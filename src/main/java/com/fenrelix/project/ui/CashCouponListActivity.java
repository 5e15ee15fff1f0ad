package com.fenrelix.project.ui;

//手机碎片券
public class CashCouponListActivity extends PlainTitleActivity {

    @Override
    protected String getScreenTitle() {
        return "手机碎片券";
    }
}
