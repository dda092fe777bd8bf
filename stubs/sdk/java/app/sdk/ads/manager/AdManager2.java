// Stand-in for the ManGo wake-up ad SDK (com.pelmebex.wakeupsdk and its app.* parts): plain ads,
// written from ManGoSDK's calls: the ad sources and the loaders. Every callback comes later on the
// main thread. A video "plays" (load, show, play finished, close; a reward video also rewards),
// an interstitial shows then closes, a native ad loads a plain view that renders when asked;
// a splash or banner reports no fill.
package app.sdk.ads.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.sdk.ads.config.AppConfig;
import app.sdk.ads.request.base.AdRequestBase;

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
import com.pelmebex.wakeupsdk.provider.SdkProviderType;

import java.util.ArrayList;
import java.util.List;

public class AdManager2 {
    /** The error a splash or banner request gets: no ad to show. */
    public static final int NO_FILL = 3001;
    /** Plain ads have no interaction type (download, landing page...): events carry 0. */
    public static final int TYPE_PLAIN = 0;

    private static AdManager2 sInstance;

    final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized AdManager2 getInstance() {
        if (sInstance == null) {
            sInstance = new AdManager2();
        }
        return sInstance;
    }

    /** A provider replaces an earlier one of the same type. */
    public void addProvider(BaseSdkProvider provider) {
        AppConfig.providers.put(provider.type.ordinal(), provider);
    }

    void post(Runnable r) {
        handler.post(r);
    }

    static ErrorMessage noFill() {
        return new ErrorMessage(NO_FILL, "no fill");
    }

    public static class BannerAdLoader {
        private final AdManager2 manager;
        private final OnBannerAdListener listener;

        public BannerAdLoader(AdManager2 manager, OnBannerAdListener listener, String adId, Activity context) {
            this.manager = manager;
            this.listener = listener;
        }

        public void load() {
            manager.post(() -> listener.onError(SdkProviderType.MANGO, noFill()));
        }
    }

    public static class FullScreenAdLoader {
        private final AdManager2 manager;
        private final OnFullScreenAdListener listener;

        public FullScreenAdLoader(AdManager2 manager, OnFullScreenAdListener listener, String adId, Activity context) {
            this.manager = manager;
            this.listener = listener;
        }

        public void load() {
            manager.post(() -> {
                listener.onLoad(SdkProviderType.MANGO);
                listener.onShow(SdkProviderType.MANGO, TYPE_PLAIN);
                listener.onPlayFinished(SdkProviderType.MANGO, TYPE_PLAIN);
                listener.onClose(SdkProviderType.MANGO);
            });
        }
    }

    public static class InterstitialAdLoader {
        private final AdManager2 manager;
        private final OnInterstitialAdListener listener;

        public InterstitialAdLoader(AdManager2 manager, OnInterstitialAdListener listener, String adId, Activity context) {
            this.manager = manager;
            this.listener = listener;
        }

        public void load() {
            manager.post(() -> {
                listener.onLoad(SdkProviderType.MANGO);
                listener.onShow(SdkProviderType.MANGO, TYPE_PLAIN);
                listener.onClose(SdkProviderType.MANGO);
            });
        }
    }

    public static class InterstitialVideoLoader {
        private final AdManager2 manager;
        private final OnInterstitialAdListener listener;

        public InterstitialVideoLoader(AdManager2 manager, OnInterstitialAdListener listener, String adId, Activity context) {
            this.manager = manager;
            this.listener = listener;
        }

        public void load() {
            manager.post(() -> {
                listener.onLoad(SdkProviderType.MANGO);
                listener.onShow(SdkProviderType.MANGO, TYPE_PLAIN);
                listener.onPlayFinished(SdkProviderType.MANGO, TYPE_PLAIN);
                listener.onClose(SdkProviderType.MANGO);
            });
        }
    }

    /**
     * The plain native ad: a blank view of the asked size. The MANGO provider renders it when the
     * app passes it to nativeExpressAdRender.
     */
    public static class NativeExpressAdView extends View {
        private final AdManager2 manager;
        private final Runnable onRender;

        NativeExpressAdView(AdManager2 manager, Context context, int width, int height, Runnable onRender) {
            super(context);
            this.manager = manager;
            this.onRender = onRender;
            setMinimumWidth(width);
            setMinimumHeight(height);
            setBackgroundColor(Color.LTGRAY);
        }

