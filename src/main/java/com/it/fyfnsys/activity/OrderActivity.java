/*
 * Shows the orders for the token that UserUtil returns, as a paged list filtered by one of six
 * status tabs, and handles the actions on each order. A tab change, a pull-to-refresh, reaching
 * the end of the list and a local broadcast all lead to selectTab or getOrderList. These send one
 * page request built from the shared fields status, pageNo and pageSize. Each reset path first
 * clears mList, notifies the adapter, sets pageNo to 1 and sets isComplete to false. Each reply is
 * checked against those fields before its rows are added. Confirming receipt or deleting an order
 * posts to the server and, on success, broadcasts a change that makes this screen reload from page
 * 1.
 */
package com.it.fyfnsys.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.it.fyfnsys.Constant;
import com.it.fyfnsys.R;
import com.it.fyfnsys.activity.base.BaseActivity;
import com.it.fyfnsys.adapter.OrderGoodsAdapter;
import com.it.fyfnsys.bean.OrderBean;
import com.it.fyfnsys.bean.ResponseData;
import com.it.fyfnsys.okhttp.DataCallBack;
import com.it.fyfnsys.okhttp.OkHTTPManger;
import com.it.fyfnsys.util.GsonUtil;
import com.it.fyfnsys.util.NetWorkUtil;
import com.it.fyfnsys.util.ResponseUtil;
import com.it.fyfnsys.util.StatusBarUtil;
import com.it.fyfnsys.util.ToastUtil;
import com.it.fyfnsys.util.UserUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Function     :   订单列表页
 * ClassName    :   OrderActivity
 */
public class OrderActivity extends BaseActivity implements View.OnClickListener{
    /**
     * initData sets this flag so that the first checked-change event after it is dropped; the
     * selectTab call in initData already requests that tab's list.
     */
    private boolean isFirst;

    //当前选项
    private int type;
    /**
     * Its listener in initView turns each later tab change into a paging reset followed by a fetch
     * for the new status.
     */
    @BindView(R.id.tabs_rg)
    RadioGroup rgs;

    @BindView(R.id.tab_a)
    RadioButton tab_a;

    @BindView(R.id.tab_b)
    RadioButton tab_b;

    @BindView(R.id.tab_c)
    RadioButton tab_c;

    @BindView(R.id.tab_d)
    RadioButton tab_d;

    @BindView(R.id.tab_e)
    RadioButton tab_e;

    @BindView(R.id.tab_f)
    RadioButton tab_f;

    //订单列表
    @BindView(R.id.rv_order)
    RecyclerView rv_order;

    //无订单
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    @BindView(R.id.sr_layout)
    SwipeRefreshLayout sr_layout;

    /**
     * Built once in initView over mList; its callbacks send each order action to navigation, a
     * toast or a server request.
     */
    private OrderGoodsAdapter mAdapter;
    /**
     * This same list object is given to the adapter, so each clear is followed by
     * notifyDataSetChanged. Its size after a reply decides whether the list or the empty view
     * shows.
     */
    private List<OrderBean> mList=new ArrayList<>();

    /**
     * Order-status filter sent as orderStatus, set by selectTab from the tab index: indexes 1 to 3
     * send "1" to "3", 4 sends "6" and 5 sends "7". The starting value is replaced by the first
     * selectTab call with an index from 0 to 5.
     */
    private String status="-1";
    /**
     * The page asked for next; it moves on only when that page arrives.
     */
    private int pageNo=1; //当前页
    /**
     * A reply shorter than this ends paging. For example, 15 rows leave isComplete false and the
     * next page can be requested; 7 rows set it true.
     */
    private int pageSize=15; //每页数据量
    /**
     * While true, the scroll listener requests nothing; only a tab change, a refresh or a
     * broadcast clears it.
     */
    private boolean isComplete; //是否加载完成
    /**
     * True while a page request is on its way; scroll-idle events ask for no other page meanwhile.
     */
    private boolean isLoading;

    /**
     * Kept for registering and unregistering the receiver, and for sending the change broadcast
     * after a confirm or a delete.
     */
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver broadcastReceiver;



    @Override
    protected int initLayout() {
        return R.layout.activity_order;
    }

