// Stand-in for the ManGo wake-up ad SDK (com.pelmebex.wakeupsdk and its app.* parts): plain ads,
// written from ManGoSDK: the banner ad callbacks.
package com.pelmebex.wakeupsdk.open.listener;

import android.view.View;

import com.pelmebex.wakeupsdk.open.error.ErrorMessage;
import com.pelmebex.wakeupsdk.provider.SdkProviderType;

public interface OnBannerAdListener {
    void onClick(SdkProviderType providerType, int type, View v);

    void onClose(SdkProviderType providerType, View view);

    void onDownloadFinished(SdkProviderType providerType, int type);

    void onError(SdkProviderType providerType, ErrorMessage error);

    void onInstallFinished(SdkProviderType providerType, int type);

    void onLeftApplication(SdkProviderType providerType, int type);

    void onLoad(SdkProviderType providerType);

    void onShow(SdkProviderType providerType, int type, View v);

    void onViewCreated(SdkProviderType providerType, View view);
}
