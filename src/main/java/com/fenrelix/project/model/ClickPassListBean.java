/*
 * The outer isCompletion and each level's own isCompletion are separate flags; one level may list
 * several reward types.
 */
package com.fenrelix.project.model;

import java.util.List;

/** Click-pass levels. */
public class ClickPassListBean {
    public int isCompletion;
    public List<LevelInfosBean> levelInfos;

    public static class LevelInfosBean {
        public int isCompletion;
        public int level;
        /** 1 coins, 2 voucher, 3 fragments. */
        public List<Integer> rewardTypes;
    }
}
