/*
 * Cycles a single line of text through a list on the main thread. setTextList shows the first
 * entry without animation. startAutoScroll posts a runnable that, after each still period, moves
 * to the next entry, wraps to the start and posts itself again. stopAutoScroll, or detaching from
 * the window, removes that runnable. The switcher slides each new line in from below while the old
 * one leaves upward.
 */
package com.fenrelix.project.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

/**
 * One-line ticker that rotates through a list of texts, each sliding up into view. Each text
 * stays for {@link #setTextStillTime(long)} ms; the slide takes {@link #setAnimTime(long)} ms.
 */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<String> mTexts = new ArrayList<>();
    /**
     * A new still time takes effect from the next post; the post already pending keeps its old
     * delay.
     */
    private long mStillTime = 3000;
    private int mIndex;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // With an empty list the loop ends here, because nothing is posted again;
            // startAutoScroll has to be called again once there are texts.
            if (mTexts.isEmpty()) {
                return;
            }
            // With three texts and the index at 0, the entries shown run 1, 2, 0, 1; a single text
            // is simply set again each round.
            mIndex = (mIndex + 1) % mTexts.size();
            setText(mTexts.get(mIndex));
            mHandler.postDelayed(this, mStillTime);
        }
    };

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        setAnimTime(300);
    }

    @Override
    public View makeView() {
        TextView tv = new TextView(getContext());
        tv.setSingleLine();
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(0xFFFB2828);
        return tv;
    }

    public void setTextList(ArrayList<String> texts) {
        mTexts.clear();
        mTexts.addAll(texts);
        mIndex = 0;
        // setCurrentText replaces the text without playing the slide animations.
        setCurrentText(mTexts.isEmpty() ? "" : mTexts.get(0));
    }

    public void setTextStillTime(long millis) {
        mStillTime = millis;
    }

    public void setAnimTime(long millis) {
        // The in animation moves from one own height below into place, and the out animation moves
        // from place to one height above.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(millis);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f);
        out.setDuration(millis);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void startAutoScroll() {
        // Removing first means repeated calls never run two loops at the same time.
        mHandler.removeCallbacks(mNext);
        mHandler.postDelayed(mNext, mStillTime);
    }

    public void stopAutoScroll() {
        mHandler.removeCallbacks(mNext);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoScroll();
    }
}
