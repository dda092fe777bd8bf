/*
 * Colours the status bar. setStatusBar asks for content drawn under a light status bar, then
 * initSystemBar makes the status bar translucent and lets SystemBarTintManager paint a tint from a
 * colour resource behind it.
 */
package com.it.fyfnsys.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * 状态栏工具类
 */

public class StatusBarUtil {
    public static void setStatusBar(Activity mActivity,int color){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // LAYOUT_FULLSCREEN lets the layout extend under the status bar, and LIGHT_STATUS_BAR
            // asks for dark icons on it.
            mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        initSystemBar(mActivity,color);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void initSystemBar(Activity mActivity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(mActivity, true);
        }
        SystemBarTintManager mTintManager = new SystemBarTintManager(mActivity);
        mTintManager.setStatusBarTintEnabled(true);
        // 使用颜色资源
        mTintManager.setStatusBarTintResource(color);
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void setTranslucentStatus(Activity mActivity, boolean on) {
        Window win = mActivity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Only the translucent-status bit changes: |= sets it and &= ~bits clears it, leaving
        // every other window flag as it was.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

}
