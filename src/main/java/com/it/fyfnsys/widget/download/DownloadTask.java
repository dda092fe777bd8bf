/*
 * Downloads an APK through the system DownloadManager and opens its installer when done. The
 * constructor registers a completion receiver and a content observer on the downloads provider.
 * run then reuses a recent finished file, adopts an in-progress record, or enqueues a new request,
 * and stores the download id in mLoadId. The observer turns byte counts for that id into 0–100
 * PROCESS messages, the receiver installs the file when that id completes, and destroyTask cancels
 * the download and removes both listeners.
 */
package com.it.fyfnsys.widget.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.it.fyfnsys.FyfnSysApp;

import java.io.File;

/**
 * 下载并更新app
 */
public class DownloadTask extends Thread {
    /**
     * Message.what for progress updates; msg.obj carries an Integer percentage, and
     * DownLoadProgress's handler switches on this value.
     */
    public static final int PROCESS = 4386;
    private final String DEF_APP_NAME = "xbs.apk";
    /**
     * Passed to FileProvider when installing on Android N and later; it has to match a provider
     * authority declared in the manifest.
     */
    private final String AUTHORITY_PATH = "com.it.flowadjustsys.fileProvider";

    private DownloadUtil mLoadMgr;

    private Context mContext;
    private DownloadReceiver mReceiver;

    private String mUrl;
    private String mLoadName;
    private Handler mHandler;
    /**
     * -1 means no download is tracked yet: the observer ignores changes and destroyTask removes
     * nothing.
     */
    private long mLoadId = -1;

    public DownloadTask(String url, String loadTitle, Handler handler, boolean autoInstall) {

        mUrl = url;
        mLoadName = loadTitle;
        mHandler = handler;

        mContext = FyfnSysApp.getApplication();
        mLoadMgr = DownloadUtil.create(mContext);

        // Registered before start(), so progress and completion events are caught as soon as run
        // stores a download id.
        registerReceiver();
    }

    @Override
    public void run() {
        String fileName = mLoadMgr.getFileName(DEF_APP_NAME, mUrl);
        // Newest DownloadManager record whose local file path contains the derived name, or null
        // if none matches.
        CursorBean cursorInfo = mLoadMgr.queryProcess(fileName);
        if (cursorInfo == null || cursorInfo.getId() == -1) {
            mLoadId = mLoadMgr.reload(mLoadId, mLoadName, DEF_APP_NAME, mUrl);
        } else {
            int curStatus = cursorInfo.getStatus();
            switch (curStatus) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    // A finished file is reused only if it was modified within the last hour and
                    // still exists, and period > 0 rules out a future timestamp. For example,
                    // finishing 30 minutes ago gives a period of 1,800,000 ms and an hour value of
                    // 0.5, so the file installs at once; 90 minutes gives 1.5 and the file is
                    // downloaded again.
                    long period = System.currentTimeMillis() - cursorInfo.getTimeStamp();
                    boolean cacheEffect = false;
                    File tmpFile = new File(cursorInfo.getFile());
                    cacheEffect = tmpFile.exists();
                    double hour = period / 1000.0 / 60.0 / 60.0;
                    if (hour <= 1 && period > 0 && cacheEffect) {
                        if (mHandler != null) {
                            Message msg = Message.obtain();
                            msg.what = PROCESS;
                            msg.obj = new Integer(100);
                            mHandler.sendMessage(msg);
                        }
                        mLoadMgr.install(cursorInfo.getFile(), AUTHORITY_PATH);
                        // The cached file was installed directly, so the listeners are no longer
                        // needed.
                        removeReceiver();
                    } else {
                        mLoadId = mLoadMgr.reload(mLoadId, mLoadName, DEF_APP_NAME, mUrl);
                    }

                    break;
                case DownloadManager.STATUS_RUNNING:
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                    // Adopt the existing download's id, so the observer and receiver follow it
                    // instead of starting another download.
                    mLoadId = cursorInfo.getId();
                    break;
                default:
                    // Any other status, such as failed, starts a fresh download.
                    mLoadId = mLoadMgr.reload(mLoadId, mLoadName, DEF_APP_NAME, mUrl);
                    break;
            }
        }
    }

    private void registerReceiver() {
        mReceiver = new DownloadReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        mContext.registerReceiver(mReceiver, filter);

        // Passing true also reports changes to descendant URIs, so each download row update
        // triggers onChange.
        mContext.getContentResolver().registerContentObserver(Uri.parse("content://downloads/"),
                true, contentObserver);
    }

    /**
     * unregisterReceiver throws for a receiver that is no longer registered. The catch lets this
     * method run more than once, as DownloadReceiver does after an install and again in its
     * finally block.
     */
    public void removeReceiver() {
        try {
            if (mContext != null && contentObserver != null) {
                mContext.getContentResolver().unregisterContentObserver(contentObserver);
            }

            if (mContext != null && mReceiver != null) {
                mContext.unregisterReceiver(mReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void destroyTask() {
        // Cancels the tracked download only if one was enqueued or adopted.
        if (mLoadId != -1) {
            mLoadMgr.getDownloadMgr().remove(mLoadId);
        }
        try {
            mContext.getContentResolver().unregisterContentObserver(contentObserver);
            mContext.unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载进度监听
     */
    private final ContentObserver contentObserver =
            new ContentObserver(null) {

                @Override
                public void onChange(boolean selfChange) {
                    // 查询进度
                    super.onChange(selfChange);
                    // Until run stores an id, there is nothing to report.
                    if (mLoadId == -1)
                        return;

                    Cursor c = mLoadMgr.getCursor(false, mLoadId);
                    while (c.moveToNext()) {
                        int total = c.getInt(c.getColumnIndexOrThrow(
                                DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        // The percentage uses long multiplication before integer division, so it
                        // truncates: 1,023 of 2,048 bytes gives 102,300 / 2,048 = 49. A total of 0
                        // reports 0.
                        double process = total == 0 ? 0 : c.getLong(c.getColumnIndexOrThrow(
                                DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                                * 100 / total;

                        if (mHandler != null) {
                            Message msg = Message.obtain();
                            msg.what = PROCESS;
                            msg.obj = new Integer((int) process);
                            mHandler.sendMessage(msg);
                        }
                    }
                    c.close();
                }
            };

    /**
     * 广播接听下载完成后的intent
     */
    private class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                long downFileId = intent.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // Only this task's own download is handled; other completed downloads are ignored.
                if (downFileId != -1 && downFileId == mLoadId) {
                    Cursor cursor = mLoadMgr.getCursor(false, (int) downFileId);

                    try {
                        if (cursor != null && cursor.moveToFirst()) {

                            String fileUri = mLoadMgr.getDownloadFile(cursor);

                            if (!TextUtils.isEmpty(fileUri)) {
                                mLoadMgr.install(fileUri, AUTHORITY_PATH);

                                removeReceiver();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Unregisters here as well, so the listeners are removed even when the
                        // path was empty or install threw.
                        if (cursor != null) {
                            try {
                                cursor.close();
                                removeReceiver();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        }

    }
}
