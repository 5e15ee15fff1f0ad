/*
 * Walks the mine tab (index 3) twice: logged out, where it shows placeholders and most entries
 * lead to login, and logged in, where the header moves from cached to fetched values, the counts
 * and cash text appear, and each entry opens its own screen. ENTRIES and SCREENS are paired by
 * index, and opened() reports the activity that each click starts.
 */
package com.fenrelix.project.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;


import base.http.HttpManager;

import com.example.zhuanzhuan.util.CommonUtis;
import com.fenrelix.project.AppRun;
import com.fenrelix.project.MainActivity;
import com.fenrelix.project.R;
import com.fenrelix.project.model.AccountInfoBean;
import com.fenrelix.project.model.UserBean;
import com.fenrelix.project.ui.CashActivity;
import com.fenrelix.project.ui.CashCouponListActivity;
import com.fenrelix.project.ui.GoldDetailsActivity;
import com.fenrelix.project.ui.MyFragmentActivity;
import com.fenrelix.project.ui.MyRotaryActivity;
import com.fenrelix.project.ui.MySignActivity;
import com.fenrelix.project.ui.OnlineServiceActivity;
import com.fenrelix.project.ui.UserInfoActivity;
import com.fenrelix.project.ui.WxLoginActivity;
import com.fenrelix.project.util.ProjectDataSourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest extends AppRun {

    /**
     * ENTRIES[i] must open SCREENS[i] when logged in, so both arrays stay 12 long and in the same
     * order.
     */
    private static final int[] ENTRIES = {R.id.to_setting, R.id.mine_message_layout, R.id.cash_coupon_layout, R.id.jb_cl,
            R.id.shou_ji_sui_pian_cl, R.id.mine_fragment_layout, R.id.gold_details_layout, R.id.online_service_layout,
            R.id.to_rotary_iv, R.id.to_sign_iv, R.id.mine_icon_iv, R.id.mine_go_cash_tv};
    private static final Class<?>[] SCREENS = {MyRotaryActivity.class, UserInfoActivity.class, CashCouponListActivity.class,
            CashActivity.class, MyFragmentActivity.class, MyFragmentActivity.class, GoldDetailsActivity.class,
            OnlineServiceActivity.class, MyRotaryActivity.class, MySignActivity.class, UserInfoActivity.class, CashActivity.class};

    /**
     * Clears earlier starts, clicks, runs 600 ms of scheduled work, then returns the started
     * activity's class name.
     */
    private static String opened(MainActivity m, View entry) {
        shadowOf(m).clearNextStartedActivities();
        entry.performClick();
        idle(600);
        return nextStarted();
    }

    @Test // Logged out placeholders and login first; logged in cached then fresh header, counts, entries, voucher dialog
    public void mineTab() throws Exception {
        // Starts logged out, because no signIn has run yet in this test.
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        View v = showTab(m, 3);
        assertEquals("未登录", text(v, R.id.tv_name));
        assertEquals("登录领红包", text(v, R.id.tv_id));
        assertEquals("未登录", text(v, R.id.mine_go_cash_tv));
        assertEquals("0", text(v, R.id.mine_cash_account_tv));
        for (int i = 0; i < ENTRIES.length; i++) {
            // Logged out, every entry leads to the login screen except the one for online service,
            // which opens directly.
            String login = SCREENS[i] == OnlineServiceActivity.class ? SCREENS[i].getName() : WxLoginActivity.class.getName();
            assertEquals(login, opened(m, v.findViewById(ENTRIES[i])));
        }

        consent();
        signIn();
        // Sets up sign and level state through the service API before the tab reads it.
        assertEquals(200, HttpManager.getServiceApi().sign("video").blockingFirst().code);
        passAllLevels();
        UserBean cached = ProjectDataSourceUtil.getUserModel();
        String fresh = cached.wxNickname;
        // Stores an older name in the cached user, so the test can see the tab show the cache
        // first and the fetched name after it.
        cached.wxNickname = "缓存里的旧的名字";
        ProjectDataSourceUtil.saveUserModel(cached);
        m.findViewById(R.id.main_tab_home).performClick();
        m.findViewById(R.id.main_tab_mine).performClick();
        // The shown name is cut to six characters: the eight-character cached name appears as
        // 缓存里的旧的.
        assertEquals("缓存里的旧的", text(v, R.id.tv_name));
        // After 100 ms the fetched user has replaced the cached name.
        idle(100);
        assertEquals(fresh, text(v, R.id.tv_name));
        assertEquals("ID " + cached.appUserId, text(v, R.id.tv_id));
        AccountInfoBean account = HttpManager.getServiceApi().getAccountInfo().blockingFirst().data;
        assertEquals(account.coinAmount + "", text(v, R.id.mine_gold_tv));
        assertEquals(account.withdrawalAmount + "", text(v, R.id.mine_cash_coupon_tv));
        assertEquals("20", text(v, R.id.mine_fragment_tv));
        // The cash text is coinAmount/10000.0 passed through CommonUtis.round, shown in
        // color_FB2828.
        assertEquals(CommonUtis.round(account.coinAmount / 10000.0), text(v, R.id.mine_cash_account_tv));
        assertEquals(m.getColor(R.color.color_FB2828), ((TextView) v.findViewById(R.id.mine_cash_account_tv)).getCurrentTextColor());
        for (int i = 0; i < ENTRIES.length; i++) {
            assertEquals(SCREENS[i].getName(), opened(m, v.findViewById(ENTRIES[i])));
        }

        Dialog voucher = tap(v.findViewById(R.id.txq_shuoming_cl));
        assertEquals("什么是提现券？", text(voucher, R.id.title));
        // The voucher dialog's button switches to the earn tab, index 2.
        voucher.findViewById(R.id.btn).performClick();
        assertTrue(tab(m, 2).isVisible());
    }
}
