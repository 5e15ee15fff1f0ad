package com.fenrelix.project.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrelix.project.AppRun;
import com.fenrelix.project.MainActivity;
import com.fenrelix.project.R;
import com.fenrelix.project.ui.WxLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EarnFragmentTest extends AppRun {

    private MainActivity main;
    private View earn;

    private void openEarnTab() {
        WxLoginActivity login = Robolectric.buildActivity(WxLoginActivity.class).setup().get();
        login.findViewById(R.id.wx_login_btn).performClick();
        idle();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        dialogWith(R.id.tv_ok).findViewById(R.id.tv_ok).performClick();
        main.findViewById(R.id.main_tab_earn).performClick();
        wait(100);
        earn = main.getSupportFragmentManager().findFragmentByTag("main_tab_2").getView();
    }

    static void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        idle();
    }

    private String text(int id) {
        return ((TextView) earn.findViewById(id)).getText().toString();
    }

    /** The row of the task with this name in the earn tab's list. */
    private View task(String name) {
        RecyclerView list = earn.findViewById(R.id.rlv);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.earn_title)).getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError(name + " not in " + texts(list));
    }

    // Job 7: account, sign state, the level row (first open level through a video) and a timed video task.
    @Test
    public void earnTab() {
        openEarnTab();
        earn.findViewById(R.id.top_sign_layout).performClick();
        wait(300);
        Dialog d = dialogWith(R.id.dlg_num);
        task("看视频领金币").findViewById(R.id.open_tv).performClick();
        wait(300);
        d = dialogWith(R.id.earn_reward_list);
        System.out.println(d == null ? "no dialog" : texts(d.getWindow().getDecorView()));
        System.out.println(texts(task("看视频领金币")));
        wait(1000);
        System.out.println(texts(task("看视频领金币")));
        System.out.println(System.currentTimeMillis()+" "+android.os.SystemClock.uptimeMillis());
        System.out.println(ShadowToast.getTextOfLatestToast());
    }
}
