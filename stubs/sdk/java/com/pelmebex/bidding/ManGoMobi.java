// Stand-in for the ManGo bidding ad SDK (com.pelmebex.bidding): plain ads, written from
// GuidActivity's calls. init keeps the app id; a splash reports no fill (later, on the main thread).
package com.pelmebex.bidding;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.pelmebex.bidding.listener.OnSplashAdListener;
import com.pelmebex.wakeupsdk.open.error.ErrorMessage;

public class ManGoMobi {
    /** The error a splash request gets: no ad to show. */
    public static final int NO_FILL = 3001;

    private static ManGoMobi sInstance;

    private String appId;

    public static synchronized ManGoMobi getInstance() {
        if (sInstance == null) {
            sInstance = new ManGoMobi();
        }
        return sInstance;
    }

    public void init(Context context, String appId) {
        this.appId = appId;
    }

    public void splashAd(Activity activity, ViewGroup container, String adId, final OnSplashAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new ErrorMessage(NO_FILL, "no fill"));
            }
        });
    }
}
