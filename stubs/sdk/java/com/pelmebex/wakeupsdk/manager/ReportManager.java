// Stand-in for the ManGo wake-up ad SDK (com.pelmebex.wakeupsdk and its app.* parts): plain ads,
// written from ManGoSDK's calls: event reports, which here are only logged (no report server).
package com.pelmebex.wakeupsdk.manager;

import android.util.Log;

import com.pelmebex.wakeupsdk.provider.SdkProviderType;

public class ReportManager {
    private static final String TAG = "ManGoReport";

    public static void reportClick(SdkProviderType providerType, int type) {
        Log.d(TAG, "click " + providerType + " " + type);
    }

    public static void reportShow(SdkProviderType providerType, int type) {
        Log.d(TAG, "show " + providerType + " " + type);
    }

    public static void reportDownloadFinished(SdkProviderType providerType, int type) {
        Log.d(TAG, "downloadFinished " + providerType + " " + type);
    }

    public static void reportInstallFinished(SdkProviderType providerType, int type) {
        Log.d(TAG, "installFinished " + providerType + " " + type);
    }

    public static void reportLeftApplication(SdkProviderType providerType, int type) {
        Log.d(TAG, "leftApplication " + providerType + " " + type);
    }

    public static void reportPlayFinished(SdkProviderType providerType, int type) {
        Log.d(TAG, "playFinished " + providerType + " " + type);
    }
}
