/*
 * Reads screen size from the context's display metrics and version data from the package manager.
 * When the package lookup fails, it returns 0 or an empty string in place of the version values.
 */
package com.it.fyfnsys.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 工具类：屏幕尺寸、版本信息
 */
public class ToolUtil {

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context mContext) {
        // In pixels, taken from the resources' display metrics.
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（px）
     */
    public static int getScreenHeight(Context mContext) {
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕宽度（dp）
     */
    public static float getScreenWidthDp(Context mContext) {
        // Divides pixels by density: for example, 1080 px at density 3.0 gives 360 dp.
        return getScreenWidth(mContext) / mContext.getResources().getDisplayMetrics().density;
    }

    /**
     * 版本号
     */
    public static int getVersionCode(Context mContext) {
        PackageInfo info = getPackageInfo(mContext);
        // Falls back to 0 if this package's own info could not be read.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 版本名称
     */
    public static String getVersionName(Context mContext) {
        PackageInfo info = getPackageInfo(mContext);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context mContext) {
        try {
            // Flag 0 asks for only the basic package info, which already holds both version
            // fields.
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
