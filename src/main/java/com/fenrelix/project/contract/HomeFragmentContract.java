/*
 * Home screen MVP pair: each Presenter method starts a request and returns nothing, and the View
 * methods receive outcomes as success callbacks, some with a failure callback carrying a message.
 */
package com.fenrelix.project.contract;

import com.fenrelix.project.ad.bd.ui.bean.StepTaskWalkBean;
import com.fenrelix.project.model.AccountInfoBean;
import com.fenrelix.project.model.GetGlobalOSBean;
import com.fenrelix.project.model.GoldReceiveBean;
import com.fenrelix.project.model.HomeTopConfigBean;
import com.fenrelix.project.model.NewsRedBean;
import com.fenrelix.project.model.QuestionReceiveBean;
import com.fenrelix.project.model.ReceiveTimeRedBean;
import com.fenrelix.project.model.RedReceiveBean;
import com.fenrelix.project.model.SignInfoListBean;
import com.fenrelix.project.model.SuspendChestReceiveBean;
import com.fenrelix.project.model.TimeRedConfigBean;

import java.util.List;

/**
 * Home screen contract (HomeFragment, HomeFragment1 / HomeFragmentPresenter).
 */
public interface HomeFragmentContract {

    interface View {
        void receiveNewsRedSuccess(NewsRedBean data);

        void receiveNewsRedFailed(String message);

        void querySignDaySuccess(Boolean isSign);

        void signInfoListSuccess(SignInfoListBean data);

        void queryTimeRedConfigSuccess(TimeRedConfigBean data);

        /**
         * Takes back total_can_time and can_count, the same names Presenter.receiveTimeRed is
         * given, next to the parsed packet parts.
         */
        void receiveTimeRedSuccess(List<ReceiveTimeRedBean> data, int total_can_time, int can_count);

        void receiveTimeRedFailed(String message);

        void getAccountInfoSuccess(AccountInfoBean data);

        void getAccountInfoFailed(String message);

        void getGlobalOSSuccess(GetGlobalOSBean data);

        void getGlobalOSFailed(String message);

        void configSuccess(HomeTopConfigBean data);

        void goldReceiveSuccess(GoldReceiveBean data);

        void redReceiveSuccess(RedReceiveBean data);

        void questionReceiveSuccess(QuestionReceiveBean data);

        void getTodayWalk(StepTaskWalkBean data);

        /**
         * The failure variant of getTodayWalk receives a bare list of red-packet rows instead of a
         * whole StepTaskWalkBean.
         */
        void getTodayWalkFaild(List<StepTaskWalkBean.WalkRedsBean> data);

        /**
         * Delivers only a coin count, unlike questionReceiveSuccess, whose QuestionReceiveBean
         * also carries doubleReceiveId.
         */
        void questionDoubleReceiveSuccess(Integer coin);

        void suspendChestReceiveSuccess(SuspendChestReceiveBean data);
    }

    interface Presenter {
        void receiveNewsRed();

        void querySignDay();

        void signInfoList();

        void queryTimeRedConfig();

        /**
         * actionType and ecpm are passed as strings; the two int counts reappear in
         * View.receiveTimeRedSuccess.
         */
        void receiveTimeRed(String actionType, String ecpm, int total_can_time, int can_count);

        void getAccountInfo();

        void getGlobalOS();

        void config();

        void goldReceive(String goldType);

        void redReceive(String redType);

        void questionReceive();

        void questionDoubleReceive(String doubleType);

        void suspendChestReceive();
    }
}
