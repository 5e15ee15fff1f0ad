package com.fenrelix.project.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import base.http.BaseResponse;
import base.http.HttpManager;
import base.http.HttpSubscriberNew;

import com.fenrelix.project.ad.bd.ui.bean.LuckBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Lucky wheel: today's draw counts. The day's first draw is free, every later one needs a reward
 * video.
 */
public class ChoujiangViewModel extends ViewModel {
    public MutableLiveData<LuckBean> liveData = new MutableLiveData<>();
    /** Set when the free draw is handed out, until the next counts arrive. */
    private boolean freeDrawUsed;

    public void getData() {
        HttpManager.getServiceApi().luckInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<LuckBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<LuckBean> response) {
                        if (response.code == 200 && response.data != null) {
                            freeDrawUsed = false;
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

    /**
     * True when this draw must be paid with a reward video: a draw was already made today (by the
     * last counts, or the free one handed out since) or the counts are not known.
     */
    public boolean judgePlayAd() {
        LuckBean bean = liveData.getValue();
        if (bean == null || bean.getCompleteNum() > 0 || freeDrawUsed) {
            return true;
        }
        freeDrawUsed = true;
        return false;
    }
}
