// Stand-in for the ManGo wake-up ad SDK (com.pelmebex.wakeupsdk and its app.* parts): plain ads,
// written from ManGoSDK's calls: the MANGO source, which renders its own plain native ad views.
package com.pelmebex.wakeupsdk.provider;

import app.sdk.ads.manager.AdManager2;

public class MangoProvider extends BaseSdkProvider {
    public MangoProvider() {
        super(SdkProviderType.MANGO);
    }

    @Override
    public void dispatchNativeExpressAdRender(Object obj) {
        if (obj instanceof AdManager2.NativeExpressAdView) {
            ((AdManager2.NativeExpressAdView) obj).render();
        }
    }
}
