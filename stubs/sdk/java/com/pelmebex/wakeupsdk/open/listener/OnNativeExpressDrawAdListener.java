// Stand-in for the ManGo wake-up ad SDK (com.pelmebex.wakeupsdk and its app.* parts): plain ads,
// written from ManGoSDK: the native express draw (full screen feed) ad callbacks.
package com.pelmebex.wakeupsdk.open.listener;

import android.view.View;

import com.pelmebex.wakeupsdk.open.error.ErrorMessage;
import com.pelmebex.wakeupsdk.provider.SdkProviderType;

import java.util.List;

public interface OnNativeExpressDrawAdListener {
    void onClick(SdkProviderType providerType, View view, int type);

    void onDownloadFinished(SdkProviderType providerType, int type);

    void onError(SdkProviderType providerType, ErrorMessage error);

    void onInstallFinished(SdkProviderType providerType, int type);

    void onLeftApplication(SdkProviderType providerType, int type);

    void onLoad(SdkProviderType providerType, List<?> views);

    void onPlayFinished(SdkProviderType providerType, int type);

    void onRenderFail(SdkProviderType providerType, View view);

    void onRenderSuccess(SdkProviderType providerType, View view);

    void onShow(SdkProviderType providerType, View view, int type);
}
