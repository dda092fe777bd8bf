/*
 * Starts the app behind a consent gate: when UserUtil.isLoad reports true it goes straight to
 * setup, otherwise it shows a terms dialog whose accept button stores the consent through
 * SpManager and continues the same way, while cancel or back closes the screen. Setup starts crash
 * reporting and two ad SDKs, waits one second and then opens SplashActivity or MainActivity
 * depending on SpManager.getIsFirst, finishing this activity. Splash-ad loaders for both SDKs are
 * also defined here; their close and failure callbacks lead to the same navigation.
 */
package com.it.fyfnsys.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.it.fyfnsys.Constant;
import com.it.fyfnsys.R;
import com.it.fyfnsys.activity.base.BaseActivity;
import com.it.fyfnsys.ad.config.TTAdManagerHolder;
import com.it.fyfnsys.manager.SpManager;
import com.it.fyfnsys.util.GradientDrawableUtil;
import com.it.fyfnsys.util.ResponseUtil;
import com.it.fyfnsys.util.StatusBarUtil;
import com.it.fyfnsys.util.ToolUtil;
import com.it.fyfnsys.util.UserUtil;
import com.it.fyfnsys.util.WindowUtil;
import com.pelmebex.bidding.ManGoMobi;
import com.pelmebex.bidding.listener.OnSplashAdListener;
import com.pelmebex.wakeupsdk.open.error.ErrorMessage;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.ref.WeakReference;

public class GuidActivity extends BaseActivity {

    private static final String TAG = "GuidActivity";

    @BindView(R.id.iv_guid)
    ImageView iv_guid;
    @BindView(R.id.fl_guid)
    FrameLayout fl_guid;
    /**
     * Holds the rendered splash ad, so the show, listener and download calls in
     * onSplashRenderSuccess act on one instance.
     */
    private CSJSplashAd mSplashAd;
    private TTAdNative mTTAdNative;

    @Override
    protected void initView() {
        // Hides the navigation bar for the full-screen start page.
        WindowUtil.hideWindowBottomBar(getWindow(), true);
    }

