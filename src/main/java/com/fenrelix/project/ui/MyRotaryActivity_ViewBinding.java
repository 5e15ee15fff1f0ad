/*
 * Binds the views of a rotary screen to fields of a MyRotaryActivity and routes six clickable
 * views to its single onClick method, using ButterKnife's Unbinder contract. The constructor finds
 * each view by resource id inside a source view and writes it into the activity's fields. It keeps
 * its own reference to each clickable view so that unbind can later detach the listeners. Creating
 * the binding must come before the activity reads those fields, and unbind clears them again.
 */
package com.fenrelix.project.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrelix.project.R;

public class MyRotaryActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which makes a second unbind call fail rather than silently repeat.
   */
  private MyRotaryActivity target;

  /**
   * These six view fields exist only so unbind can remove the click listeners; the activity's own
   * fields are cleared before that happens.
   */
  private View viewStartRotate;

  private View viewCloseIv;

  private View viewExchangeTv;

  private View viewChangeTv;

  private View viewRotaryRuleTv;

  private View viewRotarySignTv;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set;
   * otherwise the required lookups below throw.
   */
  public MyRotaryActivity_ViewBinding(MyRotaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any id missing from source, or a view of the wrong class, makes the Utils lookup throw
   * IllegalStateException, so a failed binding leaves some target fields set and others unset.
   */
  public MyRotaryActivity_ViewBinding(final MyRotaryActivity target, View source) {
    this.target = target;

    View view;
    target.clCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'clCircle'", ImageView.class);
    // The view is fetched untyped first so that the same object can be cast for the field, kept
    // for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_start_rotate, "field 'startRotate' and method 'onClick'");
    target.startRotate = Utils.castView(view, R.id.iv_start_rotate, "field 'startRotate'", ImageView.class);
    viewStartRotate = view;
    // The debouncing listener drops a repeat click that arrives before the main thread has handled
    // the first one; every clickable view here forwards the clicked view to target.onClick, which
    // must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The seven day icons are bound only as fields and get no listener.
    target.sign_day_1 = Utils.findRequiredViewAsType(source, R.id.sign_day_1, "field 'sign_day_1'", ImageView.class);
    target.sign_day_2 = Utils.findRequiredViewAsType(source, R.id.sign_day_2, "field 'sign_day_2'", ImageView.class);
    target.sign_day_3 = Utils.findRequiredViewAsType(source, R.id.sign_day_3, "field 'sign_day_3'", ImageView.class);
    target.sign_day_4 = Utils.findRequiredViewAsType(source, R.id.sign_day_4, "field 'sign_day_4'", ImageView.class);
    target.sign_day_5 = Utils.findRequiredViewAsType(source, R.id.sign_day_5, "field 'sign_day_5'", ImageView.class);
    target.sign_day_6 = Utils.findRequiredViewAsType(source, R.id.sign_day_6, "field 'sign_day_6'", ImageView.class);
    target.sign_day_7 = Utils.findRequiredViewAsType(source, R.id.sign_day_7, "field 'sign_day_7'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.close_iv, "field 'close_iv' and method 'onClick'");
    target.close_iv = Utils.castView(view, R.id.close_iv, "field 'close_iv'", ImageView.class);
    viewCloseIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rotary_rule_tv, "field 'rotary_rule_tv' and method 'onClick'");
    target.rotary_rule_tv = Utils.castView(view, R.id.rotary_rule_tv, "field 'rotary_rule_tv'", TextView.class);
    viewRotaryRuleTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.exchange_tv, "field 'exchange_tv' and method 'onClick'");
    target.exchange_tv = Utils.castView(view, R.id.exchange_tv, "field 'exchange_tv'", TextView.class);
    viewExchangeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_times = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tv_times'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rotary_sign_tv, "field 'rotary_sign_tv' and method 'onClick'");
    target.rotary_sign_tv = Utils.castView(view, R.id.rotary_sign_tv, "field 'rotary_sign_tv'", TextView.class);
    viewRotarySignTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.content_ll = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'content_ll'", LinearLayout.class);
    // This id comes from a different R class than the other lookups, so that resource must exist
    // in the layout that source holds.
    target.frame_ad = Utils.findRequiredViewAsType(source, com.wlj.aijibu.R.id.frame_ad, "field 'frame_ad'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.change_tv, "field 'change_tv' and method 'onClick'");
    target.change_tv = Utils.castView(view, R.id.change_tv, "field 'change_tv'", TextView.class);
    viewChangeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mobile_icon = Utils.findRequiredViewAsType(source, R.id.mobile_icon, "field 'mobile_icon'", ImageView.class);
    target.mobile_name = Utils.findRequiredViewAsType(source, R.id.mobile_name, "field 'mobile_name'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    // After this line every bound field on target is non-null.
    target.h_progress = Utils.findRequiredViewAsType(source, R.id.h_progress, "field 'h_progress'", ProgressBar.class);
  }

  /**
   * Takes a local copy of target so the field can be cleared before the views are released.
   */
  @Override
  public void unbind() {
    MyRotaryActivity target = this.target;
    // A second call throws instead of repeating the release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field on the activity so that it stops referencing the view tree after
    // unbind.
    target.clCircle = null;
    target.startRotate = null;
    target.sign_day_1 = null;
    target.sign_day_2 = null;
    target.sign_day_3 = null;
    target.sign_day_4 = null;
    target.sign_day_5 = null;
    target.sign_day_6 = null;
    target.sign_day_7 = null;
    target.close_iv = null;
    target.rotary_rule_tv = null;
    target.exchange_tv = null;
    target.tv_times = null;
    target.rotary_sign_tv = null;
    target.content_ll = null;
    target.frame_ad = null;
    target.change_tv = null;
    target.mobile_icon = null;
    target.mobile_name = null;
    target.tv = null;
    target.h_progress = null;

    // Removing each listener drops the anonymous listener, which holds the final target parameter
    // and would otherwise keep the activity reachable from the view.
    viewStartRotate.setOnClickListener(null);
    viewStartRotate = null;
    viewCloseIv.setOnClickListener(null);
    viewCloseIv = null;
    viewRotaryRuleTv.setOnClickListener(null);
    viewRotaryRuleTv = null;
    viewExchangeTv.setOnClickListener(null);
    viewExchangeTv = null;
    viewRotarySignTv.setOnClickListener(null);
    viewRotarySignTv = null;
    viewChangeTv.setOnClickListener(null);
    viewChangeTv = null;
  }
}
