/*
 * Shows a horizontal 0–100 progress dialog for a download. showProgress starts a DownloadTask
 * thread that posts PROCESS messages to the progress handler, which moves the bar, and the cancel
 * button tears the task down. Only showProgress sets mTask, so it must run before cancel is
 * pressed.
 */
package com.it.fyfnsys.widget.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

/**
 * 下载进度条对话框
 */
public class DownLoadProgress extends ProgressDialog {

    private DownloadTask mTask;
    private String mUrl;

    public DownLoadProgress(Context context, int theme) {
        super(context, theme);
        initView();
    }

    public DownLoadProgress(Context context) {
        this(context, 0);
    }

    /**
     * Built with no Looper argument, so it binds to the thread that creates the dialog;
     * setProgress runs there, not on the download or observer threads.
     */
    private Handler progress = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case DownloadTask.PROCESS:
                    setProgress((Integer) msg.obj);
                    break;
            }
            return true;
        }
    });

    private void initView() {
        setTitle("正在下载升级包...");
        setMax(100);
        setCancelable(false);
        setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        //对话框取消按钮监听
        setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mTask.destroyTask();
                dismiss();
            }
        });
    }

    /**
     * 开始下载并显示进度
     */
    public void showProgress(String url, String loadTitle) {
        mUrl = url;
        mTask = new DownloadTask(url, loadTitle, progress, true);
        mTask.start();
        show();
    }

}
