/*
 * Answers connectivity questions from ConnectivityManager's active network, treating a null active
 * network as no connection and not WiFi.
 */
package com.it.fyfnsys.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类
 */
public class NetWorkUtil {

    /**
     * 是否有可用网络
     */
    public static boolean isNetWorkConnected(Context mContext) {
        NetworkInfo info = getActiveNetworkInfo(mContext);
        // A network can be present but not yet connected, so both the null check and isConnected()
        // are needed.
        return info != null && info.isConnected();
    }

    /**
     * 当前是否是WiFi
     */
    public static boolean isWifi(Context mContext) {
        NetworkInfo info = getActiveNetworkInfo(mContext);
        // Checks only the network type, not whether it is connected.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetworkInfo(Context mContext) {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when no network is active, which both callers above handle.
        return manager.getActiveNetworkInfo();
    }
}
