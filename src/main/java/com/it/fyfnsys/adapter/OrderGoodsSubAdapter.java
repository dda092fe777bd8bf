/*
 * Renders the line items of one order: spec, caption, quantity, a computed money amount and a
 * product image. Taps on an item's content area go to the listener with that item.
 * OrderGoodsAdapter and OrderDetailAdapter each create one instance per bound order from the
 * order's detail list, and both turn the reported item into a click on the whole order.
 */
package com.it.fyfnsys.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.it.fyfnsys.R;
import com.it.fyfnsys.bean.OrderBean;
import com.it.fyfnsys.util.GlideUtil;
import com.it.fyfnsys.util.GradientDrawableUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表子
 */
public class OrderGoodsSubAdapter extends RecyclerView.Adapter<OrderGoodsSubAdapter.ViewHolder> {

    /**
     * Replaced by the constructor's list; when built by the order adapters this is the order's own
     * detail list, so updateAdapter appends into it.
     */
    private List<OrderBean.OrderModeBean> mList = new ArrayList<>();
    private Context mContext;
    private OnClickEventListener onEvent;

    public OrderGoodsSubAdapter(List<OrderBean.OrderModeBean> mList, Context mContext, OnClickEventListener onEvent) {
        this.mList = mList;
        this.mContext = mContext;
        this.onEvent = onEvent;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_order_goods_sub, parent, false);//引入样式
        return new ViewHolder(view);//初始化相关的类
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final OrderBean.OrderModeBean bean = mList.get(position);

        holder.tv_caption.setText("规格：" + bean.getModelSpec());
        holder.tv_price.setText(bean.getProductCaption());

        // The trailing comma joins this text to the money text that follows it in the row.
        holder.tv_total_num.setText("数量：" + bean.getModelQuantity() + "，");

        // Multiplication binds tighter than the string concatenation, so the amount is computed as
        // a number first: the price is divided by 100 and then multiplied by quantity, so price
        // 2500 with quantity 2 gives 25 × 2 = 50 after the currency sign.
        holder.tv_money.setText("¥" + (bean.getModelPrice() / 100) * bean.getModelQuantity());


        // Loads the product image through GlideUtil into this row's ImageView on every bind, so a
        // recycled holder shows the new product's picture.
        GlideUtil.setImage(mContext, bean.getProductImage(), holder.iv_avatar, 5);

        // Only the content area is clickable, and the listener is called without a null check, so
        // one must be given.
        holder.ll_content.setOnClickListener(new View.OnClickListener() {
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
    public void updateAdapter(List<OrderBean.OrderModeBean> list) {
        // Adds after the existing items without clearing them.
        this.mList.addAll(list);
        notifyDataSetChanged();//刷新数据
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        View mView;
        LinearLayout ll_layout;
        LinearLayout ll_content;
        TextView tv_caption;
        TextView tv_price;
        TextView tv_status;
        TextView tv_total_num;
        TextView tv_money;
        ImageView iv_avatar;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            ll_layout = itemView.findViewById(R.id.ll_layout);
            ll_content = itemView.findViewById(R.id.ll_content);

            tv_caption = itemView.findViewById(R.id.tv_caption);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_total_num = itemView.findViewById(R.id.tv_total_num);
            tv_money = itemView.findViewById(R.id.tv_money);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);

            // Row background is fixed per holder, so it is set once here, not on each bind.
            GradientDrawableUtil.setShape(ll_layout, 20f, 1, "#F4F4F4", "#FFFFFF", GradientDrawable.LINEAR_GRADIENT);

        }
    }

    public interface OnClickEventListener {
        void onClickEvent(OrderBean.OrderModeBean bean);
    }
}
