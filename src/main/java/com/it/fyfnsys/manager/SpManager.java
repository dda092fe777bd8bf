/*
 * Reads and writes the app's login, consent, onboarding, user and token values in one private
 * preferences file. Each getter falls back to false or an empty string when its key was never
 * written. Each setter uses apply(), so the change is visible to readers at once, while the disk
 * write happens later. A new SpManager is made per call, but every one of them opens the same file
 * through the application context.
 */
package com.it.fyfnsys.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences管理类
 */
public class SpManager {

    /**
     * All keys below live in this one file; renaming it hides every value saved under the old
     * name.
     */
    private static final String SP_NAME = "fyfnsys";

    private static final String KEY_IS_LOGIN = "isLogin";
    private static final String KEY_IS_LOAD = "isLoad";//已同意用户协议
    private static final String KEY_IS_FIRST = "isFirst";//已看过引导页
    private static final String KEY_USER_INFO = "userInfo";
    private static final String KEY_USER_TOKEN = "userToken";
    private static final String KEY_IS_CANCEL_UPDATE_VERSION = "isCancelUpdateVersion";

    private final SharedPreferences sp;

    private SpManager(Context context) {
        // Using the application context keeps no reference to a short-lived activity.
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Not a singleton: a fresh wrapper each time, cheap because Android shares the underlying
     * preferences object by file name.
     */
    public static SpManager getSpManager(Context context) {
        return new SpManager(context);
    }

    public boolean getIsLogin() {
        return sp.getBoolean(KEY_IS_LOGIN, false);
    }

    public void setIsLogin(boolean isLogin) {
        sp.edit().putBoolean(KEY_IS_LOGIN, isLogin).apply();
    }

    public boolean getIsLoad() {
        return sp.getBoolean(KEY_IS_LOAD, false);
    }

    public void setIsLoad(boolean isLoad) {
        sp.edit().putBoolean(KEY_IS_LOAD, isLoad).apply();
    }

    public boolean getIsFirst() {
        return sp.getBoolean(KEY_IS_FIRST, false);
    }

    public void setIsFirst(boolean isFirst) {
        sp.edit().putBoolean(KEY_IS_FIRST, isFirst).apply();
    }

    /**
     * Returns an empty string, not null, when nothing is stored or after clearStorage.
     */
    public String getUserInfo() {
        return sp.getString(KEY_USER_INFO, "");
    }

    public void setUserInfo(String userInfo) {
        sp.edit().putString(KEY_USER_INFO, userInfo).apply();
    }

    public String getUserToken() {
        return sp.getString(KEY_USER_TOKEN, "");
    }

    public void setUserToken(String userToken) {
        sp.edit().putString(KEY_USER_TOKEN, userToken).apply();
    }

    /**
     * Only a setter is shown; nothing here reads this key back.
     */
    public void setIsCancelUpdateVersion(boolean isCancel) {
        sp.edit().putBoolean(KEY_IS_CANCEL_UPDATE_VERSION, isCancel).apply();
    }

    /**
     * 清除登录用户的数据（token、用户信息）
     */
    public void clearStorage() {
        // Removes only the token and user info; the login, consent, onboarding and update flags
        // stay as they were.
        sp.edit().remove(KEY_USER_TOKEN).remove(KEY_USER_INFO).apply();
    }
}
