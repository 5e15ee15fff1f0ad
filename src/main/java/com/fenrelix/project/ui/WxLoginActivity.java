package com.fenrelix.project.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import base.extra.Toaster;
import base.http.HttpManager;

import com.fenrelix.project.R;
import com.fenrelix.project.model.SaveLoginEvent;
import com.fenrelix.project.util.ProjectDataSourceUtil;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

//登录. Stand-in for the WeChat sign-in SDK, which is not part of this build: a generated code
// replaces the one WeChat would return, and the backend's login turns it into a user and token.
public class WxLoginActivity extends PlainTitleActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, WxLoginActivity.class));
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
        String code = UUID.randomUUID().toString();
        HttpManager.request(HttpManager.getServiceApi().login(code), user -> {
            ProjectDataSourceUtil.saveUserToken(user.token);
            ProjectDataSourceUtil.saveUserModel(user);
            EventBus.getDefault().post(new SaveLoginEvent(1));
            finish();
        }, msg -> {
            loginBtn.setEnabled(true);
            Toaster.toast(msg);
        });
    }
}
