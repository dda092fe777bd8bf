// Stand-in for the ManGo wake-up ad SDK (com.pelmebex.wakeupsdk and its app.* parts): plain ads,
// written from ManGoSDK's calls: the SDK's shared settings.
package app.sdk.ads.config;

import android.util.SparseArray;

import com.pelmebex.wakeupsdk.provider.BaseSdkProvider;

public class AppConfig {
    public static String appId;
    public static String appKey;
    /** Set once an ad config has been applied (see ConfigLoader). */
    public static boolean initialized;
    /** The ad sources, keyed by the ordinal of their SdkProviderType. */
    public static SparseArray<BaseSdkProvider> providers = new SparseArray<>();
}
