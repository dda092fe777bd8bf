// Stand-in for the ManGo wake-up ad SDK (com.pelmebex.wakeupsdk and its app.* parts): plain ads,
// written from ManGoSDK: the splash ad callbacks.
package com.pelmebex.wakeupsdk.open.listener;

import com.pelmebex.wakeupsdk.open.error.ErrorMessage;
import com.pelmebex.wakeupsdk.provider.SdkProviderType;

public interface OnSplashAdListener {
    void onClick(SdkProviderType providerType, int type);

    void onClose(SdkProviderType providerType);

    void onDownloadFinished(SdkProviderType providerType, int type);

    void onError(SdkProviderType providerType, ErrorMessage error);

    void onInstallFinished(SdkProviderType providerType, int type);

    void onLeftApplication(SdkProviderType providerType, int type);

    void onLoad(SdkProviderType providerType);

    void onShow(SdkProviderType providerType, int type);
}
