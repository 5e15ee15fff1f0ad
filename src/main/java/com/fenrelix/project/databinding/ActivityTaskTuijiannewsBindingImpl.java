/*
 * Binds a task activity layout to a TaskArticleViewModel. Two MutableLiveData strings on the view
 * model fill the bottom and tip text views. The title bar gets a fixed title and background color
 * on each full invalidation. Setters and LiveData callbacks only set bits in mDirtyFlags under a
 * lock and request a rebind. executeBindings later snapshots and clears those bits and refreshes
 * just the views whose bits are set. Because LiveData observers are registered inside
 * executeBindings, a new view model's fields are watched only after the next binding pass.
 */
package com.fenrelix.project.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wlj.aijibu.R;

public class ActivityTaskTuijiannewsBindingImpl extends ActivityTaskTuijiannewsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only tab_layout and viewpager are found by id, into slots 4 and 5. Slots 0 to 3 hold the
        // root and the three views with binding expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tab_layout, 4);
        sViewsWithIds.put(R.id.viewpager, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityTaskTuijiannewsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityTaskTuijiannewsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of local observable fields, matching LiveData registration ids 0 and
        // 1 used in executeBindings.
        super(bindingComponent, root, 2
            , (base.widget.tablayout.SlidingTabLayout) bindings[4]
            , (base.widget.titlebar.TitleBar) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleBar.setTag(null);
        this.tvBottom.setTag(null);
        this.tvTip.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. 0x10 is the full-invalidation bit, and every
                // mask tested in executeBindings includes it, so every branch runs on the next
                // pass.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 2 and 1 are the generated variable ids for vm and context. Any other id returns
        // false, telling the caller the variable is not on this layout.
        if (2 == variableId) {
            setVm((com.fenrelix.project.viewmodel.TaskArticleViewModel) variable);
        }
        else if (1 == variableId) {
            setContext((android.content.Context) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.fenrelix.project.viewmodel.TaskArticleViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setContext(@Nullable android.content.Context Context) {
        // This only stores the reference. No dirty bit is set and no expression here reads it, so
        // no rebind follows.
        this.mContext = Context;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmLiveDataBottom((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmLiveDataTip((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmLiveDataBottom(androidx.lifecycle.MutableLiveData<java.lang.String> VmLiveDataBottom, int fieldId) {
        // fieldId 0 stands for a change of the whole value, which is what a LiveData update
        // reports. True is returned only then, signalling a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmLiveDataTip(androidx.lifecycle.MutableLiveData<java.lang.String> VmLiveDataTip, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the same lock means a change arriving during the pass sets
        // fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenrelix.project.viewmodel.TaskArticleViewModel vm = mVm;
        java.lang.String vmLiveDataBottomGet = null;
        java.lang.String vmLiveDataTipGet = null;

        if ((dirtyFlags & 0x17L) != 0) {


            // 0x15 covers liveDataBottom, vm and full invalidation. Example: a tip-only change
            // gives dirtyFlags 0x2, and 0x2 & 0x15 is 0. This branch and the tvBottom update are
            // skipped, while the 0x16 branch runs.
            if ((dirtyFlags & 0x15L) != 0) {
                    // read vm.liveDataBottom
                    androidx.lifecycle.MutableLiveData<java.lang.String> vmLiveDataBottom = null;
                if (vm != null) {
                    vmLiveDataBottom = vm.liveDataBottom;
                }
                // Passing null when vm is null drops the observer on any earlier LiveData in slot
                // 0. Otherwise the binding starts watching this one.
                updateLiveDataRegistration(0, vmLiveDataBottom);


                if (vmLiveDataBottom != null) {
                    // read vm.liveDataBottom.getValue()
                    vmLiveDataBottomGet = vmLiveDataBottom.getValue();
                }
            }
            if ((dirtyFlags & 0x16L) != 0) {
                    // read vm.liveDataTip
                    androidx.lifecycle.MutableLiveData<java.lang.String> vmLiveDataTip = null;
                if (vm != null) {
                    vmLiveDataTip = vm.liveDataTip;
                }
                updateLiveDataRegistration(1, vmLiveDataTip);


                if (vmLiveDataTip != null) {
                    // read vm.liveDataTip.getValue()
                    vmLiveDataTipGet = vmLiveDataTip.getValue();
                }
            }
        }
        // Title and background are constants, so they are set only on a full invalidation, never
        // on LiveData or vm changes.
        if ((dirtyFlags & 0x10L) != 0) {

            this.titleBar.setTitle("推荐");
            this.titleBar.setTitleBarBackGroundColor(com.fenrelix.project.R.color.color_1CDCD1);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBottom, vmLiveDataBottomGet);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTip, vmLiveDataTipGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.liveDataBottom
        flag 1 (0x2L): vm.liveDataTip
        flag 2 (0x4L): vm
        flag 4 (0x10L): null
    flag mapping end*/
}
