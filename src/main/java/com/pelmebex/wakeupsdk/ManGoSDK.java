/*
 * Gives apps one shared entry point that checks app credentials and ad requests, then passes each
 * request to an AdManager2 loader together with a wrapper around the caller's listener. init
 * registers provider objects with the manager and stores the app id and key in AppConfig and in a
 * private preferences file. It then requests the remote ad config, signed with a timestamp digest,
 * and the answer comes back through ConfigCallback. Each ad method builds a wrapper that sends
 * click, show, download, install, leave-app and play-finished events to ReportManager before
 * forwarding every callback to the caller's listener, when there is one. Shared state lives in
 * static AppConfig fields, the singleton instance and two busy flags that allow one full screen
 * video and one reward video at a time.
 */
package com.pelmebex.wakeupsdk;

import app.common.util.hash.SignatureUtils;
import app.sdk.ads.config.AppConfig;
import app.sdk.ads.config.BaseAdSdk;
import app.sdk.ads.data.loader.ConfigLoader;
import app.ad.AdListRequest;
import app.sdk.ads.request.base.AdRequestBase;
import app.device.RewardReporter;
import app.sdk.ads.manager.AdManager2;
import app.sdk.ads.manager.AdManager2.NativeExpressAdLoader;
import app.sdk.ads.manager.AdManager2.NativeExpressDrawAdLoader;
import app.sdk.ads.manager.AdManager2.ConfigCallback;
import app.sdk.ads.manager.AdManager2.RewardVideoLoader;
import app.sdk.ads.manager.AdManager2.FullScreenAdLoader;
import app.sdk.ads.manager.AdManager2.BannerAdLoader;
import app.sdk.ads.manager.AdManager2.InterstitialAdLoader;
import app.sdk.ads.manager.AdManager2.InterstitialVideoLoader;
import app.sdk.ads.manager.AdManager2.SplashAdLoader;
import app.sdk.ads.manager.AdManager2.SplashPlaceholderView;
import app.sdk.ads.manager.AdManager2.SplashTwiceAdLoader;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.pelmebex.wakeupsdk.manager.ReportManager;
import com.pelmebex.wakeupsdk.open.error.ErrorMessage;
import com.pelmebex.wakeupsdk.open.listener.OnBannerAdListener;
import com.pelmebex.wakeupsdk.open.listener.OnFullScreenAdListener;
import com.pelmebex.wakeupsdk.open.listener.OnInitListener;
import com.pelmebex.wakeupsdk.open.listener.OnInterstitialAdListener;
import com.pelmebex.wakeupsdk.open.listener.OnNativeExpressAdListener;
import com.pelmebex.wakeupsdk.open.listener.OnNativeExpressDrawAdListener;
import com.pelmebex.wakeupsdk.open.listener.OnRewardVideoListener;
import com.pelmebex.wakeupsdk.open.listener.OnSplashAdListener;
import com.pelmebex.wakeupsdk.provider.BaseSdkProvider;
import com.pelmebex.wakeupsdk.provider.MangoProvider;
import com.pelmebex.wakeupsdk.provider.SdkProviderType;
import com.pelmebex.wakeupsdk.receiver.AppStatusReceiver;

import java.util.List;
import java.util.Map;

/**
 * Extends BaseAdSdk and overrides its ad entry points. The shared instance is reached through
 * getInstance.
 */
