/*
 * Sign screen callbacks for MySignPresenter's requests; only isCompleteAllTask has a failure
 * callback, since the presenter gives the other requests no failure handler or a toast.
 */
package com.fenrelix.project.contract;

import com.fenrelix.project.model.AccountInfoBean;
import com.fenrelix.project.model.ContinuityRedBean;
import com.fenrelix.project.model.ContinuitySignTaskListBean;
import com.fenrelix.project.model.GetGlobalOSBean;
import com.fenrelix.project.model.SignBean;
import com.fenrelix.project.model.SignInfoListBean;

import java.util.List;

/**
 * Sign screen contract (MySignActivity / MySignPresenter).
 */
public interface MySignContract {

    interface View {
        void signInfoListSuccess(SignInfoListBean data);

        void continuitySignTaskListSuccess(List<ContinuitySignTaskListBean> data);

        void signSuccess(SignBean signBean);

        void getAccountInfoSuccess(AccountInfoBean accountInfoBean);

        void getGlobalOSSuccess(GetGlobalOSBean getGlobalOSBean);

        void openContinuityRedSuccess(ContinuityRedBean data);

        /**
         * verify is the value MySignPresenter.sign may later take as its token.
         */
        void isCompleteAllTaskSuccess(String verify);

        void isCompleteAllTaskField();
    }
}
