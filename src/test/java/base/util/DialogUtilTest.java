/*
 * Opens each DialogUtil dialog, and EarnDialogUtil's reward dialog, on one signed-in activity. The
 * check helper verifies three things for each: an expected text is visible, tapping a given button
 * leaves the expected event in the log, and the dialog is closed afterwards. All listeners append
 * to one shared log that check empties before each dialog. An empty expected event marks dialogs
 * that are given no listener, where the button only closes. Some dialogs are opened twice, once
 * per button, to cover both the ok and cancel paths.
 */
package base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.fenrelix.project.AppRun;
import com.fenrelix.project.ad.bd.ui.bean.EarnTaskFinishBean;
import com.fenrelix.project.model.GetGlobalOSBean;
import com.fenrelix.project.ui.OnlineServiceActivity;
import com.wlj.aijibu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest extends AppRun {

    /**
     * Shared by the ok and two listeners; its contents after a tap show which listener method ran.
     */
    private final StringBuilder log = new StringBuilder();

    /**
     * text is both the string to find and the failure label; button is the id to tap; event is the
     * exact log expected afterwards.
     */
    private void check(String text, int button, String event, Runnable open) {
        // Cleared first, so an event left over from an earlier dialog cannot satisfy this check.
        log.setLength(0);
        open.run();
        // Advances the main looper's clock by four seconds and waits for network answers, so work
        // the dialog posts with a delay has run before the dialog is looked up.
        idle(4000);
        // Picks the showing dialog that contains the button. Earlier dialogs must already be
        // closed (asserted below), so this finds the one just opened.
        Dialog dialog = dialogWith(button);
        assertNotNull(text, dialog);
        // texts skips views that are not visible, so a text in a hidden view fails the check.
        String shown = texts(dialog.getWindow().getDecorView());
        assertTrue(text + " not in " + shown, shown.contains(text));
        dialog.findViewById(button).performClick();
        assertEquals(text, event, log.toString());
        // Every dialog must close on its button, including those whose listener logs nothing.
        assertFalse(text, dialog.isShowing());
    }

    // Every DialogUtil/EarnDialogUtil call shows its given values and its button calls the listener (or closes).
    @Test
    public void everyDialogShowsItsValuesAndCallsItsListener() {
        signIn();
        // Built with setup(), so the activity is resumed and its window can host the dialogs.
        Activity a = Robolectric.buildActivity(OnlineServiceActivity.class).setup().get();
        DialogUtil.OnButtonChooseListner ok = () -> log.append("ok");
        DialogUtil.OnButtonChooseListnerT two = new DialogUtil.OnButtonChooseListnerT() {
            @Override
            public void onOk() {
                log.append("ok");
            }

            @Override
            public void onCancel() {
                log.append("cancel");
            }
        };
        GetGlobalOSBean global = new GetGlobalOSBean();
        // Only the lucky-draw dialog is given this bean here.
        global.goldCoinRate = 10000;
        EarnTaskFinishBean coins = new EarnTaskFinishBean();
        coins.setAmount("200");
        // The expected reward text at the end is built from this amount.
        coins.setRewardType(1);

        check("标题一", R.id.btn, "ok", () -> DialogUtil.showSingleButtonDialog(a, "标题一", "内容", "知道了", ok));
        // The amount is expected with a plus sign in front.
        check("+88", R.id.btnOk, "ok", () -> DialogUtil.showStartTaskDialog(a, "88", "2", ok));
        check("“某应用“", R.id.btnOk, "ok", () -> DialogUtil.showOpenAppDialog(a, "某应用", ok));
        check("“另一应用“", R.id.btnOk, "ok", () -> DialogUtil.showInstallAppDialog(a, "另一应用", ok));
        check("允许查看使用情况", R.id.btnOk, "ok", () -> DialogUtil.showApplyPermissionDialog(a, ok));
        check("确定离开", R.id.tv_back, "ok", () -> DialogUtil.showKkzDialog(a, ok));
        // This call takes no listener, so an empty log is expected after the tap.
        check("规则正文", R.id.btn, "", () -> DialogUtil.showRotaryRuleDialog(a, "规则", "规则正文", "好的"));
        // Both arguments are expected inside one sentence: 7 as the day count and "8.8" as the
        // amount.
        check("连续签到7天，必得8.8元现金红包", R.id.btn, "ok", () -> DialogUtil.showInitSignHintDialog(a, 7, "8.8", ok));
        check("可关规则", R.id.btn, "ok", () -> DialogUtil.showRotaryRuleDialogCanClose(a, "可关规则", "正文", "去看看", ok));
        check("隐私政策", R.id.tv_ok, "ok", () -> DialogUtil.showLoginTipsDialog(a, v -> log.append("ok")));
        check("确定要继续吗？", R.id.btn_ok, "ok", () -> DialogUtil.showTwoButtonDialog(a, two));
        check("确定要继续吗？", R.id.btn_cancel, "cancel", () -> DialogUtil.showTwoButtonDialog(a, two));
        // Same call as the next line, tapped on the other button; the cancel path must also close
        // the dialog.
        check("存储权限", R.id.btn_ok, "ok", () -> DialogUtil.splashPermissionsDialog(a, 1, 0, 0, two));
        check("存储权限", R.id.btn_close, "cancel", () -> DialogUtil.splashPermissionsDialog(a, 1, 0, 0, two));
        check("转盘描述", R.id.dlg_close_iv, "ok", () -> DialogUtil.RotaryCommonDialog(a, "金币奖励", 1, 321, 0, "转盘描述", ok));
        check("全部描述", R.id.dlg_close_iv, "", () -> DialogUtil.RotaryAllDialog(a, 100, 2, 0, "全部描述"));
        // The day count passed as a string is expected inside the remaining-days sentence.
        check("还需要连续签到3天", R.id.btn_close, "", () -> DialogUtil.showSignRedDialog(a, false, "5元", "3"));
        check("还需要连续签到4天", R.id.btn_close, "", () -> DialogUtil.showYQRedDialog(a, "4", "20"));
        check("0.3", R.id.to_see_news_tv, "ok", () -> DialogUtil.showDaKuanDialog(a, "0.3", ok));
        check("新人专享红包", R.id.top_btn_iv, "ok", () -> DialogUtil.newCustomerDialog(a, ok));
        check("领取说明", R.id.top_btn_iv, "ok", () -> DialogUtil.homeReceiveCommomDialog(a, "1元", "领取说明", ok));
        check("10000", R.id.to_cash_tv, "ok", () -> DialogUtil.newCustomerDetailsDialog(a, 1, "10000", two));
        // With type 2 only the unit text is checked, and the close button must report cancel.
        check("元", R.id.btn_close, "cancel", () -> DialogUtil.newCustomerDetailsDialog(a, 2, "1", two));
        check("今日还未签到", R.id.to_sign_tv, "ok", () -> DialogUtil.homeSignHintDialog(a, two));
        check("今日还未签到", R.id.btn_close, "cancel", () -> DialogUtil.homeSignHintDialog(a, two));
        // Same arguments as the next line; one checks the count text and the ok path, the other a
        // different text and the cancel path.
        check("今日还剩8个红包", R.id.top, "ok", () -> DialogUtil.homeRedPackDialog(a, 300, 8, two));
        check("每5分钟一轮", R.id.btn_close, "cancel", () -> DialogUtil.homeRedPackDialog(a, 300, 8, two));
        check("260", R.id.dlg_tost, "ok", () -> DialogUtil.redPackAwardDialog(a, "260", "1", 0, 3, ok));
        // Differs from the line above only in the two trailing ints; with these values the
        // sold-out text is expected instead of the amount.
        check("今日已领完，明日再来", R.id.dlg_tost, "ok", () -> DialogUtil.redPackAwardDialog(a, "260", "1", 1, 0, ok));
        check("金币翻倍*2", R.id.dlg_double_ll, "ok", () -> DialogUtil.homeJBDoubleDialog(a, 1, 120, two));
        // With a first argument of 0, the close icon must report cancel.
        check("120", R.id.dlg_close_iv, "cancel", () -> DialogUtil.homeJBDoubleDialog(a, 0, 120, two));
        check("30分钟", R.id.dlg_double_ll, "ok", () -> DialogUtil.homeBoxDialog(a, 30, ok));
        check("确定注销", R.id.btn_t, "ok", () -> DialogUtil.unRegisterDialog(a, ok));
        // Runs pending main-looper work and waits for the app's requests before check advances the
        // clock and looks for the dialog.
        check("50", R.id.dlg_close_iv, "", () -> {
            DialogUtil.luckDrawDialog(a, "50", 1, global);
            idle();
        });
        // Given a one-item list whose amount and reward type were set above.
        check("+200 金币", R.id.earn_reward_ok, "", () -> EarnDialogUtil.zzRewardDialog(a, 1, Collections.singletonList(coins)));
    }
}
