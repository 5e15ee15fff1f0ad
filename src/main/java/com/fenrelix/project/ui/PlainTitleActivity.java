/*
 * Base class for screens made of a title bar alone. Subclasses supply only the title text. This
 * class fixes the layout, uses one colour resource for both the status bar and the title bar, and
 * has no presenter.
 */
package com.fenrelix.project.ui;

import base.ui.BaseActivity;
import base.widget.titlebar.TitleBar;

import com.fenrelix.project.R;

/**
 * A screen that shows only its title bar with {@link #getScreenTitle()}.
 */
public abstract class PlainTitleActivity extends BaseActivity {

    protected abstract String getScreenTitle();

    @Override
    public int getStateBarBackgroundColor() {
        return getResources().getColor(R.color.color_F6F6F6);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_plain_title;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void loadData() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        // This call passes the colour's resource id, while getStateBarBackgroundColor resolves the
        // same resource to a colour value first.
        titleBar.setTitleBarBackGroundColor(R.color.color_F6F6F6);
        titleBar.setTitle(getScreenTitle());
    }
}
