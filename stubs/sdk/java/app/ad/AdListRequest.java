// Stand-in for the ManGo wake-up ad SDK (com.pelmebex.wakeupsdk and its app.* parts): plain ads,
// written from ManGoSDK's calls: the config request. There is no ad server here, so it fails as a
// network request here would: the callback's onFail comes later on the main thread, code 2001.
package app.ad;

import android.os.Handler;
import android.os.Looper;

import app.sdk.ads.request.base.AdRequestBase;

import com.pelmebex.wakeupsdk.open.error.ErrorMessage;

public class AdListRequest extends AdRequestBase {
    private static AdListRequest sInstance;

    public static synchronized AdListRequest getInstance() {
        if (sInstance == null) {
            sInstance = new AdListRequest();
        }
        return sInstance;
    }

    @Override
    public void request(String path, String body, final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(new ErrorMessage(2001, "network error: no ad server"));
            }
        });
    }
}
