/*
 * Opens the secondary screens from the main activity's home and personal tabs and checks what they
 * show: the school articles, the video list and its player, and the join-us, about and service
 * pages. Each screen is reached by clicking its entry in a tab and taking the activity that click
 * started. The helpers check a title anywhere in a screen's views and that its back button
 * finishes the screen.
 */
package com.it.fyfnsys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.it.fyfnsys.activity.AboutActivity;
import com.it.fyfnsys.activity.BoutiqueVideoActivity;
import com.it.fyfnsys.activity.FnSchoolActivity;
import com.it.fyfnsys.activity.JoinUsActivity;
import com.it.fyfnsys.activity.MainActivity;
import com.it.fyfnsys.activity.PreviewVideoActivity;
import com.it.fyfnsys.activity.ServerActivity;
import com.it.fyfnsys.fragment.CenterFragment;
import com.it.fyfnsys.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

/** The school list, the videos and their player; service, about and join us. */
public class SmallScreensTest extends AppTestBase {

    @Test
    public void schoolListShowsItsArticlesOncePerRefresh() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(tab(main, R.id.tab_a, HomeFragment.class).findViewById(R.id.ll_fnxt));
        FnSchoolActivity school = next(main, FnSchoolActivity.class);
        RecyclerView rows = school.findViewById(R.id.rv_school);
        waitUntil("the articles", () -> rows.getChildCount() > 0);
        // Three articles on first load. The same count after the pull below shows that a refresh
        // replaces the list rather than appending a second copy.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, school.findViewById(R.id.ll_empty).getVisibility());
        View first = rows.getChildAt(0);
        assertEquals("猕猴桃怎样挑选", text(first, R.id.tv_name));
        assertEquals("2023-9-1 09:00:00", text(first, R.id.tv_time));
        assertTrue(text(first, R.id.tv_msg).startsWith("成熟的猕猴桃"));

        SwipeRefreshLayout refresh = school.findViewById(R.id.sr_layout);
        pullToRefresh(refresh);
        assertEquals(3, rows.getAdapter().getItemCount());
        // The refresh spinner must be stopped once loading ends.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void videosRefreshAndThePlayerShowsPlayOnlyWhenStopped() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(tab(main, R.id.tab_a, HomeFragment.class).findViewById(R.id.ll_jpsp));
        BoutiqueVideoActivity videos = next(main, BoutiqueVideoActivity.class);
        RecyclerView rows = videos.findViewById(R.id.rv_video);
        waitUntil("the videos", () -> rows.getChildCount() > 0);
        // This refresh comes straight after the first load, and the count of 2 must match a single
        // load.
        pullToRefresh(videos.findViewById(R.id.sr_layout));
        waitUntil("the videos again", () -> rows.getChildCount() > 0);
        assertEquals(2, rows.getAdapter().getItemCount());
        View first = rows.getChildAt(0);
        assertEquals("周至猕猴桃的成长", text(first, R.id.tv_name));
        assertEquals("2023-8-15 10:12:56", text(first, R.id.tv_time));

        click(first.findViewById(R.id.ll_layout));
        PreviewVideoActivity player = next(videos, PreviewVideoActivity.class);
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.vv_video));
        // The player plays a bundled raw resource, addressed by package name and resource id.
        assertEquals("android.resource://com.it.fyfnsys/" + R.raw.mihoutao, video.getVideoPath());
        View play = player.findViewById(R.id.iv_play);
        assertEquals(View.VISIBLE, play.getVisibility());
        // Play hides its button and starts the video view.
        click(play);
        assertEquals(View.GONE, play.getVisibility());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // Calling the completion listener directly acts as the video ending, and the play button
        // must come back.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, play.getVisibility());
    }

    @Test
    public void serviceDialsItsNumberAndAboutAndJoinUsOpen() {
        login("13800002701");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(tab(main, R.id.tab_a, HomeFragment.class).findViewById(R.id.ll_jrwm));
        JoinUsActivity joinUs = next(main, JoinUsActivity.class);
        assertShowsAndCloses(joinUs, "加入我们");

        // The personal tab hosts both the about and the service entries.
        View me = tab(main, R.id.tab_c, CenterFragment.class);
        click(me.findViewById(R.id.ll_about));
        AboutActivity about = next(main, AboutActivity.class);
        assertShowsAndCloses(about, "关于我们");

        click(me.findViewById(R.id.ll_service));
        ServerActivity service = next(main, ServerActivity.class);
        click(service.findViewById(R.id.tv_call));
        Intent dial = shadowOf(service).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:12345678900", dial.getDataString());
        assertShowsAndCloses(service, "联系客服");
    }

    private static void assertShowsAndCloses(Activity screen, String title) {
        // The title is sought by exact text across the whole window, so no view id for it is
        // needed.
        assertTrue("no " + title, hasText(screen.getWindow().getDecorView(), title));
        click(screen.findViewById(R.id.iv_back));
        assertTrue(screen.isFinishing());
    }

    private static boolean hasText(View view, String text) {
        // This is an exact, whole-text match, and any TextView subclass such as a button counts.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // Searches depth-first through all children and stops at the first match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
