/*
 * Builds one text tab per adapter page inside a horizontal LinearLayout held by the scroll view,
 * and keeps the highlight in step with the pager. setViewPager must run after the pager has its
 * adapter. It rebuilds the tabs and calls select, as the page listener also does, and select
 * recolours every tab and centres the chosen one.
 */
package base.widget.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Scrollable tab strip for a ViewPager: one tab per page title of the pager's adapter. The
 * selected tab follows page changes; tapping a tab selects its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private static final int COLOR_SELECTED = 0xFFFB2828;
    private static final int COLOR_NORMAL = 0xFF616161;

    private final LinearLayout mTabs;
    private ViewPager mViewPager;

    /**
     * Kept in a field so the same listener can be taken off a previous pager when setViewPager
     * runs again.
     */
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the view's width when the tabs together are narrower.
        setFillViewport(true);
        mTabs = new LinearLayout(context);
        mTabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabs, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(mPageListener);
        // Dropping the old tabs keeps tab index i equal to page index i after a repeated call.
        mTabs.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter.getCount();
        // 12 dp of side padding in pixels, e.g. 36 at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, 0, padding, 0);
            final int index = i;
            tab.setOnClickListener(v -> mViewPager.setCurrentItem(index));
            mTabs.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // No page event comes for the page already shown, so it is highlighted here.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            TextView tab = (TextView) mTabs.getChildAt(i);
            boolean selected = i == position;
            tab.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
        final View tab = mTabs.getChildAt(position);
        if (tab != null) {
            // Posted so positions come from a finished layout. The target centres the tab: left
            // 300, view 1080 and tab 120 give 300 - 480 = -180, so scrolling stops at the strip's
            // start.
            post(() -> smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0));
        }
    }

    public int getTabCount() {
        return mTabs.getChildCount();
    }

    /**
     * mViewPager is null until setViewPager has run, so call this only after it.
     */
    public int getCurrentTab() {
        return mViewPager.getCurrentItem();
    }
}
