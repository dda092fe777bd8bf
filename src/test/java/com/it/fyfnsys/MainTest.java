/*
 * Tests the main screen's tabs and their login gate, leaving with a second back press, the version
 * check with its update dialog, and downloading and installing an update. The update tests follow
 * one order: the server announces a version, updateDialog builds the main screen and returns the
 * dialog, update taps update and joins the progress dialog's download thread, and
 * assertInstallerStartedOnceFor checks the single install intent. The Downloads class and the
 * downloads helper put records of earlier downloads before the download helper, which then reuses,
 * follows or removes them instead of requesting a new download.
 */
package com.it.fyfnsys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.it.fyfnsys.activity.GoldListActivity;
import com.it.fyfnsys.activity.MainActivity;
import com.it.fyfnsys.activity.RegisterActivity;
import com.it.fyfnsys.fragment.CenterFragment;
import com.it.fyfnsys.fragment.GoldFragment;
import com.it.fyfnsys.fragment.HomeFragment;
import com.it.fyfnsys.okhttp.OkHTTPManger;
import com.it.fyfnsys.widget.download.DownLoadProgress;
import com.it.fyfnsys.widget.download.DownloadUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;


/** The main screen's tabs, back twice to leave, the version check and update. */
public class MainTest extends AppTestBase {

    /**
     * The server offers the app's own version; the user granted what the update asks for
     * (storage, installing) on an earlier start.
     */
    @Before
    public void deviceReadyToUpdate() {
        // Version code 1 offers nothing; tests that want an offer raise the code above 1.
        server.setVersion(1, "1.0", false);
        // With these granted, the update goes ahead without asking the user.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES);
        // As on a device, the public Download folder lies within the external storage (which the
        // app's FileProvider shares); Robolectric keeps the two apart.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
    }

