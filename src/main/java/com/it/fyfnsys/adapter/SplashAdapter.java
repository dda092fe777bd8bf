/*
 * Feeds a ViewPager pages from a fixed list of prebuilt ImageViews. Each page object is the
 * ImageView itself, which is why isViewFromObject compares identity. instantiateItem attaches a
 * click listener that reports the page index.
 */
package com.it.fyfnsys.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 引导页适配器：每页一张图片，点击某页时把它的位置交给监听。
 */
public class SplashAdapter extends PagerAdapter {
    /**
     * The list is used as given; changing it without notifyDataSetChanged leaves the pager out of
     * step.
     */
    private List<ImageView> mList;
    private OnClickEventListener onEvent;

    public SplashAdapter(List<ImageView> mList, OnClickEventListener onEvent) {
        this.mList = mList;
        this.onEvent = onEvent;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = mList.get(position);
        // A new listener replaces any earlier one each time the page is instantiated, with the
        // same position.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEvent.onClickEvent(position);
            }
        });
        // The same ImageView instance is reused, so destroyItem must remove it from the container
        // before it can be added again here.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView returned by instantiateItem, so the cast always matches.
        container.removeView((View) object);
    }

    public interface OnClickEventListener {
        void onClickEvent(int position);
    }
}
