package base.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import base.util.DeviceUtils;

/**
 * Base of the screens. The content of {@link #getLayoutId()} sits under a strip as high as the
 * status bar, coloured with {@link #getStateBarBackgroundColor()}; the window draws behind the
 * status bar. {@code mPresenter} is created from the type argument when there is one, then
 * {@link #initPresenter()} and {@link #loadData()} run in onCreate.
 */
public abstract class BaseActivity<P> extends AppCompatActivity implements View.OnClickListener {

    protected P mPresenter;
    private View mStatusBarView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        getWindow().getDecorView().setSystemUiVisibility(flags);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mStatusBarView = new View(this);
        mStatusBarView.setBackgroundColor(getStateBarBackgroundColor());
        root.addView(mStatusBarView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.getStatusBarHeight(this)));
        View content = LayoutInflater.from(this).inflate(getLayoutId(), root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        mPresenter = BasePresenter.fromTypeArgument(getClass());
        initPresenter();
        loadData();
    }

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void loadData();

    /** Colour of the strip under the status bar. */
    public int getStateBarBackgroundColor() {
        return Color.WHITE;
    }

    /** Shows or hides the strip under the status bar (View.VISIBLE / View.GONE). */
    public void setStatusBarVisibility(int visibility) {
        mStatusBarView.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
    }
}
