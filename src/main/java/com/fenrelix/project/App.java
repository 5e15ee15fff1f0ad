package com.fenrelix.project;

import android.app.Application;
import android.content.Context;

import com.fenrelix.project.manager.AppDelegateManager;

/**
 * The application. Start-up work lives in AppDelegateManager; this class only hands both
 * callbacks to it and keeps the instance and the one-shot step-sync flag.
 */
public class App extends Application {

    private static App instance;

    /**
     * True from start until HomeFragment.getTodayWalk has applied the server step count once.
     */
    private boolean normalJb = true;

    public static App getInstance() {
        return instance;
    }

    public boolean isNormalJb() {
        return normalJb;
    }

    public void setNormalJb(boolean normalJb) {
        this.normalJb = normalJb;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppDelegateManager.INSTANCE.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppDelegateManager.INSTANCE.onCreate(this);
    }
}
