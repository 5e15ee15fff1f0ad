package com.fenrelix.project.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fenrelix.project.ad.bd.ui.bean.EarnTaskBean;

/**
 * Texts of the recommended-news task screen (bound in activity_task_tuijiannews).
 */
public class TaskArticleViewModel extends ViewModel {
    public MutableLiveData<String> liveDataTip = new MutableLiveData<>();
    public MutableLiveData<String> liveDataBottom = new MutableLiveData<>();

    /** Tip = the task's name, bottom = its progress, e.g. "已完成 2/5". */
    public void setTask(EarnTaskBean bean) {
        liveDataTip.setValue(bean.getTaskName());
        liveDataBottom.setValue("已完成 " + bean.getCompleteTaskNum() + "/" + bean.getTaskNum());
    }
}
