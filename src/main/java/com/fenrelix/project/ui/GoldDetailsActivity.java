/*
 * Opens a screen with only a title bar, titled 金币明细.
 */
package com.fenrelix.project.ui;

//金币明细
public class GoldDetailsActivity extends PlainTitleActivity {

    @Override
    protected String getScreenTitle() {
        return "金币明细";
    }
}
