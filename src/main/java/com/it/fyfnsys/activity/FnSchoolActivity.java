/*
 * Shows a scrollable list of school articles built from string-array resources, with
 * pull-to-refresh, a back button and a banner-ad loader. After initView wires the refresh colours,
 * the vertical RecyclerView and its adapter, initData and every refresh call initSchool.
 * initSchool rebuilds the beans from the three arrays, passes them to the adapter and switches
 * between the list and the empty view. Before this, initView also asks the ad SDK holder for any
 * permissions it needs.
 */
package com.it.fyfnsys.activity;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.it.fyfnsys.Constant;
import com.it.fyfnsys.R;
import com.it.fyfnsys.activity.base.BaseActivity;
import com.it.fyfnsys.ad.config.TTAdManagerHolder;
import com.it.fyfnsys.ad.manager.AdManager;
import com.it.fyfnsys.adapter.FnSchoolAdapter;
import com.it.fyfnsys.bean.SchoolBean;
import com.it.fyfnsys.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class FnSchoolActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.sr_layout)
    SwipeRefreshLayout sr_layout;
    @BindView(R.id.rv_school)
    RecyclerView rv_school;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.fl_layout)
    FrameLayout fl_layout;//banner广告布局

    private FnSchoolAdapter mAdapter;
    /**
     * Backing list handed to the adapter's constructor; the refresh handler clears it, and
     * initSchool reads its size to choose which view to show.
     */
    private List<SchoolBean> mList = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.activity_fn_school;
    }

    @Override
    protected void initView() {
        setStatusBar();
        //设置SwipeRefreshLayout刷新控件的颜色
        sr_layout.setColorSchemeResources(R.color.color_FF5494, R.color.color_C14BE3);
        // Clears the shared list before reloading so one refresh does not leave the earlier
        // entries in it.
        sr_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mList.clear();
                initSchool();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rv_school.setLayoutManager(manager);
        // Builds the adapter only once, so a repeated initView keeps the same adapter and the same
        // backing list; its click callback does nothing.
        if (mAdapter == null) {
            mAdapter = new FnSchoolAdapter(mList, this, new FnSchoolAdapter.SchoolEventListener() {
                @Override
                public void onClickEvent(SchoolBean bean) {

                }
            });
        }
        rv_school.setAdapter(mAdapter);

        //主动请求穿山甲消息权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
    }

    @Override
    protected void initData() {
        initSchool();
    }

    @Override
    @OnClick({R.id.iv_back})
    public void onClick(View v) {
        // Only the back icon is bound through OnClick, so that case is the only one handled.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    //加载banner广告
    private void loadBannerAd() {
        // The banner is requested with the configured ad id; the view is placed into fl_layout
        // only once rendering succeeds.
        AdManager.getAdManager(this).loadBannerAd(Constant.TT_AD_BANNER_ID, new AdManager.BannerEventListener() {
            @Override
            public void doBanner(List<TTNativeExpressAd> mData) {
                Log.e("xxxxxxx", "" + mData.size());
                // Uses the first returned ad, so the callback expects a non-empty list; an empty
                // one would throw here.
                TTNativeExpressAd mTTAd = mData.get(0);
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {

                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Clearing first keeps at most one rendered banner in the frame when
                        // another render succeeds.
                        fl_layout.removeAllViews();
                        fl_layout.addView(view);
                    }
                });

                mTTAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                    @Override
                    public void onClickRetry() {

                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {

                    }

                    @Override
                    public void onVideoAdComplete() {

                    }

                    @Override
                    public void onVideoAdContinuePlay() {

                    }

                    @Override
                    public void onVideoAdPaused() {

                    }

                    @Override
                    public void onVideoAdStartPlay() {

                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {

                    }

                    @Override
                    public void onVideoLoad() {

                    }
                });
                // Rendering runs asynchronously and reports back through the interaction listener
                // set above, which adds the view.
                mTTAd.render();
            }
        });
    }

    /**
     * 学堂文章，来自 res/values/schools.xml；下拉刷新时也会调用。
     */
    private void initSchool() {
        String[] titles = getResources().getStringArray(R.array.school_title);
        String[] specs = getResources().getStringArray(R.array.school_spec);
        String[] times = getResources().getStringArray(R.array.school_time);
        List<SchoolBean> list = new ArrayList<>();
        // Entries are paired by index, so school_spec and school_time need at least as many items
        // as school_title. With three titles, indexes 0 to 2 are read from each array.
        for (int i = 0; i < titles.length; i++) {
            SchoolBean bean = new SchoolBean();
            bean.setTitle(titles[i]);
            bean.setSpec(specs[i]);
            bean.setTime(times[i]);
            list.add(bean);
        }

        // The check below reads mList rather than the local list, so the result depends on how
        // updateAdapter handles the list it was constructed with.
        mAdapter.updateAdapter(list);
        if (mList.size() > 0) {
            rv_school.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);
        } else {
            rv_school.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        }
        // Ends the refresh spinner on every call, including the first load, which started without
        // a pull.
        sr_layout.setRefreshing(false);
    }

    /**
     * Applies a transparent status-bar colour through the shared utility; initView calls it first.
     */
    public void setStatusBar() {
        StatusBarUtil.setStatusBar(this, R.color.transparent);
    }
}
