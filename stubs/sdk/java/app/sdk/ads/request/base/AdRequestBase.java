// Stand-in for the ManGo wake-up ad SDK (com.pelmebex.wakeupsdk and its app.* parts): plain ads,
// written from ManGoSDK's calls: a request to the ad server, answered through a Callback.
package app.sdk.ads.request.base;

import com.pelmebex.wakeupsdk.open.error.ErrorMessage;

public abstract class AdRequestBase {
    public interface Callback {
        void onFail(ErrorMessage error);
    }

    public abstract void request(String path, String body, Callback callback);
}
