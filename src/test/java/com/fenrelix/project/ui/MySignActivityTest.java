/*
 * Drives MySignActivity through the 7-day strip, the five streak rows, and a sign through the top
 * layout with its reward dialog. It also covers the calendar permission request and the three
 * reminders inserted after a first sign, the streak row dialogs and payout, and the rules dialog.
 * signRules changes the screen's held data by reflection, then calls signSuccess directly with
 * each reward type to check the dialogs. Calendars is registered under the calendar authority so
 * reminder inserts have a provider to reach, while the shadow content resolver records them.
 */
package com.fenrelix.project.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PermissionInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrelix.project.AppRun;
import com.fenrelix.project.R;
import com.fenrelix.project.model.ContinuityRedBean;
import com.fenrelix.project.model.ContinuitySignTaskListBean;
import com.fenrelix.project.model.SignBean;
import com.fenrelix.project.model.SignInfoListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MySignActivityTest extends AppRun {

    /**
     * Minimal provider: insert answers any URI with id 7 appended, and every other call reports
     * nothing. In particular, query returns null.
     */
    public static class Calendars extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        public Uri insert(Uri uri, ContentValues values) {
            // clearQuery drops any query parameters, so an insert into a URI with a query returns
            // the plain URI plus /7.
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), 7);
        }

        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        public String getType(Uri uri) {
            return null;
        }

        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    private static MySignActivity open() {
        consent();
        signIn();
        MySignActivity a = Robolectric.buildActivity(MySignActivity.class).setup().get();
        idle(100);
        return a;
    }

    private static View row(MySignActivity a, int position) {
        RecyclerView rows = a.findViewById(R.id.rlv);
        // Scrolling first gives the row at that position a view holder. An unbound row would make
        // findViewHolderForAdapterPosition return null, and .itemView would then throw.
        rows.scrollToPosition(position);
        idle(50);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test // Strip, streak rows, sign through a video, reward dialog, first-sign reminders, row dialogs, rules
    public void signScreen() {
        MySignActivity a = open();
        List<Integer> tabs = tabsAsked();
        RecyclerView strip = a.findViewById(R.id.horizontalRV);
        assertEquals(7, strip.getAdapter().getItemCount());
        assertEquals("第1天", text(strip.getChildAt(0), R.id.bot_tv));
        assertEquals(5, ((RecyclerView) a.findViewById(R.id.rlv)).getAdapter().getItemCount());
        assertEquals("0", text(a, R.id.sign_days));
        // The provider and both calendar permissions are set up before the sign, so they are in
        // place when the reminder step runs.
        Robolectric.setupContentProvider(Calendars.class, CalendarContract.AUTHORITY);
        String[] calendar = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
        for (String name : calendar) {
            PermissionInfo info = new PermissionInfo();
            info.name = name;
            shadowOf(a.getPackageManager()).addPermissionInfo(info);
        }

        // The first sign pays day 1 of the strip: 100 coins. At 10000 coins to a yuan that is 100
        // / 10000 = 0.01, which is the value line below.
        Dialog reward = tap(a.findViewById(R.id.top_sign_layout));
        assertEquals("100", text(reward, R.id.dlg_num));
        assertEquals("金币", text(reward, R.id.dlg_unit));
        assertEquals("100金币≈0.01元", text(reward, R.id.dlg_tv_2));
        idle(3100);
        Dialog hint = tap(reward.findViewById(R.id.dlg_close_iv));
        assertEquals("连续签到365天，必得1000元现金红包", text(hint, R.id.content));
        hint.findViewById(R.id.btn).performClick();
        // The same request code is passed back with both results 0, which is
        // PackageManager.PERMISSION_GRANTED. The shadow application grants the permissions as
        // well, so permission checks after the callback also see them granted.
        assertEquals(1000, shadowOf(a).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(calendar);
        a.onRequestPermissionsResult(1000, calendar, new int[]{0, 0});
        List<ContentValues> events = new ArrayList<>();
        // Only inserts into Events.CONTENT_URI are kept; any other insert through the resolver is
        // skipped here.
        for (ShadowContentResolver.InsertStatement insert : shadowOf(a.getContentResolver()).getInsertStatements()) {
            if (insert.getUri().equals(CalendarContract.Events.CONTENT_URI)) {
                events.add(insert.getContentValues());
            }
        }
        assertEquals(3, events.size());
        // Expected starts, in insert order, are tomorrow at 19:00, 8:30 and 14:30 in the default
        // zone, each converted to epoch milliseconds.
        int[][] at = {{19, 0}, {8, 30}, {14, 30}};
        for (int i = 0; i < 3; i++) {
            assertEquals(LocalDate.now().plusDays(1).atTime(at[i][0], at[i][1]).atZone(ZoneId.systemDefault())
                    .toInstant().toEpochMilli(), (long) events.get(i).getAsLong(CalendarContract.Events.DTSTART));
        }

        idle(100);
        assertEquals("1", text(a, R.id.sign_days));
        assertEquals(View.GONE, a.findViewById(R.id.top_sign_layout).getVisibility());
        assertEquals("已领", text(strip.getChildAt(0), R.id.bot_tv));
        // A streak of 1 against the first row's 3 days gives 1/3, shown as progress 33.
        assertEquals(33, ((ProgressBar) row(a, 0).findViewById(R.id.h_progress)).getProgress());
        // Rows 0 and 4 need 3 and 365 days, so with a streak of 1 they show 2 and 364 days still
        // missing.
        assertEquals("还需要连续签到2天", text(tap(row(a, 0).findViewById(R.id.open_tv)), R.id.sign_days));
        assertEquals("还需要连续签到364天", text(tap(row(a, 4).findViewById(R.id.open_tv)), R.id.sign_days));
        // Row 0 is marked receivable in the screen's own list, so the tap asks the backend, which
        // still refuses with the missing days as a toast.
        List<ContinuitySignTaskListBean> rows = ReflectionHelpers.getField(a, "datas");
        rows.get(0).canReceive = 1;
        tap(row(a, 0).findViewById(R.id.open_tv));
        assertEquals("还需要连续签到2天", ShadowToast.getTextOfLatestToast());
        ContinuityRedBean paid = new ContinuityRedBean();
        paid.amount = "0.3";
        // Called directly with 0.3 to reach the payout dialog; its to_see_news_tv button then asks
        // for tab 0.
        a.openContinuityRedSuccess(paid);
        Dialog payout = ShadowDialog.getLatestDialog();
        assertEquals("0.3", text(payout, R.id.red_money));
        payout.findViewById(R.id.to_see_news_tv).performClick();
        assertEquals(0, (int) tabs.get(0));
        assertEquals("规则说明", text(tap(a.findViewById(R.id.tv_right_action_text)), R.id.title));
    }

    @Test // sign rules: from 300 days isCompleteAllTask comes first, below it signs directly; each reward type's dialog
    public void signRules() {
        MySignActivity a = open();
        List<Integer> tabs = tabsAsked();
        // The screen's held sign info is changed in place. At 300 days the tap takes the all-tasks
        // check first, which this user's unfinished tasks refuse with the "签到失败" dialog. That
        // dialog's button asks for tab 2.
        SignInfoListBean held = ReflectionHelpers.getField(a, "mSignInfoListBean");
        held.state.continuityDays = 300;
        Dialog refused = tap(a.findViewById(R.id.top_sign_layout));
        assertEquals("签到失败", text(refused, R.id.title));
        refused.findViewById(R.id.btn).performClick();
        assertEquals(2, (int) tabs.get(0));
        // 299 is one below that threshold, so the same tap signs directly and shows a coin reward.
        held.state.continuityDays = 299;
        assertEquals("金币", text(tap(a.findViewById(R.id.top_sign_layout)), R.id.dlg_unit));

        // rewardType 2 and 3 are passed straight to signSuccess to reach the voucher and fragment
        // dialogs. Only the fragment dialog carries the collect-1000 line.
        SignBean voucher = new SignBean();
        voucher.rewardType = 2;
        voucher.amount = 2;
        a.signSuccess(voucher);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("提现券", text(d, R.id.dlg_unit));
        assertEquals("2", text(d, R.id.dlg_num));
        SignBean fragment = new SignBean();
        fragment.rewardType = 3;
        fragment.amount = 30;
        a.signSuccess(fragment);
        d = ShadowDialog.getLatestDialog();
        assertEquals("碎片", text(d, R.id.dlg_unit));
        assertEquals("30", text(d, R.id.dlg_num));
        assertEquals("集齐1000枚手机碎片可兑换手机", text(d, R.id.dlg_tv_1));
    }
}
