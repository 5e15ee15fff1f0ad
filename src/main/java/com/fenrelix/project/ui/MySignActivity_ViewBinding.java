/*
 * Binds the sign screen's views to MySignActivity's fields and wires two of them to the activity's
 * onClick, with ButterKnife's lookup helpers. The constructor must run after the activity's
 * content is set, because each required view is looked up at once and a missing one throws. The
 * binding keeps the target and the two clickable views, so unbind can null every bound field and
 * remove both listeners. unbind may run only once.
 */
package com.fenrelix.project.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.widget.titlebar.TitleBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.fenrelix.project.R;

/**
 * Binds MySignActivity's views to its fields and sends the sign button's and the title bar's right
 * action's clicks to the activity's single onClick.
 */
public class MySignActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind checks this to refuse a second call.
   */
  private MySignActivity target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View viewTopSignLayout;

  private View viewRightActionText;

  public MySignActivity_ViewBinding(MySignActivity target) {
    // Searches the whole window's decor view, so views anywhere in the activity's layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public MySignActivity_ViewBinding(final MySignActivity target, View source) {
    this.target = target;

    View view;
    // title_bar is looked up through the other package's R; both R classes share the id values.
    target.title_bar = Utils.findRequiredViewAsType(source, com.wlj.aijibu.R.id.title_bar, "field 'title_bar'", TitleBar.class);
    // Throws if the id is absent; the message names both the field and the onClick method that
    // need the view.
    view = Utils.findRequiredView(source, R.id.top_sign_layout, "field 'top_sign_layout' and method 'onClick'");
    target.top_sign_layout = Utils.castView(view, R.id.top_sign_layout, "field 'top_sign_layout'", LottieAnimationView.class);
    viewTopSignLayout = view;
    // ButterKnife's debouncing listeners share one static gate, so a second tap on either view
    // before the main looper runs again is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.top_sign_layout_t = Utils.findRequiredViewAsType(source, R.id.top_sign_layout_t, "field 'top_sign_layout_t'", TextView.class);
    target.top_title_tv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'top_title_tv'", TextView.class);
    target.sign_days = Utils.findRequiredViewAsType(source, R.id.sign_days, "field 'sign_days'", TextView.class);
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    target.ad_container_layout = Utils.findRequiredViewAsType(source, R.id.ad_container_layout, "field 'ad_container_layout'", ViewGroup.class);
    target.mRvHorizontal = Utils.findRequiredViewAsType(source, R.id.horizontalRV, "field 'mRvHorizontal'", RecyclerView.class);
    // The right action text lives inside the title bar's own layout; it has no field.
    view = Utils.findRequiredView(source, R.id.tv_right_action_text, "method 'onClick'");
    viewRightActionText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MySignActivity target = this.target;
    // A second unbind throws here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.top_sign_layout = null;
    target.top_sign_layout_t = null;
    target.top_title_tv = null;
    target.sign_days = null;
    target.rlv = null;
    target.ad_container_layout = null;
    target.mRvHorizontal = null;

    // Removing the listeners stops later taps from reaching an activity whose fields are now null.
    viewTopSignLayout.setOnClickListener(null);
    viewTopSignLayout = null;
    viewRightActionText.setOnClickListener(null);
    viewRightActionText = null;
  }
}
