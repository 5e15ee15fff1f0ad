package com.fenrelix.project.model;

import java.util.List;

/** Daily sign strip and the user's sign state. */
public class SignInfoListBean {
    public List<EveryDayListBean> everyDayList;
    public State state;

    public static class State {
        public int continuityDays;
        /** 0 = not signed today. */
        public int isSign;
        public String masterText;
        public String imgText;
    }

    public static class EveryDayListBean {
        /** 1 coins, 2 withdrawal voucher, 3 phone fragment. */
        public int rewardType;
        public int isSign;
        public int signDay;
    }
}
