package com.it.fyfnsys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.it.fyfnsys.activity.MainActivity;
import com.it.fyfnsys.activity.WebViewActivity;
import com.it.fyfnsys.manager.AppManager;
import com.it.fyfnsys.manager.SpManager;
import com.it.fyfnsys.okhttp.OkHTTPManger;
import com.it.fyfnsys.util.RepeatClickUtil;
import com.it.fyfnsys.widget.download.DownloadUtil;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import shopserver.ShopServer;

/**
 * Runs the app's screens under Robolectric against the stand-in shop server on this machine:
 * the base-URL setting points the app at it. Each test starts as a fresh process would and leaves
 * nothing running for the next one. Also what the tests share: taps, texts, tabs, the pull to
 * refresh, and direct calls to the server.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {
    protected static ShopServer server;
    /** What the app's other threads threw: on a device, each one ends the app. */
    private static final List<Throwable> crashes = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServer() {
        server = ShopServer.start(0);
        System.setProperty("fyfnsys.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Clears what an earlier test's app left in statics, which outlive the test in the shared
     * sandbox, as a fresh process would.
     */
    @Before
    public void freshProcess() {
        // ButterKnife's click guard: the message that re-enables it may have been dropped with the looper.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // The 1.5 s request guard.
        ReflectionHelpers.setStaticField(RepeatClickUtil.class, "instance", null);
        // The download helper and the earlier application it holds.
        ReflectionHelpers.setStaticField(DownloadUtil.class, "instance", null);
        ReflectionHelpers.setStaticField(DownloadUtil.class, "mContext", null);
        // The earlier screens' receivers (never destroyed, holding tokens of a stopped server).
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // The earlier screens themselves, which a forced logout would finish.
        ReflectionHelpers.setStaticField(AppManager.class, "instance", null);
        // The shared folders of the first test's device.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        crashes.clear();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
    }

    /**
     * Lets the app's calls finish and their answers run, then stops Glide (waiting for its loads)
     * and drops it with the application it holds: nothing of this test reaches the next one.
     */
    @After
    public void leaveNothingRunning() {
        settle();
        Glide.tearDown();
        System.clearProperty("fyfnsys.posterUrl");
        assertTrue("the app crashed: " + crashes, crashes.isEmpty());
    }

    /** Takes the device's network away, or gives it back. */
    protected static void network(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Runs what is due on the main thread. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper (its clock too) and the HTTP threads run until the condition holds (10 s at most). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until the app's HTTP calls have all been answered and their answers handled. */
    protected static void settle() {
        Dispatcher calls = ReflectionHelpers.<OkHttpClient>getField(OkHTTPManger.getInstance(), "okHttpClient").dispatcher();
        do {
            waitUntil("the app's calls", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
            idle();
        } while (calls.runningCallsCount() + calls.queuedCallsCount() > 0);
    }

    /**
     * A tap; the bound views ignore a second tap in the same frame, so the frame passes. A view
     * hears it through its click listener; a tab (a radio button) by being checked.
     */
    protected static void click(View view) {
        assertTrue("nothing heard the tap on " + view, view.performClick() || view instanceof CompoundButton);
        idle();
    }

    /** Taps a tab of the main screen and returns the view of the tab then shown. */
    protected static View tab(MainActivity main, int button, Class<? extends Fragment> type) {
        click(main.findViewById(button));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && !f.isHidden()) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The screen the activity started last; returns what it was started with. */
    protected static Intent assertStarted(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started from " + from, intent != null);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The host's part: starts the activity the given one asked for, as Android would. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        return Robolectric.buildActivity(expected, assertStarted(from, expected)).setup().get();
    }

    /** The agreement page the view opens, with its title and the asset it shows. */
    protected static void assertOpensPage(Activity from, View link, String title, String asset) {
        click(link);
        WebViewActivity page = next(from, WebViewActivity.class);
        assertEquals(title, text(page, R.id.tv_title));
        WebView web = page.findViewById(R.id.wv_content);
        assertEquals("file:///android_asset/" + asset, shadowOf(web).getLastLoadedUrl());
    }

    /**
     * A finger pulling the list down from its top, as far as a refresh needs; the screen's refresh
     * must start. It starts when the spinner's animation ends; animations advance as the screen
     * draws, so it draws.
     */
    protected static void pullToRefresh(SwipeRefreshLayout layout) {
        SwipeRefreshLayout.OnRefreshListener screens = ReflectionHelpers.getField(layout, "mListener");
        boolean[] refreshed = {false};
        layout.setOnRefreshListener(() -> {
            refreshed[0] = true;
            screens.onRefresh();
        });
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 10 + i * 60, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, 610, 0));
        Canvas canvas = new Canvas(Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888));
        long end = SystemClock.uptimeMillis() + 2000;
        Object attachInfo = ReflectionHelpers.getField(layout, "mAttachInfo");
        while (SystemClock.uptimeMillis() < end) {
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            layout.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        layout.setOnRefreshListener(screens);
        assertTrue("the pull started no refresh", refreshed[0]);
    }

    /** Logs the phone in on the server and stores its token as the app's login does. */
    protected static String login(String phone) {
        String token = server.login(phone, "123456", "");
        SpManager sp = SpManager.getSpManager(RuntimeEnvironment.getApplication());
        sp.setUserToken(token);
        sp.setIsLogin(true);
        return token;
    }

    /** Calls the server directly (JSON body), for what another test drives through the screens; returns the reply's data. */
    protected static Object call(String path, Map<String, Object> body) {
        Request request = new Request.Builder().url(server.url() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body))).build();
        try {
            String reply = new OkHttpClient().newCall(request).execute().body().string();
            Map<?, ?> envelope = new Gson().fromJson(reply, Map.class);
            assertTrue(path + ": " + reply, Boolean.TRUE.equals(envelope.get("success")));
            return envelope.get("data");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Keeps a default address for the user, as the address screens do (their own test drives them); returns its id. */
    protected static int addAddress(String phone, String name, String receiverPhone, String address) {
        Map<String, Object> body = new HashMap<>();
        body.put("token", server.tokenOf(phone));
        body.put("receiverConsignee", name);
        body.put("receiverPhone", receiverPhone);
        body.put("receiverAddress", address);
        body.put("receiverDefault", true);
        call("/app/address/create", body);
        Map<String, Object> query = new HashMap<>();
        query.put("token", server.tokenOf(phone));
        List<?> list = (List<?>) call("/app/address/getByUserId", query);
        return ((Number) ((Map<?, ?>) list.get(0)).get("receiverId")).intValue();
    }

    /** Places an order as the pay screen does (its own test drives it); returns its number. */
    protected static String order(String phone, int receiverId, int productId, int modelId, int quantity, boolean withPoints, String remark) {
        Map<String, Object> line = new HashMap<>();
        line.put("productId", String.valueOf(productId));
        line.put("modelId", String.valueOf(modelId));
        line.put("modelQuantity", quantity);
        Map<String, Object> body = new HashMap<>();
        body.put("token", server.tokenOf(phone));
        body.put("receiverId", receiverId);
        body.put("remark", remark);
        body.put("isUseScore", withPoints ? "1" : "0");
        body.put("orderDetailList", new Object[]{line});
        call("/app/order/create", body);
        return server.orderSns(phone).get(0);
    }
}
