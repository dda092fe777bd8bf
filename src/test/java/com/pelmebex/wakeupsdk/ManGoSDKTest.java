/*
 * Drives ManGoSDK against the stub SDK and checks what reaches the app's listeners. Init stores
 * the app id and key in the "ManGo" preferences, adds one provider, registers a package receiver
 * and sends a config request that fails with 2001. Ad calls check their arguments, then hand the
 * listener to a wrapper that logs a report under "ManGoReport" before forwarding some events.
 * Recorder merges those reports and events into one ordered list, so "+show" before "show" shows
 * the report came first. Every callback is posted to the main looper, so nothing arrives until
 * idle(), and setUp must reset the statics that outlive a test.
 */
package com.pelmebex.wakeupsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.pelmebex.wakeupsdk.open.error.ErrorMessage;
import com.pelmebex.wakeupsdk.open.listener.OnBannerAdListener;
import com.pelmebex.wakeupsdk.open.listener.OnFullScreenAdListener;
import com.pelmebex.wakeupsdk.open.listener.OnInitListener;
import com.pelmebex.wakeupsdk.open.listener.OnInterstitialAdListener;
import com.pelmebex.wakeupsdk.open.listener.OnNativeExpressAdListener;
import com.pelmebex.wakeupsdk.open.listener.OnNativeExpressDrawAdListener;
import com.pelmebex.wakeupsdk.open.listener.OnRewardVideoListener;
import com.pelmebex.wakeupsdk.open.listener.OnSplashAdListener;
import com.pelmebex.wakeupsdk.provider.SdkProviderType;
import com.pelmebex.wakeupsdk.receiver.AppStatusReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.sdk.ads.config.AppConfig;

