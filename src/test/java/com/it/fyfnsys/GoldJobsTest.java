package com.it.fyfnsys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.it.fyfnsys.activity.GoldListActivity;
import com.it.fyfnsys.activity.MainActivity;
import com.it.fyfnsys.activity.ServerActivity;
import com.it.fyfnsys.activity.SpreadActivity;
import com.it.fyfnsys.activity.UserSpreadActivity;
import com.it.fyfnsys.fragment.GoldFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Jobs 19 and 20: the gold tab and the points history. */
public class GoldJobsTest extends AppTestBase {

    @Test
    public void goldTabShowsTheBalanceAndOpensItsScreens() {
        login("13800001901");
        server.addPoints("13800001901", 1234);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = openGoldTab(main);
        TextView gold = tab.findViewById(R.id.tv_gold);
        waitUntil("the balance", () -> "1234".equals(gold.getText().toString()));

        click(tab.findViewById(R.id.tv_sign));
        Dialog sign = ShadowDialog.getLatestDialog();
        assertEquals("10金币", ((TextView) sign.findViewById(R.id.tv_gold)).getText().toString());
        click(sign.findViewById(R.id.tv_ok));
        assertFalse(sign.isShowing());
        Dialog reward = ShadowDialog.getLatestDialog();
        assertNotSame(sign, reward);
        assertTrue(reward.isShowing());
        click(reward.findViewById(R.id.tv_ok));
        assertStarted(main, ServerActivity.class);

        click(tab.findViewById(R.id.tv_video));
        assertStarted(main, SpreadActivity.class);
        click(tab.findViewById(R.id.tv_invite));
        assertStarted(main, UserSpreadActivity.class);
        click(tab.findViewById(R.id.tv_look));
        assertStarted(main, GoldListActivity.class);
    }

    @Test
    public void pointsHistoryShowsEmptyThenPagesAfterARefresh() {
        String phone = "13800002001";
        login(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(openGoldTab(main).findViewById(R.id.tv_look));
        GoldListActivity history = next(main, GoldListActivity.class);
        RecyclerView rows = history.findViewById(R.id.rv_gold);
        View empty = history.findViewById(R.id.ll_empty);
        waitUntil("the empty view", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rows.getVisibility());

        for (int points = 1; points <= 17; points++) {
            server.addPoints(phone, points);
        }
        SwipeRefreshLayout refresh = history.findViewById(R.id.sr_layout);
        pull(refresh);
        waitUntil("the first page", () -> rows.getChildCount() > 0);
        assertEquals(15, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, empty.getVisibility());
        View first = rows.getChildAt(0);
        assertEquals("17", ((TextView) first.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("观看视频", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(((TextView) first.findViewById(R.id.tv_time)).getText().toString().isEmpty());
        assertFalse(refresh.isRefreshing());

        rows.smoothScrollToPosition(14);
        waitUntil("the second page", () -> rows.getAdapter().getItemCount() == 17);
    }

    @Test
    public void refusedCallsSaySo() {
        String phone = "13800002002";
        login(phone);
        server.addPoints(phone, 5);
        server.failNext("/app/points/current", 2001);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = openGoldTab(main);
        waitUntil("the message", () -> "请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", ((TextView) tab.findViewById(R.id.tv_gold)).getText().toString());

        click(tab.findViewById(R.id.tv_look));
        GoldListActivity history = next(main, GoldListActivity.class);
        RecyclerView rows = history.findViewById(R.id.rv_gold);
        waitUntil("the first page", () -> rows.getChildCount() > 0);
        ShadowToast.reset();
        server.failNext("/app/points/getList", 2001);
        SwipeRefreshLayout refresh = history.findViewById(R.id.sr_layout);
        pull(refresh);
        waitUntil("the message", () -> "请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil("the spinner to stop", () -> !refresh.isRefreshing());
    }

    private static View openGoldTab(MainActivity main) {
        click(main.findViewById(R.id.tab_b));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof GoldFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no gold tab");
    }

    /** A tap; the looper then runs, as ButterKnife takes one click per frame. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertStarted(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started", intent != null);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    /** The end of a pull on the list: the spinner shows and the screen's refresh listener runs. */
    private static void pull(SwipeRefreshLayout layout) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
