package com.fenrelix.project.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import base.http.HttpManager;

import com.fenrelix.project.model.UserBean;

/**
 * The signed-in user's profile; only a 200 reply with data is posted.
 */
public class MineViewModel extends ViewModel {
    public MutableLiveData<UserBean> liveData = new MutableLiveData<>();

    public void getUserInfo() {
        HttpManager.request(HttpManager.getServiceApi().userInfo(), liveData::postValue, null);
    }
}
