package com.fenrelix.project.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import base.http.BaseResponse;
import base.http.HttpManager;
import base.http.HttpSubscriberNew;

import com.fenrelix.project.model.UserBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The signed-in user's profile; only a 200 reply with data is posted.
 */
public class MineViewModel extends ViewModel {
    public MutableLiveData<UserBean> liveData = new MutableLiveData<>();

    public void getUserInfo() {
        HttpManager.getServiceApi().userInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<UserBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<UserBean> response) {
                        if (response.code == 200 && response.data != null) {
                            liveData.postValue(response.data);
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
}
