// Stand-in for the ManGo wake-up ad SDK (com.pelmebex.wakeupsdk and its app.* parts): plain ads,
// written from ManGoSDK's calls: the ad source of an event.
package com.pelmebex.wakeupsdk.provider;

public enum SdkProviderType {
    MANGO
}
