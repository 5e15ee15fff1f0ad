package com.fenrelix.project.presenter;

import base.extra.Toaster;
import base.http.BaseResponse;
import base.http.HttpManager;
import base.http.HttpSubscriberNew;
import base.ui.BasePresenter;

import com.fenrelix.project.contract.MySignContract;
import com.fenrelix.project.model.AccountInfoBean;
import com.fenrelix.project.model.ContinuityRedBean;
import com.fenrelix.project.model.ContinuitySignTaskListBean;
import com.fenrelix.project.model.GetGlobalOSBean;
import com.fenrelix.project.model.SignBean;
import com.fenrelix.project.model.SignInfoListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 签到presenter. Each request reports success to the view only for code 200 with data; sign and
 * openContinuityRed toast the failure message, isCompleteAllTask reports any failure.
 */
public class MySignPresenter extends BasePresenter<MySignContract.View> {

    public void getGlobalOS() {
        HttpManager.getServiceApi().getGlobalOS()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<GetGlobalOSBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<GetGlobalOSBean> response) {
                        if (response.code == 200 && response.data != null) {
                            mView.getGlobalOSSuccess(response.data);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                    }

                    @Override
                    protected void _onCompleted() {
                    }
                });
    }

    public void getAccountInfo() {
        HttpManager.getServiceApi().getAccountInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<AccountInfoBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<AccountInfoBean> response) {
                        if (response.code == 200 && response.data != null) {
                            mView.getAccountInfoSuccess(response.data);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                    }

                    @Override
                    protected void _onCompleted() {
                    }
                });
    }

    public void signInfoList() {
        HttpManager.getServiceApi().signInfoList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<SignInfoListBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<SignInfoListBean> response) {
                        if (response.code == 200 && response.data != null) {
                            mView.signInfoListSuccess(response.data);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                    }

                    @Override
                    protected void _onCompleted() {
                    }
                });
    }

    public void continuitySignTaskList() {
        HttpManager.getServiceApi().continuitySignTaskList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<List<ContinuitySignTaskListBean>>>() {
                    @Override
                    protected void _onNext(BaseResponse<List<ContinuitySignTaskListBean>> response) {
                        if (response.code == 200 && response.data != null) {
                            mView.continuitySignTaskListSuccess(response.data);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                    }

                    @Override
                    protected void _onCompleted() {
                    }
                });
    }

    public void openContinuityRed(String continuitySignConfigId) {
        HttpManager.getServiceApi().openContinuityRed(continuitySignConfigId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<ContinuityRedBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<ContinuityRedBean> response) {
                        if (response.code == 200 && response.data != null) {
                            mView.openContinuityRedSuccess(response.data);
                        } else {
                            Toaster.toast(response.msg);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        Toaster.toast(message);
                    }

                    @Override
                    protected void _onCompleted() {
                    }
                });
    }

    /**
     * token is the reward video's string, or the verify value returned by isCompleteAllTask.
     */
    public void sign(String token) {
        HttpManager.getServiceApi().sign(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<SignBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<SignBean> response) {
                        if (response.code == 200 && response.data != null) {
                            mView.signSuccess(response.data);
                        } else {
                            Toaster.toast(response.msg);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        Toaster.toast(message);
                    }

                    @Override
                    protected void _onCompleted() {
                    }
                });
    }

    /**
     * A 200 reply with data hands the verify value to the view; any other reply or an error means
     * the earn tasks are not all done.
     */
    public void isCompleteAllTask(String token) {
        HttpManager.getServiceApi().isCompleteAllTask(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<String>>() {
                    @Override
                    protected void _onNext(BaseResponse<String> response) {
                        if (response.code == 200 && response.data != null) {
                            mView.isCompleteAllTaskSuccess(response.data);
                        } else {
                            mView.isCompleteAllTaskField();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.isCompleteAllTaskField();
                    }

                    @Override
                    protected void _onCompleted() {
                    }
                });
    }
}