        public void render() {
            manager.post(onRender);
        }
    }

    public static class NativeExpressAdLoader {
        private final AdManager2 manager;
        private final OnNativeExpressAdListener listener;
        private final Activity context;
        private final int width;
        private final int height;

        public NativeExpressAdLoader(AdManager2 manager, OnNativeExpressAdListener listener, String adId, Activity context, int width, int height) {
            this.manager = manager;
            this.listener = listener;
            this.context = context;
            this.width = width;
            this.height = height;
        }

        public void load() {
            final View[] holder = new View[1];
            holder[0] = new NativeExpressAdView(manager, context, width, height, new Runnable() {
                @Override
                public void run() {
                    listener.onRenderSuccess(SdkProviderType.MANGO, holder[0]);
                    listener.onShow(SdkProviderType.MANGO, holder[0], TYPE_PLAIN);
                }
            });
            final List<View> views = new ArrayList<>();
            views.add(holder[0]);
            manager.post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoad(SdkProviderType.MANGO, views);
                }
            });
        }
    }

    /** The draw ad is a native express ad shown full screen in a feed: it loads the same way. */
    public static class NativeExpressDrawAdLoader extends NativeExpressAdLoader {
        public NativeExpressDrawAdLoader(AdManager2 manager, OnNativeExpressDrawAdListener listener, String adId, Activity context, int width, int height) {
            super(manager, listener, adId, context, width, height);
        }
    }

    public static class RewardVideoLoader {
        private final AdManager2 manager;
        private final OnRewardVideoListener listener;

        public RewardVideoLoader(AdManager2 manager, OnRewardVideoListener listener, String adId, Activity context) {
            this.manager = manager;
            this.listener = listener;
        }

        public void load() {
            manager.post(() -> {
                listener.onLoad(SdkProviderType.MANGO);
                listener.onShow(SdkProviderType.MANGO, TYPE_PLAIN);
                listener.onPlayFinished(SdkProviderType.MANGO, TYPE_PLAIN);
                listener.onReward(SdkProviderType.MANGO);
                listener.onClose(SdkProviderType.MANGO);
            });
        }
    }

    public static class SplashAdLoader {
        private final AdManager2 manager;
        private final OnSplashAdListener listener;

        public SplashAdLoader(AdManager2 manager, OnSplashAdListener listener, String adId, Activity context, ViewGroup container) {
            this.manager = manager;
            this.listener = listener;
        }

        public void load() {
            manager.post(() -> listener.onError(SdkProviderType.MANGO, noFill()));
        }
    }

    /** Like SplashAdLoader; with no ad to show it also takes away the placeholder it was given. */
    public static class SplashTwiceAdLoader {
        private final AdManager2 manager;
        private final OnSplashAdListener listener;
        private final ViewGroup container;

        public SplashTwiceAdLoader(AdManager2 manager, OnSplashAdListener listener, String adId, Activity context, ViewGroup container) {
            this.manager = manager;
            this.listener = listener;
            this.container = container;
        }

        public void load() {
            manager.post(new Runnable() {
                @Override
                public void run() {
                    for (int i = container.getChildCount() - 1; i >= 0; i--) {
                        if (container.getChildAt(i) instanceof SplashPlaceholderView) {
                            container.removeViewAt(i);
                        }
                    }
                    listener.onError(SdkProviderType.MANGO, noFill());
                }
            });
        }
    }

    /** A plain white view that holds the splash's place while it loads. */
    public static class SplashPlaceholderView extends View {
        public SplashPlaceholderView(AdManager2 manager, Activity context) {
            super(context);
            setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Answers the config request. Its failure reaches the app only when no cached config was
     * applied before the request (with one, the SDK runs on the cached config).
     */
    public static class ConfigCallback implements AdRequestBase.Callback {
        private final boolean noCachedConfig;
        private final OnInitListener listener;

        public ConfigCallback(AdManager2 manager, SharedPreferences preferences, boolean noCachedConfig, Context context, OnInitListener listener) {
            this.noCachedConfig = noCachedConfig;
            this.listener = listener;
        }

        @Override
        public void onFail(ErrorMessage error) {
            if (noCachedConfig && listener != null) {
                listener.onFail(error);
            }
        }
    }
}
