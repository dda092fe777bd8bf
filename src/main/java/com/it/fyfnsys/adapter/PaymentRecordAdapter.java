/*
 * Lists GoldRemarkBean records as rows showing update time and points under a fixed title and
 * status, and reports a tapped row's bean through PaymentRecordEventListener. The adapter keeps
 * the caller's list itself, and updateAdapter appends further records to it, so repeated loads
 * accumulate rather than replace earlier rows.
 */
package com.it.fyfnsys.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.it.fyfnsys.R;
import com.it.fyfnsys.bean.GoldRemarkBean;
import com.it.fyfnsys.util.GradientDrawableUtil;

import java.util.ArrayList;
import java.util.List;

public class PaymentRecordAdapter extends RecyclerView.Adapter<PaymentRecordAdapter.ViewHolder> {

    private List<GoldRemarkBean> mList = new ArrayList<>();
    private Context mContext;
    private PaymentRecordEventListener onEvent;
    public interface PaymentRecordEventListener {
        void onClickEvent(GoldRemarkBean bean);
    }
    public PaymentRecordAdapter(List<GoldRemarkBean> mList, Context mContext, PaymentRecordEventListener onEvent) {
        this.mList = mList;
        this.mContext = mContext;
        this.onEvent = onEvent;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_gold_payment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final GoldRemarkBean bean = mList.get(position);
        // Title and status are the same fixed texts on every row; only the time and points come
        // from the bean.
        holder.tv_title.setText("观看视频");
        holder.tv_time.setText(bean.getUpdateTime());
        // Concatenating with a string literal turns the points into text. If getPoints returns an
        // int, passing it straight to setText would select the overload that takes a string
        // resource id.
        holder.tv_amount.setText(bean.getPoints()+"");
        holder.tv_status.setText("系统赠送");
        holder.ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean captured at bind time is passed on, so a tap reports the record shown
                // when this row was last bound.
                onEvent.onClickEvent(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Adds after the existing rows without removing any, then rebinds every row.
     */
    public void updateAdapter(List<GoldRemarkBean> mList) {
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View mView;
        LinearLayout ll_layout;
        TextView tv_title,tv_time,tv_status,tv_amount;
        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            ll_layout = itemView.findViewById(R.id.ll_layout);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            // The row background shape is applied once per holder at creation rather than on each
            // bind.
            GradientDrawableUtil.setShape(ll_layout, 30, 0, "#FFFFFF", "#FFFFFF", GradientDrawable.LINEAR_GRADIENT);
        }
    }

}
