package com.fenrelix.project;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import base.util.DialogUtil;

import com.fenrelix.project.fragment.EarnFragment;
import com.fenrelix.project.fragment.HomeFragment;
import com.fenrelix.project.fragment.HomeFragment1;
import com.fenrelix.project.fragment.MineFragment;
import com.fenrelix.project.fragment.VideoChildTab1Fragment;
import com.fenrelix.project.manager.AppDelegateManager;
import com.fenrelix.project.model.RefreshUIEvent;
import com.fenrelix.project.model.TodayStepEvent;
import com.fenrelix.project.step.lib.TodayStepManager;
import com.fenrelix.project.util.ProjectDataSourceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The start screen: four tabs (0 home, 1 video, 2 earn, 3 mine) shown by show/hide above a bottom
 * bar. Until the privacy terms are accepted it shows the terms dialog; OK starts the SDKs.
 */
public class MainActivity extends AppCompatActivity {

    private static final String TAB_TAG = "main_tab_";
    private static final int REQUEST_STEP_PERMISSIONS = 1;

    private final TextView[] mTabViews = new TextView[4];
    private int mCurrentTab = -1;
    private boolean mHasStepCounter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mHasStepCounter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null;
        int[] ids = {R.id.main_tab_home, R.id.main_tab_video, R.id.main_tab_earn, R.id.main_tab_mine};
        for (int i = 0; i < ids.length; i++) {
            final int tab = i;
            mTabViews[i] = findViewById(ids[i]);
            mTabViews[i].setOnClickListener(v -> {
                if (tab == 0 && mCurrentTab == 0) {
                    reselectHomeTab();
                }
                showTab(tab);
            });
        }
        showTab(0);
        EventBus.getDefault().register(this);

        if (ProjectDataSourceUtil.isUserRead()) {
            requestStepPermissions();
        } else {
            // Cancel only closes the dialog: the app goes on without the SDKs and asks again on the
            // next start.
            DialogUtil.showLoginTipsDialog(this, v -> {
                ProjectDataSourceUtil.saveUserRead();
                AppDelegateManager.INSTANCE.initThirdInMainProcess(getApplication());
                requestStepPermissions();
            });
        }
    }

    /**
     * Shows tab 0-3 and hides the others; each tab's fragment is added the first time it is
     * shown. Tags find the fragments the system restored after a re-creation.
     */
    private void showTab(int tab) {
        if (tab == mCurrentTab) {
            return;
        }
        mCurrentTab = tab;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < mTabViews.length; i++) {
            Fragment fragment = fm.findFragmentByTag(TAB_TAG + i);
            if (i == tab) {
                if (fragment == null) {
                    ft.add(R.id.main_container, newTabFragment(i), TAB_TAG + i);
                } else {
                    ft.show(fragment);
                }
            } else if (fragment != null) {
                ft.hide(fragment);
            }
            mTabViews[i].setTextColor(ContextCompat.getColor(this,
                    i == tab ? R.color.color_FB2828 : R.color.color_9E9E9E));
        }
        // Tab switches also come from events posted by other screens while this one is stopped.
        ft.commitNowAllowingStateLoss();
    }

    /**
     * A tap on the home tab while it is shown expands its header when collapsed (title bar shown)
     * and collapses it otherwise; HomeFragment1 has no header to collapse and only scrolls its news
     * page to the top.
     */
    private void reselectHomeTab() {
        Fragment home = getSupportFragmentManager().findFragmentByTag(TAB_TAG + 0);
        if (home instanceof HomeFragment) {
            HomeFragment homeFragment = (HomeFragment) home;
            if (homeFragment.isHomeTitleBarShow()) {
                homeFragment.scrollToTop();
            } else {
                homeFragment.scrollToBottom();
            }
        } else if (home instanceof HomeFragment1) {
            ((HomeFragment1) home).scrollToTop();
        }
    }

    private Fragment newTabFragment(int tab) {
        switch (tab) {
            case 0:
                return mHasStepCounter ? new HomeFragment() : new HomeFragment1();
            case 1:
                return new VideoChildTab1Fragment();
            case 2:
                return new EarnFragment();
            default:
                return new MineFragment();
        }
    }

    /**
     * code 2 switches to bean's tab. The video tab holds VideoChildTab1Fragment alone, so the
     * child tab needs no switch.
     */
    @Subscribe
    public void onEvent(RefreshUIEvent event) {
        if (event.code == 2 && event.bean != null) {
            showTab(event.bean.tab);
        }
    }

    /**
     * Today's count from the step service, the one its notification shows, goes to the home tab
     * while it is shown or hidden.
     */
    @Subscribe
    public void onEvent(TodayStepEvent event) {
        Fragment home = getSupportFragmentManager().findFragmentByTag(TAB_TAG + 0);
        if (home instanceof HomeFragment) {
            ((HomeFragment) home).updateStepUIs(event.step);
        }
    }

    /**
     * Step readings need ACTIVITY_RECOGNITION from Android 10 and the step notification needs
     * POST_NOTIFICATIONS from Android 13.
     */
    private void requestStepPermissions() {
        if (!mHasStepCounter || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS}
                : new String[]{Manifest.permission.ACTIVITY_RECOGNITION};
        ActivityCompat.requestPermissions(this, permissions, REQUEST_STEP_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A new start makes the running step service register its sensor listener again.
        if (requestCode == REQUEST_STEP_PERMISSIONS && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            TodayStepManager.startTodayStepService(this);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