    @Override
    protected void initData() {
        // Consent decides the path: with it setup runs at once, without it nothing starts until
        // the dialog is accepted.
        if (UserUtil.isLoad(this)) {
            initGuid();
        } else {
            showSysNotice();
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_guid;
    }

    /**
     * 显示用户协议
     */
    private void showSysNotice() {
        // Built on every call with no reuse; the lambdas below capture this local dialog to
        // dismiss it.
        Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_sys_notice);
        LinearLayout ll_layout = dialog.findViewById(R.id.ll_layout);
        TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        TextView tv_ysxy = dialog.findViewById(R.id.tv_ysxy);
        TextView tv_yhxy = dialog.findViewById(R.id.tv_yhxy);

        GradientDrawableUtil.setShape(ll_layout, 40, 1, "#FFFFFF", "#FFFFFF", GradientDrawable.LINEAR_GRADIENT);
        GradientDrawableUtil.setShape(tv_ok, 120, 1, "#FF2736", "#FF2736", GradientDrawable.LINEAR_GRADIENT);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The consent flag is written before initGuid, so the flag is stored even if setup
                // then leaves the screen.
                SpManager.getSpManager(GuidActivity.this).setIsLoad(true);
                initGuid();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        tv_ysxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResponseUtil.responseYsxy(GuidActivity.this);
            }
        });
        tv_yhxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResponseUtil.responseYhxy(GuidActivity.this);
            }
        });
        // Back declines like the cancel button; a tap outside does nothing, so the screen never
        // stays without the dialog.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                finish();
            }
        });
        Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Widens the dialog window to the full screen width in pixels; the layout's own shape
        // gives the visible card.
        lp.width = ToolUtil.getScreenWidth(this);
        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * 初始化广告
     */
    private void initGuid() {
//        初始化bugly
        initBugly();
//        初始化广告
        initTTAdSdk();
        // The ad SDK is set up before the delayed navigation, so it is ready by the time later
        // screens open.
        initMGAdSdk();
        // Only schedules navigation; no splash ad is requested on this path.
        initAdLoad();
    }

    private void initTTAdSdk() {
        TTAdManagerHolder.init(this);
    }

    private void initMGAdSdk() {
        ManGoMobi.getInstance().init(this, Constant.MG_AD_APP_ID);
    }

    private void initAdLoad() {
        // A Handler made with no Looper argument posts to the calling thread, the main thread
        // here, so toActivity runs on the UI thread about 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //跳转
                toActivity();
            }
        }, 1000);
    }

    /**
     * 加载穿山甲开屏广告
     */
    private void loadGuidTTAd() {

        // loadTTAd reads mTTAdNative, so it has to be set first.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);

        loadTTAd();
    }

    /**
     * 加载芒果开屏广告
     */
    private void loadGuidMGAd() {
        // The splash is drawn into fl_guid. Errors are only logged and no navigation follows them;
        // closing the ad just empties the container.
        ManGoMobi.getInstance().splashAd(this, fl_guid, Constant.MG_AD_GUID_ID, new OnSplashAdListener() {

            @Override
            public void onError(ErrorMessage error) {
                Log.e("xxxxxxxxxx", error.message + error.code);
            }

            @Override
            public void onClose() {
                fl_guid.removeAllViews();
            }

            @Override
            public void onLoad() {

            }

            @Override
            public void onShow() {

            }

            @Override
            public void onClick() {
            }
        });
    }

    /**
     * 初始化腾讯bugly
     *
     */
    private void initBugly() {
        // 参数三代表是否开启debug模式，测试阶段建议设置为true，发布后建议设置为false即可
        CrashReport.initCrashReport(getApplicationContext(), Constant.TX_BUGLY_APP_ID, false);
    }

    /**
     * 跳转
     */
    private void toActivity() {
        // A false getIsFirst leads to SplashActivity, a true one to MainActivity; both wait 100 ms
        // and finish this activity so back does not return to it. From initGuid that is about 1000
        // + 100 = 1100 ms.
        if(!SpManager.getSpManager(this).getIsFirst()){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(GuidActivity.this, SplashActivity.class));
                    finish();
                }
            }, 100);
        }else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(GuidActivity.this, MainActivity.class));
                    finish();
                }
            }, 100);
        }
    }


    private void loadTTAd() {
        // Pixel sizes feed setImageAcceptedSize, while the express view gets the width in dp with
        // the height still in pixels.
        int mWidth = ToolUtil.getScreenWidth(this);
        int mHeight = ToolUtil.getScreenHeight(this);
        float width = ToolUtil.getScreenWidthDp(this);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constant.TT_AD_GUID_ID) //广告位id
                .setExpressViewAcceptedSize(width, mHeight)
                .setImageAcceptedSize(mWidth, mHeight)
                .build();

        // One listener instance is made per load and attached only after a successful render.
        CSJSplashAd.SplashAdListener mSplashAdListener = new SplashAdListener(this, false);

        TTAdNative.CSJSplashAdListener mCsjSplashAdListener = new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess() {

            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                // A failed load goes on to the next screen at once, so the start page does not
                // wait on the ad.
                toActivity();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                // A null render result returns without showing anything or navigating.
                if (csjSplashAd == null) {
                    return;
                }

                mSplashAd = csjSplashAd;
                // The ad is shown before its listener is attached, so its close callback reaches
                // SplashAdListener.
                mSplashAd.showSplashView(fl_guid);
                mSplashAd.setSplashAdListener(mSplashAdListener);
                // 下载类广告
                if (csjSplashAd.getInteractionType() == 4) {
                    SplashDownloadListener downloadListener = new SplashDownloadListener();
                    mSplashAd.setDownloadListener(downloadListener);
                }
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                toActivity();
            }
        };

        // The fail and render-fail callbacks above both fall back to toActivity.
        mTTAdNative.loadSplashAd(adSlot, mCsjSplashAdListener, 3000);
    }

    /**
     * Static and holding the activity only through a WeakReference, so the SDK keeping this
     * listener does not keep the activity alive.
     */
    public static class SplashAdListener implements CSJSplashAd.SplashAdListener {

        public WeakReference<Activity> mContextRef;

        public SplashAdListener(Activity context, boolean isSplashClickEye) {
            mContextRef = new WeakReference<>(context);
        }

        @Override
        public void onSplashAdClose(CSJSplashAd ad, int closeType) {
            // Any close type leads to the same navigation as the outer toActivity.
            toActivity();
        }

        @Override
        public void onSplashAdClick(CSJSplashAd ad) {
        }

        @Override
        public void onSplashAdShow(CSJSplashAd ad) {
        }

        private void toActivity() {
            // Repeats the outer toActivity choice, reaching the activity through mContextRef for
            // SpManager, startActivity and finish.
            if(!SpManager.getSpManager(mContextRef.get()).getIsFirst()){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mContextRef.get().startActivity(new Intent(mContextRef.get(), SplashActivity.class));
                        mContextRef.get().finish();
                    }
                }, 100);
            }else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mContextRef.get().startActivity(new Intent(mContextRef.get(), MainActivity.class));
                        mContextRef.get().finish();
                    }
                }, 100);
            }
        }
    }

    /**
     * Logs download events of a download-type splash ad and changes no state beyond hasShow.
     */
    public static class SplashDownloadListener implements TTAppDownloadListener {
        private boolean hasShow = false;

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            // hasShow limits the in-progress log to the first progress call; later progress calls
            // log nothing.
            if (!hasShow) {
                Log.e(TAG, "下载中...");
                hasShow = true;
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            Log.e(TAG, "下载暂停...");
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            Log.e(TAG, "下载失败...");
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            Log.e(TAG, "下载完成...");
        }

        @Override
        public void onIdle() {
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            Log.e(TAG, "安装完成...");
        }
    }

    /**
     * Asks StatusBarUtil to paint the status bar with the transparent color resource.
     */
    public void setStatusBar() {
        StatusBarUtil.setStatusBar(this, R.color.transparent);
    }
}
