/*
 * Shows the user's promotion list, one page at a time. The screen styles its views, then loads
 * page 1 from the server. It appends further pages when the user scrolls to the bottom, and
 * pull-to-refresh starts over from page 1. getSpreadList is the single request path; it shares
 * pageNo, isLoading and isComplete with the scroll and refresh listeners. Its reply updates the
 * list, switches between the list and the empty view, and writes the row count into tv_gold. The
 * reply handler uses mAdapter, which initView builds, so initView has to run before initData's
 * first request.
 */
package com.it.fyfnsys.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.it.fyfnsys.Constant;
import com.it.fyfnsys.R;
import com.it.fyfnsys.activity.base.BaseActivity;
import com.it.fyfnsys.adapter.SpreadUserAdapter;
import com.it.fyfnsys.bean.ResponseData;
import com.it.fyfnsys.bean.UserBean;
import com.it.fyfnsys.okhttp.DataCallBack;
import com.it.fyfnsys.okhttp.OkHTTPManger;
import com.it.fyfnsys.util.GradientDrawableUtil;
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
 * 我的推广
 */

public class SpreadActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.fl_layout)
    FrameLayout fl_layout;//最外层的背景布局
    @BindView(R.id.ll_layout)
    LinearLayout ll_layout;//顶部视图
    @BindView(R.id.ll_rv)
    LinearLayout ll_rv;//底部列表
    @BindView(R.id.tv_ok)
    TextView tv_ok;//立即邀请
    @BindView(R.id.tv_gold)
    TextView tv_gold;//邀请人数
    @BindView(R.id.sr_layout)
    SwipeRefreshLayout sr_layout;//下拉刷新
    @BindView(R.id.rv_spread)
    RecyclerView rv_spread;//邀请列表
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;//空视图

    /**
     * The adapter is given this same list. The empty view and the count in tv_gold are both
     * decided from its size.
     */
    private List<UserBean> mList = new ArrayList<>();// 数据源
    /**
     * The page asked for next, numbered from 1 and sent to the server as "current". It moves on
     * only when that page arrives.
     */
    private int pageNo = 1;
    /**
     * Rows asked per page; a page shorter than this marks the end of the list.
     */
    private int pageSize = 15;
    private boolean isComplete;//是否全部加载完成
    /**
     * True while a page request is on its way; scrolling asks for no other page meanwhile.
     */
    private boolean isLoading;
    /**
     * Built only once in initView and reused if initView runs again, so it keeps working on mList.
     */
    private SpreadUserAdapter mAdapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_spread;
    }

    @Override
    protected void initView() {
        setStatusBar();
        //设置最外层的背景布局的形状
        GradientDrawableUtil.setShape(fl_layout, 0, 1, "#F8F8F8", "#F8F8F8"
                , GradientDrawable.LINEAR_GRADIENT);
        //设置颜色渐变的渐变色
        GradientDrawableUtil.setGradientShape(ll_layout, 0, new float[]{0, 0, 0, 0, 270, 270, 270, 270}, 0, "#FFFFFF", new String[]{"#FF7700", "#FFAC06"}, GradientDrawable.LINEAR_GRADIENT, GradientDrawable.Orientation.TOP_BOTTOM);
        //设置底部列表的形状
        GradientDrawableUtil.setShape(ll_rv, 30, 1, "#FFFFFF"
                , "#FFFFFF", GradientDrawable.LINEAR_GRADIENT);
        //设置颜色渐变的渐变色
        GradientDrawableUtil.setGradientShape(tv_ok, 0, new float[]{120, 120, 120, 120, 120, 120, 120, 120}, 1, "#FFFFFF", new String[]{"#FFAC06", "#FF7700"}, GradientDrawable.LINEAR_GRADIENT, GradientDrawable.Orientation.LEFT_RIGHT);
        //设置下拉刷新栏的颜色
        sr_layout.setColorSchemeResources(R.color.color_FF5494, R.color.color_C14BE3);
        //设置下拉刷新
        sr_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset the list, page and end flag before the request, so page 1 starts from an
                // empty list. The adapter hears of it at once, as the reload may fail.
                mList.clear();
                mAdapter.notifyDataSetChanged();
                pageNo = 1;
                isComplete = false;
                //去请求数据
                getSpreadList();
            }
        });
        //加载更多
        rv_spread.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // An idle scroll state at the bottom asks for the next page, unless the last page
                // was short or a request is still on its way.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    if (isComplete || isLoading) {
                        return;
                    }
                    getSpreadList();
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_spread.setLayoutManager(manager);
        if (null == mAdapter) {
            // Row clicks go to an empty listener, so tapping a row does nothing on this screen.
            mAdapter = new SpreadUserAdapter(mList, this, new SpreadUserAdapter.SpreadUserEventListener() {
                @Override
                public void onClickEvent(UserBean bean) {

                }
            });
        }
        rv_spread.setAdapter(mAdapter);

    }

    @Override
    protected void initData() {
        // First load: mList is empty and pageNo is 1 at this point.
        getSpreadList();
    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_ok})
    public void onClick(View v) {
        // Reached through the bindings for the back icon and the invite button. The invite button
        // opens UserSpreadActivity; the back icon closes this screen.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ok:
                Intent intent = new Intent(this, UserSpreadActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /*
     * 获取推广列表数据
     * */
    private void getSpreadList() {
        // With no connection no request is sent, so isLoading is never set and onAfter never runs;
        // the refresh spinner has to be stopped here instead.
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtil.showShort(this, "请检查网络或稍候重试");
            sr_layout.setRefreshing(false);
            return;
        }
        // Page, page size and token go out as strings. The reply handler keeps this map to know
        // which page it asked for.
        Map<String, Object> map = new HashMap<>();
        map.put("current", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("token", UserUtil.getUserToken(this));
        // Set before the call so that reaching the bottom while waiting sends no second request;
        // onAfter clears it.
        isLoading = true;
        OkHTTPManger.getInstance().getAsynBackStringWithParms(Constant.getPromotionListUrl, map, new DataCallBack() {
            @Override
            public void requestSuccess(Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A reply for another page than the one awaited (asked before a refresh,
                        // or twice) is dropped.
                        if (!map.get("current").equals(String.valueOf(pageNo))) {
                            return;
                        }
                        // On an unsuccessful reply the error code goes to ResponseUtil, and pageNo
                        // and isComplete stay unchanged, so the next scroll to the bottom asks for
                        // the same page again.
                        ResponseData data = GsonUtil.GsonToObject((String) result, ResponseData.class);
                        if (data.isSuccess()) {
                            // Only a list payload moves the paging on; a payload of any other type
                            // leaves pageNo and isComplete as they were.
                            if (data.getData() instanceof List) {
                                List list = GsonUtil.mapToBean((List) data.getData(), UserBean.class);
                                if (list.size() > 0) {
                                    mAdapter.updateAdapter(list);
                                }
                                // pageNo advances even when the page came back empty, and the end
                                // flag then decides whether more is asked. Example with pageSize
                                // 15: a reply of 15 rows keeps isComplete false and pageNo becomes
                                // 2. A reply of 7 or 0 rows sets it true, and scrolling stops
                                // requesting.
                                pageNo++;
                                if (list.size() >= pageSize) {
                                    isComplete = false;
                                } else {
                                    isComplete = true;
                                }
                            }
                        } else {
                            ResponseUtil.responseFail(SpreadActivity.this, data.getErrorCode());
                        }
                        // Runs after success and failure replies alike, so the list or empty view
                        // always matches mList's current size. That size is also shown as the
                        // invite count.
                        if (mList.size() > 0) {
                            rv_spread.setVisibility(View.VISIBLE);
                            ll_empty.setVisibility(View.GONE);
                        } else {
                            rv_spread.setVisibility(View.GONE);
                            ll_empty.setVisibility(View.VISIBLE);
                        }
                        tv_gold.setText(String.valueOf(mList.size()));
                    }
                });
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a toast is shown here: list, pageNo and isComplete stay as they
                        // were, so a later scroll or refresh retries the same page.
                        ToastUtil.showShort(SpreadActivity.this, "请检查网络或稍候重试");
                    }
                });
            }

            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void onAfter() {
                // Clearing isLoading lets the scroll listener ask for the next page again; the
                // refresh spinner is stopped here too.
                isLoading = false;
                sr_layout.setRefreshing(false);
            }


        });
    }

    //透明状态栏
    public void setStatusBar() {
        // Sets the status bar to the transparent color resource.
        StatusBarUtil.setStatusBar(SpreadActivity.this, R.color.transparent);
    }
}