    /** The one tab shown; the tabs not opened yet are counted in {@code opened}. */
    static Fragment shown(MainActivity main, int opened) {
        Fragment visible = null;
        int tabs = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only the three tab fragments count; any other fragment of the activity is ignored.
            if (f instanceof HomeFragment || f instanceof GoldFragment || f instanceof CenterFragment) {
                tabs++;
                if (!f.isHidden()) {
                    // A second unhidden tab finds visible already set and fails the test.
                    assertNull("two tabs shown", visible);
                    visible = f;
                }
            }
        }
        // Tabs are created when first opened, so the count grows: 1 after start, 2 after the gold
        // tab, 3 after the me tab.
        assertEquals(opened, tabs);
        return visible;
    }

    @Test
    public void goldAndMeTabsAskForLoginFirst() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(main, 1) instanceof HomeFragment);
        click(main.findViewById(R.id.tab_b));
        // With nobody logged in, the gold tab starts the register screen.
        next(main, RegisterActivity.class);
        // The home tab is checked again, so the same tab asks once more.
        assertTrue(((RadioButton) main.findViewById(R.id.tab_a)).isChecked());
        click(main.findViewById(R.id.tab_b));
        next(main, RegisterActivity.class);
        click(main.findViewById(R.id.tab_c));
        next(main, RegisterActivity.class);
        assertTrue(shown(main, 1) instanceof HomeFragment);

        login("13800000011");
        // A new main screen is built after logging in.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_b));
        assertTrue(shown(main, 2) instanceof GoldFragment);
        click(main.findViewById(R.id.tab_c));
        assertTrue(shown(main, 3) instanceof CenterFragment);
        click(main.findViewById(R.id.tab_a));
        // Going back to home still counts three fragments: earlier tabs are hidden, not removed.
        assertTrue(shown(main, 3) instanceof HomeFragment);
        // Switching tabs while logged in starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void screensLeftBeforeTheirAnswersArriveCrashNothing() {
        login("13800000012");
        // The server's answers wait until the screens that asked are gone.
        CountDownLatch left = new CountDownLatch(1);
        // The private okHttpClient field of the shared OkHTTPManger is read so it can be wrapped
        // and later put back.
        OkHttpClient client = ReflectionHelpers.getField(OkHTTPManger.getInstance(), "okHttpClient");
        // The interceptor holds each request until the latch opens or 10 s pass, so the answers
        // come only after the screens are destroyed.
        ReflectionHelpers.setField(OkHTTPManger.getInstance(), "okHttpClient", client.newBuilder().addInterceptor(chain -> {
            try {
                left.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // An interrupt is turned into an IOException, the type an OkHttp interceptor may
                // throw.
                throw new IOException(e);
            }
            return chain.proceed(chain.request());
        }).build());
        try {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            click(main.get().findViewById(R.id.tab_b));
            click(main.get().findViewById(R.id.tab_c));
            ActivityController<GoldListActivity> history = Robolectric.buildActivity(GoldListActivity.class).setup();
            // The history screen is destroyed while its request is still held.
            history.pause().stop().destroy();
            main.pause().stop().destroy();
            // Opening the latch lets the held answers return to destroyed screens; settle runs
            // their callbacks, and an exception from any of them fails the test.
            left.countDown();
            settle();
        } finally {
            // Counting down again does nothing once the latch is open, but after an early failure
            // it frees the held threads; the original client goes back because the OkHTTPManger
            // instance outlives the test.
            left.countDown();
            ReflectionHelpers.setField(OkHTTPManger.getInstance(), "okHttpClient", client);
        }
    }

    static void pressBack(MainActivity main) {
        ShadowToast.reset();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // idle runs the work posted to the main looper by the key presses.
        idle();
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pressBack(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        long pressed = System.currentTimeMillis();
        // 2100 ms after the first press the 2 s window has closed, so the next press counts as a
        // first press again.
        waitUntil("2 s to pass", () -> System.currentTimeMillis() - pressed > 2100);
        pressBack(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // This third press falls within 2 s of the second and leaves.
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    /** Starts the main screen and returns the update dialog it shows. */
    static Dialog updateDialog() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The dialog appears only after the version request has answered.
        waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionOffersAnUpdateThatCanBePutOff() throws Exception {
        // The server's version is the app's own: nothing is offered.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // settle lets the version answer arrive before the test asserts that no dialog appeared.
        settle();
        assertNull(ShadowDialog.getLatestDialog());
        server.setVersion(2, "1.1", false);
        Dialog dialog = updateDialog();
        // Exactly one dialog is shown for the offer.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("(V1.0 -> 1.1)", text(dialog, R.id.tv_version_name));
        assertEquals("您当前使用的软件版本过低，请先升级！\n修复已知问题\n优化商品详情页\n新增金币明细\n",
                text(dialog, R.id.tv_version_remark));
        assertTrue(shadowOf(dialog).isCancelableOnTouchOutside());
        View cancel = dialog.findViewById(R.id.tv_cancel);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        assertFalse(dialog.isShowing());
        // Putting off the update records isCancelUpdateVersion in the "fyfnsys" preferences.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("fyfnsys", Context.MODE_PRIVATE)
                .getBoolean("isCancelUpdateVersion", false));
        assertFalse(main.isFinishing());
    }

    /** Taps update on the dialog and returns the progress dialog once its download task has run. */
    static DownLoadProgress update(Dialog dialog) throws Exception {
        dialog.findViewById(R.id.tv_update).performClick();
        assertFalse(dialog.isShowing());
        DownLoadProgress progress = (DownLoadProgress) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The download thread is held in the private mTask field and read by reflection.
        Field task = DownLoadProgress.class.getDeclaredField("mTask");
        task.setAccessible(true);
        ((Thread) task.get(progress)).join(10000);
        // idle runs the main-thread work the download task posted.
        idle();
        return progress;
    }

    @Test
    public void forcedUpdateCannotBePutOffAndDownloadsThenInstalls() throws Exception {
        server.setVersion(3, "1.2", true);
        Dialog dialog = updateDialog();
        // INVISIBLE hides the cancel button of a forced update while it keeps its place in the
        // layout.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.tv_cancel).getVisibility());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        // Back does not close a forced update dialog.
        assertTrue(dialog.isShowing());

        // The APK of an earlier update still lies where the new one goes: it makes way.
        File old = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "fyfn.apk");
        old.getParentFile().mkdirs();
        assertTrue(old.createNewFile());
        DownLoadProgress progress = update(dialog);
        assertFalse("the earlier APK is still there", old.exists());
        Context app = RuntimeEnvironment.getApplication();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request reaches the download manager.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The only row gives the id the download manager gave to the request.
        Cursor row = downloads.query(new DownloadManager.Query());
        row.moveToFirst();
        long id = row.getLong(row.getColumnIndex(DownloadManager.COLUMN_ID));
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        assertEquals(server.url() + "/download/fyfn.apk", shadowOf(request).getUri().toString());

        // The download reports progress before its size is known.
        app.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads/" + id), null);
        idle();
        assertEquals(0, progress.getProgress());

        // Marking the request successful and broadcasting completion with its id is what starts
        // the install.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
        File apk = new File(shadowOf(request).getDestination().getPath());
        assertInstallerStartedOnceFor(apk);
    }

    static void assertInstallerStartedOnceFor(File apk) {
        Context app = RuntimeEnvironment.getApplication();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no installer started", install != null);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The uri must come from the app's FileProvider authority, which can share the file only
        // because @Before placed Downloads within external storage.
        assertEquals(FileProvider.getUriForFile(app, "com.it.flowadjustsys.fileProvider", apk), install.getData());
        // A second null start proves the installer was started only once.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * The download manager's records of earlier downloads; it notes what the app removes and
     * keeps each cursor it hands out.
     */
    static class Downloads extends DownloadManager {
        /**
         * Each record is one cursor row, in the column order that query declares.
         */
        final List<Object[]> records = new ArrayList<Object[]>();
        /**
         * The cursors are kept so that a test can check each was closed.
         */
        final List<Cursor> cursors = new ArrayList<Cursor>();
        final List<Long> removed = new ArrayList<Long>();

        Downloads(Context context) {
            super(context);
        }

        void add(long id, File file, long minutesAgo) {
            // A finished download with no byte counts.
            add(id, STATUS_SUCCESSFUL, file, minutesAgo, 0, 0);
        }

        void add(long id, int status, File file, long minutesAgo, long bytesSoFar, long totalBytes) {
            // The row holds id, status, reason 0, the server's APK url, title, local file uri, the
            // APK media type, an empty description, a last-modified time minutesAgo before now,
            // bytes so far and total bytes.
            records.add(new Object[]{id, status, 0, server.url() + "/download/fyfn.apk", "fyfn.apk",
                    Uri.fromFile(file).toString(), "application/vnd.android.package-archive", "",
                    System.currentTimeMillis() - minutesAgo * DateUtils.MINUTE_IN_MILLIS, bytesSoFar, totalBytes});
        }

        @Override
        public Cursor query(Query query) {
            MatrixCursor cursor = new MatrixCursor(new String[]{COLUMN_ID, COLUMN_STATUS, COLUMN_REASON,
                    COLUMN_URI, COLUMN_TITLE, COLUMN_LOCAL_URI, COLUMN_MEDIA_TYPE, COLUMN_DESCRIPTION,
                    COLUMN_LAST_MODIFIED_TIMESTAMP, COLUMN_BYTES_DOWNLOADED_SO_FAR, COLUMN_TOTAL_SIZE_BYTES});
            for (Object[] record : records) {
                cursor.addRow(record);
            }
            // Each query returns a fresh cursor over all records.
            cursors.add(cursor);
            return cursor;
        }

        @Override
        public int remove(long... ids) {
            for (long id : ids) {
                removed.add(id);
            }
            // Reports every id given as removed.
            return ids.length;
        }
    }

    /** A download manager that the download helper finds in place of the device's. */
    static Downloads downloads() {
        final Downloads downloads = new Downloads(RuntimeEnvironment.getApplication());
        // DownloadUtil is created with a wrapper that returns this Downloads for DOWNLOAD_SERVICE
        // and passes any other service through.
        DownloadUtil.create(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Object getSystemService(String name) {
                return DOWNLOAD_SERVICE.equals(name) ? downloads : super.getSystemService(name);
            }
        });
        return downloads;
    }

    @Test
    public void updateDownloadedWithinAnHourInstallsTheNewestWithoutDownloading() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        File apk = new File(dir, "fyfn.apk");
        assertTrue(apk.createNewFile());
        Context app = RuntimeEnvironment.getApplication();
        Downloads downloads = downloads();
        downloads.add(5, apk, 40);
        // Two finished downloads of the same file, 40 and 10 minutes old, both within the hour:
        // the newer, 6, is installed and the older, 5, removed.
        downloads.add(6, apk, 10);

        server.setVersion(2, "1.1", false);
        DownLoadProgress progress = update(updateDialog());
        // The progress goes straight to 100 with no download.
        assertEquals(100, progress.getProgress());
        assertEquals("[5]", downloads.removed.toString());
        assertInstallerStartedOnceFor(apk);
        // No request to the platform download manager proves nothing was downloaded again.
        assertEquals(0, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    public void updateFollowsTheDownloadAlreadyRunningUntilCancelled() throws Exception {
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "fyfn.apk");
        Downloads downloads = downloads();
        // An update of 60 MB, half of it downloaded.
        downloads.add(7, DownloadManager.STATUS_RUNNING, apk, 1, 30000000L, 60000000L);

        server.setVersion(2, "1.1", false);
        DownLoadProgress progress = update(updateDialog());
        Context app = RuntimeEnvironment.getApplication();
        // The running download is followed, so no new request is made.
        assertEquals(0, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        app.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads/7"), null);
        idle();
        // 30,000,000 × 100 / 60,000,000 gives 50.
        assertEquals(50, progress.getProgress());
        for (Cursor cursor : downloads.cursors) {
            assertTrue("a cursor left open", cursor.isClosed());
        }

        // The user cancels: the download is removed and the app no longer follows it.
        progress.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(progress.isShowing());
        assertEquals("[7]", downloads.removed.toString());
        // No observer is left on the downloads uri, so no later change reaches the dialog.
        assertTrue(shadowOf(app.getContentResolver()).getContentObservers(Uri.parse("content://downloads/")).isEmpty());
        // A late completion broadcast for id 7 must start no installer.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 7L));
        idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
