/*
 * Connects MyFragmentActivity's view fields to views found by id, and routes clicks on the
 * exchange and change views to target.onClick through debouncing listeners. The constructor looks
 * up each required view and fails when an id is missing or has the wrong type. It also keeps the
 * two clickable views so unbind can detach their listeners. unbind nulls every bound field and can
 * run only once.
 */
package com.fenrelix.project.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.widget.titlebar.TitleBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wlj.aijibu.R;

public class MyFragmentActivity_ViewBinding implements Unbinder {
  private MyFragmentActivity target;

  /**
   * Holds the exchange view so unbind can remove its click listener.
   */
  private View view2131230998;

  /**
   * Holds the change view so unbind can remove its click listener.
   */
  private View view2131230894;

  public MyFragmentActivity_ViewBinding(MyFragmentActivity target) {
    // Searches from the activity's decor view, so the content layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public MyFragmentActivity_ViewBinding(final MyFragmentActivity target, View source) {
    this.target = target;

    View view;
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.rlv = Utils.findRequiredViewAsType(source, com.fenrelix.project.R.id.rlv, "field 'rlv'", RecyclerView.class);
    // Found as a plain View first so the same reference can be cast for the field and also receive
    // the click listener.
    view = Utils.findRequiredView(source, com.fenrelix.project.R.id.exchange_tv, "field 'exchange_tv' and method 'onClick'");
    target.exchange_tv = Utils.castView(view, com.fenrelix.project.R.id.exchange_tv, "field 'exchange_tv'", TextView.class);
    view2131230998 = view;
    // Both listeners call the same onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.data_ll = Utils.findRequiredViewAsType(source, com.fenrelix.project.R.id.data_ll, "field 'data_ll'", LinearLayout.class);
    target.none_content_iv = Utils.findRequiredViewAsType(source, com.fenrelix.project.R.id.none_content_iv, "field 'none_content_iv'", ImageView.class);
    view = Utils.findRequiredView(source, com.fenrelix.project.R.id.change_tv, "field 'change_tv' and method 'onClick'");
    target.change_tv = Utils.castView(view, com.fenrelix.project.R.id.change_tv, "field 'change_tv'", TextView.class);
    view2131230894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mobile_icon = Utils.findRequiredViewAsType(source, com.fenrelix.project.R.id.mobile_icon, "field 'mobile_icon'", ImageView.class);
    target.mobile_name = Utils.findRequiredViewAsType(source, com.fenrelix.project.R.id.mobile_name, "field 'mobile_name'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, com.fenrelix.project.R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, com.fenrelix.project.R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, com.fenrelix.project.R.id.tv3, "field 'tv3'", TextView.class);
    target.h_progress = Utils.findRequiredViewAsType(source, com.fenrelix.project.R.id.h_progress, "field 'h_progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MyFragmentActivity target = this.target;
    // A second call finds target already null and throws, so bindings are cleared at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.rlv = null;
    target.exchange_tv = null;
    target.data_ll = null;
    target.none_content_iv = null;
    target.change_tv = null;
    target.mobile_icon = null;
    target.mobile_name = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.h_progress = null;

    // Removing the listeners stops clicks from reaching an activity whose view fields are now
    // null.
    view2131230998.setOnClickListener(null);
    view2131230998 = null;
    view2131230894.setOnClickListener(null);
    view2131230894 = null;
  }
}
