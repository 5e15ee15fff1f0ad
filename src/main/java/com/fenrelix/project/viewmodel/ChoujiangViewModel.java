package com.fenrelix.project.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import base.http.HttpManager;

import com.fenrelix.project.ad.bd.ui.bean.LuckBean;

/**
 * Lucky wheel: today's draw counts. The day's first draw is free, every later one needs a reward
 * video.
 */
public class ChoujiangViewModel extends ViewModel {
    public MutableLiveData<LuckBean> liveData = new MutableLiveData<>();
    /** Set when the free draw is handed out, until the next counts arrive. */
    private boolean freeDrawUsed;

    public void getData() {
        HttpManager.request(HttpManager.getServiceApi().luckInfo(), data -> {
            freeDrawUsed = false;
            liveData.postValue(data);
        }, null);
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
