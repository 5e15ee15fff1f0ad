package base.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.wlj.aijibu.R;

/**
 * Title bar of the screens: a back action on the left (finishes the Activity it sits in), the
 * title in the middle and an optional action text on the right ({@code tv_right_action_text}).
 */
public class TitleBar extends FrameLayout {

    private final TextView mTitle;
    private final TextView mRightAction;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.base_title_bar, this, true);
        setMinimumHeight((int) (44 * getResources().getDisplayMetrics().density));
        mTitle = findViewById(R.id.tv_title);
        mRightAction = findViewById(R.id.tv_right_action_text);
        findViewById(R.id.tv_left_action_text).setOnClickListener(v -> ((Activity) getContext()).finish());
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTitleBarBackGroundColor(@ColorRes int colorRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setRightActionText(String text) {
        mRightAction.setText(text);
    }

    public void setRightActionTextColor(@ColorInt int color) {
        mRightAction.setTextColor(color);
    }
}
