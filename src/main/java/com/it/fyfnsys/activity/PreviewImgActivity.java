/*
 * Builds one ImageView per address from the intent, starts a load into each through GlideUtil, and
 * gives the list to a SplashAdapter on the ViewPager. The tap callback ignores the page position.
 */
package com.it.fyfnsys.activity;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.it.fyfnsys.R;
import com.it.fyfnsys.activity.base.BaseActivity;
import com.it.fyfnsys.adapter.SplashAdapter;
import com.it.fyfnsys.util.GlideUtil;
import com.it.fyfnsys.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：图片预览。"urls" 为图片地址列表，左右滑动切换，点击图片关闭。
 */
public class PreviewImgActivity extends BaseActivity {
    /**
     * Assigned in initView, which BaseActivity runs before initData, so it is set when the adapter
     * is attached.
     */
    private ViewPager vp_img;

    @Override
    protected int initLayout() {
        return R.layout.activity_preview_img;
    }

    @Override
    protected void initView() {
        setStatusBar();
        vp_img = findViewById(R.id.vp_img);
    }

    @Override
    protected void initData() {
        // The list order becomes the page order; an empty list gives a pager with no pages.
        ArrayList<String> urls = getIntent().getStringArrayListExtra("urls");
        List<ImageView> mImageViews = new ArrayList<>();
        for (String url : urls) {
            ImageView imageView = new ImageView(this);
            GlideUtil.setImage(this, url, imageView);
            mImageViews.add(imageView);
        }
        vp_img.setAdapter(new SplashAdapter(mImageViews, new SplashAdapter.OnClickEventListener() {
            @Override
            public void onClickEvent(int position) {
                // Any page finishes the activity; position is not used.
                finish();
            }
        }));
    }

    public void setStatusBar() {
        StatusBarUtil.setStatusBar(this, R.color.transparent);
    }
}
