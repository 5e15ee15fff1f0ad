package com.fenrelix.project.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import base.extra.Toaster;
import base.http.BaseResponse;
import base.http.HttpManager;
import base.http.HttpSubscriberNew;

import com.fenrelix.project.R;
import com.fenrelix.project.model.SaveLoginEvent;
import com.fenrelix.project.model.UserBean;
import com.fenrelix.project.util.ProjectDataSourceUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

//登录
public class WxLoginActivity extends PlainTitleActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, WxLoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private View loginBtn;

    @Override
    protected String getScreenTitle() {
        return "登录";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wx_login;
    }

    @Override
    public void loadData() {
        super.loadData();
        loginBtn = findViewById(R.id.wx_login_btn);
        loginBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        loginBtn.setEnabled(false);
        // The WeChat sign-in service is not part of this build: a generated code stands in for
        // the one WeChat would return, and the backend's login turns it into a user and token.
        String code = UUID.randomUUID().toString();
        HttpManager.getServiceApi().login(code).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<UserBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<UserBean> response) {
                        if (response.code == 200 && response.data != null) {
                            ProjectDataSourceUtil.saveUserToken(response.data.token);
                            ProjectDataSourceUtil.saveUserModel(response.data);
                            EventBus.getDefault().post(new SaveLoginEvent(1));
                            finish();
                        } else {
                            loginBtn.setEnabled(true);
                            Toaster.toast(response.msg);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        loginBtn.setEnabled(true);
                        Toaster.toast(message);
                    }

                    @Override
                    protected void _onCompleted() {
                    }
                });
    }
}
