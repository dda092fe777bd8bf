/*
 * Checks the list of users registered with my invitation code and the poster screen that shows my
 * code. The list test starts empty, has the server register invited users, then refreshes and
 * pages, confirming that a refused page is asked for again. The poster tests set the
 * fyfnsys.posterUrl system property before the screen starts, tap save through the save helper,
 * which returns the saved path from the success toast, and compare the file with the server's
 * image through assertSameColour.
 */
package com.it.fyfnsys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.it.fyfnsys.activity.MainActivity;
import com.it.fyfnsys.activity.SpreadActivity;
import com.it.fyfnsys.activity.UserSpreadActivity;
import com.it.fyfnsys.fragment.CenterFragment;
import com.it.fyfnsys.fragment.GoldFragment;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** The users I invited and the invitation posters. */
public class InviteTest extends AppTestBase {

    @Test
    public void invitedUsersShowEmptyThenPageAfterARefresh() {
        String me = "13800002301";
        login(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On the gold tab, the tv_video control starts the invited-users screen, as next asserts.
        click(tab(main, R.id.tab_b, GoldFragment.class).findViewById(R.id.tv_video));
        SpreadActivity spread = next(main, SpreadActivity.class);
        RecyclerView rows = spread.findViewById(R.id.rv_spread);
        View empty = spread.findViewById(R.id.ll_empty);
        TextView count = spread.findViewById(R.id.tv_gold);
        waitUntil("the empty view", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals("0", count.getText().toString());

        String code = server.invitationCodeOf(me);
        // i runs from 10 to 26, so 17 users, 13900002310 to 13900002326, register with my code.
        for (int i = 10; i < 27; i++) {
            server.login("139000023" + i, "123456", code);
        }
        // One more user registers with no code and must not be counted.
        server.login("13900002399", "123456", "");
        pullToRefresh(spread.findViewById(R.id.sr_layout));
        waitUntil("the first page", () -> rows.getChildCount() > 0);
        assertEquals(View.GONE, empty.getVisibility());
        // The count follows the rows loaded so far: 15 of the 17 invited now, and 17 once the
        // second page has come.
        assertEquals("15", count.getText().toString());
        // The first row is the first user registered with my code, 13900002310.
        assertEquals("用户2310", text(rows.getChildAt(0), R.id.tv_title));

        // A page the server refused is asked for again at the next end.
        server.failNext("/app/user/getInvitationList", 2001);
        // Row 14 is the last row of the first page; reaching it asks for the next page, which
        // meets the armed failure.
        rows.smoothScrollToPosition(14);
        waitUntil("the refusal", () -> "请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        // Going back to the top and scrolling to row 14 again reaches the end anew, so the refused
        // page is asked for once more.
        rows.scrollToPosition(0);
        waitUntil("the top", () -> !rows.canScrollVertically(-1));
        rows.smoothScrollToPosition(14);
        waitUntil("the second page", () -> "17".equals(count.getText().toString()));
        assertEquals(17, rows.getAdapter().getItemCount());

        click(spread.findViewById(R.id.tv_ok));
        assertStarted(spread, UserSpreadActivity.class);
    }

    @Test
    public void postersShowMyCodeAndSaveTheOneShown() throws IOException {
        // The poster source is set before the app starts.
        System.setProperty("fyfnsys.posterUrl", server.url());
        String me = "13800002401";
        login(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView code = tab(main, R.id.tab_c, CenterFragment.class).findViewById(R.id.tv_code);
        waitUntil("my profile", () -> code.getText().toString().endsWith(server.invitationCodeOf(me)));
        click(tab(main, R.id.tab_b, GoldFragment.class).findViewById(R.id.tv_invite));
        UserSpreadActivity posters = next(main, UserSpreadActivity.class);
        assertEquals(server.invitationCodeOf(me), text(posters, R.id.tv_spread));
        Banner banner = posters.findViewById(R.id.ll_spread);
        // The banner holds five posters.
        assertEquals(5, banner.getRealCount());
        // Held still, so that the carousel's own turning (every few seconds) doesn't change the poster shown.
        banner.stop();

        String first = save(posters);
        assertSameColour("272poster01.jpg", first);

        // Item 3 should show poster 03; waiting until the pager is idle lets the page change
        // finish before saving.
        banner.setCurrentItem(3);
        waitUntil("the third poster", () -> banner.getViewPager2().getScrollState() == ViewPager2.SCROLL_STATE_IDLE);
        String third = save(posters);
        // Different paths show that each save writes a new file.
        assertNotEquals(first, third);
        assertSameColour("272poster03.jpg", third);
    }

    @Test
    public void aPosterThatCannotBeFetchedIsNotSaved() {
        // An address on the local machine where no poster source is expected to answer, so
        // fetching the poster fails.
        System.setProperty("fyfnsys.posterUrl", "http://127.0.0.1:1");
        login("13800002402");
        UserSpreadActivity posters = Robolectric.buildActivity(UserSpreadActivity.class).setup().get();
        click(posters.findViewById(R.id.tv_ok));
        waitUntil("the message", () -> "图片保存失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps save and returns the path the screen says it wrote. */
    private static String save(UserSpreadActivity posters) {
        // Clearing toasts keeps an earlier success toast from satisfying the wait.
        ShadowToast.reset();
        click(posters.findViewById(R.id.tv_ok));
        String prefix = "图片保存成功：";
        waitUntil("the saved poster", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith(prefix));
        // The saved path is the toast text that follows the prefix.
        return ShadowToast.getTextOfLatestToast().substring(prefix.length());
    }

    private static void assertSameColour(String poster, String saved) throws IOException {
        // The expected image is read relative to the working directory of the test run.
        BufferedImage expected = ImageIO.read(new File("stubs/server/images", poster));
        BufferedImage actual = ImageIO.read(new File(saved));
        // ImageIO.read returns null when no reader can decode the file.
        assertTrue("not an image: " + saved, actual != null);
        assertEquals(expected.getWidth(), actual.getWidth());
        int e = expected.getRGB(45, 80);
        int a = actual.getRGB(45, 80);
        // Shifts 0, 8 and 16 take the blue, green and red bytes of the pixel at (45, 80), and
        // alpha is not compared; each channel may differ by up to 15 to allow for JPEG
        // re-encoding, so 0xC08040 against 0xC88A44 passes with differences of 8, 10 and 4.
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(poster + " vs " + saved, Math.abs(((e >> shift) & 0xff) - ((a >> shift) & 0xff)) < 16);
        }
    }
}
