package com.it.fyfnsys.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.it.fyfnsys.Constant;
import com.it.fyfnsys.R;
import com.it.fyfnsys.activity.base.BaseActivity;
import com.it.fyfnsys.adapter.PaymentRecordAdapter;
import com.it.fyfnsys.bean.GoldRemarkBean;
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

public class GoldListActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.sr_layout)
    SwipeRefreshLayout sr_layout;
    @BindView(R.id.rv_gold)
    RecyclerView rv_gold;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    private PaymentRecordAdapter mAdapter;
    private List<GoldRemarkBean> mList = new ArrayList<>();
    /**
     * pageNo is the 1-based page asked for next, sent as "current", and moves on only when that
     * page arrives; pageSize 15 is also the threshold for deciding whether more pages exist.
     */
    private int pageNo = 1, pageSize = 15;
    /**
     * Set once a page returns fewer than pageSize items; blocks further load-more requests until a
     * refresh resets it.
     */
    private boolean isComplete;
    /**
     * True while a page request is on its way; scrolling asks for no other page meanwhile.
     */
    private boolean isLoading;

    @Override
    protected int initLayout() {
        return R.layout.activity_gold_list;
    }

    @Override
    protected void initView() {
        setStatusBar();
        sr_layout.setColorSchemeResources(R.color.color_FF5494,R.color.color_C14BE3);
        sr_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 with an empty list and re-enables paging; all three
                // are reset together so the reload neither appends to old items nor stays blocked.
                // The adapter hears of the emptied list at once, as the reload may fail.
                mList.clear();
                mAdapter.notifyDataSetChanged();
                pageNo = 1;
                isComplete = false;
                getGoldList();
            }
        });

        rv_gold.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //如果列表的状态停止滚动
                if(newState==RecyclerView.SCROLL_STATE_IDLE){
                    // When scrolling settles at the end of the list and isComplete is false, the
                    // next page is requested, unless one is still on its way.
                    if(!isComplete && !isLoading && !recyclerView.canScrollVertically(1)){
                        getGoldList();
                    }
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rv_gold.setLayoutManager(manager);
        // The adapter is created only once and is given mList itself.
        if(mAdapter == null){
            mAdapter = new PaymentRecordAdapter(mList, this, new PaymentRecordAdapter.PaymentRecordEventListener() {
                @Override
                public void onClickEvent(GoldRemarkBean bean) {
                }
            });
        }
        rv_gold.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        getGoldList();
    }

    @OnClick(R.id.iv_back)
    @Override
    public void onClick(View view) {
        if(view.getId()== R.id.iv_back){
            finish();
        }
    }

    private void getGoldList(){
        // Offline, only a toast is shown, a pull's spinner stops and no request is sent.
        if(!NetWorkUtil.isNetWorkConnected(this)){
            ToastUtil.showShort(this, "请检查网络或稍候重试");
            sr_layout.setRefreshing(false);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("current", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("token", UserUtil.getUserToken(this));
        isLoading = true;
        OkHTTPManger.getInstance().getAsynBackStringWithParms(Constant.getIntegralListUrl, map, new DataCallBack() {
            @Override
            public void requestSuccess(Object result) {
                // Results are applied inside runOnUiThread so list and view changes happen on the
                // main thread.
                GoldListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A reply for another page than the one awaited (asked before a refresh,
                        // or twice) is dropped.
                        if(!map.get("current").equals(String.valueOf(pageNo))){
                            return;
                        }
                        ResponseData data = GsonUtil.GsonToObject((String) result, ResponseData.class);
                        if(data.isSuccess()){
                            // If data is not a list, paging state is left as it was.
                            if(data.getData() instanceof List){
                                List<GoldRemarkBean> list = GsonUtil.mapToBean((List<Map<String, Object>>) data.getData(), GoldRemarkBean.class);
                                // An empty page adds nothing, but the check below still marks the
                                // list complete.
                                if(list.size() > 0){
                                    mAdapter.updateAdapter(list);
                                }
                                pageNo += 1;
                                // Example: with pageSize 15, a page of 15 keeps paging open; a
                                // page of 9 is treated as the last.
                                if(list.size() >= pageSize){
                                    isComplete = false;
                                }else{
                                    isComplete = true;
                                }
                            }
                        }else{
                            ResponseUtil.responseFail(GoldListActivity.this, data.getErrorCode());
                        }
                        // The empty view is chosen from mList's size, also after a failed
                        // response.
                        if(mList.size()>0){
                            rv_gold.setVisibility(View.VISIBLE);
                            ll_empty.setVisibility(View.GONE);
                        }else{
                            rv_gold.setVisibility(View.GONE);
                            ll_empty.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                GoldListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(GoldListActivity.this,"请检查网络或稍候重试");
                    }
                });
            }

            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void onAfter() {
                // Clears the pull-to-refresh indicator once the request finishes.
                isLoading = false;
                sr_layout.setRefreshing(false);
            }
        });
    }

    public void setStatusBar() {
        StatusBarUtil.setStatusBar(this, R.color.transparent);
    }
}
