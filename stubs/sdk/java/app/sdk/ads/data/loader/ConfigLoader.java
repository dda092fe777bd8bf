// Stand-in for the ManGo wake-up ad SDK (com.pelmebex.wakeupsdk and its app.* parts): plain ads,
// written from ManGoSDK's calls: applies an ad config (the one cached from an earlier run).
package app.sdk.ads.data.loader;

import android.content.Context;

import app.sdk.ads.config.AppConfig;

import com.pelmebex.wakeupsdk.open.listener.OnInitListener;

public class ConfigLoader {
    public ConfigLoader(Context context, String config, OnInitListener listener) {
        // The plain ads need nothing from the config: applying it only marks the SDK ready.
        AppConfig.initialized = true;
    }
}
