/*
 * Mine tab callbacks for global settings and account balances, each with a failure call;
 * getAccountInfoFailed carries no message, unlike getGlobalOSFailed.
 */
package com.fenrelix.project.contract;

import com.fenrelix.project.model.AccountInfoBean;
import com.fenrelix.project.model.GetGlobalOSBean;

/**
 * Mine tab contract (MineFragment / MineFragmentPresenter).
 */
public interface MineFragmentContract {

    interface View {
        void getGlobalOSSuccess(GetGlobalOSBean data);

        void getGlobalOSFailed(String message);

        void getAccountInfoSuccess(AccountInfoBean data);

        void getAccountInfoFailed();
    }
}
