package base.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrelix.project.ad.bd.ui.bean.EarnTaskFinishBean;
import com.wlj.aijibu.R;

import java.util.List;

/**
 * Reward dialog of the earn tasks and the step red packets.
 */
public class EarnDialogUtil {

    /**
     * Lists each reward as "+amount kind", the kind taken from the reward's own rewardType. The
     * callers give {@code type} different meanings (a reward type from the step red packet, a
     * task type from the earn tab), so it only picks the title: 0 (no type) shows "领取成功". A refused
     * claim (no rewards) shows nothing.
     */
    public static void zzRewardDialog(Activity activity, int type, List<EarnTaskFinishBean> rewards) {
        if (activity == null || activity.isFinishing() || rewards == null) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.DialogStyleCenter);
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.earn_reward_dialog, null);
        TextView title = layout.findViewById(R.id.earn_reward_title);
        title.setText(type == 0 ? "领取成功" : "恭喜获得");
        LinearLayout list = layout.findViewById(R.id.earn_reward_list);
        for (EarnTaskFinishBean reward : rewards) {
            TextView row = new TextView(activity);
            row.setText("+" + reward.getAmount() + " " + kindName(reward.getRewardType()));
            row.setTextSize(22);
            row.setTextColor(activity.getResources().getColor(R.color.color_FB2828));
            list.addView(row);
        }
        layout.findViewById(R.id.earn_reward_ok).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(layout);
        dialog.show();
    }

    /** 1 coins, 2 withdrawal vouchers, 3 phone fragments (as in the sign and draw rewards). */
    private static String kindName(int rewardType) {
        switch (rewardType) {
            case 1:
                return "金币";
            case 2:
                return "提现券";
            case 3:
                return "手机碎片";
            default:
                return "奖励";
        }
    }
}
