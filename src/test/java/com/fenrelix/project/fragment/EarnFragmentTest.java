/*
 * Drives the main activity's earn tab (tab index 2) under Robolectric and checks its coin texts,
 * level strip and task list, along with the dialogs, toasts and started activities that each tap
 * leads to. Each test signs in and shows the tab, either through openEarnTab or with the same
 * steps inline, and keeps the controller, activity and tab view in fields that the helpers read.
 * Task rows are found by title through taskRow, and each row's button is open_tv. take() reads an
 * open dialog's texts and dismisses it, so the next check starts with no dialog left over.
 */
package com.fenrelix.project.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Process;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import base.util.MMKVUtils;

import com.example.zhuanzhuan.constant.EarnConstants;
import com.fenrelix.project.AppRun;
import com.fenrelix.project.MainActivity;
import com.fenrelix.project.R;
import com.fenrelix.project.viewmodel.EarnViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class EarnFragmentTest extends AppRun {

    /**
     * Kept so installThenOpenTask can pause and resume the activity.
     */
    private ActivityController<MainActivity> app;
    private MainActivity main;
    /**
     * Reassigned each time showTab runs again, so later lookups use the view that showTab
     * returned.
     */
    private View earn;

    /**
     * The row's button text, such as 看视频, 去完成, 领取奖励, or a countdown like 00:59.
     */
    private String button(String task) {
        return text(taskRow(earn, task), R.id.open_tv);
    }

    /**
     * Clicks the row's button, then lets 300 ms of scheduled work run so the dialogs, toasts or
     * activity starts the click causes exist before the checks.
     */
    private void tap(String task) {
        taskRow(earn, task).findViewById(R.id.open_tv).performClick();
        idle(300);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so index
     * must be a visible level; index 0 is 第1关.
     */
    private View level(int index) {
        return ((RecyclerView) earn.findViewById(R.id.horizontalRV)).findViewHolderForAdapterPosition(index).itemView;
    }

    /** The texts of the open dialog holding this id, which is then closed; "" when none is open. */
    private static String take(int id) {
        Dialog dialog = dialogWith(id);
        if (dialog == null) {
            return "";
        }
        String shown = texts(dialog.getWindow().getDecorView());
        // Once dismissed, a later take or dialogWith for this id finds nothing unless a new dialog
        // opens.
        dialog.dismiss();
        return shown;
    }

    private void openEarnTab() {
        signIn();
        app = startMain();
        main = app.get();
        earn = showTab(main, 2);
    }

    // Coins and yuan, sign state, a level played through a video, a timed video task claimed; while its countdown runs a tap plays nothing.
    @Test
    public void earnTab() {
        openEarnTab();
        // Coins convert at 10000 per yuan, so 10000 shows as ≈1.00元.
        assertEquals("10000", text(earn, R.id.gold_tv));
        assertEquals("≈1.00元", text(earn, R.id.gold_right_tv));
        assertEquals("去签到", text(earn, R.id.earn_to_sign_tv));
        assertEquals("还差连续365天，直接到账", text(earn, R.id.sign_title_t));
        assertEquals("第1关", text(level(0), R.id.bot_tv));
        assertEquals("看视频", button("下载并试玩App"));
        assertEquals("看视频", button("看视频领金币"));
        // Tapping the sign area plays the first level: afterwards the 100-coin dialog is open and
        // level 0 reads 已领.
        earn.findViewById(R.id.top_sign_layout).performClick();
        idle(300);
        assertTrue(take(R.id.dlg_num).startsWith("恭喜获得\n100\n金币\n"));
        assertEquals("已领", text(level(0), R.id.bot_tv));
        tap("看视频领金币");
        // The claim pays 350 coins and 1 voucher and raises the count to 1/10.
        assertEquals("恭喜获得\n+350 金币\n+1 提现券\n开心收下\n", take(R.id.earn_reward_list));
        assertEquals("1/10", text(taskRow(earn, "看视频领金币"), R.id.earn_num));
        // After the claim the button shows an mm:ss countdown between 00:00 and 01:59.
        assertTrue(button("看视频领金币").matches("0[01]:[0-5][0-9]"));
        tap("看视频领金币");
        // While that countdown runs, a second tap opens no reward dialog, so take returns "".
        assertEquals("", take(R.id.earn_reward_list));
        // Switching away to tab 0 and back rereads the task, and the count is still 1/10.
        showTab(main, 0);
        earn = showTab(main, 2);
        assertEquals("1/10", text(taskRow(earn, "看视频领金币"), R.id.earn_num));
    }

    // Rule: only the first open level is played; later ones wait, done ones say so, the server refuses skips.
    @Test
    public void levelsInOrder() {
        openEarnTab();
        // Index 2 is the third level, which is refused while the first is still open.
        level(2).performClick();
        idle(300);
        assertEquals("前边还有关未完成哟~", ShadowToast.getTextOfLatestToast());
        assertEquals("", take(R.id.dlg_num));
        level(0).performClick();
        idle(300);
        assertTrue(take(R.id.dlg_num).startsWith("恭喜获得\n100\n金币\n"));
        // Tapping a finished level again only shows a toast.
        level(0).performClick();
        idle(300);
        assertEquals("该关已完成", ShadowToast.getTextOfLatestToast());
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof EarnFragment) {
                // Calls the view model directly, past the tab's own order check, so it is the
                // refusal of the request itself that keeps the reward dialog from opening and
                // leaves the third level labelled 第3关.
                new ViewModelProvider(f).get(EarnViewModel.class).ClickPassComplete("10.00", 4);
            }
        }
        idle(300);
        assertEquals("", take(R.id.dlg_num));
        assertEquals("第3关", text(level(2), R.id.bot_tv));
    }

    // Rule: each other task type opens its screen or tab.
    @Test
    public void taskTypesOpenTheirScreenOrTab() {
        openEarnTab();
        // Each pair is a task title and where it must lead: "tabN" for a tab switch, or else the
        // short class name of the started activity, which begins with a dot for classes inside the
        // app package.
        String[][] routes = {{"刷视频", "tab1"}, {"阅读资讯", "tab0"}, {"看视频", ".ui.task.TaskVideoActivity"},
                {"阅读推荐资讯", ".ui.task.TaskRecommondNewsActivity"}, {"看看赚", ".ui.task.SeeSeeEarnActivity"},
                {"幸运大转盘", ".ui.MyRotaryActivity"}};
        for (String[] route : routes) {
            tap(route[0]);
            Intent next = shadowOf(main).getNextStartedActivity();
            // When no activity was started, the tap switched tabs, and shownTab names the tab.
            String opened = next != null ? next.getComponent().getShortClassName() : "tab" + shownTab();
            // The task title is the failure message, so a failing run names its route.
            assertEquals(route[0], route[1], opened);
        }
    }

    /**
     * Maps the visible fragment in main_container to its tab index: 1 for video, 2 for earn, 3 for
     * mine, 0 for anything else there, and -1 when no fragment there is visible.
     */
    private int shownTab() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getId() == R.id.main_container) {
                return f instanceof VideoChildTab1Fragment ? 1 : f instanceof EarnFragment ? 2 : f instanceof MineFragment ? 3 : 0;
            }
        }
        return -1;
    }

    // Rule: type 2 counts today's short-video time: short of taskTime it leads to the video tab, then it claims once.
    @Test
    public void shortVideoMinutes() {
        signIn();
        main = startMain().get();
        // Dating the total today keeps it from being reset as a new day.
        MMKVUtils.setLong(EarnConstants.TOTAL_XSP_DATE, System.currentTimeMillis());
        // The stored value is read as milliseconds: 185999 shows as 185秒, cut down from 185.999 s,
        // which is short of the 5-minute target.
        MMKVUtils.setLong(EarnConstants.TOTAL_XSP_SECONDS, 185999);
        earn = showTab(main, 2);
        assertEquals("185秒/5分钟", text(taskRow(earn, "刷小视频"), R.id.earn_num));
        assertEquals("去完成", button("刷小视频"));
        tap("刷小视频");
        assertEquals(1, shownTab());
        // 300000 ms is exactly 5 minutes, so the target is met and the button offers the reward.
        MMKVUtils.setLong(EarnConstants.TOTAL_XSP_SECONDS, 300000);
        earn = showTab(main, 2);
        assertEquals("5分钟/5分钟", text(taskRow(earn, "刷小视频"), R.id.earn_num));
        assertEquals("领取奖励", button("刷小视频"));
        tap("刷小视频");
        assertEquals("恭喜获得\n+500 金币\n+2 提现券\n开心收下\n", take(R.id.earn_reward_list));
        // After one claim the row reads 已完成, so it pays only once.
        assertEquals("已完成", button("刷小视频"));
    }

    /**
     * Sets the usage-stats app-op for this app's uid in Robolectric's AppOpsManager shadow.
     */
    private void usageAccess(int mode) {
        shadowOf(main.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), main.getPackageName(), mode);
    }

    // Rule: type 12 asks for usage access, then plays the video; an app installed meanwhile is opened, not paid at once.
    @Test
    public void installThenOpenTask() {
        openEarnTab();
        // With MODE_DEFAULT access is not granted, so the tap first opens the dialog with the
        // permission steps.
        usageAccess(AppOpsManager.MODE_DEFAULT);
        tap("下载并试玩App");
        // Confirming the steps dialog starts the settings screen, which the next line picks up.
        tapIn(R.id.tv_step2, R.id.btnOk);
        Intent settings = shadowOf(main).getNextStartedActivity();
        // Access is granted before the result comes back, so the flow continues to the video
        // reward.
        usageAccess(AppOpsManager.MODE_ALLOWED);
        // Returning from settings delivers no data, here as a cancelled result.
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idle(300);
        assertEquals("+1000", text(dialogWith(R.id.tv_gold), R.id.tv_gold));
        dialogWith(R.id.tv_gold).findViewById(R.id.btnOk).performClick();
        idle(300);
        // Taking the reward with no newly installed app only shows the toast.
        assertEquals("请按要求完成任务", ShadowToast.getTextOfLatestToast());
        // Installs a package in the shadow package manager with a launcher activity and a
        // MAIN/LAUNCHER filter, so a launch intent for it can be resolved.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.nonLocalizedLabel = "小游戏";
        ShadowPackageManager pm = shadowOf(main.getPackageManager());
        pm.installPackage(game);
        ComponentName launcher = new ComponentName(game.packageName, game.packageName + ".Main");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
        // Announces the install as the system would, so the task can learn about the new package.
        main.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + game.packageName)));
        tap("下载并试玩App");
        dialogWith(R.id.tv_gold).findViewById(R.id.btnOk).performClick();
        idle(300);
        Dialog open = dialogWith(R.id.tv_appname);
        // The dialog names the app by its label, 小游戏, inside the layout's quote marks.
        assertEquals("“小游戏“", text(open, R.id.tv_appname));
        open.findViewById(R.id.btnOk).performClick();
        // Confirming the dialog launches the new app's launcher activity.
        assertEquals(launcher, shadowOf(main).getNextStartedActivity().getComponent());
        ShadowToast.reset();
        // Coming back via pause/resume is not paid right away: the toast shows again and the count
        // stays 0/3.
        app.pause().resume();
        idle(300);
        assertEquals("请按要求完成任务", ShadowToast.getTextOfLatestToast());
        assertEquals("0/3", text(taskRow(earn, "下载并试玩App"), R.id.earn_num));
    }
}
