/*
 * Shows a pull-to-refresh vertical list of two videos packaged as raw resources, and opens
 * PreviewVideoActivity with the tapped video's resource URI. initView wires the refresh control,
 * the layout manager and a single adapter built around mList. initData and every refresh pull go
 * through initVideo, which rebuilds the same two items, hands them to the adapter and switches
 * between the list and the empty view. loadBannerAd requests express banner ads and puts the first
 * one's rendered view into fl_layout.
 */
package com.it.fyfnsys.activity;

import android.content.Intent;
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
import com.it.fyfnsys.adapter.BoutiqueVideoAdapter;
import com.it.fyfnsys.bean.VideoBean;
import com.it.fyfnsys.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 精品视频
 */
public class BoutiqueVideoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.sr_layout)
    SwipeRefreshLayout sr_layout;
    @BindView(R.id.rv_video)
    RecyclerView rv_video;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.fl_layout)
    FrameLayout fl_layout;
    /**
     * List given to the adapter when it is built; a refresh pull clears it before reloading, and
     * initVideo reads its size to choose between the list and the empty view.
     */
    private List<VideoBean> mList = new ArrayList<>();
    private BoutiqueVideoAdapter mAdapter;

    public void setStatusBar() {
        StatusBarUtil.setStatusBar(BoutiqueVideoActivity.this, R.color.transparent);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_boutique_video;
    }

    @Override
    protected void initView() {
        setStatusBar();
        //下拉刷新
        sr_layout.setColorSchemeResources(R.color.color_FF5494, R.color.color_C14BE3);
        // A pull clears mList first, then reloads; initVideo ends with setRefreshing(false), so
        // the spinner stops after every pull.
        sr_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mList.clear();
                initVideo();
            }
        });
        // Vertical linear layout, one video row under another.
        LinearLayoutManager mManager = new LinearLayoutManager(BoutiqueVideoActivity.this);
        mManager.setOrientation(RecyclerView.VERTICAL);
        rv_video.setLayoutManager(mManager);
        // The null check keeps a single adapter, and with it a single link to mList, if initView
        // runs again.
        if (null == mAdapter) {
            // A tap on a row opens the preview screen with the video's resource URI in the "path"
            // extra; a null bean is ignored.
            mAdapter = new BoutiqueVideoAdapter(mList, BoutiqueVideoActivity.this, new BoutiqueVideoAdapter.VideoEventListener() {
                @Override
                public void onClickEvent(VideoBean bean) {
                    if (null != bean) {
                        Intent intent = new Intent(BoutiqueVideoActivity.this, PreviewVideoActivity.class);
                        intent.putExtra("path", bean.getPath());
                        startActivity(intent);
                    }
                }
            });
        }
        rv_video.setAdapter(mAdapter);
        // 请求广告权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
    }

    @Override
    protected void initData() {
        // First load of the list; later loads come only from the refresh listener.
        initVideo();
    }

    /**
     * The generated binding routes iv_back clicks here; any other view id does nothing.
     */
    @OnClick({R.id.iv_back})
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * 加载横幅广告
     */
    private void loadBannerAd() {
        // Requests banner ads for Constant.TT_AD_BANNER_ID and uses only the first ad in the
        // returned list. Of all the callbacks, only onRenderSuccess acts: it swaps the rendered
        // view into fl_layout.
        AdManager.getAdManager(BoutiqueVideoActivity.this).loadBannerAd(Constant.TT_AD_BANNER_ID, new AdManager.BannerEventListener() {
            @Override
            public void doBanner(List<TTNativeExpressAd> mData) {
                Log.e("xxxxxxx", "" + mData.size());
                TTNativeExpressAd mTTAd = mData.get(0);
                //设置监听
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
                        // 渲染成功，展示自渲染View
                        fl_layout.removeAllViews();
                        fl_layout.addView(view);
                    }
                });

                //设置监听
                mTTAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                    @Override
                    public void onVideoLoad() {
                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                    }

                    @Override
                    public void onVideoAdStartPlay() {
                    }

                    @Override
                    public void onVideoAdPaused() {
                    }

                    @Override
                    public void onVideoAdContinuePlay() {
                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {
                    }

                    @Override
                    public void onVideoAdComplete() {
                    }

                    @Override
                    public void onClickRetry() {
                    }
                });
                // Called only after both listeners are set, so the render callbacks reach the
                // handlers above.
                mTTAd.render();
            }
        });
    }

    /**
     * Builds two hard-coded video items, passes them to the adapter and then updates the empty
     * state and the refresh indicator.
     */
    private void initVideo() {
        //模拟数据
        List<VideoBean> list = new ArrayList<>();
        VideoBean bean1 = new VideoBean();
        bean1.setId(1);
        bean1.setTitle("周至猕猴桃的成长");
        bean1.setSpec("周至猕猴桃（Actinidia arguta）是一种果树，也被称为硬毛猕猴桃或小猕猴桃。它是一种多年生植物，原产于中国。以下是周至猕猴桃的成长过程：\n" +
                "\n" +
                "种子：周至猕猴桃的种子可以通过果实中的果肉进行提取。种子需要在适宜的温度和湿度条件下发芽。\n" +
                "\n" +
                "幼苗期：种子发芽后，会形成幼苗。在这个阶段，幼苗需要适当的光照和水分来生长。\n" +
                "\n" +
                "生长期：幼苗逐渐长大并形成树苗。在生长期，树苗需要充足的阳光和适量的水分来促进生长。\n" +
                "\n" +
                "开花和授粉：周至猕猴桃通常在3-4年生时开始开花。它们需要传粉媒介（如昆虫）来完成授粉过程。\n" +
                "\n" +
                "结果：经过授粉后，花朵会逐渐形成果实。周至猕猴桃的果实通常在夏季成熟，可以采摘食用。\n" +
                "\n" +
                "成熟期：成熟的周至猕猴桃果实呈现出黄绿色，果肉酸甜可口。果实成熟后可以采摘食用或进行商业销售。\n" +
                "\n" +
                "猕猴桃的功效还包括提升免疫功能，治疗肝脏疾病，消化不良，贫血，泌尿系统问题，呼吸系统疾病，脑疾病等。\n" +
                "　　猕猴桃中含有的血清促进素具有稳定情绪、镇静心情的作用，另外它所含的天然肌醇，有助于脑部活动，因此能帮助忧郁之人走出情绪低谷。\n" +
                "　　猕猴桃含有较多的膳食纤维和寡糖、蛋白质分解酵素。可快速清除体内堆积的有害代谢产物，防治、预防大便秘结、防治结肠癌及动脉硬化。\n" +
                "　　猕猴桃具有优质的敷面效果，果酸可以使肌肤柔软，光亮并有良好的洁净效果。并且能清洁毛孔，有效抑制青春痘及滋润肌肤。");
        bean1.setPath("android.resource://" + getPackageName() + "/" + R.raw.mihoutao);
        bean1.setTime("2023-8-15 10:12:56");
        list.add(bean1);

        VideoBean bean2 = new VideoBean();
        bean2.setId(2);
        bean2.setTitle("关于周至的宣传片");
        bean2.setSpec("周至县位于中国陕西省西安市下辖，是一个历史悠久的县级行政区。周至县地处关中平原，地势平坦，气候温和。该县拥有丰富的自然资源和人文景观，如秦岭山脉、周至河、周至古城等。周至县以农业为主导产业，主要种植水稻、小麦、玉米等农作物。此外，该县还有一些旅游景点，如周至县博物馆、周至县文化广场等，吸引了许多游客前来观光。");
        bean2.setPath("android.resource://" + getPackageName() + "/" + R.raw.zhouzhi);
        bean2.setTime("2023-8-30 10:30:23");
        list.add(bean2);

        // The local list goes to the adapter; the check below reads mList, so it shows whatever
        // updateAdapter leaves in that shared list.
        mAdapter.updateAdapter(list);
        // A non-empty mList shows the list and hides ll_empty; an empty one does the reverse.
        if (mList.size() > 0) {
            rv_video.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);
        } else {
            rv_video.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        }
        // Stops the spinner on the first load and after every pull.
        sr_layout.setRefreshing(false);
    }
}
