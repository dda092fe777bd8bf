/*
 * Builds the home screen: a banner carousel, a notice line, shortcut buttons and a two-column
 * product grid that loads one page at a time. initData starts a chain of requests. The banner
 * request's onAfter starts the notice request, and the notice request's onAfter loads the first
 * product page. Each step continues only while the fragment still has a view. Paging state
 * (pageNo, isComplete, isLoading) is shared by three paths: pull-to-refresh, the scroll-to-bottom
 * listener and the page response handler. The reward dialog and the reward request call each
 * other, so each reward the server grants can lead to another ad and another grant.
 */
package com.it.fyfnsys.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.it.fyfnsys.Constant;
import com.it.fyfnsys.R;
import com.it.fyfnsys.activity.BoutiqueVideoActivity;
import com.it.fyfnsys.activity.FnSchoolActivity;
import com.it.fyfnsys.activity.GoodsDetailActivity;
import com.it.fyfnsys.activity.GoodsListActivity;
import com.it.fyfnsys.activity.JoinUsActivity;
import com.it.fyfnsys.activity.RankActivity;
import com.it.fyfnsys.ad.RewardDialog;
import com.it.fyfnsys.ad.manager.AdManager;
import com.it.fyfnsys.adapter.GoodsAdapter;
import com.it.fyfnsys.bean.BannerBean;
import com.it.fyfnsys.bean.GoodsBean;
import com.it.fyfnsys.bean.ResponseData;
import com.it.fyfnsys.fragment.base.BaseFragment;
import com.it.fyfnsys.okhttp.DataCallBack;
import com.it.fyfnsys.okhttp.OkHTTPManger;
import com.it.fyfnsys.util.GradientDrawableUtil;
import com.it.fyfnsys.util.GsonUtil;
import com.it.fyfnsys.util.NetWorkUtil;
import com.it.fyfnsys.util.ResponseUtil;
import com.it.fyfnsys.util.StatusBarUtil;
import com.it.fyfnsys.util.ToastUtil;
import com.it.fyfnsys.util.ToolUtil;
import com.it.fyfnsys.util.UserUtil;
import com.it.fyfnsys.widget.banner.ImageAdapter;
import com.it.fyfnsys.widget.banner.ImageBean;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.util.BannerUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 首页界面
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener{

    @BindView(R.id.fl_layout)
    FrameLayout fl_layout;
    @BindView(R.id.ll_layout)
    LinearLayout ll_layout;
    @BindView(R.id.sr_layout)
    SwipeRefreshLayout sr_layout;
    @BindView(R.id.ns_view)
    NestedScrollView ns_view;
    @BindView(R.id.rv_goods)
    RecyclerView rv_goods;
    @BindView(R.id.ll_banner)
    Banner ll_banner;
    @BindView(R.id.iv_active)
    ImageView iv_active;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.ll_notice)
    LinearLayout ll_notice;
    @BindView(R.id.tv_notice)
    TextView tv_notice;

    private List<String> mBannerImgList=new ArrayList<>();
    private List<String> mBannerTitleList=new ArrayList<>();
    /**
     * The product list handed to the adapter; refresh clears it in place, and its size decides
     * between the grid and the empty view.
     */
    private List<GoodsBean> mList=new ArrayList<>();
    private int pageNo=1;//下一次请求的页，那一页到达后才加一
    /**
     * Page size sent to the server, and also the threshold for deciding whether more pages may
     * exist.
     */
    private int pageSize=15;
    /**
     * True once a page arrives with fewer than pageSize items; the scroll-to-bottom listener then
     * stops requesting, and only a refresh resets it.
     */
    private boolean isComplete;
    private boolean isLoading;//请求在途中，滚动到底不再请求

    private GoodsAdapter mAdapter;

    /**
     * 绑定控件
     *
     * @param view
     */
    @Override
    public void bindViews(View view) {
        // Applies the status-bar style first, then gives the notice bar, the frame and the header
        // their drawn backgrounds.
        setStatusBar();//设置状态栏
        GradientDrawableUtil.setShape(ll_notice,120,1,"#1AFF307D" ,"#1AFF307D",GradientDrawable.LINEAR_GRADIENT);
        GradientDrawableUtil.setShape(fl_layout,0,1,"#FFFFFF" ,"#FFFFFF",GradientDrawable.LINEAR_GRADIENT);
        GradientDrawableUtil.setGradientShape(ll_layout, 0,new float[]{0,0,0,0,0,0,0,0},0,
                "#FFFFFF",new String[]{"#FF307D","#FFFFFF"},GradientDrawable.LINEAR_GRADIENT, GradientDrawable.Orientation.TOP_BOTTOM);
        // Swipe-to-refresh is enabled only while the scroll view is at its very top (scrollY 0),
        // so a downward drag further down the page scrolls content instead of triggering a
        // refresh.
        ns_view.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                sr_layout.setEnabled(ns_view.getScrollY()==0);
            }
        });
        sr_layout.setColorSchemeResources(R.color.color_FF5494,R.color.color_C14BE3);
        sr_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the shared list and tells the adapter before resetting paging, so the
                // grid never shows old items mixed with the new first page.
                mList.clear();
                mAdapter.notifyDataSetChanged();
                // pageNo must be back at 1 before getGoodList reads it; a response still in flight
                // for an older page then fails the page check and is dropped.
                pageNo=1;
                // Reset so the scroll-to-bottom listener can load further pages after the refresh.
                isComplete = false;
                getGoodList();
            }
        });

        ns_view.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // canScrollVertically(1) being false means the scroll view has reached its bottom,
                // which is the trigger for loading the next page.
                if (!v.canScrollVertically(1)){
                    // Skips the request when the last page has already arrived or a request is in
                    // flight, so repeated scroll events at the bottom send at most one request.
                    if (isComplete || isLoading){
                        return;
                    }
                    getGoodList();
                }
            }
        });
        // The grid never scrolls itself; all vertical scrolling goes through the enclosing
        // NestedScrollView, whose bottom is what drives paging.
        rv_goods.setLayoutManager(new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The adapter is created only once and reused when the view is rebuilt, so it keeps
        // pointing at the same mList.
        if (mAdapter == null) {
            mAdapter = new GoodsAdapter(mList, getActivity(), new GoodsAdapter.GoodsEventListener() {
                @Override
                public void onClickEvent(GoodsBean goodsBean) {
                    // Ignores clicks that deliver no item; otherwise opens the detail screen with
                    // the product id under the extra key "productId".
                    if (goodsBean != null) {
                        Intent intent=new Intent(getActivity(),GoodsDetailActivity.class);
                        intent.putExtra("productId",goodsBean.getProductId());
                        startActivity(intent);
                    }
                }
            });
        }
        rv_goods.setAdapter(mAdapter);
        rv_goods.setNestedScrollingEnabled(false);//禁用列表自身的嵌套滚动
        rv_goods.setHasFixedSize(true);
        rv_goods.setFocusable(false);//使列表拿不到焦点
    }

    @Override
    protected void initData() {

        // Only the banner request is started here; the notice and product requests follow from the
        // onAfter callbacks.
        getBannerList();
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    @OnClick({R.id.ll_yhfl,R.id.ll_jrwm,R.id.ll_fnxt,R.id.ll_jpsp,R.id.iv_rank,R.id.iv_active})
    public void onClick(View v) {
        // Each shortcut opens its own activity, and the activity icon shows the reward dialog
        // instead; ids not listed fall through and do nothing.
        switch (v.getId()) {
            case R.id.ll_yhfl://优惠折扣
                startActivity(new Intent(getActivity(), GoodsListActivity.class));
                break;
            case R.id.ll_jrwm://加入我们
                startActivity(new Intent(getActivity(), JoinUsActivity.class));
                break;
            case R.id.ll_fnxt://放牛学堂
                startActivity(new Intent(getActivity(), FnSchoolActivity.class));
                break;
            case R.id.ll_jpsp://精品视频生活
                startActivity(new Intent(getActivity(), BoutiqueVideoActivity.class));
                break;
            case R.id.iv_rank://排行榜
                startActivity(new Intent(getActivity(), RankActivity.class));
                break;
            case R.id.iv_active://活动奖励
                RewardDialog.showRewardDialog(getActivity());
                break;
        }
    }

    /**
     * 获取轮播图列表
     */
    private void getBannerList(){
        // When there is no network the method returns before any request is made, so the notice
        // and product requests chained from onAfter are not started either.
        if (!NetWorkUtil.isNetWorkConnected(getActivity())) {
            ToastUtil.showShort(getActivity(), "请检查网络或稍候重试");
            return;
        }
        Map<String, Object> map=new HashMap<>();
        // carouselType is sent as the string "2", which selects the set of banners this screen
        // shows.
        map.put("carouselType",String.valueOf(2));
        OkHTTPManger.getInstance().getAsynBackStringWithParms(Constant.getBannersUrl, map, new DataCallBack() {
            /**
             * 请求发送前
             *
             * @param params
             */
            @Override
            public void onBefore(Request params) {

            }

            /**
             * 请求成功
             *
             * @param result
             */
            @Override
            public void requestSuccess(Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResponseData responseData = GsonUtil.GsonToObject((String) result, ResponseData.class);
                        // A banner is built only when the data is a non-empty list; an empty or
                        // non-list result leaves the banner untouched and shows no error.
                        if(responseData.isSuccess()){
                            if (responseData.getData() instanceof List<?>){
                                List<BannerBean> list= GsonUtil.mapToBean((List) responseData.getData(),BannerBean.class);
                                if (list!=null&&list.size()>0){
                                   initBanner(list);
                                }
                            }
                        }else {
                            ResponseUtil.responseFail(getActivity(),responseData.getErrorCode());
                        }
                    }
                });
            }

            /**
             * 请求失败
             *
             * @param request
             * @param e
             */
            @Override
            public void requestFailure(Request request, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(getActivity(), "请检查网络或稍候重试");
                    }
                });
            }

            /**
             * 请求完成
             */
            @Override
            public void onAfter() {
                // Continues the startup chain to the notice request, but only while the view still
                // exists, so a fragment torn down mid-request stops there.
                if (getView() != null) {
                    getNoticeMsg();
                }
            }
        });
    }

    /**
     * 初始化轮播图
     * @param mBanners
     */
    private void initBanner(List<BannerBean> mBanners){
        // Turns each banner into an ImageBean with a 1-based position label; for three banners the
        // labels are "第1个", "第2个" and "第3个".
        List<ImageBean> imageBeans = new ArrayList<>();
        for (int i=0;i<mBanners.size();i++){
            imageBeans.add(new ImageBean(mBanners.get(i).getImageUrl(), "第" +( i + 1 ) + "个", 1));
        }
        ImageAdapter adapter = new ImageAdapter(getActivity(), imageBeans);
        ll_banner.start();
        // Registers the banner as an observer of this fragment's lifecycle, rounds its corners by
        // 10dp converted to pixels and centres a circle indicator; tapping any slide opens the
        // reward dialog.
        ll_banner.setAdapter(adapter).addBannerLifecycleObserver(this)
                .setBannerRound(BannerUtils.dp2px(10))
                .setIndicatorGravity(IndicatorConfig.Direction.CENTER)
                .setIndicator(new CircleIndicator(getActivity()))
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                })
                .setOnBannerListener((data, position) -> RewardDialog.showRewardDialog(getActivity()));
    }

    /**
     * 获取商品列表
     */
    private void getGoodList(){
        // With no network the spinner is stopped here, because onAfter, which normally stops it,
        // will not run; isLoading is also never set.
        if (!NetWorkUtil.isNetWorkConnected(getActivity())) {
            ToastUtil.showShort(getActivity(), "请检查网络或稍候重试");
            sr_layout.setRefreshing(false);
            return;
        }
        Map<String, Object> map=new HashMap<>();
        // The page number is frozen into the request map, and the success handler later compares
        // it with pageNo to recognise stale responses.
        map.put("current",String.valueOf(pageNo));
        map.put("pageSize",String.valueOf(pageSize));
        // Set before sending so that scroll events arriving while waiting do not start a second
        // request; it is cleared in onAfter.
        isLoading=true;
        OkHTTPManger.getInstance().getAsynBackStringWithParms(Constant.getProductsUrl, map, new DataCallBack() {
            /**
             * 请求发送前
             *
             * @param params
             */
            @Override
            public void onBefore(Request params) {

            }

            /**
             * 请求成功
             *
             * @param result
             */
            @Override
            public void requestSuccess(Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //不是正在等的那一页（刷新前请求的，或重复的）就丢掉
                        if (!map.get("current").equals(String.valueOf(pageNo))){
                            return;
                        }
                        ResponseData responseData = GsonUtil.GsonToObject((String) result, ResponseData.class);
                        if(responseData.isSuccess()){
                            if (responseData.getData() instanceof List<?>){
                                List<GoodsBean> list= GsonUtil.mapToBean((List) responseData.getData(),GoodsBean.class);
                                if (list.size()>0){
                                    // Only a non-empty page is passed to the adapter; an empty
                                    // page still advances pageNo and marks the list complete.
                                    mAdapter.updateAdapter(list);
                                }
                                // pageNo advances only when a page actually arrives as a list, so
                                // a failed or malformed response means the same page is requested
                                // again.
                                pageNo+=1;
                                // A full page (15 of 15 items) means more may follow; a short page
                                // (say 7) marks the end.
                                if (list.size()>=pageSize){
                                    isComplete=false;
                                }else{
                                    isComplete=true;
                                }
                            }
                        }else {
                            ResponseUtil.responseFail(getActivity(),responseData.getErrorCode());
                        }
                        // Decides visibility from the shared list, so the empty view appears when
                        // nothing has loaded, including after a failed first page.
                        if (mList.size()>0){
                            rv_goods.setVisibility(View.VISIBLE);
                            ll_empty.setVisibility(View.GONE);
                        }else{
                            rv_goods.setVisibility(View.GONE);
                            ll_empty.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            /**
             * 请求失败
             *
             * @param request
             * @param e
             */
            @Override
            public void requestFailure(Request request, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(getActivity(), "请检查网络或稍候重试");
                    }
                });
            }

            /**
             * 请求完成
             */
            @Override
            public void onAfter() {
                // Clears the in-flight flag and stops the refresh spinner only while the view
                // exists, which keeps callbacks away from views that have been torn down.
                if (getView() != null) {
                    isLoading=false;
                    sr_layout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 获取通知消息
     */
    private void getNoticeMsg(){
        if (!NetWorkUtil.isNetWorkConnected(getActivity())) {
            ToastUtil.showShort(getActivity(), "请检查网络或稍候重试");
            return;
        }
        Map<String, Object> map=new HashMap<>();
        OkHTTPManger.getInstance().getAsynBackStringWithParms(Constant.getNoticeMsgUrl, map, new DataCallBack() {
            /**
             * 请求发送前
             *
             * @param params
             */
            @Override
            public void onBefore(Request params) {

            }

            /**
             * 请求成功
             *
             * @param result
             */
            @Override
            public void requestSuccess(Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResponseData responseData = GsonUtil.GsonToObject((String) result, ResponseData.class);
                        if(responseData.isSuccess()){
                            // The notice text is replaced only when the data is a string; other
                            // data shapes leave the previous text in place.
                            if (responseData.getData() instanceof String){
                                tv_notice.setText((String)responseData.getData());
                            }
                        }else {
                            ResponseUtil.responseFail(getActivity(),responseData.getErrorCode());
                        }
                    }
                });
            }

            /**
             * 请求失败
             *
             * @param request
             * @param e
             */
            @Override
            public void requestFailure(Request request, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(getActivity(), "请检查网络或稍候重试");
                    }
                });
            }

            /**
             * 请求完成
             */
            @Override
            public void onAfter() {
                if (getView() != null) {
                    // The last step of the startup chain: it loads the first product page once the
                    // notice request has finished, whether it succeeded or failed.
                    getGoodList();
                }
            }
        });
    }

    /**
     * 看广告赚金币
     */
    private void doRewardsGold(int num){
        if (!NetWorkUtil.isNetWorkConnected(getActivity())) {
            ToastUtil.showShort(getActivity(), "请检查网络或稍候重试");
            return;
        }
        Map<String, Object> map=new HashMap<>();
        // Sends the awarded amount as a string together with the stored user token.
        map.put("pointsAward",String.valueOf(num));
        map.put("token", UserUtil.getUserToken(getActivity()));
        OkHTTPManger.getInstance().getAsynBackStringWithParms(Constant.getRewardsGoldUrl, map, new DataCallBack() {
            /**
             * 请求发送前
             *
             * @param params
             */
            @Override
            public void onBefore(Request params) {

            }

            /**
             * 请求成功
             *
             * @param result
             */
            @Override
            public void requestSuccess(Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResponseData responseData = GsonUtil.GsonToObject((String) result, ResponseData.class);
                        if(responseData.isSuccess()){
                            // The reward dialog is shown only after the server accepts the award,
                            // and it displays the amount that was sent.
                            showRewardsGold(num);
                        }else {
                            ResponseUtil.responseFail(getActivity(),responseData.getErrorCode());
                        }
                    }
                });
            }

            /**
             * 请求失败
             *
             * @param request
             * @param e
             */
            @Override
            public void requestFailure(Request request, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(getActivity(), "请检查网络或稍候重试");
                    }
                });
            }

            /**
             * 请求完成
             */
            @Override
            public void onAfter() {

            }
        });
    }

    /**
     * 获取奖励金币成功
     */
    private void showRewardsGold(int num){
        // The dialog can be closed only by its buttons, because outside touches and back-cancel
        // are disabled below.
        Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.setContentView(R.layout.dialog_rewards_gold);
        LinearLayout ll_layout = dialog.findViewById(R.id.ll_layout);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        TextView tv_gold = dialog.findViewById(R.id.tv_gold);
        GradientDrawableUtil.setGradientShape(ll_layout, 0,new float[]{60,60,60,60,60,60,60,60},0,
                "#FFFFFF",new String[]{"#FF7700","#FFFFFF"},GradientDrawable.LINEAR_GRADIENT, GradientDrawable.Orientation.TOP_BOTTOM);
        GradientDrawableUtil.setShape(tv_ok, 120,1,"#FF2736" ,"#FF2736",GradientDrawable.LINEAR_GRADIENT);
        // Shows the amount followed by the coin unit, for example "50金币" for 50.
        tv_gold.setText(num+"金币");
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK closes this dialog and loads a reward ad; when the ad reports a reward,
                // doRewardsGold sends that new amount, and on success this dialog is shown again.
                dialog.dismiss();
                AdManager.getAdManager(getActivity()).loadAd(Constant.TT_AD_REWARD_ID, new AdManager.RewardEventListener() {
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
        Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        window.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置
        WindowManager.LayoutParams lp = window.getAttributes();
        // Stretches the dialog to the full screen width, while the gravity set above keeps it
        // vertically centred.
        lp.width = ToolUtil.getScreenWidth(getActivity());
        window.setAttributes(lp);
        dialog.show();
    }

    public void setStatusBar(){
        // Does nothing while the fragment is detached, because there is no activity whose status
        // bar can be styled.
        if(getActivity()!=null)
        StatusBarUtil.setStatusBar(getActivity(), com.it.fyfnsys.R.color.transparent);
    }

    @Override
    public int initView() {
        // Layout resource inflated for this fragment; every view bound above must exist in it.
        return R.layout.fragment_home;
    }
}
