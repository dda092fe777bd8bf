package com.it.fyfnsys.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.it.fyfnsys.Constant;
import com.it.fyfnsys.R;
import com.it.fyfnsys.activity.base.BaseActivity;
import com.it.fyfnsys.adapter.GoodsAdapter;
import com.it.fyfnsys.bean.GoodsBean;
import com.it.fyfnsys.bean.ResponseData;
import com.it.fyfnsys.okhttp.DataCallBack;
import com.it.fyfnsys.okhttp.OkHTTPManger;
import com.it.fyfnsys.util.GsonUtil;
import com.it.fyfnsys.util.NetWorkUtil;
import com.it.fyfnsys.util.ResponseUtil;
import com.it.fyfnsys.util.StatusBarUtil;
import com.it.fyfnsys.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Paged two-column goods grid. Pull-to-refresh restarts at page 1, and each idle scroll loads the
 * next page until a page comes back shorter than pageSize.
 */
public class GoodsListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rv_goods)
    RecyclerView rv_goods;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.sr_layout)
    SwipeRefreshLayout sr_layout;

    private GoodsAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter and cleared on refresh. The empty-view check
     * reads its size.
     */
    private List<GoodsBean> mList = new ArrayList<>();
    /**
     * One-based number of the page asked for next, sent to the server as "current". It moves on
     * only when that page arrives.
     */
    private int pageNo = 1;
    /**
     * Also the end-of-data threshold: a page with fewer than 15 items marks the list complete.
     */
    private int pageSize = 15;
    /**
     * While true, scrolling requests no more pages. Only a refresh resets it.
     */
    private boolean isComplete;
    /**
     * True while a page request is on its way; scrolling asks for no other page meanwhile.
     */
    private boolean isLoading;

    @Override
    protected void initView() {
        setStatusBar();

        sr_layout.setColorSchemeResources(R.color.color_FF5494, R.color.color_C14BE3);
        sr_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the list, returns to page 1 and reopens paging before fetching, so the
                // reload starts from an empty list. The adapter hears of it at once, as the reload
                // may fail.
                mList.clear();
                mAdapter.notifyDataSetChanged();
                pageNo = 1;
                isComplete = false;
                getGoodList();
            }
        });

        rv_goods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A return to idle at the end of the list requests the next page, unless one is
                // still on its way.
                if (newState != RecyclerView.SCROLL_STATE_IDLE || recyclerView.canScrollVertically(1)) return;
                if (isComplete || isLoading) return;
                getGoodList();
            }
        });
        rv_goods.setLayoutManager(new GridLayoutManager(this,2));
        // The adapter is built only once, so it keeps wrapping the same mList.
        if (mAdapter == null) {
            mAdapter = new GoodsAdapter(mList, this, new GoodsAdapter.GoodsEventListener() {
                @Override
                public void onClickEvent(GoodsBean bean) {
                    // Clicks with no bean open nothing.
                    if (bean == null) return;
                    Intent intent = new Intent(GoodsListActivity.this, GoodsDetailActivity.class);
                    // The detail screen receives the product id under the key "productId".
                    intent.putExtra("productId", bean.getProductId());
                    startActivity(intent);
                }
            });
        }
        rv_goods.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        getGoodList();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_goods_list;
    }

    /**
     * The back button is wired through ButterKnife, which calls this method.
     */
    @OnClick({R.id.iv_back})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 获取商品列表
     */
    private void getGoodList() {
        // With no connection, only a toast is shown, a pull's spinner stops and no request is
        // sent.
        if(!NetWorkUtil.isNetWorkConnected(this)){
            ToastUtil.showShort(this,"请检查网络或稍候重试");
            sr_layout.setRefreshing(false);
            return;
        }
        // Both values go out as strings, e.g. page 2 gives current=2 and pageSize=15.
        Map<String, Object> map = new HashMap<>();
        map.put("current",String.valueOf(pageNo));
        map.put("pageSize",String.valueOf(pageSize));
        isLoading = true;
        OkHTTPManger.getInstance().getAsynBackStringWithParms(Constant.getProductsUrl, map, new DataCallBack() {
            @Override
            public void requestSuccess(Object result) {
                // Parsing and every view change run on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A reply for another page than the one awaited (asked before a refresh,
                        // or twice) is dropped.
                        if(!map.get("current").equals(String.valueOf(pageNo))){
                            return;
                        }
                        ResponseData responseData = GsonUtil.GsonToObject((String) result, ResponseData.class);
                        if(responseData.isSuccess()){
                            // If data is not a list, nothing is added and isComplete keeps its
                            // previous value.
                            if(responseData.getData() instanceof List){
                                List<GoodsBean> list = GsonUtil.mapToBean((List)responseData.getData(), GoodsBean.class);
                                // An empty page leaves the adapter untouched.
                                if(list.size()>0){
                                    mAdapter.updateAdapter(list);
                                }
                                pageNo++;
                                // A full page of 15 keeps paging open, while 14 or fewer ends it.
                                if(list.size()>=pageSize){
                                    isComplete = false;
                                }else{
                                    isComplete = true;
                                }
                            }
                        }else{
                            // A server-reported failure is handed to ResponseUtil with its error
                            // code. Paging state is left as is.
                            ResponseUtil.responseFail(GoodsListActivity.this,responseData.getErrorCode());
                        }
                        // Shows the empty layout instead of the grid whenever mList holds no
                        // items.
                        if(mList.size()>0){
                            rv_goods.setVisibility(View.VISIBLE);
                            ll_empty.setVisibility(View.GONE);
                        }else{
                            rv_goods.setVisibility(View.GONE);
                            ll_empty.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On a transport failure only a toast is shown. The list, page number and
                        // isComplete stay unchanged, so the same page is asked for again.
                        ToastUtil.showShort(GoodsListActivity.this,"请检查网络或稍候重试");
                    }
                });
            }

            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void onAfter() {
                // Stops the pull-to-refresh indicator once the request has finished.
                isLoading = false;
                sr_layout.setRefreshing(false);
            }
        });
    }

    public void setStatusBar() {
        StatusBarUtil.setStatusBar(this, R.color.transparent);
    }

}
