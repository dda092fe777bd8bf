/*
 * Guide pager of three full-screen images with a start button that is shown only on the last page.
 * initView styles the button; initData builds the image pages and attaches the adapter and the
 * page listener. Tapping start stores the flag through SpManager, opens MainActivity and closes
 * this screen.
 */
package com.it.fyfnsys.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.it.fyfnsys.R;
import com.it.fyfnsys.activity.base.BaseActivity;
import com.it.fyfnsys.adapter.SplashAdapter;
import com.it.fyfnsys.manager.SpManager;
import com.it.fyfnsys.util.GradientDrawableUtil;
import com.it.fyfnsys.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：引导页面
 */
public class SplashActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private List<ImageView> mImageViews;
    /**
     * The page count comes from this array; adding an id adds a page and moves the start button to
     * the new last page.
     */
    private int[] imageIds ={R.mipmap.icon_splash_1,R.mipmap.icon_splash_2,R.mipmap.icon_splash_3};
    private SplashAdapter mAdapter;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.guidePages)
    ViewPager mViewPager;
    @Override
    protected int initLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        setStatusBar();
        // Eight values, an x and a y radius for each corner, round all four corners equally; the
        // fill runs left to right between the two colours.
        GradientDrawableUtil.setGradientShape(tv_start, 0, new float[]{120, 120, 120, 120, 120, 120,120, 120, }, 0, "#FFFFFF",
                new String[]{"#FF5494", "#C14BE3"}, GradientDrawable.LINEAR_GRADIENT, GradientDrawable.Orientation.LEFT_RIGHT);
    }

    @Override
    protected void initData() {
        mImageViews = new ArrayList<>();
        for (int i = 0; i < imageIds.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // FIT_XY stretches each image to fill its page regardless of aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(imageIds[i]);
            mImageViews.add(imageView);
        }
        // Page taps do nothing because this listener is empty.
        mAdapter = new SplashAdapter(mImageViews, new SplashAdapter.OnClickEventListener() {
            @Override
            public void onClickEvent(int position) {

            }
        });
        mViewPager.setAdapter(mAdapter);
        // Registers onPageSelected, which is the only code that changes tv_start's visibility.
        mViewPager.setOnPageChangeListener(this);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the push_right animations as the activity leaves.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With three pages getCount() - 1 is 2, so only index 2 shows the button and moving back
        // to index 0 or 1 hides it. Before the first page change, visibility is whatever the
        // layout sets.
        if (position == mAdapter.getCount() - 1) {
            tv_start.setVisibility(View.VISIBLE);
        } else {
            tv_start.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    @OnClick({R.id.tv_start})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start:
                // The flag is stored before MainActivity starts, and finish removes this screen so
                // back does not return to it.
                SpManager.getSpManager(SplashActivity.this).setIsFirst(true);
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
                break;
        }
    }

    public void setStatusBar() {
        StatusBarUtil.setStatusBar(this, R.color.transparent);
    }
}
