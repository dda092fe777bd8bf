/*
 * Drives the user-center screen. When bound, it paints its views with gradient backgrounds; on
 * every resume it requests the user's info, then requests the user's gold from that request's
 * onAfter callback. User info is cached through SpManager and shown by re-reading the user through
 * UserUtil, while the gold reply only fills the usable-points label. Order rows open OrderActivity
 * with an orderType from 0 to 4, and the other rows open their own screens. A reward dialog, a
 * rewarded ad and an award request call each other in a loop, and name or avatar changes arrive as
 * local broadcasts until onDestroy unregisters the receiver.
 */
package com.it.fyfnsys.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.it.fyfnsys.Constant;
import com.it.fyfnsys.R;
import com.it.fyfnsys.activity.AboutActivity;
import com.it.fyfnsys.activity.AddressActivity;
import com.it.fyfnsys.activity.OrderActivity;
import com.it.fyfnsys.activity.RankActivity;
import com.it.fyfnsys.activity.ServerActivity;
import com.it.fyfnsys.activity.SpreadActivity;
import com.it.fyfnsys.activity.UserCenterActivity;
import com.it.fyfnsys.ad.RewardDialog;
import com.it.fyfnsys.ad.manager.AdManager;
import com.it.fyfnsys.bean.GoldBean;
import com.it.fyfnsys.bean.ResponseData;
import com.it.fyfnsys.bean.UserBean;
import com.it.fyfnsys.fragment.base.BaseFragment;
import com.it.fyfnsys.manager.SpManager;
import com.it.fyfnsys.okhttp.DataCallBack;
import com.it.fyfnsys.okhttp.OkHTTPManger;
import com.it.fyfnsys.util.EmptyUtil;
import com.it.fyfnsys.util.GlideUtil;
import com.it.fyfnsys.util.GradientDrawableUtil;
import com.it.fyfnsys.util.GsonUtil;
import com.it.fyfnsys.util.NetWorkUtil;
import com.it.fyfnsys.util.ResponseUtil;
import com.it.fyfnsys.util.ToastUtil;
import com.it.fyfnsys.util.ToolUtil;
import com.it.fyfnsys.util.UserUtil;
import com.it.fyfnsys.widget.CircleImageView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class CenterFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Views injected from fragment_center by ButterKnife. bindViews, the network callbacks and the
     * broadcast receiver all write to them, so they must be bound before any of those run.
     */
    @BindView(R.id.fl_layout)
    FrameLayout fl_layout;
    @BindView(R.id.ll_layout)
    LinearLayout ll_layout;
    @BindView(R.id.ll_rv)
    LinearLayout ll_rv;
    /**
     * These four badges show the waiting-order counts written by initBean and share the same red
     * pill background set in bindViews.
     */
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.tv_receiver)
    TextView tv_receiver;
    @BindView(R.id.tv_eval)
    TextView tv_eval;
    @BindView(R.id.ll_fun_top)
    LinearLayout ll_fun_top;
    @BindView(R.id.ll_fun_bottom)
    LinearLayout ll_fun_bottom;
    @BindView(R.id.iv_avatar)
    CircleImageView iv_avatar;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_code)
    TextView tv_code;
    /**
     * Shows only the usable points from the gold request, not the total.
     */
    @BindView(R.id.tv_gold)
    TextView tv_gold;
    @BindView(R.id.tv_spread)
    TextView tv_spread;

    /**
     * Both are kept as fields so that onDestroy unregisters the exact receiver instance registered
     * in bindViews.
     */
    private BroadcastReceiver broadcastReceiver;
    private LocalBroadcastManager broadcastManager;


    @Override
    public int initView() {
        return R.layout.fragment_center;
    }

    /**
     * Styling is done once per bind. The receiver is registered here because it is paired with the
     * unregister in onDestroy.
     */
    @Override
    public void bindViews(View view) {

        GradientDrawableUtil.setShape(fl_layout,
                0, 1, "#F8F8F8", "#F8F8F8", GradientDrawable.LINEAR_GRADIENT);
        GradientDrawableUtil.setShape(ll_fun_top,
                30, 1, "#FFFFFF", "#FFFFFF", GradientDrawable.LINEAR_GRADIENT);
        GradientDrawableUtil.setShape(ll_fun_bottom,
                30, 1, "#FFFFFF", "#FFFFFF", GradientDrawable.LINEAR_GRADIENT);

        // Eight zeros follow GradientDrawable's corner-radii layout, which gives an x/y pair per
        // corner, so the header keeps square corners under its pink-to-white top-to-bottom
        // gradient.
        float radii1[] = {0, 0, 0, 0, 0, 0, 0, 0};
        GradientDrawableUtil.setGradientShape(ll_layout, 0, radii1, 0,
                "#FFFFFF", new String[]{"#FF307D", "#FFFFFF"}, GradientDrawable.LINEAR_GRADIENT, GradientDrawable.Orientation.TOP_BOTTOM);


        // In that same corner order (top-left, top-right, bottom-right, bottom-left), the 60s on
        // the first four values round only the top two corners of the list panel.
        float radii2[] = {60, 60, 60, 60, 0, 0, 0, 0};
        GradientDrawableUtil.setShape(ll_rv,
                radii2, 1, "#F8F8F8", "#F8F8F8", GradientDrawable.LINEAR_GRADIENT);

        GradientDrawableUtil.setShape(tv_pay,
                100, 1, "#FF2736", "#FF2736", GradientDrawable.LINEAR_GRADIENT);
        GradientDrawableUtil.setShape(tv_send,
                100, 1, "#FF2736", "#FF2736", GradientDrawable.LINEAR_GRADIENT);
        GradientDrawableUtil.setShape(tv_receiver,
                100, 1, "#FF2736", "#FF2736", GradientDrawable.LINEAR_GRADIENT);
        GradientDrawableUtil.setShape(tv_eval,
                100, 1, "#FF2736", "#FF2736", GradientDrawable.LINEAR_GRADIENT);


        // Registered last, after every view it updates has been bound.
        registerBroadcastReceiver();

    }

    /**
     * Left empty because loading happens in onResume instead, so it reruns each time the screen
     * comes back into view.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshing on every resume means that returning from an order or profile screen shows
        // updated counts and gold without any manual reload.
        getUserCenter();
    }

    /**
     * ButterKnife routes taps on exactly these ids here. Any other id falls through the switch,
     * which has no default, and does nothing.
     */
    @OnClick({R.id.tv_all, R.id.ll_pay, R.id.ll_send, R.id.ll_receive, R.id.ll_eval, R.id.ll_address,
            R.id.ll_spread, R.id.ll_rank, R.id.ll_service, R.id.ll_about, R.id.ll_user, R.id.iv_active})
    @Override
    public void onClick(View v) {
        // One Intent variable is reused by every case. Each case has its own block followed by a
        // break, so cases never fall through.
        Intent intent;
        switch (v.getId()) {
            // The orderType extra is 0 for the all-orders link, then 1 to 4 for the pay, send,
            // receive and evaluate rows, in that order. The key and numbers must match what
            // OrderActivity reads.
            case R.id.tv_all: {
                intent = new Intent(getActivity(), OrderActivity.class);
                intent.putExtra("orderType", 0);
                startActivity(intent);
            }
            break;
            case R.id.ll_pay: {
                intent = new Intent(getActivity(), OrderActivity.class);
                intent.putExtra("orderType", 1);
                startActivity(intent);
            }
            break;
            case R.id.ll_send: {
                intent = new Intent(getActivity(), OrderActivity.class);
                intent.putExtra("orderType", 2);
                startActivity(intent);
            }
            break;
            case R.id.ll_receive: {
                intent = new Intent(getActivity(), OrderActivity.class);
                intent.putExtra("orderType", 3);
                startActivity(intent);
            }
            break;
            case R.id.ll_eval: {
                intent = new Intent(getActivity(), OrderActivity.class);
                intent.putExtra("orderType", 4);
                startActivity(intent);
            }
            break;
            case R.id.ll_address: {
                intent = new Intent(getActivity(), AddressActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.ll_spread: {
                intent = new Intent(getActivity(), SpreadActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.ll_rank: {
                intent = new Intent(getActivity(), RankActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.ll_service: {
                intent = new Intent(getActivity(), ServerActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.ll_about: {
                intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.ll_user: {
                intent = new Intent(getActivity(), UserCenterActivity.class);
                startActivity(intent);
            }
            break;

            // This one shows RewardDialog over the current activity instead of starting a new
            // screen.
            case R.id.iv_active: {
                RewardDialog.showRewardDialog(getActivity());
            }
            break;
        }
    }

    /**
     * Fills the header and order badges from the user that UserUtil returns. If that user is null,
     * every view keeps its previous content.
     */
    private void initBean() {
        UserBean userBean = UserUtil.getUser(getActivity());
        if (userBean != null) {
            // An empty nickname or invitation code leaves the old text in place rather than
            // blanking it. With code X the label reads "推广码：X".
            if (EmptyUtil.isNotEmpty(userBean.getUserNickname())) {
                tv_name.setText(userBean.getUserNickname());
            }
            if (EmptyUtil.isNotEmpty(userBean.getInvitationCode())) {
                tv_code.setText("推广码：" + userBean.getInvitationCode());
            }
            // A missing avatar falls back to the bundled icon, so a previously loaded picture does
            // not linger.
            if (EmptyUtil.isNotEmpty(userBean.getUserAvatar())) {
                GlideUtil.setImage(getActivity(), userBean.getUserAvatar(), iv_avatar);
            } else {
                iv_avatar.setImageResource(R.mipmap.icon_splash_3);
            }
            // The four counts are always written, even when zero, so the badges never show stale
            // numbers.
            tv_pay.setText(String.valueOf(userBean.getWaiPayCount()));
            tv_send.setText(String.valueOf(userBean.getWaitDeliveryCount()));
            tv_receiver.setText(String.valueOf(userBean.getWaitReceiveCount()));
            tv_eval.setText(String.valueOf(userBean.getWaitAppraiseCount()));
        }
    }

    /**
     * Sends the stored token to the user-info endpoint. A success caches the returned data and
     * redraws the header; a failure reply goes to ResponseUtil with its error code; a transport
     * failure shows a retry toast.
     */
    private void getUserCenter() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getUserToken(getActivity()));
        OkHTTPManger.getInstance().
                getAsynBackStringWithParms(Constant.getUserInfoUrl, map, new DataCallBack() {
                    @Override
                    public void onBefore(Request request) {

                    }

                    @Override
                    public void requestSuccess(final Object result) {
                        // Parsing and view updates run inside runOnUiThread, so the callback's
                        // thread never touches views directly.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ResponseData responseData = GsonUtil.GsonToObject((String) result, ResponseData.class);
                                if (responseData.isSuccess()) {
                                    // Only a map payload is used. A null, list or string payload
                                    // skips both caching and the redraw without any message.
                                    if (responseData.getData() instanceof Map) {
                                        UserBean userBean = GsonUtil.mapToBean((Map) responseData.getData(), UserBean.class);
                                        if (userBean != null) {
                                            // The bean is used only as a non-null check. What gets
                                            // cached is the data object re-serialized by GsonUtil,
                                            // and initBean then reads the user back through
                                            // UserUtil.
                                            SpManager.getSpManager(getActivity())
                                                    .setUserInfo(GsonUtil.GsonToString(responseData.getData()));
                                            initBean();
                                        }
                                    }
                                } else {
                                    ResponseUtil.responseFail(getActivity(), responseData.getErrorCode());
                                }
                            }
                        });
                    }

                    @Override
                    public void onAfter() {
                        // This chains the gold request after the user-info request. The getView
                        // check skips it once the fragment's view is gone, because the gold reply
                        // writes tv_gold.
                        if (getView() != null) {
                            getUserGold();
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(getActivity(), "请检查网络或稍候重试");
                            }
                        });
                    }
                });
    }

    /**
     * Fetches the user's points record and shows its usable points.
     */
    private void getUserGold() {
        // When offline it shows a toast and sends nothing, so tv_gold keeps its last value.
        if (!NetWorkUtil.isNetWorkConnected(getActivity())) {
            ToastUtil.showShort(getActivity(), "请检查网络或稍候重试");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getUserToken(getActivity()));
        OkHTTPManger.getInstance().
                getAsynBackStringWithParms(Constant.getUserGoldUrl, map, new DataCallBack() {
                    @Override
                    public void onBefore(Request request) {

                    }

                    @Override
                    public void requestSuccess(final Object result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ResponseData responseData = GsonUtil.GsonToObject((String) result, ResponseData.class);
                                if (responseData.isSuccess()) {
                                    if (responseData.getData() instanceof Map) {
                                        // As with user info, only a map payload is converted and
                                        // any other shape is ignored.
                                        GoldBean goldBean = GsonUtil.mapToBean((Map) responseData.getData(), GoldBean.class);
                                        if (goldBean != null) {
                                            tv_gold.setText(String.valueOf(goldBean.getPointsUsable()));
                                        }
                                    }

                                } else {
                                    ResponseUtil.responseFail(getActivity(), responseData.getErrorCode());
                                }
                            }
                        });
                    }

                    @Override
                    public void onAfter() {


                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(getActivity(), "请检查网络或稍候重试");
                            }
                        });
                    }
                });

    }

    /**
     * Posts num as the pointsAward parameter together with the token. The reply's data is not
     * read; only its success flag decides whether showRewardsGold(num) runs with the same amount.
     */
    private void doRewardsGold(final int num) {
        if (!NetWorkUtil.isNetWorkConnected(getActivity())) {
            ToastUtil.showShort(getActivity(), "请检查网络或稍候重试");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The amount is sent as a string, so num 50 goes out as "50".
        map.put("pointsAward", String.valueOf(num));
        map.put("token", UserUtil.getUserToken(getActivity()));
        OkHTTPManger.getInstance().
                getAsynBackStringWithParms(Constant.getRewardsGoldUrl, map, new DataCallBack() {
                    @Override
                    public void onBefore(Request request) {

                    }

                    @Override
                    public void requestSuccess(final Object result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ResponseData responseData = GsonUtil.GsonToObject((String) result, ResponseData.class);
                                if (responseData.isSuccess()) {

                                    // Showing the dialog again after each successful award lets
                                    // the user confirm another ad, which keeps the loop going.
                                    showRewardsGold(num);

                                } else {
                                    ResponseUtil.responseFail(getActivity(), responseData.getErrorCode());
                                }
                            }
                        });
                    }

                    @Override
                    public void onAfter() {


                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(getActivity(), "请检查网络或稍候重试");
                            }
                        });
                    }
                });
    }

    /**
     * Builds a full-width, centred dialog announcing num gold. Cancel only closes it. OK closes it
     * and loads a rewarded ad, whose doReward callback passes its own goldTotal to doRewardsGold,
     * which on success opens this dialog again.
     */
    private void showRewardsGold(final int num) {
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        Window window;
        dialog.setContentView(R.layout.dialog_rewards_gold);
        // These locals shadow the fragment fields ll_layout and tv_gold. Inside this method those
        // names refer to views in the dialog, not on the screen.
        LinearLayout ll_layout = dialog.findViewById(R.id.ll_layout);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        TextView tv_gold = dialog.findViewById(R.id.tv_gold);

        // All eight radii are 60, so every corner of the dialog panel is rounded.
        float radii1[] = {60, 60, 60, 60, 60, 60, 60, 60};
        GradientDrawableUtil.setGradientShape(ll_layout, 0, radii1, 0,
                "#FFFFFF", new String[]{"#FF7700", "#FFFFFF"}, GradientDrawable.LINEAR_GRADIENT, GradientDrawable.Orientation.TOP_BOTTOM);

        GradientDrawableUtil.setShape(tv_ok, 120, 1,
                "#FF2736", "#FF2736", GradientDrawable.LINEAR_GRADIENT);

        // For num 50 the dialog reads "50金币".
        tv_gold.setText(num + "金币");

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the ad loads, so it is already gone whether or
                // not the ad ends up granting a reward.
                dialog.dismiss();

                // watch a reward ad, then claim the amount reported by the ad callback
                AdManager.getAdManager(getActivity()).loadAd( Constant.TT_AD_REWARD_ID, new AdManager.RewardEventListener() {
                    @Override
                    public void doReward(int goldTotal) {
                        // The amount claimed is goldTotal from the ad callback, not the num this
                        // dialog displayed.
                        doRewardsGold(goldTotal);
                    }
                });

            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        window = dialog.getWindow();
        // With both flags off, neither the back key nor an outside tap closes the dialog, so only
        // tv_ok and tv_cancel can.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Only the width is overridden, to the full screen width; the height stays whatever the
        // dialog style gives it.
        lp.width = ToolUtil.getScreenWidth(getActivity());
        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * Uses LocalBroadcastManager, so only broadcasts sent inside this app process with these exact
     * action strings reach the receiver.
     */
    private void registerBroadcastReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_username_change");
        filter.addAction("action_avatar_change");
        // Both actions carry the new value in the "info" extra, and the receiver writes it
        // straight to the view without calling the server.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The filter delivers only these two actions, so action is always one of them
                // here.
                if (action.equals("action_username_change")) {
                    String userName = intent.getStringExtra("info");
                    tv_name.setText(userName);
                } else if (action.equals("action_avatar_change")) {
                    String avatar = intent.getStringExtra("info");
                    // Avatar updates go through the four-argument GlideUtil.setImage with false,
                    // unlike the three-argument call used in initBean.
                    GlideUtil.setImage(getActivity(), avatar, iv_avatar, false);
                }
            }
        };
        broadcastManager.registerReceiver(broadcastReceiver, filter);
    }

    /**
     * Removes the same instance stored by registerBroadcastReceiver; a different instance would
     * leave the original registered.
     */
    private void unregisterBroadcastReceiver() {
        broadcastManager.unregisterReceiver(broadcastReceiver);
    }

    /**
     * Unregistering here ends the name and avatar updates that started in bindViews, tying the
     * receiver's lifetime to the fragment rather than to its view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
    }
}
