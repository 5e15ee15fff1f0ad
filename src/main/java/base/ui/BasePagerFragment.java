/*
 * Android spreads a page's visibility over four sources: resume and pause, show and hide, the
 * pager's user-visible hint, and the parent fragment. Each of those callbacks leads into
 * updateVisibility, which recomputes the combined state and fires hooks only on a change. It then
 * repeats the check for the child BasePagerFragments, so nested pages follow their parent. The
 * presenter is built by reflection in onCreate, before any view hook runs.
 */
package base.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Base of the tab and page fragments. Inflates {@link #getLayoutId()}; once the view exists it
 * calls {@link #onInitializeView()}, {@link #onInitializeViewListener()}, {@link #initPresenter()}
 * and {@link #loadData()}. Tracks whether the user sees the fragment (resumed, not hidden, user
 * visible hint, parent visible): {@link #onVisible()} / {@link #onInvisible()} on each change,
 * {@link #doLazyLoadData()} on the first visible. A subclass with {@code @Subscribe} methods is
 * registered with EventBus while its view exists.
 */
public abstract class BasePagerFragment<P extends BasePresenter<?>> extends Fragment {

    protected P mPresenter;
    protected Activity mActivity;
    protected Context mContext;

    private boolean mResumed;
    private boolean mSupportVisible;
    private boolean mLazyLoaded;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // requireActivity throws when there is no host. At onAttach there is one, so mActivity is
        // set from here on.
        mActivity = requireActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the direct superclass's type argument is read. mPresenter is null when that
        // argument is not a concrete class or cannot be instantiated, so subclasses must cope with
        // null.
        mPresenter = BasePresenter.fromTypeArgument(getClass());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitializeView();
        onInitializeViewListener();
        initPresenter();
        loadData();
        // EventBus throws when registering an object without @Subscribe methods, and again when
        // registering it twice. hasSubscriber and isRegistered keep both cases away. Registration
        // comes after loadData.
        if (hasSubscriber() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super stops events from reaching a fragment whose views are being
        // torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set before recomputing because computeVisible reads it.
        mResumed = true;
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        mResumed = false;
        updateVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A pager may call this before the view exists. computeVisible then returns false, and the
        // isAdded check below skips the children.
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility();
    }

    public abstract int getLayoutId();

    protected void onInitializeView() {
    }

    protected void onInitializeViewListener() {
    }

    public void initPresenter() {
    }

    public void loadData() {
    }

    /** Called once, the first time the fragment becomes visible to the user. */
    protected void doLazyLoadData() {
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    public boolean isSupportVisible() {
        return mSupportVisible;
    }

    private boolean computeVisible() {
        // getView() == null keeps a fragment that has no view yet invisible, even if the other
        // flags agree.
        if (!mResumed || isHidden() || !getUserVisibleHint() || getView() == null) {
            return false;
        }
        Fragment parent = getParentFragment();
        // A BasePagerFragment parent answers with its own combined state, so the check nests to
        // any depth. Any other parent is judged only by its resumed, hidden and hint flags.
        if (parent instanceof BasePagerFragment) {
            return ((BasePagerFragment<?>) parent).isSupportVisible();
        }
        return parent == null || (parent.isResumed() && !parent.isHidden() && parent.getUserVisibleHint());
    }

    private void updateVisibility() {
        boolean visible = computeVisible();
        // Only changes fire hooks. Pause and then resume give one onInvisible and one onVisible,
        // and repeated calls with the same result do nothing.
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            if (!mLazyLoaded) {
                // The flag is set before the call, so an update made from inside doLazyLoadData
                // cannot start a second lazy load.
                mLazyLoaded = true;
                doLazyLoadData();
            }
            // On the first show, doLazyLoadData runs before onVisible.
            onVisible();
        } else {
            onInvisible();
        }
        // getChildFragmentManager throws when the fragment is not attached. Children are updated
        // after mSupportVisible is stored, because their computeVisible reads it.
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof BasePagerFragment) {
                    ((BasePagerFragment<?>) child).updateVisibility();
                }
            }
        }
    }

    private boolean hasSubscriber() {
        // getDeclaredMethods sees only one class's own methods, so the walk goes from the runtime
        // class up to, but not including, this base class.
        for (Class<?> c = getClass(); c != null && c != BasePagerFragment.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
