package com.fenrelix.project.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import base.http.BaseResponse;
import base.http.HttpManager;
import base.http.HttpSubscriberNew;

import com.fenrelix.project.model.CashCouponRecordBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Phone-fragment records. A failure posts null, which the screen shows as the empty state.
 */
public class CashCouponViewModel extends ViewModel {
    public MutableLiveData<List<CashCouponRecordBean>> liveDataCashList = new MutableLiveData<>();

    public void getPhoneLogList() {
        HttpManager.getServiceApi().phoneLogList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<List<CashCouponRecordBean>>>() {
                    @Override
                    protected void _onNext(BaseResponse<List<CashCouponRecordBean>> response) {
                        liveDataCashList.postValue(response.code == 200 ? response.data : null);
                    }

                    @Override
                    protected void _onError(String message) {
                        liveDataCashList.postValue(null);
                    }

                    @Override
                    protected void _onCompleted() {
                    }
                });
    }
}
