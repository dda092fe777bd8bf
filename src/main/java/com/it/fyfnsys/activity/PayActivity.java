/*
 * Checkout screen for one goods item passed in the launch intent. It totals the item's model
 * quantities and prices, loads the user's first saved address, and lets the user pick another
 * address in AddressActivity. Submitting first fetches the gold balance, then a bottom dialog
 * either lets the user pay with gold and posts the order, or offers rewarded video ads whose
 * reward is reported to the server. A successful order broadcasts an order-list change and closes
 * the screen, and a local pay-success broadcast also closes it; the receiver is registered in
 * initView and removed in onDestroy.
 */
package com.it.fyfnsys.activity;

import android.app.Activity;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.it.fyfnsys.Constant;
import com.it.fyfnsys.R;
import com.it.fyfnsys.activity.base.BaseActivity;
import com.it.fyfnsys.ad.config.TTAdManagerHolder;
import com.it.fyfnsys.ad.manager.AdManager;
import com.it.fyfnsys.adapter.PayGoodsAdapter;
import com.it.fyfnsys.bean.AddressBean;
import com.it.fyfnsys.bean.GoldBean;
import com.it.fyfnsys.bean.GoodsBean;
import com.it.fyfnsys.bean.ResponseData;
import com.it.fyfnsys.okhttp.DataCallBack;
import com.it.fyfnsys.okhttp.OkHTTPManger;
import com.it.fyfnsys.util.EmptyUtil;
import com.it.fyfnsys.util.GradientDrawableUtil;
import com.it.fyfnsys.util.GsonUtil;
import com.it.fyfnsys.util.NetWorkUtil;
import com.it.fyfnsys.util.ResponseUtil;
import com.it.fyfnsys.util.StatusBarUtil;
import com.it.fyfnsys.util.ToastUtil;
import com.it.fyfnsys.util.ToolUtil;
import com.it.fyfnsys.util.UserUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class PayActivity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = PayActivity.class.getSimpleName();

    @BindView(R.id.rv_pay)
    RecyclerView rv_pay;
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.tv_avatar)
    TextView tv_avatar;
    @BindView(R.id.ll_no_address)
    LinearLayout ll_no_address;
    @BindView(R.id.ll_has_address)
    LinearLayout ll_has_address;

    /**
     * Request code for the address picker; onActivityResult only accepts results carrying this
     * code.
     */
    private final int REQUEST_ADDRESS = 1000;

    /**
     * Holds at most one item, added by initGoods from the intent extra; the adapter is given this
     * same list, so the totals loops and the adapter see the same entries.
     */
    private List<GoodsBean> mList = new ArrayList<>();
    private PayGoodsAdapter mAdapter;

    //广播接收器
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver broadcastReceiver;

    /**
     * Stays null until the address list loads a first entry or the picker returns one; the submit
     * button refuses to continue while it is null, which is what lets commit read its receiver id.
     */
    private AddressBean addressBean;
    /**
     * Read from the intent in initGoods; commit builds the order detail list from this object's
     * models.
     */
    private GoodsBean goodsBean;

    @Override
    protected int initLayout() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initView() {
        // Applies the transparent status bar color through the shared helper.
        setStatusBar();

        //裁切圆角
        GradientDrawableUtil.setGradientShape(tv_ok, 0, new float[]{120, 120, 120, 120, 120, 120, 120, 120}, 1, "#FFFFFF", new String[]{"#F9905C", "#ff6d08"}, GradientDrawable.LINEAR_GRADIENT, GradientDrawable.Orientation.LEFT_RIGHT);
        //裁切圆角
        GradientDrawableUtil.setShape(ll_address, 20, 1, "#F4F4F4", "#FFFFFF", GradientDrawable.LINEAR_GRADIENT);
        GradientDrawableUtil.setShape(ll_has_address, 20, 1, "#F4F4F4", "#FFFFFF", GradientDrawable.LINEAR_GRADIENT);
        GradientDrawableUtil.setShape(ll_no_address, 20, 1, "#F4F4F4", "#FFFFFF", GradientDrawable.LINEAR_GRADIENT);

        //注册广播
        registerBroadcastReceiver();

        // Vertical list layout for the goods rows.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_pay.setLayoutManager(linearLayoutManager);

        // Must run before the adapter is built, because the adapter receives mList and goodsBean
        // and both are filled here.
        initGoods();

        // The adapter is only created once; later calls would reuse the existing instance.
        if (mAdapter == null) {
            mAdapter = new PayGoodsAdapter(mList, goodsBean, this, new PayGoodsAdapter.GoodsEventListener() {
                @Override
                public void onClickEvent(GoodsBean goodsBean) {
                }

                @Override
                public void onSelectEvent() {
                    // Recomputes the totals exactly as initGoods does whenever a selection
                    // changes, so the labels follow quantity edits. Example: two models with price
                    // 1500 and quantity 2 and price 800 and quantity 1 give num 3 and money 15×2 +
                    // 8×1 = 38.0.
                    int num = 0;
                    float money = 0;
                    for (int i = 0; i < mList.size(); i++) {
                        GoodsBean temp = mList.get(i);
                        if (temp != null) {
                            List<GoodsBean.ModeBean> modelBeans = temp.getModelList();
                            for (int j = 0; j < modelBeans.size(); j++) {
                                GoodsBean.ModeBean modelBean = modelBeans.get(j);
                                if (modelBean != null) {
                                    num += modelBean.getModelNum();
                                    money += (modelBean.getModelPrice() / 100) * modelBean.getModelNum();
                                }
                            }
                        }
                    }
                    // The money label keeps the form "¥" plus the float value; showPayDialog
                    // strips the "¥" and parses the rest, so this format must stay parseable.
                    tv_num.setText("数量：" + num + "，");
                    tv_money.setText("¥" + money);
                }
            });
        }
        rv_pay.setAdapter(mAdapter);

        //申请权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
    }

    @Override
    protected void initData() {
        // The default address is fetched as soon as the screen's data is initialised.
        getAddressList();
    }

    private void getAddressList() {
        // When offline, a retry toast is shown and no request is sent.
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtil.showShort(this, "请检查网络或稍候重试");
            return;
        }

        //初始化参数
        Map<String, Object> params = new HashMap<>();
        params.put("token", UserUtil.getUserToken(this));

        OkHTTPManger.getInstance().getAsynBackStringWithParms(Constant.getAddressListUrl, params, new DataCallBack() {
            @Override
            public void requestSuccess(Object result) {
                // The response is applied through runOnUiThread because it updates views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //请求结果
                        ResponseData responseData = GsonUtil.GsonToObject((String) result, ResponseData.class);
                        if (responseData.isSuccess()) {//成功
                            // The data field arrives as a list of maps and is converted to
                            // AddressBean objects; only the first entry becomes the current
                            // address.
                            List<AddressBean> list = GsonUtil.mapToBean((List<Map<String, Object>>) responseData.getData(), AddressBean.class);
                            // An empty list hides the address panel and shows the add-address
                            // panel instead.
                            if (list.size() > 0) {
                                ll_has_address.setVisibility(View.VISIBLE);
                                ll_no_address.setVisibility(View.GONE);
                                addressBean = list.get(0);
                                if (addressBean != null) {
                                    initAddress();
                                }
                            } else {
                                ll_has_address.setVisibility(View.GONE);
                                ll_no_address.setVisibility(View.VISIBLE);
                            }
                        } else {//返回错误信息
                            // Server-side failures are handed to ResponseUtil with the returned
                            // error code.
                            ResponseUtil.responseFail(PayActivity.this, responseData.getErrorCode());
                        }

                    }
                });
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(PayActivity.this, "请检查网络或稍候重试");
                    }
                });
            }

            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void onAfter() {

            }
        });
    }

    @Override
    @OnClick({R.id.iv_back, R.id.ll_has_address, R.id.ll_no_address, R.id.tv_ok})
    public void onClick(View view) {
        // Both address panels open AddressActivity in select mode; the chosen address comes back
        // through onActivityResult.
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.ll_no_address:
            case R.id.ll_has_address://选择地址
                Intent intent = new Intent(this, AddressActivity.class);
                intent.putExtra("isSelect", true);
                startActivityForResult(intent, REQUEST_ADDRESS);
                break;
            case R.id.tv_ok://提交订单
                // An order cannot be submitted without a delivery address.
                if (addressBean == null) {
                    ToastUtil.showShort(this, "请选择收货地址");
                    return;
                }
                // Only the gold balance is requested here; the order itself is posted later from
                // the pay dialog's confirm button.
                getIntegral();//获取金币余额
                break;
        }
    }

    //地址赋值
    private void initAddress() {
        tv_username.setText(addressBean.getReceiverConsignee());
        tv_phone.setText(addressBean.getReceiverPhone());
        tv_address.setText(addressBean.getReceiverAddress());
        // The avatar shows the first character of the consignee name, or a fixed placeholder
        // character when the name is empty.
        if (EmptyUtil.isNotEmpty(addressBean.getReceiverConsignee())) {
            tv_avatar.setText(addressBean.getReceiverConsignee().substring(0, 1));
        } else {
            tv_avatar.setText("默");
        }
        // Recolors the circular text background drawable before setting it as the avatar
        // background.
        GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(R.drawable.shape_text_circle_bg);
        drawable.setColor(getResources().getColor(R.color.color_FF2736));
        tv_avatar.setBackground(drawable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results of the address request are handled; the "info" extra holds the chosen
        // address as JSON. Missing or empty JSON, or JSON that yields a null bean, leaves the
        // panels unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ADDRESS) {
            String json = data.getStringExtra("info");
            if (EmptyUtil.isNotEmpty(json)) {
                addressBean = GsonUtil.GsonToObject(json, AddressBean.class);
                if (addressBean != null) {
                    ll_has_address.setVisibility(View.VISIBLE);
                    ll_no_address.setVisibility(View.GONE);
                    initAddress();
                }
            }
        }
    }

    private void initGoods() {
        // When the "info" extra is absent, the list stays empty and both totals show 0.
        goodsBean = (GoodsBean) getIntent().getSerializableExtra("info");
        if (goodsBean != null) {
            mList.add(goodsBean);
        }

        // Same summation as onSelectEvent: quantity counts every model, and money adds price
        // divided by 100 times quantity.
        int num = 0;
        float money = 0;
        for (int i = 0; i < mList.size(); i++) {
            GoodsBean temp = mList.get(i);
            if (temp != null) {
                List<GoodsBean.ModeBean> modelBeans = temp.getModelList();
                for (int j = 0; j < modelBeans.size(); j++) {
                    GoodsBean.ModeBean modelBean = modelBeans.get(j);
                    if (modelBean != null) {
                        num += modelBean.getModelNum();
                        money += (modelBean.getModelPrice() / 100) * modelBean.getModelNum();
                    }
                }
            }
        }
        tv_num.setText("数量：" + num + "，");
        tv_money.setText("¥" + money);
    }

    private void getIntegral() {
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtil.showShort(this, "请检查网络或稍候重试");
            return;
        }

        //初始化参数
        Map<String, Object> params = new HashMap<>();
        params.put("token", UserUtil.getUserToken(this));

        OkHTTPManger.getInstance().getAsynBackStringWithParms(Constant.getUserGoldUrl, params, new DataCallBack() {
            @Override
            public void requestSuccess(Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //请求结果
                        ResponseData responseData = GsonUtil.GsonToObject((String) result, ResponseData.class);
                        // Only a map-shaped data field is converted; any other shape does nothing,
                        // with no message to the user.
                        if (responseData.isSuccess()) {//成功
                            if (responseData.getData() instanceof Map) {
                                GoldBean goldBean = GsonUtil.mapToBean((Map<String, Object>) responseData.data, GoldBean.class);
                                if (goldBean != null) {
                                    // The usable points value becomes the balance shown and
                                    // checked in the pay dialog.
                                    showPayDialog(goldBean.getPointsUsable());
                                }
                            }
                        } else {//返回错误信息
                            ResponseUtil.responseFail(PayActivity.this, responseData.getErrorCode());
                        }

                    }
                });
            }

            @Override
            public void requestFailure(final Request request, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(PayActivity.this, "请检查网络或稍候重试");
                    }
                });
            }

            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void onAfter() {

            }
        });
    }

    private void showPayDialog(final int num) {
        //弹出支付弹框
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_pay_order);
        LinearLayout ll_layout = dialog.findViewById(R.id.ll_layout);
        LinearLayout ll_fun = dialog.findViewById(R.id.ll_fun);
        LinearLayout ll_video = dialog.findViewById(R.id.ll_video);
        TextView tv_pay = dialog.findViewById(R.id.tv_pay);
        TextView tv_integral = dialog.findViewById(R.id.tv_integral);
        TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        final EditText et_remark = dialog.findViewById(R.id.et_remark);
        TextView tv_remark = dialog.findViewById(R.id.tv_remark);
        TextView tv_video = dialog.findViewById(R.id.tv_video);

        //裁切圆角
        GradientDrawableUtil.setShape(ll_layout, 40, 1, "#FFFFFF", "#FFFFFF", GradientDrawable.LINEAR_GRADIENT);
        GradientDrawableUtil.setShape(tv_ok, 120, 1, "#dd422e", "#dd422e", GradientDrawable.LINEAR_GRADIENT);
        GradientDrawableUtil.setShape(tv_cancel, 120, 1, "#dd422e", "#dd422e", GradientDrawable.LINEAR_GRADIENT);
        GradientDrawableUtil.setShape(tv_video, 120, 1, "#dd422e", "#dd422e", GradientDrawable.LINEAR_GRADIENT);
        GradientDrawableUtil.setShape(et_remark, 20, 3, "#F4F4F4", "#FFFFFF", GradientDrawable.LINEAR_GRADIENT);

        // The amount to pay is read back from the displayed money label. For example, "¥38.0"
        // becomes 38.0.
        float money = Float.parseFloat(tv_money.getText().toString().replace("¥", ""));
        tv_integral.setText(num + "");
        tv_pay.setText("¥" + money);
        //校验金币，1000金币抵扣1元，足够则直接支付，否则引导观看视频
        if (num >= money * 1000) {
            ll_fun.setVisibility(View.VISIBLE);
            ll_video.setVisibility(View.GONE);
            tv_remark.setText("说明：金币可直接购买商品，1000金币可抵扣1元。");
        } else {
            ll_fun.setVisibility(View.GONE);
            ll_video.setVisibility(View.VISIBLE);
            tv_remark.setText("说明：当前金币不能购买该商品，请观看视频获取更多金币。");
        }

        //监听点击
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog closes before the order request starts, and the remark text is sent
                // as typed, including when it is empty.
                commit(et_remark.getText().toString());
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //去加载视频广告
                AdManager.getAdManager(PayActivity.this).loadAd(Constant.TT_AD_REWARD_ID, new AdManager.RewardEventListener() {
                    @Override
                    public void doReward(int num) {
                        doRewardsGold(num);
                    }
                });
            }
        });

        //获取dialog布局的Window参数
        Window window = dialog.getWindow();
        // The pay dialog can be dismissed by back or an outside tap, unlike the reward dialog.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // Bottom-anchored and full screen width; the attributes only take effect once written back
        // to the window.
        params.width = ToolUtil.getScreenWidth(this);
        window.setAttributes(params); //设置完这些参数后，一定要把参数设置给window
        dialog.show();
    }

    /**
     * Reports an ad reward to the server as pointsAward plus the token. The reward dialog is shown
     * only after the server accepts it.
     */
    private void doRewardsGold(final int num) {
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtil.showShort(this, "请检查网络或稍候重试");
            return;
        }

        //初始化参数
        Map<String, Object> params = new HashMap<>();
        // The amount is sent as a string.
        params.put("pointsAward", String.valueOf(num));
        params.put("token", UserUtil.getUserToken(this));

        OkHTTPManger.getInstance().getAsynBackStringWithParms(Constant.getRewardsGoldUrl, params, new DataCallBack() {
            @Override
            public void requestSuccess(Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //请求结果
                        ResponseData responseData = GsonUtil.GsonToObject((String) result, ResponseData.class);
                        if (responseData.isSuccess()) {//成功
                            showRewardsGold(num);
                        } else {//返回错误信息
                            ResponseUtil.responseFail(PayActivity.this, responseData.getErrorCode());
                        }

                    }
                });
            }

            @Override
            public void requestFailure(final Request request, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(PayActivity.this, "请检查网络或稍候重试");
                    }
                });
            }

            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void onAfter() {

            }
        });
    }

    /**
     * Confirming loads another rewarded ad, whose reward flows back into doRewardsGold, so the
     * user can keep earning in a loop. The pay dialog is not reopened, so the user must tap submit
     * again to re-check the balance.
     */
    private void showRewardsGold(int num) {
        //弹出金币奖励弹框
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_rewards_gold);
        LinearLayout ll_layout = dialog.findViewById(R.id.ll_layout);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        TextView tv_gold = dialog.findViewById(R.id.tv_gold);

        //裁切圆角
        GradientDrawableUtil.setGradientShape(ll_layout, 0, new float[]{60, 60, 60, 60, 60, 60, 60, 60}, 0, "#FFFFFF", new String[]{"#FF7700", "#FFFFFF"}, GradientDrawable.LINEAR_GRADIENT, GradientDrawable.Orientation.TOP_BOTTOM);
        GradientDrawableUtil.setShape(tv_ok, 120, 1, "#FF2736", "#FF2736", GradientDrawable.LINEAR_GRADIENT);

        tv_gold.setText(num + "金币");
        //监听点击
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AdManager.getAdManager(PayActivity.this).loadAd(Constant.TT_AD_REWARD_ID, new AdManager.RewardEventListener() {
                    @Override
                    public void doReward(int num) {
                        doRewardsGold(num);
                    }
                });
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //获取dialog布局的Window参数
        Window window = dialog.getWindow();
        // Not cancellable, so only its two buttons close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ToolUtil.getScreenWidth(this);
        window.setAttributes(params); //设置完这些参数后，一定要把参数设置给window
        dialog.show();
    }

    /**
     * Posts the order as JSON with token, receiver id, remark, isUseScore set to "1", and one
     * orderDetailList entry per non-null model.
     */
    private void commit(String remark) {
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtil.showShort(this, "请检查网络或稍候重试");
            return;
        }

        //初始化参数
        Map<String, Object> params = new HashMap<>();
        params.put("token", UserUtil.getUserToken(this));
        // addressBean is non-null here because onClick refuses to start the flow without it.
        params.put("receiverId", addressBean.getReceiverId());
        params.put("remark", remark);
        params.put("isUseScore", String.valueOf(1));

        List<GoodsBean.ModeBean> modelBeans = goodsBean.getModelList();
        JSONArray jsonArray = new JSONArray();
        for (int j = 0; j < modelBeans.size(); j++) {
            GoodsBean.ModeBean modelBean = modelBeans.get(j);
            if (modelBean != null) {
                JSONObject jsonObject = new JSONObject();
                // Product and model ids are sent as strings, while the quantity keeps its numeric
                // type.
                jsonObject.put("productId", String.valueOf(goodsBean.getProductId()));
                jsonObject.put("modelId", String.valueOf(modelBean.getModelId()));
                jsonObject.put("modelQuantity", modelBean.getModelNum());
                jsonArray.add(jsonObject);
            }
        }

        params.put("orderDetailList", jsonArray);

        OkHTTPManger.getInstance().postAsynRequireJson(Constant.addOrderUrl, params, new DataCallBack() {
            @Override
            public void requestSuccess(Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //请求结果
                        ResponseData responseData = GsonUtil.GsonToObject((String) result, ResponseData.class);
                        if (responseData.isSuccess()) {//成功
                            ToastUtil.showShort(PayActivity.this, "订单提交成功");
                            // Tells other local receivers that the order list changed, then closes
                            // the checkout.
                            broadcastManager.sendBroadcast(new Intent("action_order_list_change"));
                            finish();
                        } else {//返回错误信息
                            ResponseUtil.responseFail(PayActivity.this, responseData.getErrorCode());
                        }

                    }
                });
            }

            @Override
            public void requestFailure(final Request request, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(PayActivity.this, "请检查网络或稍候重试");
                    }
                });
            }

            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void onAfter() {

            }
        });
    }

    //注册广播
    private void registerBroadcastReceiver() {
        // This manager is shared by registration, unregistration and the broadcast sent after a
        // successful order.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_order_pay_success");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Finishes the checkout when a pay-success broadcast arrives, for example from
                // another screen in the payment flow.
                if (intent.getAction().equals("action_order_pay_success")) {
                    finish();
                }
            }
        };
        broadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    private void unregisterBroadcastReceiver() {
        // Uses the same manager and receiver instance that registerBroadcastReceiver created.
        broadcastManager.unregisterReceiver(broadcastReceiver);
    }

    public void setStatusBar() {
        StatusBarUtil.setStatusBar(this, R.color.transparent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the receiver no longer finishes this destroyed activity.
        unregisterBroadcastReceiver();
    }
}
