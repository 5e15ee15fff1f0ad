/*
 * Builds list adapters shared across screens. Its one factory returns an adapter that draws each
 * step red packet as a step count plus a state label with a matching background.
 */
package com.fenrelix.project.util;

import android.content.Context;
import android.widget.TextView;

import com.fenrelix.project.R;
import com.fenrelix.project.ad.bd.ui.adaper.CommonRecyclerAdapter;
import com.fenrelix.project.ad.bd.ui.adaper.RecyclerViewHolder;
import com.fenrelix.project.ad.bd.ui.bean.StepTaskWalkBean;

import java.util.List;

/**
 * Adapters shared by screens.
 */
public class AdapterUtil {

    /**
     * The home step red packets: each row shows its step tier and its state (0 locked, 1 claimable,
     * 2 claimed). The adapter keeps the caller's list.
     */
    public static CommonRecyclerAdapter<StepTaskWalkBean.WalkRedsBean> getEarnMoneyRedPacketAdapter(
            Context context, List<StepTaskWalkBean.WalkRedsBean> data) {
        // Every row is inflated from rv_step_red_item, and convert fills that row's two text views
        // from the item at its position.
        return new CommonRecyclerAdapter<StepTaskWalkBean.WalkRedsBean>(context, data, R.layout.rv_step_red_item) {
            @Override
            public void convert(RecyclerViewHolder holder, StepTaskWalkBean.WalkRedsBean item, int position) {
                TextView state = holder.getView(R.id.step_red_state_tv);
                TextView walk = holder.getView(R.id.step_red_walk_tv);
                // A tier of 3000 shows as 3000步.
                walk.setText(item.getWalkNum() + "步");
                // Only states 1 and 2 are matched. Any other value, whether 0 or a number the
                // server adds later, is shown as locked.
                if (item.getWalkRedState() == 1) {
                    state.setText("可领取");
                    state.setBackgroundResource(R.drawable.shape_bg_f75f00_fd0f0f_14dp);
                } else if (item.getWalkRedState() == 2) {
                    state.setText("已领取");
                    state.setBackgroundResource(R.drawable.shape_task_complete);
                } else {
                    state.setText("未解锁");
                    state.setBackgroundResource(R.drawable.shape_gray_bdbdbd);
                }
            }
        };
    }
}
