/*
 * Shows one order, identified by the "orderSn" intent extra, and lets the user act on it according
 * to its status. initView styles the views, wires the item list and reads the order number, and
 * getOrderDetail then fetches the order and hands the first result to the adapter and to
 * initStatus. initStatus fills the address, number, money and status fields and sets the label of
 * the action button tv_eval; onClick later picks the action by matching that label. Confirming
 * receipt or deleting the order posts to the server, then sends the local broadcast
 * "action_order_list_change" so any screen listening for it can refresh.
 */
package com.it.fyfnsys.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.it.fyfnsys.Constant;
import com.it.fyfnsys.R;
import com.it.fyfnsys.activity.base.BaseActivity;
import com.it.fyfnsys.adapter.OrderDetailAdapter;
import com.it.fyfnsys.bean.OrderBean;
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
import com.it.fyfnsys.util.UserUtil;
import com.it.fyfnsys.widget.permissions.Permission;
import com.it.fyfnsys.widget.permissions.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.tv_eval)
    TextView tv_eval;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.ll_order)
    LinearLayout ll_order;
    @BindView(R.id.ll_remark)
    LinearLayout ll_remark;
    @BindView(R.id.ll_pay)
    LinearLayout ll_pay;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    @BindView(R.id.tv_flow_copy)
    TextView tv_flow_copy;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_avatar)
    TextView tv_avatar;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_sn)
    TextView tv_sn;
    @BindView(R.id.tv_flow_sn)
    TextView tv_flow_sn;
    @BindView(R.id.tv_flow_company)
    TextView tv_flow_company;
    @BindView(R.id.tv_create_time)
    TextView tv_create_time;
    @BindView(R.id.tv_order_money)
    TextView tv_order_money;
    @BindView(R.id.tv_score_money)
    TextView tv_score_money;
    @BindView(R.id.tv_pay_money)
    TextView tv_pay_money;

    @BindView(R.id.rv_order)
    RecyclerView rv_order;

    /**
     * Created once in initView over mList; getOrderDetail replaces its contents through
     * updateAdapter.
     */
    private OrderDetailAdapter mAdapter;
    /**
     * Backing list handed to the adapter at construction; it starts empty, so the list shows
     * nothing until the first successful fetch.
     */
    private List<OrderBean> mList = new ArrayList<>();
    /**
     * Order number taken from the launching intent; it is the only key sent to the detail, confirm
     * and delete requests.
     */
    private String orderSn;
    /**
     * First order from the most recent successful fetch; it stays null until then, which
     * initStatus and goEval check before using it.
     */
    private OrderBean orderBean;
    /**
     * Used to tell other screens that this order changed after a confirm or delete succeeds.
     */
    private LocalBroadcastManager broadcastManager;

    @Override
    protected int initLayout() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initView() {
        // Applies the transparent status bar before any other view setup.
        setStatusBar();

        // The eight radii match GradientDrawable's per-corner x/y layout, so all four corners of
        // both buttons get the same rounding.
        GradientDrawableUtil.setGradientShape(tv_delete, 0f, new float[]{120, 120, 120, 120, 120, 120, 120, 120},
                1, "#FFFFFF", new String[]{"#FF2736", "#F74F44"}, GradientDrawable.LINEAR_GRADIENT, GradientDrawable.Orientation.LEFT_RIGHT);
        GradientDrawableUtil.setGradientShape(tv_eval, 0f, new float[]{120, 120, 120, 120, 120, 120, 120, 120},
                1, "#FFFFFF", new String[]{"#ff6d08", "#F9905C"}, GradientDrawable.LINEAR_GRADIENT, GradientDrawable.Orientation.LEFT_RIGHT);

        // The four content cards share one light grey border over a white fill, so they look alike
        // whatever status the order is in.
        GradientDrawableUtil.setShape(ll_address, 20, 1, "#F4F4F4", "#FFFFFF", GradientDrawable.LINEAR_GRADIENT);
        GradientDrawableUtil.setShape(ll_order, 20, 1, "#F4F4F4", "#FFFFFF", GradientDrawable.LINEAR_GRADIENT);
        GradientDrawableUtil.setShape(ll_pay, 20, 1, "#F4F4F4", "#FFFFFF", GradientDrawable.LINEAR_GRADIENT);
        GradientDrawableUtil.setShape(ll_remark, 20, 1, "#F4F4F4", "#FFFFFF", GradientDrawable.LINEAR_GRADIENT);

        // Both copy buttons use the same colour for border and fill, so they look like solid
        // chips.
        GradientDrawableUtil.setShape(tv_copy, 10, 1, "#ff6d08", "#ff6d08", GradientDrawable.LINEAR_GRADIENT);
        GradientDrawableUtil.setShape(tv_flow_copy, 10, 1, "#ff6d08", "#ff6d08", GradientDrawable.LINEAR_GRADIENT);
        GradientDrawableUtil.setShape(tv_status, 20, 1, "#F4F4F4", "#FFFFFF", GradientDrawable.LINEAR_GRADIENT);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_order.setLayoutManager(manager);
        // Builds the adapter only on first setup; if initView runs again, the existing adapter and
        // its list are reused instead of being replaced.
        if (mAdapter == null) {
            mAdapter = new OrderDetailAdapter(mList, this, new OrderDetailAdapter.OnClickEventListener() {
                @Override
                public void onClickEvent(OrderBean orderBean) {
                    // The callback opens the goods page for the first product line of the tapped
                    // order; an order with an empty detail list would fail at get(0).
                    if (orderBean != null) {
                        Intent intent = new Intent(OrderDetailActivity.this, GoodsDetailActivity.class);
                        intent.putExtra("productId", orderBean.getOrderDetailList().get(0).getProductId());
                        startActivity(intent);
                    }
                }
            });
        }
        rv_order.setAdapter(mAdapter);

        // Read after the adapter is set up but before any request; getOrderDetail, confirmOrder
        // and deleteOrder all send this value, so it must be set before initData runs.
        orderSn = getIntent().getStringExtra("orderSn");
        broadcastManager = LocalBroadcastManager.getInstance(this);

        // Asks for the call and phone-state permissions as the screen opens; the results are not
        // used anywhere on this screen.
        startSetPermission();
    }

    @Override
    protected void initData() {
        // Loads the order once for display; confirmOrder calls the same method again after a
        // successful confirm to show the new status.
        getOrderDetail();
    }

    @OnClick({R.id.iv_back, R.id.tv_eval, R.id.tv_delete,
            R.id.ll_store, R.id.tv_copy, R.id.tv_flow_copy})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_store:
                startActivity(new Intent(this, ServerActivity.class));
                break;
            case R.id.tv_copy:
                // Copies the text now shown in the view rather than a field of orderBean, so it
                // copies whatever the last initStatus wrote.
                copyOrder(tv_sn.getText().toString().trim());
                break;
            case R.id.tv_flow_copy:
                // Copies tv_flow_sn, which initStatus fills with the logistics company code.
                copyOrder(tv_flow_sn.getText().toString().trim());
                break;
            case R.id.tv_delete:
                goDelete();
                break;
            case R.id.tv_eval:
                // The button's action follows the label set in initStatus()
                if ("联系商家".equals(tv_eval.getText().toString())) {
                    goPay();
                } else if ("积分已支付".equals(tv_eval.getText().toString())) {
                    goConfirm();
                } else if ("去催单".equals(tv_eval.getText().toString())) {
                    goSend();
                } else if ("确认收货".equals(tv_eval.getText().toString())) {
                    goReceive();
                } else if ("去评价".equals(tv_eval.getText().toString())) {
                    goEval();
                } else if ("继续评价".equals(tv_eval.getText().toString())) {
                    goEval();
                }
                break;
        }
    }

    /**
     * Fetches the order by sending the token and orderSn to the order list endpoint and shows only
     * the first order returned. With no network it shows a toast and sends no request.
     */
    private void getOrderDetail() {
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtil.showShort(this, "请检查网络或稍候重试");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getUserToken(this));
        map.put("orderSn", orderSn);

        OkHTTPManger.getInstance().getAsynBackStringWithParms(Constant.getOrderListUrl, map, new DataCallBack() {
            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void requestSuccess(final Object result) {
                // The callback's thread is not known here, so parsing and every view update are
                // posted to the UI thread before touching views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResponseData data = GsonUtil.GsonToObject((String) result, ResponseData.class);
                        if (data.isSuccess()) {
                            // Converts the loosely typed data list into OrderBean objects; on an
                            // empty list nothing is updated, so the screen keeps its last state.
                            List<OrderBean> list = GsonUtil.mapToBean((List) data.getData(), OrderBean.class);
                            if (list.size() > 0) {
                                // Stores the order before initStatus runs, since initStatus reads
                                // everything from this field.
                                orderBean = list.get(0);
                                mAdapter.updateAdapter(list);
                                initStatus();
                            }
                        } else {
                            // A server-side failure is passed on by its error code; a transport
                            // failure goes to requestFailure below instead.
                            ResponseUtil.responseFail(OrderDetailActivity.this, data.getErrorCode());
                        }
                    }
                });
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(OrderDetailActivity.this, "请检查网络或稍候重试");
                    }
                });
            }

            @Override
            public void onAfter() {

            }
        });
    }

    /**
     * Tells the server the goods were received. On success it reloads the detail, so status 3
     * moves on to whatever the server now reports, and broadcasts the list-change action.
     */
    private void confirmOrder() {
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtil.showShort(this, "请检查网络或稍候重试");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getUserToken(this));
        map.put("orderSn", orderSn);

        // Unlike the detail fetch, which uses a GET with parameters, this is a JSON POST carrying
        // the same token and orderSn.
        OkHTTPManger.getInstance().postAsynRequireJson(Constant.confirmOrderUrl, map, new DataCallBack() {
            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void requestSuccess(final Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResponseData data = GsonUtil.GsonToObject((String) result, ResponseData.class);
                        if (data.isSuccess()) {
                            ToastUtil.showShort(OrderDetailActivity.this, "确认收货成功");
                            getOrderDetail();
                            broadcastManager.sendBroadcast(new Intent("action_order_list_change"));
                        } else {
                            ResponseUtil.responseFail(OrderDetailActivity.this, data.getErrorCode());
                        }
                    }
                });
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(OrderDetailActivity.this, "请检查网络或稍候重试");
                    }
                });
            }

            @Override
            public void onAfter() {

            }
        });
    }

    /**
     * Asks the server to delete this order; it is reached from tv_delete, which initStatus only
     * shows for status 1.
     */
    private void deleteOrder() {
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtil.showShort(this, "请检查网络或稍候重试");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getUserToken(this));
        map.put("orderSn", orderSn);

        OkHTTPManger.getInstance().postAsynRequireJson(Constant.deleteOrderUrl, map, new DataCallBack() {
            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void requestSuccess(final Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResponseData data = GsonUtil.GsonToObject((String) result, ResponseData.class);
                        if (data.isSuccess()) {
                            ToastUtil.showShort(OrderDetailActivity.this, "删除订单成功");
                            // The broadcast goes out before finish() so listeners learn of the
                            // deletion while this screen closes.
                            broadcastManager.sendBroadcast(new Intent("action_order_list_change"));
                            finish();
                        } else {
                            ResponseUtil.responseFail(OrderDetailActivity.this, data.getErrorCode());
                        }
                    }
                });
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(OrderDetailActivity.this, "请检查网络或稍候重试");
                    }
                });
            }

            @Override
            public void onAfter() {

            }
        });
    }

    /**
     * Puts the given text on the clipboard as plain text and always confirms with a toast, even
     * when the text is empty.
     */
    private void copyOrder(String mCopy) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", mCopy);
        cmb.setPrimaryClip(clipData);
        ToastUtil.showShort(this, "复制成功");
    }

    /**
     * Fills every field from orderBean and chooses the status text and action label by
     * getOrderStatus; called after each successful fetch, and it does nothing while orderBean is
     * null.
     */
    private void initStatus() {
        if (orderBean != null) {
            // The avatar shows the consignee's first character; an empty or null name falls back
            // to a fixed single character.
            if (!TextUtils.isEmpty(orderBean.getReceiverConsignee()) && orderBean.getReceiverConsignee().length() > 0) {
                tv_avatar.setText(orderBean.getReceiverConsignee().substring(0, 1));
            } else {
                tv_avatar.setText("默");
            }
            // Sets the circular drawable resource as the avatar's background on every refresh.
            GradientDrawable gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.shape_text_circle_bg);
            tv_avatar.setBackground(gradientDrawable);

            tv_username.setText(orderBean.getReceiverConsignee());
            tv_phone.setText(orderBean.getReceiverPhone());
            tv_address.setText(orderBean.getReceiverAddress());

            tv_sn.setText(orderBean.getOrderSn());
            tv_flow_sn.setText(orderBean.getLogisticsCompanyCode());
            tv_flow_company.setText(orderBean.getLogisticsCompany());
            tv_create_time.setText(orderBean.getCreateTime());

            // Amounts are divided by 100 before display, so an order amount of 2500 shows as 25.
            tv_order_money.setText("¥" + (orderBean.getOrderAmount() / 100));
            tv_score_money.setText("¥" + (orderBean.getPayScoreAmount() / 100));
            // The amount still due is the order amount minus the amount paid with points; for 2500
            // and 1000 that is 1500, shown as 15.
            tv_pay_money.setText("¥" + ((orderBean.getOrderAmount() - orderBean.getPayScoreAmount()) / 100));

            // Each status sets both the status line and the tv_eval label, and that label is what
            // onClick later matches; an unknown status leaves both as they were.
            switch (orderBean.getOrderStatus()) {
                case 0:
                    tv_eval.setVisibility(View.VISIBLE);
                    tv_status.setText("订单状态：订单已取消");
                    tv_eval.setText("已取消");
                    break;
                case 1:
                    // A positive remainder after points means money is still owed, e.g. 2500 minus
                    // 1000 leaves 1500 and picks the first label; an order paid fully with points
                    // gives 0 and picks the second.
                    if (orderBean.getOrderAmount() - orderBean.getPayScoreAmount() > 0) {
                        tv_status.setText("订单状态：订单已提交，未支付");
                        tv_eval.setText("联系商家");
                    } else {
                        tv_status.setText("订单状态：订单已提交，积分已支付，等待商家确认");
                        tv_eval.setText("积分已支付");
                    }
                    tv_eval.setVisibility(View.VISIBLE);
                    // This is the only branch that shows tv_delete; for every other status its
                    // visibility stays as it was before.
                    tv_delete.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    // Status 2 hides the button but still sets its label, so onClick's branch for
                    // that label cannot be reached while it is hidden.
                    tv_eval.setVisibility(View.GONE);
                    tv_status.setText("订单状态：商品出库中，待发货");
                    tv_eval.setText("去催单");
                    break;
                case 3:
                    tv_eval.setVisibility(View.VISIBLE);
                    tv_status.setText("订单状态：商品已发货，待收货");
                    tv_eval.setText("确认收货");
                    break;
                case 4:
                    tv_eval.setVisibility(View.VISIBLE);
                    tv_status.setText("订单状态：订单申请退款中");
                    tv_eval.setText("退款中");
                    break;
                case 5:
                    tv_eval.setVisibility(View.VISIBLE);
                    tv_status.setText("订单状态：订单已退款");
                    tv_eval.setText("已退款");
                    break;
                case 6:
                    tv_eval.setVisibility(View.VISIBLE);
                    tv_status.setText("订单状态：商品已收货，待评价");
                    tv_eval.setText("去评价");
                    break;
                case 7:
                    tv_eval.setVisibility(View.VISIBLE);
                    tv_status.setText("订单状态：订单已完成");
                    tv_eval.setText("继续评价");
                    break;
                default:
                    break;
            }

            // A blank remark hides the whole remark card instead of showing an empty row.
            if (EmptyUtil.isNotEmpty(orderBean.getRemark())) {
                tv_remark.setText(orderBean.getRemark());
            } else {
                ll_remark.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the same screen as the ll_store row; it is reached from the label set for unpaid
     * status 1 orders.
     */
    private void goPay() {
        startActivity(new Intent(this, ServerActivity.class));
    }

    /**
     * Only shows a toast; nothing is sent to the server for an order fully paid with points.
     */
    private void goConfirm() {
        ToastUtil.showShort(this, "您好，商家正在确认中，请稍后");
    }

    /**
     * The reminder is only a toast; no request is made.
     */
    private void goSend() {
        ToastUtil.showShort(this, "催单已提交，商家收到您的申请");
    }

    private void goReceive() {
        confirmOrder();
    }

    private void goDelete() {
        deleteOrder();
    }

    /**
     * Opens the review screen with the order id, number and first product id, the ids passed as
     * strings; the orderBean check covers a tap before any fetch has succeeded.
     */
    private void goEval() {
        if (orderBean != null) {
            Intent intent = new Intent(this, ReleaseEvalActivity.class);
            intent.putExtra("orderId", String.valueOf(orderBean.getOrderId()));
            intent.putExtra("orderSn", orderBean.getOrderSn());
            intent.putExtra("goodsId", String.valueOf(orderBean.getOrderDetailList().get(0).getProductId()));
            startActivity(intent);
        }
    }


    /**
     * Adds nothing to the base teardown; no receiver is registered here, so there is nothing to
     * unregister.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Requests each permission separately; every observer callback is empty, so a grant or a
     * denial changes nothing on this screen.
     */
    private void startSetPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Permission permission) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Public so the base class or other callers can reapply the transparent status bar; initView
     * calls it first.
     */
    public void setStatusBar() {
        StatusBarUtil.setStatusBar(this, R.color.transparent);
    }
}
