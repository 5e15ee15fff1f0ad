/*
 * Typed handle to the inflated activity_task_tuijiannews layout: a tab strip, a title bar, two
 * text views and a ViewPager, plus a TaskArticleViewModel and a Context for layout expressions.
 */
package com.fenrelix.project.databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import base.widget.tablayout.SlidingTabLayout;
import base.widget.titlebar.TitleBar;

import com.fenrelix.project.R;
import com.fenrelix.project.viewmodel.TaskArticleViewModel;

/**
 * Binding of activity_task_tuijiannews, in the shape the data-binding compiler gives: the views and
 * variables live here, ActivityTaskTuijiannewsBindingImpl maps and updates them.
 */
public abstract class ActivityTaskTuijiannewsBinding extends ViewDataBinding {
  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final ViewPager viewpager;

  @Bindable
  protected TaskArticleViewModel mVm;

  @Bindable
  protected Context mContext;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the view arguments
   * are the views the subclass finds in the inflated root.
   */
  protected ActivityTaskTuijiannewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SlidingTabLayout tabLayout, TitleBar titleBar, TextView tvBottom, TextView tvTip, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.tvBottom = tvBottom;
    this.tvTip = tvTip;
    this.viewpager = viewpager;
  }

  public abstract void setVm(@Nullable TaskArticleViewModel vm);

  public abstract void setContext(@Nullable Context context);

  @NonNull
  public static ActivityTaskTuijiannewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the root gets no layout params from a
    // container and the caller must place getRoot() itself; the binding component passed is null.
    return new ActivityTaskTuijiannewsBindingImpl(null, inflater.inflate(R.layout.activity_task_tuijiannews, null, false));
  }
}
