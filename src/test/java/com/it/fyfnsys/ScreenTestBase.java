package com.it.fyfnsys;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** What the shop's screen tests share: taps, texts, the pull to refresh, and direct calls to the server. */
public abstract class ScreenTestBase extends AppTestBase {

    /**
     * Each test starts as a fresh process would: the screens of earlier tests (never destroyed,
     * holding tokens of a stopped server) no longer hear the app's broadcasts.
     */
    @Before
    public void forgetEarlierScreens() {
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    /** A tap; the bound views ignore a second tap in the same frame, so the frame passes. */
    protected static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * A finger pulling the list down from its top, as far as a refresh needs. The refresh starts
     * when the spinner's animation ends; animations advance as the screen draws, so it draws.
     */
    protected static void pullToRefresh(SwipeRefreshLayout layout) {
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
}
