/*
 * Sets up TTAdSdk with the app id from Constant and hands out the SDK's ad manager. get returns
 * whatever manager TTAdSdk holds, so init is expected to run first.
 */
package com.it.fyfnsys.ad.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.it.fyfnsys.Constant;

/**
 * 穿山甲广告SDK初始化
 */
public class TTAdManagerHolder {

    public static void init(Context context) {
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(Constant.TT_AD_APP_ID)
                .build());
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
