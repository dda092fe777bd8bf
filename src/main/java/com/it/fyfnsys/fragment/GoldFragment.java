/*
 * Shows the user's usable gold balance, styles the page's panels and buttons with gradient
 * backgrounds, and sends four buttons to sign-in or to other screens. Each network method first
 * checks connectivity, sends the user token through OkHTTPManger, and moves back to the UI thread
 * before it parses the ResponseData and touches views. Sign-in runs getLastSign, then setTodaySign
 * or showSignDialog, then doSign, then showSignExplainDialog, passing one SignBean along that
 * chain. The reward path runs showRewardsGold, an AdManager rewarded ad, then doRewardsGold, which
 * on success opens showRewardsGold again and refreshes tv_gold through getUserGold.
 */
package com.it.fyfnsys.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.it.fyfnsys.Constant;
import com.it.fyfnsys.R;
import com.it.fyfnsys.activity.GoldListActivity;
import com.it.fyfnsys.activity.UserSpreadActivity;
import com.it.fyfnsys.activity.SpreadActivity;
import com.it.fyfnsys.ad.config.TTAdManagerHolder;
import com.it.fyfnsys.ad.manager.AdManager;
import com.it.fyfnsys.bean.GoldBean;
import com.it.fyfnsys.bean.ResponseData;
import com.it.fyfnsys.bean.SignBean;
import com.it.fyfnsys.fragment.base.BaseFragment;
import com.it.fyfnsys.okhttp.DataCallBack;
import com.it.fyfnsys.okhttp.OkHTTPManger;
import com.it.fyfnsys.util.GradientDrawableUtil;
import com.it.fyfnsys.util.GsonUtil;
import com.it.fyfnsys.util.NetWorkUtil;
import com.it.fyfnsys.util.ResponseUtil;
import com.it.fyfnsys.util.TimeUtil;
import com.it.fyfnsys.util.ToastUtil;
import com.it.fyfnsys.util.ToolUtil;
import com.it.fyfnsys.util.UserUtil;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 我的金币
 */
