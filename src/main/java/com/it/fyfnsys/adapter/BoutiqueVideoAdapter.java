/*
 * Shows VideoBean entries as RecyclerView rows with title, description and time. A tap on a row's
 * ll_layout goes to the VideoEventListener with that row's bean. The constructor keeps the
 * caller's list itself as the data. updateAdapter appends to that list and redraws everything, so
 * each call grows the list instead of replacing it.
 */
package com.it.fyfnsys.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.it.fyfnsys.R;
import com.it.fyfnsys.bean.VideoBean;
import com.it.fyfnsys.util.GradientDrawableUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 精品视频适配器
 */
public class BoutiqueVideoAdapter extends RecyclerView.Adapter<BoutiqueVideoAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The constructor overwrites this, so the rows are read from the caller's list object.
     */
    private List<VideoBean> mList = new ArrayList<VideoBean>();
    private VideoEventListener onEvent;

    public BoutiqueVideoAdapter(List<VideoBean> mList, Context mContext, VideoEventListener onEvent) {
        this.mList = mList;
        this.mContext = mContext;
        this.onEvent = onEvent;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_boutique_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getItemCount returns the list size, so position always indexes within the list during a
        // bind.
        VideoBean bean = mList.get(position);

        //视频标题
        holder.tv_name.setText(bean.getTitle());

        //视频说明
        holder.tv_msg.setText(bean.getSpec());

        //视频时间
        holder.tv_time.setText(bean.getTime());

        // The listener is re-attached on each bind so the captured bean belongs to the row now
        // displayed, even in a recycled holder.
        holder.ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEvent.onClickEvent(bean);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View mView;
        LinearLayout ll_layout;
        LinearLayout ll_msg;
        TextView tv_name;
        TextView tv_time;
        TextView tv_msg;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            ll_layout = itemView.findViewById(R.id.ll_layout);
            ll_msg = itemView.findViewById(R.id.ll_msg);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_msg = itemView.findViewById(R.id.tv_msg);
            // The ll_msg background does not depend on any bean. It is set once per created holder
            // and not on every bind.
            GradientDrawableUtil.setShape(ll_msg, 30, 2, "#F4F4F4", "#F4F4F4", GradientDrawable.LINEAR_GRADIENT);

        }
    }

    public interface VideoEventListener {
        void onClickEvent(VideoBean bean);
    }

    //更新数据
    public void updateAdapter(List<VideoBean> mList) {
        // The method appends without clearing. After a constructor list of 10 and one call with 10
        // more, getItemCount returns 20. Every row is then redrawn.
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }
}