    @Override
    protected void initView() {
        //设置状态栏颜色
        setStatusBar();

        rgs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Consumes the event that isFirst marks and clears the flag, so later tab changes
                // reset and fetch.
                if(isFirst){
                    isFirst = false;
                    return;
                }else {
                    // The reset must come before selectTab. Otherwise the new status would be
                    // fetched at the old page number and appended to rows of the old status.
                    // The adapter hears of the emptied list at once, as the request may fail.
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    pageNo=1;
                    isComplete=false;
                    // Maps the checked button's id to its index 0 to 5; selectTab then sets status
                    // and requests page 1.
                    switch (checkedId) {
                        case R.id.tab_a:
                            selectTab(0);
                            break;
                        case R.id.tab_b:
                            selectTab(1);
                            break;
                        case R.id.tab_c:
                            selectTab(2);
                            break;
                        case R.id.tab_d:
                            selectTab(3);
                            break;
                        case R.id.tab_e:
                            selectTab(4);
                            break;
                        case R.id.tab_f:
                            selectTab(5);
                            break;
                    }
                }
            }
        });

        //列表设置
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_order.setLayoutManager(linearLayoutManager);

        if (mAdapter == null) {
            mAdapter = new OrderGoodsAdapter(mList, this, new OrderGoodsAdapter.OnClickEventListener() {
                //点击item事件
                @Override
                public void onClickEvent(OrderBean orderBean) {
                    if(orderBean!=null){
                        // The detail screen gets only the order number.
                        Intent intent = new Intent(OrderActivity.this, OrderDetailActivity.class);
                        intent.putExtra("orderSn",orderBean.getOrderSn());
                        startActivity(intent);
                    }
                }

                //付款事件
                @Override
                public void onPayEvent(OrderBean orderBean) {
                    if(orderBean!=null){
                        // Opens ServerActivity without passing anything from the order.
                        startActivity(new Intent(OrderActivity.this, ServerActivity.class));
                    }
                }

                //确认订单事件
                @Override
                public void onConfirmEvent(OrderBean orderBean) {
                    // Only shows a toast: the order is not read and no request is sent.
                    ToastUtil.showShort(OrderActivity.this,"您好，商家正在确认中，请稍后");
                }

                //催单事件
                @Override
                public void onSendEvent(OrderBean orderBean) {
                    if(orderBean!=null){
                        // Only shows a toast; nothing is sent to the server.
                        ToastUtil.showShort(OrderActivity.this,"催单已提交，商户收到您的申请");
                    }
                }

                //收货事件
                @Override
                public void onReceiveEvent(OrderBean orderBean) {
                    if(orderBean!=null){
                        // On success confirmOrder broadcasts the change, which reloads this list
                        // from page 1.
                        confirmOrder(orderBean.getOrderSn());
                    }
                }

                //评价事件
                @Override
                public void onEvalEvent(OrderBean orderBean) {
                    if(orderBean!=null) {
                        // goEval reads the first entry of the order's detail list, so that list
                        // must not be empty.
                        goEval(orderBean);
                    }
                }

                //交易完成事件
                @Override
                public void onCompleteEvent(OrderBean orderBean) {
                    if(orderBean!=null) {
                        Intent intent = new Intent(OrderActivity.this, OrderDetailActivity.class);
                        intent.putExtra("orderSn",orderBean.getOrderSn());
                        startActivity(intent);
                    }
                }

                //删除订单事件
                @Override
                public void onDeleteEvent(OrderBean orderBean) {
                    if(orderBean!=null) {
                        // Like confirmOrder, a successful delete reloads the list through the
                        // broadcast.
                        deleteOrder(orderBean.getOrderSn());
                    }
                }
            });
        }

        rv_order.setAdapter(mAdapter);

        // From here until onDestroy, change broadcasts reset and reload this list.
        registerBroadcastReceiver();

        sr_layout.setColorSchemeResources(R.color.color_FF5494,R.color.color_C14BE3);
        sr_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Same reset as a tab change; selectTab(type) keeps the current tab and requests
                // page 1 again.
                mList.clear();
                mAdapter.notifyDataSetChanged();
                pageNo=1;
                isComplete=false;
                selectTab(type);
            }
        });

        rv_order.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // When scrolling settles at the end of the list, the next page is requested unless
                // the last page was short or a request is still on its way.
                if(newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)){
                    if(isComplete || isLoading){
                        return;
                    }else{
                        // pageNo already names the next page: it moved on when the last one
                        // arrived, so "current" is 2 on the first load-more.
                        selectTab(type);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Must be set before selectTab, whose setChecked calls can raise the checked-change event
        // that this flag drops.
        isFirst=true;
        // A missing extra gives 0, the first tab.
        type = getIntent().getIntExtra("orderType",0);
        selectTab(type);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Records the index in this.type, sets status, checks one button and unchecks the other five,
     * then fetches at whatever pageNo holds. Callers that start over reset pageNo first. The
     * scroll listener relies on pageNo being left alone so that it gets the next page. An index
     * outside 0 to 5 changes neither type nor status nor the buttons, yet still fetches.
     */
    private void selectTab(int type){
        switch (type){
            case 0:
                this.type=0;
                status="";
                tab_a.setChecked(true);
                tab_b.setChecked(false);
                tab_c.setChecked(false);
                tab_d.setChecked(false);
                tab_e.setChecked(false);
                tab_f.setChecked(false);
                break;
            case 1:
                this.type=1;
                status="1";
                tab_a.setChecked(false);
                tab_b.setChecked(true);
                tab_c.setChecked(false);
                tab_d.setChecked(false);
                tab_e.setChecked(false);
                tab_f.setChecked(false);
                break;
            case 2:
                this.type=2;
                status="2";
                tab_a.setChecked(false);
                tab_b.setChecked(false);
                tab_c.setChecked(true);
                tab_d.setChecked(false);
                tab_e.setChecked(false);
                tab_f.setChecked(false);
                break;
            case 3:
                this.type=3;
                status="3";
                tab_a.setChecked(false);
                tab_b.setChecked(false);
                tab_c.setChecked(false);
                tab_d.setChecked(true);
                tab_e.setChecked(false);
                tab_f.setChecked(false);
                break;
            case 4:
                this.type=4;
                status="6";
                tab_a.setChecked(false);
                tab_b.setChecked(false);
                tab_c.setChecked(false);
                tab_d.setChecked(false);
                tab_e.setChecked(true);
                tab_f.setChecked(false);
                break;
            case 5:
                this.type=5;
                status="7";
                tab_a.setChecked(false);
                tab_b.setChecked(false);
                tab_c.setChecked(false);
                tab_d.setChecked(false);
                tab_e.setChecked(false);
                tab_f.setChecked(true);
                break;
        }
        getOrderList();
    }

    //设置点击事件
    @OnClick({R.id.iv_back})
    @Override
    public void onClick(View v) {
        // The iv_back click reaches this method through the click listener that the binding class
        // installs.
        switch (v.getId()) {
            case R.id.iv_back:
                //返回上级
                finish();
                break;
        }
    }

    private void registerBroadcastReceiver() {
        // The local manager delivers only within this app's process.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_order_list_change");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter holds only this action; the check repeats it by comparing the action
                // string.
                if(intent.getAction().equals("action_order_list_change")){
                    // Reloads with the current status field as it stands, without touching the
                    // tabs or calling selectTab.
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    pageNo=1;
                    isComplete=false;
                    getOrderList();
                }
            }
        };
        broadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    private void unregisterBroadcastReceiver() {
        // Pairs with the registration in initView; after this the receiver no longer gets reloads.
        broadcastManager.unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
    }

    /**
     * Requests one page for the current status and pageNo. Without a network connection it only
     * shows a toast and stops a pull's spinner, leaving paging state as it is.
     */
    private void getOrderList() {
        // 检查网络是否可用
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtil.showShort(this, "请检查网络或稍候重试");
            sr_layout.setRefreshing(false);
            return;
        }

        // Every value is sent as a string. The reply handler compares this map's orderStatus and
        // current with the fields to tell whether the reply is still awaited.
        Map map = new HashMap();
        map.put("token", UserUtil.getUserToken(this));
        map.put("orderStatus",status);
        map.put("current",String.valueOf(pageNo));
        map.put("pageSize",String.valueOf(pageSize));

        // Set only after the network check passes, so the offline path never leaves it set;
        // onAfter clears it.
        isLoading = true;
        OkHTTPManger.getInstance().getAsynBackStringWithParms(Constant.getOrderListUrl, map, new DataCallBack() {
            @Override
            public void requestSuccess(final Object result) {
                // Views and mList are touched only inside this UI-thread runnable.
                runOnUiThread(new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        // A reply for another tab or page than the one awaited (asked before a tab
                        // change or a refresh, or twice) is dropped.
                        if (!map.get("orderStatus").equals(status) || !map.get("current").equals(String.valueOf(pageNo))) {
                            return;
                        }
                        // Parses the raw reply string into the common envelope that carries
                        // success, error code and data.
                        ResponseData data = GsonUtil.GsonToObject((String) result, ResponseData.class);

                        if (data.isSuccess()) {
                            // When data is not a list, pageNo and isComplete stay as they were, so
                            // the same page can be asked for again.
                            if(data.getData() instanceof List){
                                List<OrderBean> orderBeans = GsonUtil.mapToBean((List) data.getData(), OrderBean.class);
                                if(orderBeans.size()>0){
                                    //加载更多
                                    mAdapter.updateAdapter(orderBeans);
                                }
                                // pageNo moves on even for an empty page. For example, 0 rows on
                                // page 2 make pageNo 3 and isComplete true, so nothing more is
                                // asked for until a reset.
                                pageNo++;
                                //判断订单列表是否加载完成
                                if(orderBeans.size()>=pageSize){
                                    isComplete=false;
                                }else{
                                    isComplete=true;
                                }
                            }
                        } else {
                            // ResponseUtil handles the error code; the paging fields are left
                            // unchanged.
                            ResponseUtil.responseFail(OrderActivity.this, data.getErrorCode());
                        }

                        // After a reset, the list shows again only once a reply adds rows. A reset
                        // that ends with zero rows shows the empty view instead.
                        if (mList.size() > 0) {
                            // 如果容器中有内容，则隐藏默认布局，显示列表
                            sr_layout.setVisibility(View.VISIBLE);
                            ll_no_data.setVisibility(View.GONE);
                        } else {
                            // 如果容器中无内容，则显示默认布局，隐藏列表
                            sr_layout.setVisibility(View.GONE);
                            ll_no_data.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The failure only shows a toast. pageNo is unchanged, so the next scroll
                        // to the end asks for the same page again.
                        ToastUtil.showShort(OrderActivity.this, "请检查网络或稍候重试");
                    }
                });
            }

            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void onAfter() {
                // Clearing the flag here lets the next scroll to the end request a page, and the
                // refresh spinner stops after either outcome.
                isLoading = false;
                sr_layout.setRefreshing(false);
            }

        });
    }

    //订单收货，确认收货
    private void confirmOrder(final String orderSn) {
        // 检查网络是否可用
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtil.showShort(this, "请检查网络或稍候重试");
            return;
        }

        Map map = new HashMap();
        map.put("token", UserUtil.getUserToken(this));
        map.put("orderSn",orderSn);

        // Posts the token and order number as JSON. On success it only toasts and broadcasts; the
        // list itself is rebuilt by the receiver.
        OkHTTPManger.getInstance().postAsynRequireJson(Constant.confirmOrderUrl,map, new DataCallBack() {
            @Override
            public void requestSuccess(final Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResponseData data = GsonUtil.GsonToObject((String) result, ResponseData.class);

                        if (data.isSuccess()) {
                            ToastUtil.showShort(OrderActivity.this,"确认收货成功");
                            // The broadcast reaches the receiver registered in initView, which
                            // resets paging and reloads the current status.
                            broadcastManager.sendBroadcast(new Intent("action_order_list_change"));
                        } else {
                            ResponseUtil.responseFail(OrderActivity.this, data.getErrorCode());
                        }
                    }
                });
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(OrderActivity.this, "请检查网络或稍候重试");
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

    //删除订单
    private void deleteOrder(final String orderSn) {
        // 检查网络是否可用
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtil.showShort(this, "请检查网络或稍候重试");
            return;
        }

        Map map = new HashMap();
        map.put("token", UserUtil.getUserToken(this));
        map.put("orderSn",orderSn);

        // Same flow as confirmOrder, against the delete endpoint.
        OkHTTPManger.getInstance().postAsynRequireJson(Constant.deleteOrderUrl,map, new DataCallBack() {
            @Override
            public void requestSuccess(final Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResponseData data = GsonUtil.GsonToObject((String) result, ResponseData.class);

                        if (data.isSuccess()) {
                            ToastUtil.showShort(OrderActivity.this,"删除订单成功");
                            // Triggers the same reload as a confirmed receipt, so the deleted row
                            // goes away once page 1 is fetched again.
                            broadcastManager.sendBroadcast(new Intent("action_order_list_change"));
                        } else {
                            ResponseUtil.responseFail(OrderActivity.this, data.getErrorCode());
                        }
                    }
                });
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(OrderActivity.this, "请检查网络或稍候重试");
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
     * Sends the order id, the order number and the first detail entry's product id, the last two
     * as strings, to the evaluation screen.
     */
    private void goEval(OrderBean orderBean){
        Intent intent = new Intent(this,ReleaseEvalActivity.class);
        intent.putExtra("orderId",String.valueOf(orderBean.getOrderId()));
        intent.putExtra("orderSn",orderBean.getOrderSn());
        intent.putExtra("goodsId",String.valueOf(orderBean.getOrderDetailList().get(0).getProductId()));
        startActivity(intent);
    }

    /**
     * 设置状态栏
     */
    public void setStatusBar() {
        //透明状态栏
        StatusBarUtil.setStatusBar(this, R.color.transparent);
    }
}