public class GoldFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "GoldFragment";
    /**
     * The bound fields are package-private so GoldFragment_ViewBinding, in the same package, can
     * assign them directly and null them again in unbind.
     */
    @BindView(R.id.fl_layout)
    FrameLayout fl_layout;
    @BindView(R.id.ll_layout)
    LinearLayout ll_layout;
    @BindView(R.id.ll_rv)
    LinearLayout ll_rv;//容器
    @BindView(R.id.ll_fun)
    LinearLayout ll_fun;//功能
    @BindView(R.id.ll_explain)
    LinearLayout ll_explain;//说明
    @BindView(R.id.tv_sign)
    TextView tv_sign;//签到
    @BindView(R.id.tv_video)
    TextView tv_video;//视频
    @BindView(R.id.tv_invite)
    TextView tv_invite;//邀请
    /**
     * The only bound view whose content changes after binding; getUserGold writes the pointsUsable
     * value into it.
     */
    @BindView(R.id.tv_gold)
    TextView tv_gold;//金币
    @BindView(R.id.tv_look)
    TextView tv_look;//查看


    /**
     * Styling is applied in code rather than in the layout, so each panel and button here gets its
     * background from GradientDrawableUtil.
     */
    @Override
    public void bindViews(View view) {
        // Start and end colors are the same, so the page background is a flat grey even though the
        // type is LINEAR_GRADIENT.
        GradientDrawableUtil.setShape(fl_layout, 0, 1, "#F8F8F8", "#F8F8F8", GradientDrawable.LINEAR_GRADIENT);
        //功能
        GradientDrawableUtil.setShape(ll_fun, 30, 1, "#FFFFFF", "#FFFFFF", GradientDrawable.LINEAR_GRADIENT);
        //说明
        GradientDrawableUtil.setShape(ll_explain, 30, 1, "#FFFFFF", "#FFFFFF", GradientDrawable.LINEAR_GRADIENT);
        //中间部分
        GradientDrawableUtil.setGradientShape(ll_layout, 0, new float[]{0, 0, 0, 0, 0, 0, 0, 0}, 0, "#FFFFFF", new String[]{"#FF7700", "#FFFFFF"}, GradientDrawable.LINEAR_GRADIENT, GradientDrawable.Orientation.TOP_BOTTOM);
        //容器
        GradientDrawableUtil.setShape(ll_rv, new float[]{60, 60, 60, 60, 0, 0, 0, 0}, 1, "#F8F8F8", "#F8F8F8", GradientDrawable.LINEAR_GRADIENT);
        //签到
        GradientDrawableUtil.setGradientShape(tv_sign, 0, new float[]{120, 120, 120, 120, 120, 120, 120, 120}, 1, "#FFFFFF", new String[]{"#FFAC06", "#FF7700"}, GradientDrawable.LINEAR_GRADIENT, GradientDrawable.Orientation.LEFT_RIGHT);
        //视频
        GradientDrawableUtil.setGradientShape(tv_video, 0, new float[]{120, 120, 120, 120, 120, 120, 120, 120}, 1, "#FFFFFF", new String[]{"#FFAC06", "#FF7700"}, GradientDrawable.LINEAR_GRADIENT, GradientDrawable.Orientation.LEFT_RIGHT);
        //邀请
        GradientDrawableUtil.setGradientShape(tv_invite, 0, new float[]{120, 120, 120, 120, 120, 120, 120, 120}, 1, "#FFFFFF", new String[]{"#FFAC06", "#FF7700"}, GradientDrawable.LINEAR_GRADIENT, GradientDrawable.Orientation.LEFT_RIGHT);
        //查看
        GradientDrawableUtil.setGradientShape(tv_look, 0, new float[]{120, 120, 120, 120, 120, 120, 120, 120}, 1, "#FFFFFF", new String[]{"#FFAC06", "#FF7700"}, GradientDrawable.LINEAR_GRADIENT, GradientDrawable.Orientation.LEFT_RIGHT);

        //检查权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(getActivity());
    }

    /**
     * Only the balance is loaded up front; the sign-in state is fetched only when the sign button
     * is tapped.
     */
    @Override
    protected void initData() {
        //获取用户金币
        getUserGold();
    }

    /**
     * Reached through the debounced listeners that GoldFragment_ViewBinding installs on these four
     * views.
     */
    @Override
    @OnClick({R.id.tv_sign, R.id.tv_video, R.id.tv_invite, R.id.tv_look})
    public void onClick(View v) {
        // The sign button calls the server before any dialog appears. The other three buttons only
        // start an activity, with no extras.
        switch (v.getId()) {

            case R.id.tv_sign://签到，先查最后一次签到，今天已签过就不再弹窗
                getLastSign();
                break;
            case R.id.tv_video://任务
                startActivity(new Intent(getActivity(), SpreadActivity.class));
                break;
            case R.id.tv_invite:
                startActivity(new Intent(getActivity(), UserSpreadActivity.class));
                break;
            case R.id.tv_look:
                startActivity(new Intent(getActivity(), GoldListActivity.class));
                break;
        }
    }

    /*******************************************
     * 网络请求
     ********************************************/


    /**
     * 获取用户金币
     */
    private void getUserGold() {
        // When offline, the method shows a toast and returns without a request, so the balance
        // text keeps its previous value.
        if (!NetWorkUtil.isNetWorkConnected(getActivity())) {
            ToastUtil.showShort(getActivity(), "请检查网络或稍候重试");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getUserToken(getActivity()));
        // The callbacks post their work with runOnUiThread because they parse the result and then
        // update views.
        OkHTTPManger.getInstance().getAsynBackStringWithParms(Constant.getUserGoldUrl, map, new DataCallBack() {
            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void requestSuccess(Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The result is cast to String and parsed as JSON into ResponseData, so
                        // the body must be a JSON string of that shape.
                        ResponseData data = GsonUtil.GsonToObject((String) result, ResponseData.class);
                        if (data.isSuccess()) {
                            // The data field is loosely typed, so a JSON object payload arrives as
                            // a Map and is turned into a GoldBean. Any other payload leaves the
                            // balance unchanged.
                            if (data.getData() instanceof Map) {
                                GoldBean bean = GsonUtil.mapToBean((Map) data.data, GoldBean.class);
                                if (bean != null) {
                                    // String.valueOf is needed because TextView.setText with an
                                    // int treats the value as a string resource id.
                                    tv_gold.setText(String.valueOf(bean.getPointsUsable()));
                                }
                            }
                        } else {
                            // Server-side failures are handed to ResponseUtil with the error code
                            // instead of being shown here.
                            ResponseUtil.responseFail(getActivity(), data.getErrorCode());
                        }
                    }
                });
            }

            @Override
            public void requestFailure(Request request, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The IOException is not shown; the user gets the same message as for the
                        // offline check.
                        ToastUtil.showShort(getActivity(), "请检查网络或稍候重试");
                    }
                });
            }

            @Override
            public void onAfter() {

            }
        });
    }

    /**
     * 视频任务加入积分池
     */
    private void doRewardsGold(final int num) {
        // doRewardsGold sends num as the pointsAward parameter. The same num is shown in the
        // reward dialog after the server accepts it.
        if (!NetWorkUtil.isNetWorkConnected(getActivity())) {
            ToastUtil.showShort(getActivity(), "请检查网络或稍候重试");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The amount is sent as a String, not an Integer, even though the map accepts Object
        // values.
        map.put("pointsAward", String.valueOf(num));
        map.put("token", UserUtil.getUserToken(getActivity()));
        OkHTTPManger.getInstance().getAsynBackStringWithParms(Constant.getRewardsGoldUrl, map, new DataCallBack() {
            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void requestSuccess(Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResponseData data = GsonUtil.GsonToObject((String) result, ResponseData.class);
                        if (data.isSuccess()) {
                            //奖励成功
                            showRewardsGold(num);
                            // The balance is fetched again after the award so tv_gold reflects the
                            // new total.
                            getUserGold();
                        } else {
                            ResponseUtil.responseFail(getActivity(), data.getErrorCode());
                        }
                    }
                });
            }

            @Override
            public void requestFailure(Request request, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(getActivity(), "请检查网络或稍候重试");
                    }
                });
            }

            @Override
            public void onAfter() {

            }
        });
    }


    /**
     * 获取最后的签到时间
     */
    private void getLastSign() {
        // getLastSign decides whether a sign dialog is due. No last-sign record starts a streak at
        // day 1; a record is passed to setTodaySign for the date check.
        if (!NetWorkUtil.isNetWorkConnected(getActivity())) {
            ToastUtil.showShort(getActivity(), "请检查网络或稍候重试");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getUserToken(getActivity()));
        OkHTTPManger.getInstance().getAsynBackStringWithParms(Constant.lastSignUrl, map, new DataCallBack() {
            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void requestSuccess(Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResponseData data = GsonUtil.GsonToObject((String) result, ResponseData.class);
                        if (data.isSuccess()) {
                            if (data.getData() == null) {
                                //说明没有签到过
                                showSignDialog(null);
                            } else {
                                // A non-null payload that is not a Map falls through with no
                                // dialog and no message.
                                if (data.getData() instanceof Map) {
                                    Map dataMap = (Map) data.getData();
                                    if (dataMap != null) {
                                        SignBean bean = GsonUtil.mapToBean(dataMap, SignBean.class);
                                        // If mapToBean returns null, nothing is shown to the user.
                                        if (bean != null) {
                                            //设置今日签到
                                            setTodaySign(bean);
                                        }
                                    } else {
                                        //说明没有签到过
                                        showSignDialog(null);
                                    }
                                }
                            }
                        } else {
                            ResponseUtil.responseFail(getActivity(), data.getErrorCode());
                        }
                    }
                });
            }

            @Override
            public void requestFailure(Request request, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(getActivity(), "请检查网络或稍候重试");
                    }
                });
            }

            @Override
            public void onAfter() {

            }
        });
    }


    /**
     * 签到弹窗
     */
    private void showSignDialog(SignBean signBean) {
        // A null signBean means the streak starts over. The bean is passed unchanged to doSign and
        // then to the explain dialog, which computes the day and reward.
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.setContentView(R.layout.dialog_do_sign);
        LinearLayout ll_layout = dialog.findViewById(R.id.ll_layout);
        final TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        final TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        final TextView tv_gold = dialog.findViewById(R.id.tv_gold);
        //中间部分
        GradientDrawableUtil.setGradientShape(ll_layout, 0, new float[]{60, 60, 60, 60, 60, 60, 60, 60}, 0, "#FFFFFF", new String[]{"#FF7700", "#FFFFFF"}, GradientDrawable.LINEAR_GRADIENT, GradientDrawable.Orientation.TOP_BOTTOM);
        //确认
        GradientDrawableUtil.setShape(tv_ok, 120, 1, "#FF2736", "#FF2736", GradientDrawable.LINEAR_GRADIENT);

        // The prompt always shows 10 gold; the streak-based amount is computed only after signing,
        // in showSignExplainDialog.
        tv_gold.setText("10金币");
        // The prompt closes before the request starts; a successful sign-in opens a separate
        // explain dialog.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭弹窗
                dialog.dismiss();
                //签到，成功后显示签到奖励
                doSign(signBean);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭弹窗
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        // With both cancel paths off, the back key and outside touches do nothing, so only the two
        // buttons close this dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The window width is set to the full screen width and written back with setAttributes
        // before show.
        layoutParams.width = ToolUtil.getScreenWidth(getActivity());
        window.setAttributes(layoutParams);
        dialog.show();
    }


    /**
     * 签到
     */
    private void doSign(final SignBean signBean) {
        // Only the token is sent. The SignBean is kept locally for the explain dialog and is never
        // part of the request.
        if (!NetWorkUtil.isNetWorkConnected(getActivity())) {
            ToastUtil.showShort(getActivity(), "请检查网络或稍候重试");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getUserToken(getActivity()));
        OkHTTPManger.getInstance().getAsynBackStringWithParms(Constant.doSignUrl, map, new DataCallBack() {
            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void requestSuccess(Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResponseData data = GsonUtil.GsonToObject((String) result, ResponseData.class);
                        if (data.isSuccess()) {
                            // signBean may be null here; showSignExplainDialog treats null as day
                            // 1.
                            showSignExplainDialog(signBean);
                        } else {
                            ResponseUtil.responseFail(getActivity(), data.getErrorCode());
                        }
                    }
                });
            }

            @Override
            public void requestFailure(Request request, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(getActivity(), "请检查网络或稍候重试");
                    }
                });
            }

            @Override
            public void onAfter() {

            }
        });
    }

    /**
     * 签到说明
     */
    public void showSignExplainDialog(SignBean signBean) {
        // Computes the streak day and reward on the client from the last sign record and then
        // shows them.
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.setContentView(R.layout.dialog_user_sign_explain);
        final TextView tv_num = dialog.findViewById(R.id.tv_num);
        final TextView tv_reward = dialog.findViewById(R.id.tv_reward);
        final TextView tv_jewel = dialog.findViewById(R.id.tv_jewel);
        final ImageView iv_exit = dialog.findViewById(R.id.iv_exit);
        // A null bean, meaning a first or broken streak, gives day 1 and 10 gold.
        if (signBean == null) {
            signBean = new SignBean();
            signBean.setSignContinuiteDay(1);
            signBean.setSignReward(10);
        } else {
            // The streak cycles through 7 days. For example, a previous day of 3 becomes 4 with 40
            // gold, and a previous day of 7 becomes 7 % 7 + 1 = 1 with 10 gold. The passed bean is
            // changed in place.
            signBean.setSignContinuiteDay((signBean.getSignContinuiteDay() % 7) + 1);
            signBean.setSignReward(signBean.getSignContinuiteDay() * 10);
        }
        tv_num.setText("连续签到" + signBean.getSignContinuiteDay() + "天");
        tv_reward.setText(signBean.getSignReward() + "金币");
        tv_jewel.setText("恭喜您成功获得" + signBean.getSignReward() + "金币");
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭弹窗
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ToolUtil.getScreenWidth(getActivity());
        window.setAttributes(layoutParams);
        dialog.show();
    }


    /**
     * 设置今日签到
     */
    private void setTodaySign(SignBean bean) {
        // Both times are parsed from yyyy-MM-dd strings. Formatting today first and parsing it
        // back drops the time of day, so the two values compare whole days.
        long signTime = TimeUtil.parseDate(bean.getSignInDate(), "yyyy-MM-dd");
        long currentTime = TimeUtil.parseDate(TimeUtil.formatDate(new Date(System.currentTimeMillis()), "yyyy-MM-dd"), "yyyy-MM-dd");
        // With last sign on day D, a tap on D+2 or later exceeds D plus 24 hours and restarts the
        // streak. A tap on D+1 equals that bound exactly, so it goes to the continue branch. A tap
        // on D itself matches neither branch and shows nothing.
        if (currentTime > signTime + 24 * 60 * 60 * 1000) {
            //说明昨天没有签到，已断签，重新计算
            showSignDialog(null);
        } else if (currentTime > signTime) {
            //说明从昨天开始计算
            showSignDialog(bean);
        }
    }

    /**
     * Shows a reward offer for num gold. Confirming closes it and loads a rewarded ad, and the ad
     * callback's amount, not num, is sent to doRewardsGold.
     */
    private void showRewardsGold(final int num) {
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.setContentView(R.layout.dialog_rewards_gold);
        LinearLayout ll_layout = dialog.findViewById(R.id.ll_layout);
        final TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        final TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        final TextView tv_gold = dialog.findViewById(R.id.tv_gold);
        //中间部分
        GradientDrawableUtil.setGradientShape(ll_layout, 0, new float[]{60, 60, 60, 60, 60, 60, 60, 60}, 0, "#FFFFFF", new String[]{"#FF7700", "#FFFFFF"}, GradientDrawable.LINEAR_GRADIENT, GradientDrawable.Orientation.TOP_BOTTOM);
        //确认
        GradientDrawableUtil.setShape(tv_ok, 120, 1, "#FF2736", "#FF2736", GradientDrawable.LINEAR_GRADIENT);

        tv_gold.setText(num + "金币");
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭弹窗
                dialog.dismiss();
                // Constant.TT_AD_REWARD_ID selects the ad slot. The listener receives the reward
                // count that AdManager reports when the reward is earned.
                AdManager.getAdManager(getActivity()).loadAd(Constant.TT_AD_REWARD_ID, new AdManager.RewardEventListener() {
                    @Override
                    public void doReward(int rewards) {
                        //成功获取奖励
                        doRewardsGold(rewards);
                    }
                });

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭弹窗
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ToolUtil.getScreenWidth(getActivity());
        window.setAttributes(layoutParams);
        dialog.show();
    }

    /**
     * Returns the layout resource that the base class uses for this fragment's view.
     */
    @Override
    public int initView() {
        return R.layout.fragment_gold;
    }

}
