/*
 * Shows a list of image strings, each loaded into an ImageView through GlideUtil, with a counter
 * such as 2/5 overlaid. Taps on an image reach the OnClickEventListener as that item's index, not
 * its string. The constructor keeps the caller's list. updateAdapter appends to it and rebinds
 * every row, which also refreshes all counters.
 */
package com.it.fyfnsys.adapter;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.it.fyfnsys.R;
import com.it.fyfnsys.util.GlideUtil;
import com.it.fyfnsys.util.GradientDrawableUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品图片适配器
 */
public class GoodsImageAdapter extends RecyclerView.Adapter<GoodsImageAdapter.ViewHolder> {
    /**
     * The field is typed as an Activity rather than a plain Context, and is used both for
     * inflating rows and for GlideUtil loads.
     */
    private Activity mContext;
    private List<String> mList = new ArrayList<String>();

    private OnClickEventListener onEvent;

    public GoodsImageAdapter(List<String> mList, Activity mContext, OnClickEventListener onEvent) {
        this.mList = mList;
        this.mContext = mContext;
        this.onEvent = onEvent;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_goods_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String bean = mList.get(position);
        GlideUtil.setImage(mContext, bean, holder.iv_img);
        // The counter is 1-based over the current list size, so the third of five images shows
        // 3/5.
        holder.tv_num.setText((position + 1) + "/" + mList.size());
        // The counter background is reapplied on every bind. #B0000000 is ARGB black at partial
        // opacity.
        GradientDrawableUtil.setShape(holder.tv_num, 10, 1, "#B0000000", "#B0000000", GradientDrawable.LINEAR_GRADIENT);

        holder.iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the position given to this bind, for example 0 for the
                // first image.
                onEvent.onClickEvent(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View mView;
        ImageView iv_img;
        TextView tv_num;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_num = itemView.findViewById(R.id.tv_num);

        }
    }

    public interface OnClickEventListener {
        void onClickEvent(int position);
    }

    //更新数据
    public void updateAdapter(List<String> imgList) {
        // The method appends to the constructor's list. Three images followed by two more turn the
        // first counter from 1/3 into 1/5, because notifyDataSetChanged rebinds every row.
        mList.addAll(imgList);
        notifyDataSetChanged();
    }
}
