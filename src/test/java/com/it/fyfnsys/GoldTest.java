/*
 * Runs the gold tab and the points history against the server and checks what the screens show
 * against the server's own balance and entries. One test signs in and opens the tab's three
 * screens, one pages the history after a pull to refresh, and one makes the server refuse calls.
 * Each test logs in its own phone number.
 */
package com.it.fyfnsys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.it.fyfnsys.activity.GoldListActivity;
import com.it.fyfnsys.activity.MainActivity;
import com.it.fyfnsys.activity.SpreadActivity;
import com.it.fyfnsys.activity.UserSpreadActivity;
import com.it.fyfnsys.fragment.GoldFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The gold tab and the points history. */
public class GoldTest extends AppTestBase {

    @Test
    public void goldTabShowsTheBalanceAndOpensItsScreens() {
        login("13800001901");
        server.addPoints("13800001901", 1234);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = tab(main, R.id.tab_b, GoldFragment.class);
        TextView gold = tab.findViewById(R.id.tv_gold);
        // The balance arrives over HTTP, so the test waits for the label to show the server's
        // 1234.
        waitUntil("the balance", () -> "1234".equals(gold.getText().toString()));

        // Never signed in: the sign dialog, whose OK signs me in at the server and shows the day's reward.
        Dialog before = ShadowDialog.getLatestDialog();
        click(tab.findViewById(R.id.tv_sign));
        // Compares against the dialog captured before the tap, because older dialogs stay in
        // ShadowDialog's record.
        waitUntil("the sign dialog", () -> ShadowDialog.getLatestDialog() != before);
        Dialog sign = ShadowDialog.getLatestDialog();
        assertEquals("10金币", text(sign, R.id.tv_gold));
        click(sign.findViewById(R.id.tv_ok));
        assertFalse(sign.isShowing());
        // OK closes the reward dialog at once; the result dialog appears after the server answers.
        waitUntil("the sign-in", () -> ShadowDialog.getLatestDialog() != sign);
        Dialog signed = ShadowDialog.getLatestDialog();
        assertEquals("连续签到1天", text(signed, R.id.tv_num));
        assertEquals("恭喜您成功获得10金币", text(signed, R.id.tv_jewel));
        // 1234 plus the day's 10 gives 1244, read back from the server rather than from the
        // screen.
        assertEquals(1244, server.pointsOf("13800001901"));
        click(signed.findViewById(R.id.iv_exit));
        // Signed in today: the button opens nothing more.
        click(tab.findViewById(R.id.tv_sign));
        settle();
        // After settle lets every call finish, the latest dialog is still the result dialog, so
        // the second tap opened nothing.
        assertSame(signed, ShadowDialog.getLatestDialog());

        click(tab.findViewById(R.id.tv_video));
        // Each assertStarted takes the next started intent, so every tap is checked right after
        // it.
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
        click(tab(main, R.id.tab_b, GoldFragment.class).findViewById(R.id.tv_look));
        GoldListActivity history = next(main, GoldListActivity.class);
        RecyclerView rows = history.findViewById(R.id.rv_gold);
        View empty = history.findViewById(R.id.ll_empty);
        waitUntil("the empty view", () -> empty.getVisibility() == View.VISIBLE);
        // With no entries, the empty view shows and the list is hidden.
        assertEquals(View.GONE, rows.getVisibility());

        // Seventeen entries worth 1 to 17 points, added in that order.
        for (int points = 1; points <= 17; points++) {
            server.addPoints(phone, points);
        }
        SwipeRefreshLayout refresh = history.findViewById(R.id.sr_layout);
        pullToRefresh(refresh);
        waitUntil("the first page", () -> rows.getChildCount() > 0);
        // The first page holds 15 of the 17 entries.
        assertEquals(15, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, empty.getVisibility());
        View first = rows.getChildAt(0);
        // The newest entry, the last one added with 17 points, is listed first.
        assertEquals("17", text(first, R.id.tv_amount));
        assertEquals("观看视频", text(first, R.id.tv_title));
        assertFalse(text(first, R.id.tv_time).isEmpty());
        assertFalse(refresh.isRefreshing());

        // Scrolling that stops short of the end asks for nothing; at the end, for the next page.
        rows.smoothScrollBy(0, first.getHeight());
        waitUntil("the scroll to stop", () -> rows.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        settle();
        assertEquals(15, rows.getAdapter().getItemCount());
        rows.smoothScrollToPosition(14);
        // Reaching position 14, the last one loaded, fetches the remaining two entries: 15 + 2 =
        // 17.
        waitUntil("the second page", () -> rows.getAdapter().getItemCount() == 17);
    }

    @Test
    public void refusedCallsSaySo() {
        String phone = "13800002002";
        login(phone);
        server.addPoints(phone, 5);
        // The server refuses the next balance call with code 2001.
        server.failNext("/app/points/current", 2001);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = tab(main, R.id.tab_b, GoldFragment.class);
        waitUntil("the message", () -> "请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // The refused reply leaves the label at 0 instead of the server's 5.
        assertEquals("0", text(tab, R.id.tv_gold));

        click(tab.findViewById(R.id.tv_look));
        GoldListActivity history = next(main, GoldListActivity.class);
        RecyclerView rows = history.findViewById(R.id.rv_gold);
        waitUntil("the first page", () -> rows.getChildCount() > 0);
        // Clearing the earlier toast means the wait below sees only the message from the refused
        // page call.
        ShadowToast.reset();
        server.failNext("/app/points/getList", 2001);
        SwipeRefreshLayout refresh = history.findViewById(R.id.sr_layout);
        pullToRefresh(refresh);
        waitUntil("the message", () -> "请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // The spinner stops even when the refresh fails.
        waitUntil("the spinner to stop", () -> !refresh.isRefreshing());
    }
}
