/*
 * Keeps a static reference to the running Application, which onCreate sets, so code without a
 * Context can reach it.
 */
package com.it.fyfnsys;

import android.app.Application;

/**
 * 应用入口，保存全局的Application
 */
public class FyfnSysApp extends Application {

    private static FyfnSysApp mApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until the platform runs onCreate, getApplication returns null.
        mApplication = this;
    }

    public static FyfnSysApp getApplication() {
        return mApplication;
    }
}
