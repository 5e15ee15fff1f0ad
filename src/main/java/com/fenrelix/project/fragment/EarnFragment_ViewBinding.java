/*
 * Wires an EarnFragment's views by looking each one up in the source view by id and assigning it
 * to the fragment's fields. A missing view, or one of the wrong type, throws at once. Three of
 * those views, the two text buttons and the animation view, also get debounced click listeners
 * that all forward to target.onClick. The constructor does all the binding, and unbind reverses it
 * exactly once by nulling the fields and detaching the listeners.
 */
package com.fenrelix.project.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.fenrelix.project.R;

public class EarnFragment_ViewBinding implements Unbinder {
  private EarnFragment target;

  private View view7f080109;

  private View view7f080108;

  private View view7f080565;

  public EarnFragment_ViewBinding(final EarnFragment target, View source) {
    this.target = target;

    View view;
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    // The view is looked up and cast in two steps because it serves both as a field and as a click
    // source. The raw reference is kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.earn_to_sign_tv, "field 'earn_to_sign_tv' and method 'onClick'");
    target.earn_to_sign_tv = Utils.castView(view, R.id.earn_to_sign_tv, "field 'earn_to_sign_tv'", TextView.class);
    view7f080109 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before passing one on
    // to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onClick, so that method must tell the source apart by
        // p0's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.earn_to_cash_tv, "field 'earn_to_cash_tv' and method 'onClick'");
    target.earn_to_cash_tv = Utils.castView(view, R.id.earn_to_cash_tv, "field 'earn_to_cash_tv'", TextView.class);
    view7f080108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gold_tv = Utils.findRequiredViewAsType(source, R.id.gold_tv, "field 'gold_tv'", TextView.class);
    target.top_hint_tv = Utils.findRequiredViewAsType(source, R.id.top_hint_tv, "field 'top_hint_tv'", TextView.class);
    target.gold_right_tv = Utils.findRequiredViewAsType(source, R.id.gold_right_tv, "field 'gold_right_tv'", TextView.class);
    target.sign_left_tv = Utils.findRequiredViewAsType(source, R.id.sign_left_tv, "field 'sign_left_tv'", TextView.class);
    target.sign_title = Utils.findRequiredViewAsType(source, R.id.sign_title, "field 'sign_title'", TextView.class);
    target.sign_title_t = Utils.findRequiredViewAsType(source, R.id.sign_title_t, "field 'sign_title_t'", TextView.class);
    target.mRvHorizontal = Utils.findRequiredViewAsType(source, R.id.horizontalRV, "field 'mRvHorizontal'", RecyclerView.class);
    target.top_sign_layout_t = Utils.findRequiredViewAsType(source, R.id.top_sign_layout_t, "field 'top_sign_layout_t'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_sign_layout, "field 'top_sign_layout' and method 'onClick'");
    target.top_sign_layout = Utils.castView(view, R.id.top_sign_layout, "field 'top_sign_layout'", LottieAnimationView.class);
    view7f080565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EarnFragment target = this.target;
    // A second unbind call throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv = null;
    target.earn_to_sign_tv = null;
    target.earn_to_cash_tv = null;
    target.gold_tv = null;
    target.top_hint_tv = null;
    target.gold_right_tv = null;
    target.sign_left_tv = null;
    target.sign_title = null;
    target.sign_title_t = null;
    target.mRvHorizontal = null;
    target.top_sign_layout_t = null;
    target.top_sign_layout = null;

    // Detaching the listeners drops their captured reference to target, so these views no longer
    // hold the fragment.
    view7f080109.setOnClickListener(null);
    view7f080109 = null;
    view7f080108.setOnClickListener(null);
    view7f080108 = null;
    view7f080565.setOnClickListener(null);
    view7f080565 = null;
  }
}