public class ManGoSDK extends BaseAdSdk {
    /**
     * Volatile, so a thread that passes the unlocked null check in getInstance sees a fully built
     * object once another thread has published it.
     */
    public static volatile ManGoSDK mInstance;
    /**
     * Set by fullScreenVideo when it accepts a call and cleared only by that call's wrapper in
     * onClose or onError. Within this class it is read and written only under the ManGoSDK.class
     * lock.
     */
    public boolean mLoadingFullScreen;
    /**
     * The reward-video counterpart of mLoadingFullScreen. The full rewardVideo overload sets it on
     * entry, and its wrapper clears it on onClose or onError under the same class lock.
     */
    public boolean mLoadingReward;
    /**
     * The receiver of package events, registered by the first successful init.
     */
    private AppStatusReceiver mStatusReceiver;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating an instance.
     */
    public static ManGoSDK getInstance() {
        if (mInstance == null) {
            synchronized (ManGoSDK.class) {
                if (mInstance == null) {
                    mInstance = new ManGoSDK();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void bannerAd(Activity context, String adId, final OnBannerAdListener listener) {
        // The wrapper is built before the arguments are checked, so argument errors take the same
        // path as loader errors and reach the caller's listener through the wrapper's onError.
        AdManager2 manager = AdManager2.getInstance();
        OnBannerAdListener listenerWrapper = new OnBannerAdListener() {
            @Override
            public void onClick(SdkProviderType providerType, int type, View v) {
                // The report is sent before forwarding, whether or not a listener was passed, so a
                // null listener still produces click reports.
                ReportManager.reportClick(providerType, type);
                if (listener != null) {
                    listener.onClick(providerType, type, v);
                }
            }

            @Override
            public void onClose(SdkProviderType providerType, View view) {
                if (listener != null) {
                    listener.onClose(providerType, view);
                }
            }

            @Override
            public void onDownloadFinished(SdkProviderType providerType, int type) {
                ReportManager.reportDownloadFinished(providerType, type);
                if (listener != null) {
                    listener.onDownloadFinished(providerType, type);
                }
            }

            @Override
            public void onError(SdkProviderType providerType, ErrorMessage error) {
                if (listener != null) {
                    listener.onError(providerType, error);
                }
            }

            @Override
            public void onInstallFinished(SdkProviderType providerType, int type) {
                ReportManager.reportInstallFinished(providerType, type);
                if (listener != null) {
                    listener.onInstallFinished(providerType, type);
                }
            }

            @Override
            public void onLeftApplication(SdkProviderType providerType, int type) {
                ReportManager.reportLeftApplication(providerType, type);
                if (listener != null) {
                    listener.onLeftApplication(providerType, type);
                }
            }

            @Override
            public void onLoad(SdkProviderType providerType) {
                if (listener != null) {
                    listener.onLoad(providerType);
                }
            }

            @Override
            public void onShow(SdkProviderType providerType, int type, View v) {
                ReportManager.reportShow(providerType, type);
                if (listener != null) {
                    listener.onShow(providerType, type, v);
                }
            }

            @Override
            public void onViewCreated(SdkProviderType providerType, View view) {
                if (listener != null) {
                    listener.onViewCreated(providerType, view);
                }
            }
        };
        // The checks run in a fixed order. A null context yields code 1003 and stops there, so an
        // empty ad id is reported with 1004 only when the context is present, and the loader
        // starts only when both checks pass.
        if (context == null) {
            Log.e("ManGoWakeUpSDK", "\u5e7f\u544a\u4f4d\u7684Context\u4e0d\u80fd\u4e3a\u7a7a");
            listenerWrapper.onError(SdkProviderType.MANGO,
                    new ErrorMessage(1003, "\u5e7f\u544a\u4f4d\u7684Context\u4e0d\u80fd\u4e3a\u7a7a"));
        } else if (TextUtils.isEmpty(adId)) {
            Log.e("ManGoWakeUpSDK", "\u5e7f\u544a\u4f4dID\u4e3a\u7a7a");
            listenerWrapper.onError(SdkProviderType.MANGO, new ErrorMessage(1004, "\u5e7f\u544a\u4f4dID\u4e3a\u7a7a"));
        } else {
            // The loader gets the wrapper, not the raw listener, so every callback it fires is
            // reported and null-checked here.
            new BannerAdLoader(manager, listenerWrapper, adId, context).load();
        }
    }

    @Override
    public void fullScreenVideo(Activity context, String adId, final OnFullScreenAdListener listener) {
        // Only one full screen video may be loading or showing at a time
        synchronized (ManGoSDK.class) {
            // A second call while a video is still pending returns here without touching its own
            // listener, so that caller gets no callback at all.
            if (mLoadingFullScreen) {
                return;
            }
            // The flag is set inside the same synchronized block as the test, so checking and
            // claiming are one step and two threads cannot both get past it.
            mLoadingFullScreen = true;
        }
        AdManager2 manager = AdManager2.getInstance();
        OnFullScreenAdListener listenerWrapper = new OnFullScreenAdListener() {
            @Override
            public void onClick(SdkProviderType providerType, int type) {
                ReportManager.reportClick(providerType, type);
                if (listener != null) {
                    listener.onClick(providerType, type);
                }
            }

            @Override
            public void onClose(SdkProviderType providerType) {
                if (listener != null) {
                    listener.onClose(providerType);
                }
                // Clearing the flag lets the next fullScreenVideo call go ahead. The caller's
                // onClose runs first, so a new request made from inside that callback still sees
                // the flag set and is dropped.
                synchronized (ManGoSDK.class) {
                    mLoadingFullScreen = false;
                }
            }

            @Override
            public void onDownloadFinished(SdkProviderType providerType, int type) {
                ReportManager.reportDownloadFinished(providerType, type);
                if (listener != null) {
                    listener.onDownloadFinished(providerType, type);
                }
            }

            @Override
            public void onError(SdkProviderType providerType, ErrorMessage error) {
                if (listener != null) {
                    listener.onError(providerType, error);
                }
                // Errors also release the flag, including the 1003 and 1004 argument errors below,
                // so a bad argument does not block later calls. As with onClose, the listener runs
                // before the flag is cleared.
                synchronized (ManGoSDK.class) {
                    mLoadingFullScreen = false;
                }
            }

            @Override
            public void onInstallFinished(SdkProviderType providerType, int type) {
                ReportManager.reportInstallFinished(providerType, type);
                if (listener != null) {
                    listener.onInstallFinished(providerType, type);
                }
            }

            @Override
            public void onLeftApplication(SdkProviderType providerType, int type) {
                ReportManager.reportLeftApplication(providerType, type);
                if (listener != null) {
                    listener.onLeftApplication(providerType, type);
                }
            }

            @Override
            public void onLoad(SdkProviderType providerType) {
                if (listener != null) {
                    listener.onLoad(providerType);
                }
            }

            @Override
            public void onPlayFinished(SdkProviderType providerType, int type) {
                // Play completion is reported for full screen videos, interstitials, native ads
                // and reward videos, which are the listener types that carry this callback.
                ReportManager.reportPlayFinished(providerType, type);
                if (listener != null) {
                    listener.onPlayFinished(providerType, type);
                }
            }

            @Override
            public void onShow(SdkProviderType providerType, int type) {
                ReportManager.reportShow(providerType, type);
                if (listener != null) {
                    listener.onShow(providerType, type);
                }
            }
        };
        // Argument errors go through listenerWrapper.onError, which both informs the caller and
        // resets mLoadingFullScreen.
        if (context == null) {
            Log.e("ManGoWakeUpSDK", "\u5e7f\u544a\u4f4d\u7684Context\u4e0d\u80fd\u4e3a\u7a7a");
            listenerWrapper.onError(SdkProviderType.MANGO,
                    new ErrorMessage(1003, "\u5e7f\u544a\u4f4d\u7684Context\u4e0d\u80fd\u4e3a\u7a7a"));
        } else if (TextUtils.isEmpty(adId)) {
            Log.e("ManGoWakeUpSDK", "\u5e7f\u544a\u4f4dID\u4e3a\u7a7a");
            listenerWrapper.onError(SdkProviderType.MANGO, new ErrorMessage(1004, "\u5e7f\u544a\u4f4dID\u4e3a\u7a7a"));
        } else {
            // Reached only with a non-null context and a non-empty ad id, while this call holds
            // the busy flag.
            new FullScreenAdLoader(manager, listenerWrapper, adId, context).load();
        }
    }

    @Override
    public void init(Context context, String appId, String appKey, OnInitListener listener) {
        AdManager2 manager = AdManager2.getInstance();
        // Each argument failure calls onFail with its own code: 1000 for the context, 1001 for the
        // app id and 1002 for the app key. The method then returns without touching providers,
        // AppConfig or preferences, and a null listener just skips the callback.
        if (context == null) {
            Log.e("ManGoWakeUpSDK", "Context\u4e3a\u7a7a");
            if (listener != null) {
                listener.onFail(new ErrorMessage(1000, "Context\u4e3a\u7a7a"));
            }
        } else if (TextUtils.isEmpty(appId)) {
            Log.e("ManGoWakeUpSDK", "APP_ID\u4e3a\u7a7a");
            if (listener != null) {
                listener.onFail(new ErrorMessage(1001, "APP_ID\u4e3a\u7a7a"));
            }
        } else if (TextUtils.isEmpty(appKey)) {
            Log.e("ManGoWakeUpSDK", "APP_KEY\u4e3a\u7a7a");
            if (listener != null) {
                listener.onFail(new ErrorMessage(1002, "APP_KEY\u4e3a\u7a7a"));
            }
        } else {
            // Each successful init call adds a new MangoProvider before any optional provider, so
            // it comes first in the order of addProvider calls.
            manager.addProvider(new MangoProvider());
            // Optional providers are registered only when their classes are present
            try {
                // Each optional class is loaded by name, built with its no-argument constructor
                // and cast to BaseSdkProvider. A failed construction or failed cast is swallowed
                // as well, so any subset of the six may end up registered.
                manager.addProvider((BaseSdkProvider) Class.forName("com.pelmebex.wakeupsdk.provider.PangleProvider").newInstance());
            } catch (Exception ignored) {
            }
            try {
                manager.addProvider((BaseSdkProvider) Class.forName("com.pelmebex.wakeupsdk.provider.UnionProvider").newInstance());
            } catch (Exception ignored) {
            }
            try {
                manager.addProvider((BaseSdkProvider) Class.forName("com.pelmebex.wakeupsdk.provider.BaiduProvider").newInstance());
            } catch (Exception ignored) {
            }
            try {
                manager.addProvider((BaseSdkProvider) Class.forName("com.pelmebex.wakeupsdk.provider.KuaiShouProvider").newInstance());
            } catch (Exception ignored) {
            }
            try {
                manager.addProvider((BaseSdkProvider) Class.forName("com.pelmebex.wakeupsdk.provider.BeiziProvider").newInstance());
            } catch (Exception ignored) {
            }
            try {
                manager.addProvider((BaseSdkProvider) Class.forName("com.pelmebex.wakeupsdk.provider.OneWayProvider").newInstance());
            } catch (Exception ignored) {
            }
            // The credentials go into AppConfig before the request is built, because the token and
            // query below read AppConfig.appId and AppConfig.appKey rather than the parameters.
            AppConfig.appId = appId;
            AppConfig.appKey = appKey;
            // The package add and replace broadcasts carry a package: data URI, so the filter
            // needs the package scheme to match them.
            IntentFilter filter = new IntentFilter();
            filter.addDataScheme("package");
            filter.addAction("android.intent.action.PACKAGE_ADDED");
            filter.addAction("android.intent.action.PACKAGE_REPLACED");
            // The receiver is registered on the first successful init call only.
            if (mStatusReceiver == null) {
                mStatusReceiver = new AppStatusReceiver();
                // The receiver is bound to the context given in that first call, and keeping it in
                // the field is what makes later init calls skip registration.
                context.registerReceiver(mStatusReceiver, filter);
            }
            // The "ManGo" file holds "AppID", "AppKey" and "Config".
            SharedPreferences preferences = context.getSharedPreferences("ManGo", Context.MODE_PRIVATE);
            // A changed app id or key invalidates the cached config
            if (!appId.equals(preferences.getString("AppID", appId))
                    || !appKey.equals(preferences.getString("AppKey", appKey))) {
                // Example: with "a1" stored as AppID, a call with "a2" removes Config. On a first
                // run nothing is stored, each getString returns the passed value as its default,
                // the values compare equal and nothing is removed.
                preferences.edit().remove("Config").apply();
            }
            // Stays true unless a cached config string is found. ConfigCallback receives this flag
            // together with the preferences and the listener.
            boolean noCachedConfig = true;
            String cachedConfig = preferences.getString("Config", null);
            // A non-empty cached config goes to a ConfigLoader with the listener before any
            // network request is made. A missing or empty string leaves the server response as the
            // only source.
            if (!TextUtils.isEmpty(cachedConfig)) {
                new ConfigLoader(context, cachedConfig, listener);
                noCachedConfig = false;
            }
            // The new credentials are written only after the comparison above, which must read the
            // previous values; writing them first would make the change test always see equal
            // values.
            preferences.edit().putString("AppID", appId).putString("AppKey", appKey).apply();
            AdRequestBase request = AdListRequest.getInstance();
            ConfigCallback callback = new ConfigCallback(manager, preferences, noCachedConfig, context, listener);
            try {
                long currentTimeMillis = System.currentTimeMillis();
                // Example: appId "a1", appKey "k2" and time 1000 give the digest input "a1k21000",
                // and its lowercased digest becomes apiToken. The same timestamp must appear in
                // both the digest input and the query, which is why it is read once into a local.
                String apiToken = SignatureUtils.digest(AppConfig.appId + AppConfig.appKey + currentTimeMillis).toLowerCase();
                // Gives "?appId=a1&timeStamp=1000&apiToken=" followed by the token for the example
                // above. The app key is sent only inside the digest, never as a plain parameter.
                String query = "?appId=" + AppConfig.appId + "&timeStamp=" + currentTimeMillis + "&apiToken=" + apiToken;
                // Sends the config path with the signed query and an empty second argument; the
                // result arrives through ConfigCallback.
                request.request("api/ad/config" + query, "", callback);
            } catch (Exception e) {
                Log.e("ManGoWakeUpSDK", "\u6570\u636e\u51fa\u9519\uff1a" + e);
                // Any exception from signing or starting the request is logged and turned into
                // code 2002 on ConfigCallback.onFail, so it does not propagate to the caller of
                // init.
                callback.onFail(new ErrorMessage(2002, "\u5185\u90e8\u53c2\u6570\u9519\u8bef"));
            }
        }
    }

    @Override
    public void interstitialAd(Activity context, String adId, final OnInterstitialAdListener listener) {
        // Unlike fullScreenVideo, no busy flag guards interstitials, so overlapping calls each
        // start their own loader.
        AdManager2 manager = AdManager2.getInstance();
        OnInterstitialAdListener listenerWrapper = new OnInterstitialAdListener() {
            @Override
            public void onClick(SdkProviderType providerType, int type) {
                ReportManager.reportClick(providerType, type);
                if (listener != null) {
                    listener.onClick(providerType, type);
                }
            }

            @Override
            public void onClose(SdkProviderType providerType) {
                // Close is forwarded only; with no flag to release, nothing else happens here.
                if (listener != null) {
                    listener.onClose(providerType);
                }
            }

            @Override
            public void onDownloadFinished(SdkProviderType providerType, int type) {
                ReportManager.reportDownloadFinished(providerType, type);
                if (listener != null) {
                    listener.onDownloadFinished(providerType, type);
                }
            }

            @Override
            public void onError(SdkProviderType providerType, ErrorMessage error) {
                if (listener != null) {
                    listener.onError(providerType, error);
                }
            }

            @Override
            public void onInstallFinished(SdkProviderType providerType, int type) {
                ReportManager.reportInstallFinished(providerType, type);
                if (listener != null) {
                    listener.onInstallFinished(providerType, type);
                }
            }

            @Override
            public void onLeftApplication(SdkProviderType providerType, int type) {
                ReportManager.reportLeftApplication(providerType, type);
                if (listener != null) {
                    listener.onLeftApplication(providerType, type);
                }
            }

            @Override
            public void onLoad(SdkProviderType providerType) {
                if (listener != null) {
                    listener.onLoad(providerType);
                }
            }

            @Override
            public void onPlayFinished(SdkProviderType providerType, int type) {
                // Play completion is reported even for this non-video interstitial path, whenever
                // the loader fires it.
                ReportManager.reportPlayFinished(providerType, type);
                if (listener != null) {
                    listener.onPlayFinished(providerType, type);
                }
            }

            @Override
            public void onShow(SdkProviderType providerType, int type) {
                ReportManager.reportShow(providerType, type);
                if (listener != null) {
                    listener.onShow(providerType, type);
                }
            }
        };
        // Same order as the other ad methods: code 1003 for a null context first, then 1004 for an
        // empty ad id.
        if (context == null) {
            Log.e("ManGoWakeUpSDK", "\u5e7f\u544a\u4f4d\u7684Context\u4e0d\u80fd\u4e3a\u7a7a");
            listenerWrapper.onError(SdkProviderType.MANGO,
                    new ErrorMessage(1003, "\u5e7f\u544a\u4f4d\u7684Context\u4e0d\u80fd\u4e3a\u7a7a"));
        } else if (TextUtils.isEmpty(adId)) {
            Log.e("ManGoWakeUpSDK", "\u5e7f\u544a\u4f4dID\u4e3a\u7a7a");
            listenerWrapper.onError(SdkProviderType.MANGO, new ErrorMessage(1004, "\u5e7f\u544a\u4f4dID\u4e3a\u7a7a"));
        } else {
            // InterstitialAdLoader gets the same argument order as the banner loader: manager,
            // wrapper, ad id, activity.
            new InterstitialAdLoader(manager, listenerWrapper, adId, context).load();
        }
    }

    @Override
    public void interstitialVideoAd(Activity context, String adId, final OnInterstitialAdListener listener) {
        // Uses the same listener type and the same wrapper behavior as interstitialAd; only the
        // loader differs, InterstitialVideoLoader instead of InterstitialAdLoader.
        AdManager2 manager = AdManager2.getInstance();
        OnInterstitialAdListener listenerWrapper = new OnInterstitialAdListener() {
            @Override
            public void onClick(SdkProviderType providerType, int type) {
                ReportManager.reportClick(providerType, type);
                if (listener != null) {
                    listener.onClick(providerType, type);
                }
            }

            @Override
            public void onClose(SdkProviderType providerType) {
                if (listener != null) {
                    listener.onClose(providerType);
                }
            }

            @Override
            public void onDownloadFinished(SdkProviderType providerType, int type) {
                ReportManager.reportDownloadFinished(providerType, type);
                if (listener != null) {
                    listener.onDownloadFinished(providerType, type);
                }
            }

            @Override
            public void onError(SdkProviderType providerType, ErrorMessage error) {
                // Forwarded only, with no flag to reset, since interstitial videos are not limited
                // to one at a time.
                if (listener != null) {
                    listener.onError(providerType, error);
                }
            }

            @Override
            public void onInstallFinished(SdkProviderType providerType, int type) {
                ReportManager.reportInstallFinished(providerType, type);
                if (listener != null) {
                    listener.onInstallFinished(providerType, type);
                }
            }

            @Override
            public void onLeftApplication(SdkProviderType providerType, int type) {
                ReportManager.reportLeftApplication(providerType, type);
                if (listener != null) {
                    listener.onLeftApplication(providerType, type);
                }
            }

            @Override
            public void onLoad(SdkProviderType providerType) {
                if (listener != null) {
                    listener.onLoad(providerType);
                }
            }

            @Override
            public void onPlayFinished(SdkProviderType providerType, int type) {
                ReportManager.reportPlayFinished(providerType, type);
                if (listener != null) {
                    listener.onPlayFinished(providerType, type);
                }
            }

            @Override
            public void onShow(SdkProviderType providerType, int type) {
                ReportManager.reportShow(providerType, type);
                if (listener != null) {
                    listener.onShow(providerType, type);
                }
            }
        };
        // Argument errors reach the caller through the wrapper just as loader errors do.
        if (context == null) {
            Log.e("ManGoWakeUpSDK", "\u5e7f\u544a\u4f4d\u7684Context\u4e0d\u80fd\u4e3a\u7a7a");
            listenerWrapper.onError(SdkProviderType.MANGO,
                    new ErrorMessage(1003, "\u5e7f\u544a\u4f4d\u7684Context\u4e0d\u80fd\u4e3a\u7a7a"));
        } else if (TextUtils.isEmpty(adId)) {
            Log.e("ManGoWakeUpSDK", "\u5e7f\u544a\u4f4dID\u4e3a\u7a7a");
            listenerWrapper.onError(SdkProviderType.MANGO, new ErrorMessage(1004, "\u5e7f\u544a\u4f4dID\u4e3a\u7a7a"));
        } else {
            // InterstitialVideoLoader takes the same arguments as InterstitialAdLoader.
            new InterstitialVideoLoader(manager, listenerWrapper, adId, context).load();
        }
    }

    @Override
    public boolean isInit() {
        // Returns the shared AppConfig.initialized flag, which init does not assign anywhere in
        // this class.
        return AppConfig.initialized;
    }

    @Override
    public void nativeExpressAd(Activity context, String adId, int width, int height, final OnNativeExpressAdListener listener) {
        // Width and height go only to the loader; the wrapper never sees them.
        AdManager2 manager = AdManager2.getInstance();
        OnNativeExpressAdListener listenerWrapper = new OnNativeExpressAdListener() {
            @Override
            public void onClick(SdkProviderType providerType, View view, int type) {
                // Click and show reports carry only the provider and the type; the view passed
                // with the event goes to the caller's listener alone.
                ReportManager.reportClick(providerType, type);
                if (listener != null) {
                    listener.onClick(providerType, view, type);
                }
            }

            @Override
            public void onDownloadFinished(SdkProviderType providerType, int type) {
                ReportManager.reportDownloadFinished(providerType, type);
                if (listener != null) {
                    listener.onDownloadFinished(providerType, type);
                }
            }

            @Override
            public void onError(SdkProviderType providerType, ErrorMessage error) {
                if (listener != null) {
                    listener.onError(providerType, error);
                }
            }

            @Override
            public void onInstallFinished(SdkProviderType providerType, int type) {
                ReportManager.reportInstallFinished(providerType, type);
                if (listener != null) {
                    listener.onInstallFinished(providerType, type);
                }
            }

            @Override
            public void onLeftApplication(SdkProviderType providerType, int type) {
                ReportManager.reportLeftApplication(providerType, type);
                if (listener != null) {
                    listener.onLeftApplication(providerType, type);
                }
            }

            @Override
            public void onLoad(SdkProviderType providerType, List<?> views) {
                if (listener != null) {
                    listener.onLoad(providerType, views);
                }
            }

            @Override
            public void onPlayFinished(SdkProviderType providerType, int type) {
                ReportManager.reportPlayFinished(providerType, type);
                if (listener != null) {
                    listener.onPlayFinished(providerType, type);
                }
            }

            @Override
            public void onRenderFail(SdkProviderType providerType, View view) {
                if (listener != null) {
                    listener.onRenderFail(providerType, view);
                }
            }

            @Override
            public void onRenderSuccess(SdkProviderType providerType, View view) {
                if (listener != null) {
                    listener.onRenderSuccess(providerType, view);
                }
            }

            @Override
            public void onShow(SdkProviderType providerType, View view, int type) {
                ReportManager.reportShow(providerType, type);
                if (listener != null) {
                    listener.onShow(providerType, view, type);
                }
            }
        };
        // A null context gives 1003 and an empty ad id gives 1004, both through the wrapper. Width
        // and height are not checked here, so zero or negative sizes reach the loader unchanged.
        if (context == null) {
            Log.e("ManGoWakeUpSDK", "\u5e7f\u544a\u4f4d\u7684Context\u4e0d\u80fd\u4e3a\u7a7a");
            listenerWrapper.onError(SdkProviderType.MANGO,
                    new ErrorMessage(1003, "\u5e7f\u544a\u4f4d\u7684Context\u4e0d\u80fd\u4e3a\u7a7a"));
        } else if (TextUtils.isEmpty(adId)) {
            Log.e("ManGoWakeUpSDK", "\u5e7f\u544a\u4f4dID\u4e3a\u7a7a");
            listenerWrapper.onError(SdkProviderType.MANGO, new ErrorMessage(1004, "\u5e7f\u544a\u4f4dID\u4e3a\u7a7a"));
        } else {
            // Width and height follow the context in this loader's arguments.
            new NativeExpressAdLoader(manager, listenerWrapper, adId, context, width, height).load();
        }
    }

    @Override
    public void nativeExpressAdRender(Object obj) {
        // Passes the object to every provider in AppConfig.providers by index, using size and
        // valueAt. With no providers registered, the loop does nothing.
        for (int i = 0; i < AppConfig.providers.size(); i++) {
            AppConfig.providers.valueAt(i).dispatchNativeExpressAdRender(obj);
        }
    }

    @Override
    public void nativeExpressDrawAd(Activity context, String adId, int width, int height, final OnNativeExpressDrawAdListener listener) {
        // Follows nativeExpressAd step for step: the same callbacks, the same reports and the same
        // checks, with the draw listener type and NativeExpressDrawAdLoader.
        AdManager2 manager = AdManager2.getInstance();
        OnNativeExpressDrawAdListener listenerWrapper = new OnNativeExpressDrawAdListener() {
            @Override
            public void onClick(SdkProviderType providerType, View view, int type) {
                ReportManager.reportClick(providerType, type);
                if (listener != null) {
                    listener.onClick(providerType, view, type);
                }
            }

            @Override
            public void onDownloadFinished(SdkProviderType providerType, int type) {
                ReportManager.reportDownloadFinished(providerType, type);
                if (listener != null) {
                    listener.onDownloadFinished(providerType, type);
                }
            }

            @Override
            public void onError(SdkProviderType providerType, ErrorMessage error) {
                if (listener != null) {
                    listener.onError(providerType, error);
                }
            }

            @Override
            public void onInstallFinished(SdkProviderType providerType, int type) {
                ReportManager.reportInstallFinished(providerType, type);
                if (listener != null) {
                    listener.onInstallFinished(providerType, type);
                }
            }

            @Override
            public void onLeftApplication(SdkProviderType providerType, int type) {
                ReportManager.reportLeftApplication(providerType, type);
                if (listener != null) {
                    listener.onLeftApplication(providerType, type);
                }
            }

            @Override
            public void onLoad(SdkProviderType providerType, List<?> views) {
                if (listener != null) {
                    listener.onLoad(providerType, views);
                }
            }

            @Override
            public void onPlayFinished(SdkProviderType providerType, int type) {
                ReportManager.reportPlayFinished(providerType, type);
                if (listener != null) {
                    listener.onPlayFinished(providerType, type);
                }
            }

            @Override
            public void onRenderFail(SdkProviderType providerType, View view) {
                if (listener != null) {
                    listener.onRenderFail(providerType, view);
                }
            }

            @Override
            public void onRenderSuccess(SdkProviderType providerType, View view) {
                if (listener != null) {
                    listener.onRenderSuccess(providerType, view);
                }
            }

            @Override
            public void onShow(SdkProviderType providerType, View view, int type) {
                ReportManager.reportShow(providerType, type);
                if (listener != null) {
                    listener.onShow(providerType, view, type);
                }
            }
        };
        // 1003 for a null context, then 1004 for an empty ad id, with both delivered through the
        // wrapper.
        if (context == null) {
            Log.e("ManGoWakeUpSDK", "\u5e7f\u544a\u4f4d\u7684Context\u4e0d\u80fd\u4e3a\u7a7a");
            listenerWrapper.onError(SdkProviderType.MANGO,
                    new ErrorMessage(1003, "\u5e7f\u544a\u4f4d\u7684Context\u4e0d\u80fd\u4e3a\u7a7a"));
        } else if (TextUtils.isEmpty(adId)) {
            Log.e("ManGoWakeUpSDK", "\u5e7f\u544a\u4f4dID\u4e3a\u7a7a");
            listenerWrapper.onError(SdkProviderType.MANGO, new ErrorMessage(1004, "\u5e7f\u544a\u4f4dID\u4e3a\u7a7a"));
        } else {
            // Width and height pass through unchanged to the draw loader.
            new NativeExpressDrawAdLoader(manager, listenerWrapper, adId, context, width, height).load();
        }
    }

    @Override
    public void rewardVideo(Activity context, String adId, final OnRewardVideoListener listener) {
        // Delegates with null uid, transId and extras, so the reward report in the full overload
        // never runs on this path. The busy flag still applies.
        rewardVideo(context, adId, null, null, null, listener);
    }

    @Override
    public String sdkVersion() {
        return "1.0.15";
    }

    @Override
    public void splashAd(Activity context, ViewGroup container, String adId, final OnSplashAdListener listener) {
        // Splash ads have no busy flag, so the container goes straight to SplashAdLoader.
        AdManager2 manager = AdManager2.getInstance();
        OnSplashAdListener listenerWrapper = new OnSplashAdListener() {
            @Override
            public void onClick(SdkProviderType providerType, int type) {
                ReportManager.reportClick(providerType, type);
                if (listener != null) {
                    listener.onClick(providerType, type);
                }
            }

            @Override
            public void onClose(SdkProviderType providerType) {
                if (listener != null) {
                    listener.onClose(providerType);
                }
            }

            @Override
            public void onDownloadFinished(SdkProviderType providerType, int type) {
                ReportManager.reportDownloadFinished(providerType, type);
                if (listener != null) {
                    listener.onDownloadFinished(providerType, type);
                }
            }

            @Override
            public void onError(SdkProviderType providerType, ErrorMessage error) {
                // Errors are forwarded only; the container is not cleared here.
                if (listener != null) {
                    listener.onError(providerType, error);
                }
            }

            @Override
            public void onInstallFinished(SdkProviderType providerType, int type) {
                ReportManager.reportInstallFinished(providerType, type);
                if (listener != null) {
                    listener.onInstallFinished(providerType, type);
                }
            }

            @Override
            public void onLeftApplication(SdkProviderType providerType, int type) {
                ReportManager.reportLeftApplication(providerType, type);
                if (listener != null) {
                    listener.onLeftApplication(providerType, type);
                }
            }

            @Override
            public void onLoad(SdkProviderType providerType) {
                if (listener != null) {
                    listener.onLoad(providerType);
                }
            }

            @Override
            public void onShow(SdkProviderType providerType, int type) {
                ReportManager.reportShow(providerType, type);
                if (listener != null) {
                    listener.onShow(providerType, type);
                }
            }
        };
        // Only the context and the ad id are checked. The container is handed to the loader as
        // given.
        if (context == null) {
            Log.e("ManGoWakeUpSDK", "\u5e7f\u544a\u4f4d\u7684Context\u4e0d\u80fd\u4e3a\u7a7a");
            listenerWrapper.onError(SdkProviderType.MANGO,
                    new ErrorMessage(1003, "\u5e7f\u544a\u4f4d\u7684Context\u4e0d\u80fd\u4e3a\u7a7a"));
        } else if (TextUtils.isEmpty(adId)) {
            Log.e("ManGoWakeUpSDK", "\u5e7f\u544a\u4f4dID\u4e3a\u7a7a");
            listenerWrapper.onError(SdkProviderType.MANGO, new ErrorMessage(1004, "\u5e7f\u544a\u4f4dID\u4e3a\u7a7a"));
        } else {
            // Unlike splashAdTwice, no placeholder is added to the container first.
            new SplashAdLoader(manager, listenerWrapper, adId, context, container).load();
        }
    }

    @Override
    public void splashAdTwice(Activity context, ViewGroup container, String adId, final OnSplashAdListener listener) {
        // Uses the same wrapper as splashAd. The difference lies after the checks, where a
        // placeholder view is added and SplashTwiceAdLoader is used.
        AdManager2 manager = AdManager2.getInstance();
        OnSplashAdListener listenerWrapper = new OnSplashAdListener() {
            @Override
            public void onClick(SdkProviderType providerType, int type) {
                ReportManager.reportClick(providerType, type);
                if (listener != null) {
                    listener.onClick(providerType, type);
                }
            }

            @Override
            public void onClose(SdkProviderType providerType) {
                if (listener != null) {
                    listener.onClose(providerType);
                }
            }

            @Override
            public void onDownloadFinished(SdkProviderType providerType, int type) {
                ReportManager.reportDownloadFinished(providerType, type);
                if (listener != null) {
                    listener.onDownloadFinished(providerType, type);
                }
            }

            @Override
            public void onError(SdkProviderType providerType, ErrorMessage error) {
                if (listener != null) {
                    listener.onError(providerType, error);
                }
            }

            @Override
            public void onInstallFinished(SdkProviderType providerType, int type) {
                ReportManager.reportInstallFinished(providerType, type);
                if (listener != null) {
                    listener.onInstallFinished(providerType, type);
                }
            }

            @Override
            public void onLeftApplication(SdkProviderType providerType, int type) {
                ReportManager.reportLeftApplication(providerType, type);
                if (listener != null) {
                    listener.onLeftApplication(providerType, type);
                }
            }

            @Override
            public void onLoad(SdkProviderType providerType) {
                if (listener != null) {
                    listener.onLoad(providerType);
                }
            }

            @Override
            public void onShow(SdkProviderType providerType, int type) {
                ReportManager.reportShow(providerType, type);
                if (listener != null) {
                    listener.onShow(providerType, type);
                }
            }
        };
        // The placeholder is added only after both checks pass, so a rejected call leaves the
        // container unchanged.
        if (context == null) {
            Log.e("ManGoWakeUpSDK", "\u5e7f\u544a\u4f4d\u7684Context\u4e0d\u80fd\u4e3a\u7a7a");
            listenerWrapper.onError(SdkProviderType.MANGO,
                    new ErrorMessage(1003, "\u5e7f\u544a\u4f4d\u7684Context\u4e0d\u80fd\u4e3a\u7a7a"));
        } else if (TextUtils.isEmpty(adId)) {
            Log.e("ManGoWakeUpSDK", "\u5e7f\u544a\u4f4dID\u4e3a\u7a7a");
            listenerWrapper.onError(SdkProviderType.MANGO, new ErrorMessage(1004, "\u5e7f\u544a\u4f4dID\u4e3a\u7a7a"));
        } else {
            // The placeholder fills the container in both width and height. It is added before the loader starts, so it already covers the container
            // when loading begins.
            container.addView(new SplashPlaceholderView(manager, context),
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The container that received the placeholder is the one given to SplashTwiceAdLoader.
            new SplashTwiceAdLoader(manager, listenerWrapper, adId, context, container).load();
        }
    }

    /**
     * uid, transId and extras are captured by the wrapper for onReward and are not passed to the
     * loader.
     */
    public void rewardVideo(Activity context, String adId, final String uid, final String transId, final Map<String, String> extras, final OnRewardVideoListener listener) {
        // Only one reward video may be loading or showing at a time
        synchronized (ManGoSDK.class) {
            // A call made while a reward video is pending returns here. Neither its listener nor
            // its reward parameters are used.
            if (mLoadingReward) {
                return;
            }
            // The test and the claim share one synchronized block, as in fullScreenVideo.
            mLoadingReward = true;
        }
        AdManager2 manager = AdManager2.getInstance();
        OnRewardVideoListener listenerWrapper = new OnRewardVideoListener() {
            @Override
            public void onClick(SdkProviderType providerType, int type) {
                ReportManager.reportClick(providerType, type);
                if (listener != null) {
                    listener.onClick(providerType, type);
                }
            }

            @Override
            public void onClose(SdkProviderType providerType) {
                if (listener != null) {
                    listener.onClose(providerType);
                }
                synchronized (ManGoSDK.class) {
                    // Released after the caller's onClose, so a new reward request made from
                    // inside that callback is still rejected.
                    mLoadingReward = false;
                }
            }

            @Override
            public void onDownloadFinished(SdkProviderType providerType, int type) {
                ReportManager.reportDownloadFinished(providerType, type);
                if (listener != null) {
                    listener.onDownloadFinished(providerType, type);
                }
            }

            @Override
            public void onError(SdkProviderType providerType, ErrorMessage error) {
                if (listener != null) {
                    listener.onError(providerType, error);
                }
                synchronized (ManGoSDK.class) {
                    // Also released by the 1003 and 1004 argument errors below, since those go
                    // through this wrapper.
                    mLoadingReward = false;
                }
            }

            @Override
            public void onInstallFinished(SdkProviderType providerType, int type) {
                ReportManager.reportInstallFinished(providerType, type);
                if (listener != null) {
                    listener.onInstallFinished(providerType, type);
                }
            }

            @Override
            public void onLeftApplication(SdkProviderType providerType, int type) {
                ReportManager.reportLeftApplication(providerType, type);
                if (listener != null) {
                    listener.onLeftApplication(providerType, type);
                }
            }

            @Override
            public void onLoad(SdkProviderType providerType) {
                if (listener != null) {
                    listener.onLoad(providerType);
                }
            }

            @Override
            public void onPlayFinished(SdkProviderType providerType, int type) {
                ReportManager.reportPlayFinished(providerType, type);
                if (listener != null) {
                    listener.onPlayFinished(providerType, type);
                }
            }

            @Override
            public void onReward(SdkProviderType providerType) {
                // The reward report is made only when uid and transId are both non-empty and
                // extras is not null. Example: a call with uid "u1", transId "t1" and an empty map
                // reports, while the three-argument overload, which passes nulls, never does.
                if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(transId) && extras != null) {
                    new RewardReporter(extras, uid, transId).onFail(null);
                }
                // The caller's onReward runs after the report step, and it runs even when the
                // report was skipped.
                if (listener != null) {
                    listener.onReward(providerType);
                }
            }

            @Override
            public void onShow(SdkProviderType providerType, int type) {
                ReportManager.reportShow(providerType, type);
                if (listener != null) {
                    listener.onShow(providerType, type);
                }
            }
        };
        // Errors pass through the wrapper, which also clears mLoadingReward, so a bad argument
        // leaves later reward calls free to proceed.
        if (context == null) {
            Log.e("ManGoWakeUpSDK", "\u5e7f\u544a\u4f4d\u7684Context\u4e0d\u80fd\u4e3a\u7a7a");
            listenerWrapper.onError(SdkProviderType.MANGO,
                    new ErrorMessage(1003, "\u5e7f\u544a\u4f4d\u7684Context\u4e0d\u80fd\u4e3a\u7a7a"));
        } else if (TextUtils.isEmpty(adId)) {
            Log.e("ManGoWakeUpSDK", "\u5e7f\u544a\u4f4dID\u4e3a\u7a7a");
            listenerWrapper.onError(SdkProviderType.MANGO, new ErrorMessage(1004, "\u5e7f\u544a\u4f4dID\u4e3a\u7a7a"));
        } else {
            // Reached only while this call holds mLoadingReward; the flag stays set until the
            // loader reports a close or an error.
            new RewardVideoLoader(manager, listenerWrapper, adId, context).load();
        }
    }
}
