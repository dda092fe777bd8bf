/*
 * Wraps TTAdNative for one activity. loadAd requests a reward video, shows it as soon as it loads,
 * and passes a verified reward amount to its listener. loadBannerAd passes loaded express banners
 * to its listener. Banner load errors are only logged, and no listener call follows them.
 */
package com.it.fyfnsys.ad.manager;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.it.fyfnsys.ad.config.TTAdManagerHolder;

import java.util.List;

/**
 * 穿山甲广告管理类：激励视频、Banner
 */
public class AdManager {
    /**
     * 一次激励视频奖励的金币数。Nothing in the app names the amount, so a plain 100 points
     * (1000 points = ¥1) is asked in the AdSlot and comes back through the reward callback.
     */
    private static final int REWARD_AMOUNT = 100;

    /**
     * Kept for showRewardVideoAd, which shows the video over this activity.
     */
    private final Activity mActivity;
    private final TTAdNative mTTAdNative;

    private AdManager(Activity activity) {
        mActivity = activity;
        // Each AdManager builds its own TTAdNative bound to the given activity.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
    }

    public static AdManager getAdManager(Activity activity) {
        // Each call returns a new instance; nothing is cached or shared.
        return new AdManager(activity);
    }

    /**
     * 加载并播放激励视频，奖励到账后回调doReward
     */
    public void loadAd(String codeId, final RewardEventListener listener) {
        // REWARD_AMOUNT goes into the request, while the listener receives the amount that
        // onRewardVerify reports.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setRewardAmount(REWARD_AMOUNT)
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount) {
                        // If rewardVerify is false, the listener is not called; for example,
                        // onRewardVerify(true, 100) leads to doReward(100).
                        if (rewardVerify) {
                            listener.doReward(rewardAmount);
                        }
                    }

                    @Override
                    public void onAdClose() {
                    }
                });
                // The ad is shown immediately on load and is not kept for later.
                ad.showRewardVideoAd(mActivity);
            }
        });
    }

    /**
     * 加载Banner广告，加载成功后回调doBanner
     */
    public void loadBannerAd(String codeId, final BannerEventListener listener) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failure is only logged, and listener.doBanner is never called, so callers get
                // no signal.
                Log.e("AdManager", "banner: " + code + " " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // The loaded list is passed as is; rendering and adding the banners is up to the
                // listener.
                listener.doBanner(ads);
            }
        });
    }

    public interface RewardEventListener {
        void doReward(int num);
    }

    public interface BannerEventListener {
        void doBanner(List<TTNativeExpressAd> mData);
    }
}
