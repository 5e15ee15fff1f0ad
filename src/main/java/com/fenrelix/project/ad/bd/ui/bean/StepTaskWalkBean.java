/*
 * Server reply for today's walk: the step count, an offset and the red-packet rows, each row with
 * its own walkNum and state; HomeFragmentContract.View.getTodayWalk receives it.
 */
package com.fenrelix.project.ad.bd.ui.bean;

import java.util.List;

/** Today's steps and step red packets. */
public class StepTaskWalkBean {
    private int walkNum;
    private int offset;
    private List<WalkRedsBean> walkReds;

    public int getWalkNum() {
        return walkNum;
    }

    public int getOffset() {
        return offset;
    }

    public List<WalkRedsBean> getWalkReds() {
        return walkReds;
    }

    /**
     * Only this nested type has setters, so red-packet rows can be built or changed locally, such
     * as moving walkRedState from 1 to 2.
     */
    public static class WalkRedsBean {
        private int walkNum;
        /** 0 locked, 1 claimable, 2 claimed. */
        private int walkRedState;

        public int getWalkNum() {
            return walkNum;
        }

        public void setWalkNum(int walkNum) {
            this.walkNum = walkNum;
        }

        public int getWalkRedState() {
            return walkRedState;
        }

        public void setWalkRedState(int walkRedState) {
            this.walkRedState = walkRedState;
        }
    }
}
