package com.fenrelix.project.presenter;

import base.http.BaseResponse;
import base.http.HttpManager;
import base.http.HttpSubscriberNew;
import base.ui.BasePresenter;

import com.fenrelix.project.contract.MineFragmentContract;
import com.fenrelix.project.model.AccountInfoBean;
import com.fenrelix.project.model.GetGlobalOSBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的presenter
 */
public class MineFragmentPresenter extends BasePresenter<MineFragmentContract.View> {

    public void getAccountInfo() {
        HttpManager.getServiceApi().getAccountInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<AccountInfoBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<AccountInfoBean> response) {
                        if (response.code == 200 && response.data != null) {
                            mView.getAccountInfoSuccess(response.data);
                        } else {
                            mView.getAccountInfoFailed();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getAccountInfoFailed();
                    }

                    @Override
                    protected void _onCompleted() {
                    }
                });
    }

    public void getGlobalOS() {
        HttpManager.getServiceApi().getGlobalOS()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<GetGlobalOSBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<GetGlobalOSBean> response) {
                        if (response.code == 200 && response.data != null) {
                            mView.getGlobalOSSuccess(response.data);
                        } else {
                            mView.getGlobalOSFailed(response.msg);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getGlobalOSFailed(message);
                    }

                    @Override
                    protected void _onCompleted() {
                    }
                });
    }
}
