package com.fenrelix.project.util;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Text styling helpers.
 */
public class ViewHelper {
    private static Typeface dinCondBold;

    /** Sets the DIN Condensed Bold font of the assets (loaded once) on the text view. */
    public static void setTextViewToDINCondBold(TextView textView) {
        if (dinCondBold == null) {
            dinCondBold = Typeface.createFromAsset(textView.getContext().getAssets(), "fonts/DINCondensedBold.ttf");
        }
        textView.setTypeface(dinCondBold);
    }
}
