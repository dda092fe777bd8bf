// Stand-in for the ManGo wake-up ad SDK (com.pelmebex.wakeupsdk and its app.* parts): plain ads,
// written from ManGoSDK's calls: the SDK entry's methods, which ManGoSDK implements.
package app.sdk.ads.config;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.pelmebex.wakeupsdk.open.listener.OnBannerAdListener;
import com.pelmebex.wakeupsdk.open.listener.OnFullScreenAdListener;
import com.pelmebex.wakeupsdk.open.listener.OnInitListener;
import com.pelmebex.wakeupsdk.open.listener.OnInterstitialAdListener;
import com.pelmebex.wakeupsdk.open.listener.OnNativeExpressAdListener;
import com.pelmebex.wakeupsdk.open.listener.OnNativeExpressDrawAdListener;
import com.pelmebex.wakeupsdk.open.listener.OnRewardVideoListener;
import com.pelmebex.wakeupsdk.open.listener.OnSplashAdListener;

public abstract class BaseAdSdk {
    public abstract void bannerAd(Activity context, String adId, OnBannerAdListener listener);

    public abstract void fullScreenVideo(Activity context, String adId, OnFullScreenAdListener listener);

    public abstract void init(Context context, String appId, String appKey, OnInitListener listener);

    public abstract void interstitialAd(Activity context, String adId, OnInterstitialAdListener listener);

    public abstract void interstitialVideoAd(Activity context, String adId, OnInterstitialAdListener listener);

    public abstract boolean isInit();

    public abstract void nativeExpressAd(Activity context, String adId, int width, int height, OnNativeExpressAdListener listener);

    public abstract void nativeExpressAdRender(Object obj);

    public abstract void nativeExpressDrawAd(Activity context, String adId, int width, int height, OnNativeExpressDrawAdListener listener);

    public abstract void rewardVideo(Activity context, String adId, OnRewardVideoListener listener);

    public abstract String sdkVersion();

    public abstract void splashAd(Activity context, ViewGroup container, String adId, OnSplashAdListener listener);

    public abstract void splashAdTwice(Activity context, ViewGroup container, String adId, OnSplashAdListener listener);
}
