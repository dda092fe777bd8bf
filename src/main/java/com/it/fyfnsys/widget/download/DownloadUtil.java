/*
 * Wraps the system DownloadManager for one APK file. download enqueues a request into the public
 * Downloads folder, and reload cancels an old id and deletes the old file before enqueueing again.
 * queryProcess finds the newest matching record by comparing local file paths against
 * getFileName's result. getCursor, getDownloadFile and getDownloadMgr are shared lookups used by
 * these methods and by DownloadTask, and install opens the package installer for a finished file.
 * Every call uses the context captured by the first create call.
 */
package com.it.fyfnsys.widget.download;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 下载功能管理类
 */
public class DownloadUtil {
    private static DownloadUtil instance;
    /**
     * Static and set only once, in create; later create calls with another context keep the first
     * one.
     */
    private static Context mContext;

    private DownloadUtil() {
    }

    /**
     * 单例
     */
    public static DownloadUtil create(Context context) {
        // The lock is taken only while instance is still null, and the inner check stops two
        // threads from both constructing it.
        if (instance == null) {
            synchronized (DownloadUtil.class) {
                if (instance == null) {
                    mContext = context;
                    instance = new DownloadUtil();
                }
            }
        }

        return instance;
    }

    /**
     * 创建下载请求
     */
    public long download(String title, String defName, String fileUrl) {
        // Stays -1 if any step below throws, which DownloadTask treats as no tracked download.
        long load_id = -1;
        try {
            // 文件保存路径
            File f = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS);
            f.mkdirs();

            // 下载地址
            Uri uriUrl = Uri.parse(fileUrl);
            // 创建下载请求
            DownloadManager.Request request = new DownloadManager.Request(uriUrl);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(
                        DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            }
            // 设置在什么网络情况下进行下载
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                    | DownloadManager.Request.NETWORK_WIFI);
            // 设置是否允许漫游
            request.setAllowedOverRoaming(false);
            // 设置文件类型
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            // The MIME type comes from the URL's extension, so a URL with no extension can give
            // null here.
            String mimeString = mimeTypeMap.getMimeTypeFromExtension(
                    MimeTypeMap.getFileExtensionFromUrl(fileUrl));
            request.setMimeType(mimeString);
            //在通知栏中显示，默认就是显示的 这个方法 VISIBILITY_VISIBLE:显示  VISIBILITY_VISIBLE_NOTIFY_COMPLETED:下载完成后显示通知栏
            request.setNotificationVisibility(
                    DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setVisibleInDownloadsUi(true);
            // 设置一些基本显示信息
            request.setTitle(String.valueOf(title));
            // Uses the same name rule as reload and DownloadTask, so queryProcess can later match
            // this file by name.
            String fileName = getFileName(defName, uriUrl);
            // sdcard的目录下的download文件夹，必须设置
            request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS, fileName);
            DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(
                    Context.DOWNLOAD_SERVICE);
            // enqueue returns the id that DownloadTask stores and matches against completion
            // broadcasts.
            load_id = downloadManager.enqueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return load_id;
    }

    /**
     * 重新下载
     */
    public long reload(long oldLoadId, String loadTitle, String defName, String upDateUrl) {
        // Cancels the previous request before a new one is made.
        if (oldLoadId != -1) {
            // 如果当前已经在下载的话 就先结束
            getDownloadMgr().remove(oldLoadId);
        }

        StringBuilder sbPath = new StringBuilder();
        sbPath.append(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).toString())
                .append(File.separator)
                .append(getFileName(defName, Uri.parse(upDateUrl)));
        // Deletes any file already at the target path, so the file that ends up there comes from
        // the new request.
        File f = new File(sbPath.toString());
        if (f.exists()) {
            try {
                f.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return download(loadTitle, defName, upDateUrl);
    }

    /**
     * 查询与文件名匹配的最新下载记录
     */
    public CursorBean queryProcess(String fileName) {
        // Stays null when no record's file matches; otherwise it holds the newest match.
        CursorBean mergeCursor = null;
        if (TextUtils.isEmpty(fileName))
            return null;

        Cursor cursor = null;
        try {
            // The status constants are distinct bits, so OR-ing them lets one query return records
            // in all five states.
            cursor = getCursor(true, DownloadManager.STATUS_PENDING
                    | DownloadManager.STATUS_RUNNING
                    | DownloadManager.STATUS_PAUSED
                    | DownloadManager.STATUS_SUCCESSFUL
                    | DownloadManager.STATUS_FAILED);
            while (cursor.moveToNext()) {
                CursorBean cursorBean = new CursorBean();
                long id = cursor.getLong(cursor.getColumnIndex(
                        DownloadManager.COLUMN_ID));
                int nStatus = cursor.getInt(cursor.getColumnIndex(
                        DownloadManager.COLUMN_STATUS));
                int reason = cursor.getInt(
                        cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON));
                String file_url = cursor.getString(cursor.getColumnIndex(
                        DownloadManager.COLUMN_URI));
                String title = cursor.getString(cursor.getColumnIndex(
                        DownloadManager.COLUMN_TITLE));
                String uri = cursor.getString(cursor.getColumnIndex(
                        DownloadManager.COLUMN_LOCAL_URI));
                String mimeType = cursor.getString(cursor.getColumnIndex(
                        DownloadManager.COLUMN_MEDIA_TYPE));
                String remark = cursor.getString(cursor.getColumnIndex(
                        DownloadManager.COLUMN_DESCRIPTION));
                long timeStamp = cursor.getLong(cursor.getColumnIndex(
                        DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP));

                Log.d("download-kk", "description | " + remark + "\r\n"
                        + "uri | " + file_url + "\r\n"
                        + "media_type |" + mimeType + "\r\n"
                        + "local_url |" + uri + "\r\n");

                // Path used for matching. Records with no local path yet give an empty string or
                // null, and the isEmpty check below skips them.
                String tmpFile = getDownloadFile(cursor);
                cursorBean.setId(id);
                cursorBean.setTitle(title);
                cursorBean.setFile(tmpFile);
                cursorBean.setStatus(nStatus);
                cursorBean.setTimeStamp(timeStamp);

                // Matching is a substring test on the full path, so any path containing the name
                // counts.
                if (!TextUtils.isEmpty(tmpFile) && tmpFile.contains(fileName)) {
                    // Matching records paused for these reasons are deleted from DownloadManager
                    // and are never returned.
                    switch (reason) {
                        case DownloadManager.PAUSED_WAITING_TO_RETRY:
                        case 16:
                        case DownloadManager.PAUSED_UNKNOWN:
                            try {
                                getDownloadMgr().remove(id);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        default:
                            //当多个状态为 成功的下载记录时，只取最新记录
                            if (mergeCursor == null) {
                                mergeCursor = new CursorBean();
                            }
                            // Keeps only the newest match and removes the record it replaces. For
                            // example, after A (time 100) is kept, B (300) replaces it and A is
                            // removed; C (200) then comes next and is skipped but left in place.
                            if (timeStamp > mergeCursor.getTimeStamp()) {
                                if (mergeCursor != null && mergeCursor.getId() != 0) {
                                    // 清除记录
                                    getDownloadMgr().remove(mergeCursor.getId());
                                }
                                mergeCursor = cursorBean;
                            }
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return mergeCursor;
    }

    /**
     * Builds one Query. With isStatus, param is a status bit mask cast to int; otherwise param is
     * a download id. The caller must close the returned cursor.
     */
    public Cursor getCursor(boolean isStatus, long param) {
        DownloadManager.Query query = null;
        DownloadManager downloadManager = getDownloadMgr();
        query = new DownloadManager.Query();
        if (isStatus) {
            // 按下载任务状态筛选查询
            query.setFilterByStatus((int) param);
        } else {
            // 按下载任务id筛选查询
            query.setFilterById(param);
        }
        return downloadManager.query(query);
    }

    /**
     * 安装APK文件
     *
     * @param fileUri 文件路径URI
     * @param authority 权限路径
     *
     */
    public void install(String fileUri, String authority) {
        // Paths that do not end in .apk are ignored without any error.
        if (fileUri.endsWith(".apk")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                File apkFile = new File(fileUri);
                Uri apkUri = FileProvider.getUriForFile(mContext,
                        authority, apkFile);//在AndroidManifest中的android:authorities值
                Intent install = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK is needed because mContext may be the application rather than an
                // Activity.
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                mContext.startActivity(install);

            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(fileUri)),
                        "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * 检测系统设置中下载系统“下载功能开关”
     */
    public boolean canDownloadState(Context context) {
        try {
            //判断下载管理器是否被禁用
            int state = context.getPackageManager()
                    .getApplicationEnabledSetting("com.android.providers.downloads");
            // Any disabled state, or an exception such as the package not being found, reports
            // false.
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED ||
                    state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER ||
                    state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                //下载管理器被禁用
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public String getFileName(String defName, String url) {
        return getFileName(defName, Uri.parse(url));
    }

    /**
     * Takes the last URL path segment and appends .apk if it is missing, so a segment "update"
     * gives "update.apk" and "app.apk" stays as it is. A URL with no path segment falls back to
     * defName, and a null uri gives null.
     */
    private String getFileName(String defName, final Uri uri) {
        String really_name = defName;
        if (null != uri) {
            String lastSegment = uri.getLastPathSegment();
            if (lastSegment != null) {
                if (lastSegment.endsWith(".apk")) {
                    really_name = lastSegment;
                } else {
                    really_name = lastSegment + ".apk";
                }
            }
        } else {
            really_name = null;
        }
        return really_name;
    }

    /**
     * Fetched from the stored context on each call rather than cached.
     */
    public DownloadManager getDownloadMgr() {
        return (DownloadManager) mContext.getSystemService(
                Context.DOWNLOAD_SERVICE);
    }

    //region 辅助函数
    public void downloadByWeb(String fileUrl) {
        // Hands the URL to whichever app handles ACTION_VIEW for it, outside DownloadManager, so
        // no id or progress is tracked.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(fileUrl));
        mContext.startActivity(intent);
    }

    public String getDownloadFile(Cursor cursor) {
        String fileUrl = "";
        String source = cursor.getString(cursor.getColumnIndex(
                DownloadManager.COLUMN_LOCAL_URI));
        // Above M, COLUMN_LOCAL_URI is parsed into a file path, and an empty value gives "". On M
        // and older, COLUMN_LOCAL_FILENAME is read directly; apps targeting N and later may not
        // read that column.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            fileUrl = !TextUtils.isEmpty(source) ?
                    Uri.parse(source).getPath()
                    : "";
        } else {
            fileUrl = cursor.getString(cursor.getColumnIndex(
                    DownloadManager.COLUMN_LOCAL_FILENAME));
        }

        return fileUrl;
    }
    //endregion
}
