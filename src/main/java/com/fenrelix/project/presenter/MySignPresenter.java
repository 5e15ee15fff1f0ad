package com.fenrelix.project.presenter;

import base.extra.Toaster;
import base.http.HttpManager;
import base.ui.BasePresenter;

import com.fenrelix.project.contract.MySignContract;

/**
 * 签到presenter. Each request reports success to the view only for code 200 with data; sign and
 * openContinuityRed toast the failure message, isCompleteAllTask reports any failure.
 */
public class MySignPresenter extends BasePresenter<MySignContract.View> {

    public void getGlobalOS() {
        HttpManager.request(HttpManager.getServiceApi().getGlobalOS(), data -> mView.getGlobalOSSuccess(data), null);
    }

    public void getAccountInfo() {
        HttpManager.request(HttpManager.getServiceApi().getAccountInfo(), data -> mView.getAccountInfoSuccess(data), null);
    }

    public void signInfoList() {
        HttpManager.request(HttpManager.getServiceApi().signInfoList(), data -> mView.signInfoListSuccess(data), null);
    }

    public void continuitySignTaskList() {
        HttpManager.request(HttpManager.getServiceApi().continuitySignTaskList(),
                data -> mView.continuitySignTaskListSuccess(data), null);
    }

    public void openContinuityRed(String continuitySignConfigId) {
        HttpManager.request(HttpManager.getServiceApi().openContinuityRed(continuitySignConfigId),
                data -> mView.openContinuityRedSuccess(data), Toaster::toast);
    }

    /**
     * token is the reward video's string, or the verify value returned by isCompleteAllTask.
     */
    public void sign(String token) {
        HttpManager.request(HttpManager.getServiceApi().sign(token), data -> mView.signSuccess(data), Toaster::toast);
    }

    /**
     * A 200 reply with data hands the verify value to the view; any other reply or an error means
     * the earn tasks are not all done.
     */
    public void isCompleteAllTask(String token) {
        HttpManager.request(HttpManager.getServiceApi().isCompleteAllTask(token),
                data -> mView.isCompleteAllTaskSuccess(data), msg -> mView.isCompleteAllTaskField());
    }
}