/** ManGoSDK's init and ad calls, with the events its wrappers report and forward. */
@RunWith(RobolectricTestRunner.class)
public class ManGoSDKTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;
    private ManGoSDK sdk;

    /**
     * Listens to every kind of ad and writes down, in order, the SDK's reports ("+show", from the
     * report log) and the events it hears ("show"; an error as "error 1004 MANGO").
     */
    static class Recorder implements OnInitListener, OnBannerAdListener, OnFullScreenAdListener,
            OnInterstitialAdListener, OnNativeExpressAdListener, OnNativeExpressDrawAdListener,
            OnRewardVideoListener, OnSplashAdListener {
        final List<String> events = new ArrayList<>();
        final List<View> views = new ArrayList<>();

        /**
         * Reports are drained before the event is added, so a report logged before this event
         * appears just before it. A report logged after the last event of a test is never seen,
         * which is why no "+close" shows up.
         */
        void hear(String event) {
            events.addAll(reports());
            events.add(event);
        }

        @Override
        public void onFail(ErrorMessage error) {
            hear("fail " + error.code);
        }

        @Override
        public void onError(SdkProviderType providerType, ErrorMessage error) {
            hear("error " + error.code + " " + providerType);
        }

        @Override
        public void onLoad(SdkProviderType providerType) {
            hear("load");
        }

        @Override
        public void onLoad(SdkProviderType providerType, List<?> loaded) {
            // Only native ad loads pass a list; the views are kept so the test can hand them back
            // to nativeExpressAdRender. Each element is cast, so a non-View item would throw here.
            for (Object view : loaded) {
                views.add((View) view);
            }
            hear("load");
        }

        @Override
        public void onShow(SdkProviderType providerType, int type) {
            hear("show");
        }

        @Override
        public void onShow(SdkProviderType providerType, int type, View v) {
            hear("show");
        }

        @Override
        public void onShow(SdkProviderType providerType, View view, int type) {
            hear("show");
        }

        @Override
        public void onPlayFinished(SdkProviderType providerType, int type) {
            hear("playFinished");
        }

        @Override
        public void onReward(SdkProviderType providerType) {
            hear("reward");
        }

        @Override
        public void onClose(SdkProviderType providerType) {
            hear("close");
        }

        @Override
        public void onClose(SdkProviderType providerType, View view) {
            hear("close");
        }

        @Override
        public void onRenderSuccess(SdkProviderType providerType, View view) {
            hear("rendered");
        }

        @Override
        public void onRenderFail(SdkProviderType providerType, View view) {
            hear("renderFail");
        }

        @Override
        public void onViewCreated(SdkProviderType providerType, View view) {
            hear("viewCreated");
        }

        @Override
        public void onClick(SdkProviderType providerType, int type) {
            hear("click");
        }

        @Override
        public void onClick(SdkProviderType providerType, int type, View v) {
            hear("click");
        }

        @Override
        public void onClick(SdkProviderType providerType, View view, int type) {
            hear("click");
        }

        @Override
        public void onDownloadFinished(SdkProviderType providerType, int type) {
            hear("downloadFinished");
        }

        @Override
        public void onInstallFinished(SdkProviderType providerType, int type) {
            hear("installFinished");
        }

        @Override
        public void onLeftApplication(SdkProviderType providerType, int type) {
            hear("leftApplication");
        }
    }

    /**
     * Index of the first report not yet read. setUp must zero it along with ShadowLog.clear:
     * otherwise, with an old count of 3, the first three new reports would be skipped.
     */
    private static int reportsRead;

    /** The SDK's reports logged since the last look, each as "+" and its first word. */
    static List<String> reports() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ManGoReport");
        List<String> fresh = new ArrayList<>();
        for (; reportsRead < logs.size(); reportsRead++) {
            // Keeps only the first word, so the RewardReporter line "reward uid=u1 transId=t1
            // extras={scene=pay}" becomes "+reward".
            fresh.add("+" + logs.get(reportsRead).msg.split(" ")[0]);
        }
        return fresh;
    }

    private static void idle() {
        // Runs every task posted to the main looper, where the stub SDK delivers all its
        // callbacks; an assert made before this sees no events.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        ShadowLog.clear();
        reportsRead = 0;
        // The singleton and AppConfig are static and would carry one test's init into the next
        // without this reset.
        ManGoSDK.mInstance = null;
        AppConfig.initialized = false;
        // Clearing the providers makes the size check below count only the provider added by this
        // init.
        AppConfig.providers.clear();
        sdk = ManGoSDK.getInstance();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void initThenRewardVideoDeliversItsEventsThroughTheWrapper() {
        Recorder init = new Recorder();
        sdk.init(app, "a1", "k9", init);
        SharedPreferences prefs = app.getSharedPreferences("ManGo", Context.MODE_PRIVATE);
        assertEquals("a1", prefs.getString("AppID", null));
        assertEquals("k9", prefs.getString("AppKey", null));
        assertEquals(1, AppConfig.providers.size());
        boolean hearsInstalls = false;
        // Passes only if some registered receiver is an AppStatusReceiver whose filter has both
        // package actions and the "package" scheme.
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            BroadcastReceiver r = w.getBroadcastReceiver();
            hearsInstalls |= r instanceof AppStatusReceiver && w.getIntentFilter().hasAction("android.intent.action.PACKAGE_ADDED")
                    && w.getIntentFilter().hasAction("android.intent.action.PACKAGE_REPLACED") && w.getIntentFilter().hasDataScheme("package");
        }
        assertTrue(hearsInstalls);
        idle();
        // No ad server here: the config request fails, and with no cached config the app hears it.
        assertEquals(Collections.singletonList("fail 2001"), init.events);

        Recorder ad = new Recorder();
        Map<String, String> extras = new HashMap<>();
        extras.put("scene", "pay");
        // This overload carries a user, a transaction and extras, so the granted reward is also
        // reported ("+reward").
        sdk.rewardVideo(activity, "ad1", "u1", "t1", extras, ad);
        idle();
        // Load and close are forwarded without a report, while show, play finished and reward are
        // reported before they are forwarded.
        assertEquals(Arrays.asList("load", "+show", "show", "+playFinished", "playFinished", "+reward", "reward", "close"),
                ad.events);
    }

    @Test
    public void cachedConfigIsUsedOnlyForTheSameAppIdAndKey() {
        SharedPreferences prefs = app.getSharedPreferences("ManGo", Context.MODE_PRIVATE);
        // The cache is written before init reads it; it counts only because both the id and the
        // key match.
        prefs.edit().putString("AppID", "a1").putString("AppKey", "k9").putString("Config", "{}").apply();
        Recorder same = new Recorder();
        sdk.init(app, "a1", "k9", same);
        idle();
        // ConfigLoader applied the cached config, so init succeeds, and the later 2001 failure is
        // not passed on.
        assertTrue(sdk.isInit());
        assertEquals(Collections.emptyList(), same.events);

        // Clearing the flag makes isInit below reflect only the second init.
        AppConfig.initialized = false;
        Recorder otherKey = new Recorder();
        sdk.init(app, "a1", "k10", otherKey);
        idle();
        // A different key drops the cached config, stores the new key and lets the request failure
        // reach the app.
        assertFalse(sdk.isInit());
        assertFalse(prefs.contains("Config"));
        assertEquals("k10", prefs.getString("AppKey", null));
        assertEquals(Collections.singletonList("fail 2001"), otherKey.events);
    }

    @Test
    public void initChecksContextThenAppIdThenAppKey() {
        Recorder r = new Recorder();
        // Each call fails on its first bad argument only. A null context gives 1000 whatever
        // follows, an empty id gives 1001 (the empty key is never checked), and a null key gives
        // 1002.
        sdk.init(null, "", "", r);
        sdk.init(app, "", "", r);
        sdk.init(app, "a1", null, r);
        // With no listener, an invalid init must neither throw nor add an event.
        sdk.init(null, "", "", null);
        idle();
        assertEquals(Arrays.asList("fail 1000", "fail 1001", "fail 1002"), r.events);
        assertFalse(app.getSharedPreferences("ManGo", Context.MODE_PRIVATE).contains("AppID"));
        assertEquals(0, AppConfig.providers.size());
    }

    /** One ad call, so that every ad method can be driven the same way. */
    interface AdCall {
        void call(Activity context, String adId, Recorder listener);
    }

    /**
     * The container is shared by both splash calls and must stay empty, because a rejected call
     * adds no placeholder.
     */
    private final FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());

    private List<AdCall> everyAdCall() {
        return Arrays.asList(
                (c, id, l) -> sdk.bannerAd(c, id, l),
                (c, id, l) -> sdk.fullScreenVideo(c, id, l),
                (c, id, l) -> sdk.interstitialAd(c, id, l),
                (c, id, l) -> sdk.interstitialVideoAd(c, id, l),
                (c, id, l) -> sdk.nativeExpressAd(c, id, 300, 200, l),
                (c, id, l) -> sdk.nativeExpressDrawAd(c, id, 300, 200, l),
                (c, id, l) -> sdk.rewardVideo(c, id, l),
                (c, id, l) -> sdk.splashAd(c, container, id, l),
                (c, id, l) -> sdk.splashAdTwice(c, container, id, l));
    }

    @Test
    public void adCallsCheckContextBeforeAdId() {
        List<AdCall> calls = everyAdCall();
        for (int i = 0; i < calls.size(); i++) {
            Recorder r = new Recorder();
            // A null context gives 1003, and an empty or null ad id gives 1004. Each error is
            // tagged MANGO and has no report before it. The null-listener call must stay silent.
            calls.get(i).call(null, "", r);
            calls.get(i).call(activity, "", r);
            calls.get(i).call(activity, null, r);
            calls.get(i).call(null, "", null);
            idle();
            assertEquals("ad call " + i, Arrays.asList("error 1003 MANGO", "error 1004 MANGO", "error 1004 MANGO"), r.events);
        }
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void wrappersReportThenForward() {
        Recorder full = new Recorder();
        sdk.fullScreenVideo(activity, "ad1", full);
        idle();
        assertEquals(Arrays.asList("load", "+show", "show", "+playFinished", "playFinished", "close"), full.events);

        Recorder interstitial = new Recorder();
        sdk.interstitialAd(activity, "ad1", interstitial);
        idle();
        assertEquals(Arrays.asList("load", "+show", "show", "close"), interstitial.events);

        Recorder interstitialVideo = new Recorder();
        sdk.interstitialVideoAd(activity, "ad1", interstitialVideo);
        idle();
        assertEquals(Arrays.asList("load", "+show", "show", "+playFinished", "playFinished", "close"), interstitialVideo.events);

        // Init is called here with no listener, so its 2001 config failure reaches no one.
        sdk.init(app, "a1", "k9", null);
        Recorder nativeAd = new Recorder();
        sdk.nativeExpressAd(activity, "ad1", 300, 200, nativeAd);
        Recorder drawAd = new Recorder();
        sdk.nativeExpressDrawAd(activity, "ad2", 300, 200, drawAd);
        idle();
        // Rendering takes the view that the load delivered. Its callbacks are posted, hence the
        // second idle.
        sdk.nativeExpressAdRender(nativeAd.views.get(0));
        sdk.nativeExpressAdRender(drawAd.views.get(0));
        idle();
        // The render success is forwarded unreported, then the show is reported and forwarded.
        assertEquals(Arrays.asList("load", "rendered", "+show", "show"), nativeAd.events);
        assertEquals(Arrays.asList("load", "rendered", "+show", "show"), drawAd.events);

        // With no listener the events are still reported, and the session still ends.
        sdk.rewardVideo(activity, "ad1", null);
        idle();
        // Read straight from the log, since no Recorder is listening; the next call playing shows
        // this session ended.
        assertEquals(Arrays.asList("+show", "+playFinished"), reports());
        Recorder next = new Recorder();
        sdk.rewardVideo(activity, "ad1", next);
        idle();
        // This overload has no user or transaction: no reward is reported.
        assertEquals(Arrays.asList("load", "+show", "show", "+playFinished", "playFinished", "reward", "close"), next.events);
    }

    @Test
    public void onlyOneVideoOfEachKindAtATime() {
        Recorder reward1 = new Recorder();
        Recorder reward2 = new Recorder();
        Recorder full1 = new Recorder();
        Recorder full2 = new Recorder();
        sdk.rewardVideo(activity, "ad1", reward1);
        sdk.fullScreenVideo(activity, "ad2", full1);
        // A second call of the same kind while one is pending is dropped without any event. That
        // includes the null-context call below, so the busy check runs before the context check.
        // Reward and full-screen videos each have their own slot.
        sdk.rewardVideo(activity, "ad1", reward2);
        sdk.fullScreenVideo(activity, "ad2", full2);
        sdk.rewardVideo(null, "ad1", reward2);
        idle();
        assertEquals("close", reward1.events.get(reward1.events.size() - 1));
        assertEquals("close", full1.events.get(full1.events.size() - 1));
        assertEquals(Collections.emptyList(), reward2.events);
        assertEquals(Collections.emptyList(), full2.events);

        // After a close, and after an error, the next video plays.
        sdk.rewardVideo(activity, "ad1", reward2);
        sdk.fullScreenVideo(activity, "ad2", full2);
        idle();
        assertEquals("close", reward2.events.get(reward2.events.size() - 1));
        assertEquals("close", full2.events.get(full2.events.size() - 1));
        Recorder reward3 = new Recorder();
        Recorder full3 = new Recorder();
        // An empty id gives error 1004 and also frees the slot, so the call right after it plays:
        // error first, close last.
        sdk.rewardVideo(activity, "", reward3);
        sdk.fullScreenVideo(activity, "", full3);
        sdk.rewardVideo(activity, "ad1", reward3);
        sdk.fullScreenVideo(activity, "ad2", full3);
        idle();
        assertEquals("error 1004 MANGO", reward3.events.get(0));
        assertEquals("close", reward3.events.get(reward3.events.size() - 1));
        assertEquals("error 1004 MANGO", full3.events.get(0));
        assertEquals("close", full3.events.get(full3.events.size() - 1));
    }
}
