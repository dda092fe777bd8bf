/*
 * Drives the launcher's agreement flow under Robolectric. A first launch shows a dialog whose
 * links open the two agreement pages. Declining closes the launcher without starting anything or
 * recording acceptance. Accepting leads through the three-page guide to the main screen, and the
 * stored acceptance carries into the next launch within the same test.
 */
package com.it.fyfnsys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.it.fyfnsys.activity.GuidActivity;
import com.it.fyfnsys.activity.MainActivity;
import com.it.fyfnsys.activity.SplashActivity;
import com.it.fyfnsys.manager.SpManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The launch screen's agreement, the agreement pages, the guide. */
public class AgreementTest extends AppTestBase {

    @Test
    public void firstRunAgreementOpensPagesAndDecliningCloses() {
        GuidActivity guid = Robolectric.buildActivity(GuidActivity.class).setup().get();
        // The agreement is the latest dialog Robolectric recorded, shown as the launcher starts.
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());

        assertOpensPage(guid, agreement.findViewById(R.id.tv_yhxy), "用户协议", "user.html");
        assertOpensPage(guid, agreement.findViewById(R.id.tv_ysxy), "隐私协议", "privacy.html");

        agreement.findViewById(R.id.tv_cancel).performClick();
        // The test waits for finishing because it may follow posted work, and the wait runs the
        // looper.
        waitUntil("the launcher to close", guid::isFinishing);
        assertFalse(agreement.isShowing());
        assertNull(shadowOf(guid).getNextStartedActivity());
        // Declining leaves the stored flag false, so the next launch shows the agreement again.
        assertFalse(SpManager.getSpManager(guid).getIsLoad());

        // Back declines too; a tap outside the dialog leaves it standing.
        GuidActivity again = Robolectric.buildActivity(GuidActivity.class).setup().get();
        Dialog second = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(second).isCancelableOnTouchOutside());
        second.onBackPressed();
        waitUntil("the launcher to close", again::isFinishing);
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void acceptedAgreementShowsTheGuideOnceThenMain() {
        GuidActivity guid = Robolectric.buildActivity(GuidActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        waitUntil("the launcher to move on", guid::isFinishing);

        // The launcher's next screen is the guide, built from the intent the launcher started.
        SplashActivity guide = next(guid, SplashActivity.class);
        ViewPager pages = guide.findViewById(R.id.guidePages);
        View start = guide.findViewById(R.id.tv_start);
        assertEquals(3, pages.getAdapter().getCount());
        // The start button stays hidden until the last of the three pages (index 2) and hides
        // again when paging back.
        assertEquals(View.GONE, start.getVisibility());
        pages.setCurrentItem(1);
        assertEquals(View.GONE, start.getVisibility());
        pages.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        pages.setCurrentItem(1);
        assertEquals(View.GONE, start.getVisibility());
        pages.setCurrentItem(2);
        // Tapping start finishes the guide and opens the main screen.
        click(start);
        assertTrue(guide.isFinishing());
        next(guide, MainActivity.class);

        // The next launch skips both the agreement and the guide.
        int dialogs = ShadowDialog.getShownDialogs().size();
        GuidActivity again = Robolectric.buildActivity(GuidActivity.class).setup().get();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        waitUntil("the launcher to move on", again::isFinishing);
        next(again, MainActivity.class);
    }
}
