/*
 * Lists orders, each row showing the first line item's product name as its caption and a nested
 * vertical list of the order's line items built with OrderGoodsSubAdapter. Taps on the row or on
 * any nested item are all reported as a click on the whole OrderBean, so the listener never learns
 * which line item was touched. updateAdapter swaps the full contents instead of appending.
 */
package com.it.fyfnsys.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.it.fyfnsys.R;
import com.it.fyfnsys.bean.OrderBean;
import com.it.fyfnsys.util.GradientDrawableUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 */
public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.ViewHolder> {

    /**
     * Replaced by the caller's list in the constructor, so updateAdapter's clear and addAll act on
     * that list object.
     */
    private List<OrderBean> mList = new ArrayList<>();
    private Context mContext;
    private OnClickEventListener onEvent;

    public OrderDetailAdapter(List<OrderBean> mList, Context mContext, OnClickEventListener onEvent) {
        this.mList = mList;
        this.mContext = mContext;
        this.onEvent = onEvent;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_order_detail, parent, false);//引入样式
        return new ViewHolder(view);//初始化相关的类
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final OrderBean bean = mList.get(position);

        // Reads index 0, so each order's detail list must hold at least one item.
        holder.tv_caption.setText(bean.getOrderDetailList().get(0).getProductName());

        // A new child adapter is built on each bind, so a recycled row always shows the current
        // order's items; its callback drops the line item and passes the enclosing order instead.
        OrderGoodsSubAdapter adapter = new OrderGoodsSubAdapter(bean.getOrderDetailList(), mContext, new OrderGoodsSubAdapter.OnClickEventListener() {
            @Override
            public void onClickEvent(OrderBean.OrderModeBean subBean) {
                onEvent.onClickEvent(bean);
            }
        });
        // A new layout manager is set on each bind along with the adapter, replacing the one left
        // from the holder's previous order.
        holder.rv_order.setLayoutManager(new LinearLayoutManager(mContext));
        holder.rv_order.setAdapter(adapter);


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

    //刷新更新数据
    public void updateAdapter(List<OrderBean> list) {
        // Clearing first makes this a replacement, so list must be a different object from mList:
        // the same object would already be empty when addAll runs.
        mList.clear();
        this.mList.addAll(list);
        notifyDataSetChanged();//刷新数据
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View mView;
        LinearLayout ll_layout;
        TextView tv_caption;
        RecyclerView rv_order;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            ll_layout = itemView.findViewById(R.id.ll_layout);
            tv_caption = itemView.findViewById(R.id.tv_caption);
            rv_order = itemView.findViewById(R.id.rv_order);

            // The background is set once per holder because it does not depend on the bound order.
            GradientDrawableUtil.setShape(ll_layout, 20f, 3, "#F4F4F4", "#FFFFFF", GradientDrawable.LINEAR_GRADIENT);

        }
    }

    public interface OnClickEventListener {
        void onClickEvent(OrderBean bean);
    }
}
