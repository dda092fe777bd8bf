/*
 * Lists SchoolBean items in a RecyclerView, each row showing title, description and time. A tap on
 * the row's ll_layout hands that row's bean to the SchoolEventListener. The adapter keeps the
 * caller's list object as its data. updateAdapter adds to that list and redraws all rows, so
 * successive calls accumulate entries.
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
import com.it.fyfnsys.bean.SchoolBean;
import com.it.fyfnsys.util.GradientDrawableUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 学院适配器
 */
public class FnSchoolAdapter extends RecyclerView.Adapter<FnSchoolAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The constructor argument replaces this initial list, so the caller and the adapter share one
     * list.
     */
    private List<SchoolBean> mList = new ArrayList<SchoolBean>();
    private SchoolEventListener onEvent;

    public FnSchoolAdapter(List<SchoolBean> mList, Context mContext, SchoolEventListener onEvent) {
        this.mList = mList;
        this.mContext = mContext;
        this.onEvent = onEvent;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_fn_school, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The bean read here drives the three text fields and the click callback for this row
        // only.
        SchoolBean bean = mList.get(position);

        //标题
        holder.tv_name.setText(bean.getTitle());

        //说明
        holder.tv_msg.setText(bean.getSpec());

        //时间
        holder.tv_time.setText(bean.getTime());

        // A fresh listener on each bind ties the click to the bean at this position. A holder
        // reused for another position therefore reports its new bean.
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
            // This styling is fixed for every row, so the holder constructor applies it once per
            // created view.
            GradientDrawableUtil.setShape(ll_msg, 30, 2, "#F4F4F4", "#F4F4F4", GradientDrawable.LINEAR_GRADIENT);

        }
    }

    public interface SchoolEventListener {
        void onClickEvent(SchoolBean bean);
    }

    //更新数据
    public void updateAdapter(List<SchoolBean> mList) {
        // New items go after the existing ones: a list of 5 plus 3 gives 8 rows.
        // notifyDataSetChanged makes every visible row rebind.
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }
}
