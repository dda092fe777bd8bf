// Stand-in for the ManGo wake-up ad SDK (com.pelmebex.wakeupsdk and its app.* parts): plain ads,
// written from ManGoSDK's calls: one ad source, kept in AppConfig.providers by its type.
package com.pelmebex.wakeupsdk.provider;

public abstract class BaseSdkProvider {
    public final SdkProviderType type;

    public BaseSdkProvider(SdkProviderType type) {
        this.type = type;
    }

    /**
     * Renders a native express ad this source loaded; objects of other sources are left alone.
     */
    public abstract void dispatchNativeExpressAdRender(Object obj);
}
