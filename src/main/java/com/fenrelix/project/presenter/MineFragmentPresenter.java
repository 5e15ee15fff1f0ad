/*
 * Sends the Mine tab's two requests through HttpManager and forwards each result to the attached
 * view.
 */
package com.fenrelix.project.presenter;

import base.http.HttpManager;
import base.ui.BasePresenter;

import com.fenrelix.project.contract.MineFragmentContract;

/**
 * 我的presenter
 */
public class MineFragmentPresenter extends BasePresenter<MineFragmentContract.View> {

    /**
     * The failure message is dropped here because getAccountInfoFailed takes no argument;
     * getGlobalOS below passes it on.
     */
    public void getAccountInfo() {
        HttpManager.request(HttpManager.getServiceApi().getAccountInfo(),
                data -> mView.getAccountInfoSuccess(data), msg -> mView.getAccountInfoFailed());
    }

    public void getGlobalOS() {
        HttpManager.request(HttpManager.getServiceApi().getGlobalOS(),
                data -> mView.getGlobalOSSuccess(data), msg -> mView.getGlobalOSFailed(msg));
    }
}
