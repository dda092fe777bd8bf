/*
 * Feeds a list of ImageBean items into a banner. Each page is a full-size ImageView made in
 * onCreateHolder and filled with the item's imageUrl through GlideUtil in onBindView.
 */
package com.it.fyfnsys.widget.banner;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.it.fyfnsys.util.GlideUtil;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<ImageBean, ImageHolder> {
    private Context mContext;

    public ImageAdapter(Context context, List<ImageBean> data) {
        super(data);
        mContext = context;
    }

    /**
     * Replaces the contents of the inherited mDatas list in place, then redraws every page.
     */
    public void updateData(List<ImageBean> data) {
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //通过适配器 来控制 图片的拉伸
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, ImageBean data, int position, int size) {
        // Uses the context given to the constructor, not the holder view's context.
        GlideUtil.setImage(mContext, data.imageUrl, holder.imageView);

    }

    public void updatePosition(int position){
    }
}
