package com.fenrelix.project.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import base.http.HttpManager;

import com.fenrelix.project.model.CashCouponRecordBean;

import java.util.List;

/**
 * Phone-fragment records. A failure posts null, which the screen shows as the empty state.
 */
public class CashCouponViewModel extends ViewModel {
    public MutableLiveData<List<CashCouponRecordBean>> liveDataCashList = new MutableLiveData<>();

    public void getPhoneLogList() {
        HttpManager.request(HttpManager.getServiceApi().phoneLogList(), liveDataCashList::postValue,
                msg -> liveDataCashList.postValue(null));
    }
}
