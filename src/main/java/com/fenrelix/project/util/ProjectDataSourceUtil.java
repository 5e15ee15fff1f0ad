/*
 * Reads and writes the login session, the user model and two one-way flags in a single private
 * SharedPreferences file. Each call fetches that file through the application instance. Writes use
 * apply, so they reach disk in the background, while reads later in the same process already see
 * the new values.
 */
package com.fenrelix.project.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenrelix.project.App;
import com.fenrelix.project.model.UserBean;

/**
 * Stored user data: login token, user model (JSON), privacy consent, first-login award flag.
 */
public class ProjectDataSourceUtil {
    private static final String KEY_TOKEN = "user_token";
    private static final String KEY_USER = "user_model";
    private static final String KEY_USER_READ = "user_read";
    private static final String KEY_FIRST_LOGIN_AWARD = "first_login_award";

    private static SharedPreferences sp() {
        return App.getInstance().getSharedPreferences("project_data", Context.MODE_PRIVATE);
    }

    /** Empty when logged out. */
    public static String getUserToken() {
        return sp().getString(KEY_TOKEN, "");
    }

    public static void saveUserToken(String token) {
        // Saving an empty or null token makes getUserToken return an empty string, and then
        // UserUtil.isLogin reports logged out.
        sp().edit().putString(KEY_TOKEN, token).apply();
    }

    public static UserBean getUserModel() {
        String json = sp().getString(KEY_USER, "");
        // An empty string means no user, which is what saveUserModel(null) stores. So both a fresh
        // install and a cleared user return null here.
        return TextUtils.isEmpty(json) ? null : GsonUtil.fromJson(json, UserBean.class);
    }

    public static void saveUserModel(UserBean bean) {
        sp().edit().putString(KEY_USER, bean == null ? "" : GsonUtil.toJson(bean)).apply();
    }

    /** Privacy terms accepted. */
    public static boolean isUserRead() {
        return sp().getBoolean(KEY_USER_READ, false);
    }

    /**
     * Only ever set to true; no method in this class clears it.
     */
    public static void saveUserRead() {
        sp().edit().putBoolean(KEY_USER_READ, true).apply();
    }

    /** The new-user reward step of the home chain has run. */
    public static boolean isFirstLoginAward() {
        return sp().getBoolean(KEY_FIRST_LOGIN_AWARD, false);
    }

    /**
     * Only ever set to true, so once the reward step has run it stays recorded.
     */
    public static void saveFirstLoginAward() {
        sp().edit().putBoolean(KEY_FIRST_LOGIN_AWARD, true).apply();
    }
}
