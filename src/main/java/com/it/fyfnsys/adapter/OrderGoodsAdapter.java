/*
 * Lists orders with a nested OrderGoodsSubAdapter for their line items, a status-dependent action
 * button and a delete button. onBindViewHolder maps orderStatus 0 to 7 to a button label and to
 * which of the action, delete and prompt views are visible. The action click switches on the same
 * status again and, for status 1, on the label text, to pick which listener method to call. Row
 * taps and nested item taps both go to onClickEvent with the whole order. The two switches must
 * change together, since the click handler relies on labels set during binding.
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
public class OrderGoodsAdapter extends RecyclerView.Adapter<OrderGoodsAdapter.ViewHolder> {

    /**
     * The constructor stores the caller's list here, so updateAdapter appends into that list.
     */
    private List<OrderBean> mList = new ArrayList<>();
    private Context mContext;
    private OnClickEventListener onEvent;

    public OrderGoodsAdapter(List<OrderBean> mList, Context mContext, OnClickEventListener onEvent) {
        this.mList = mList;
        this.mContext = mContext;
        this.onEvent = onEvent;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_order_goods, parent, false);//引入样式
        return new ViewHolder(view);//初始化相关的类
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final OrderBean bean = mList.get(position);

        holder.tv_caption.setText(bean.getOrderDetailList().get(0).getProductName());

        // A new child adapter per bind keeps recycled rows from showing another order's items; a
        // tap on a line item is reported as a tap on the whole order.
        OrderGoodsSubAdapter adapter = new OrderGoodsSubAdapter(bean.getOrderDetailList(), mContext, new OrderGoodsSubAdapter.OnClickEventListener() {
            @Override
            public void onClickEvent(OrderBean.OrderModeBean subBean) {
                onEvent.onClickEvent(bean);
            }
        });
        holder.rv_order.setLayoutManager(new LinearLayoutManager(mContext));
        holder.rv_order.setAdapter(adapter);


        // Visibility is reset before the switch because holders are recycled: without it, a delete
        // button or prompt left from a status 1 order would stay visible on orders of other
        // statuses.
        holder.tv_prompt.setVisibility(View.GONE);
        holder.tv_delete.setVisibility(View.GONE);
        holder.tv_ok.setVisibility(View.VISIBLE);

        // A status outside 0 to 7 matches no case, leaving the action button visible with whatever
        // text it already held.
        switch (bean.getOrderStatus()) {
            case 0://已取消
                holder.tv_ok.setText("已取消");
                break;
            case 1:
                // Compares the amount not covered by payScoreAmount: with orderAmount 1000 and
                // payScoreAmount 1000 the difference is 0, so the prompt shows and the paid label
                // is used; with payScoreAmount 600 the difference of 400 gives the
                // contact-merchant label.
                if ((bean.getOrderAmount() - bean.getPayScoreAmount()) > 0) {
                    holder.tv_ok.setText("联系商家");
                } else {//没有现金支付
                    holder.tv_prompt.setVisibility(View.VISIBLE);
                    holder.tv_ok.setText("金币已支付");
                }
                // Delete is shown for status 1 in both branches and hidden for every other status
                // by the reset above.
                holder.tv_delete.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.tv_ok.setText("去催单");
                // The label is set, but the button is then hidden, so status 2 rows show no action
                // button.
                holder.tv_ok.setVisibility(View.GONE);

                break;
            case 3:
                holder.tv_ok.setText("确认收货");
                break;
            case 4://退款中
                holder.tv_ok.setText("退款中");
                break;
            case 5://已退款
                holder.tv_ok.setText("已退款");
                break;
            case 6:
                holder.tv_ok.setText("去评价");
                break;
            case 7:
                holder.tv_ok.setText("查看详情");
                break;
        }

        holder.ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEvent.onClickEvent(bean);
            }
        });

        holder.tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the status when the click happens from the same bean captured at bind
                // time.
                switch (bean.getOrderStatus()) {
                    case 0://已取消
                        break;
                    case 1:
                        // Status 1 is split by the label text chosen in onBindViewHolder, so these
                        // two strings must exactly match the ones set there, or neither listener
                        // method is called.
                        if ("联系商家".equals(holder.tv_ok.getText().toString())) {
                            onEvent.onPayEvent(bean);
                        } else if ("金币已支付".equals(holder.tv_ok.getText().toString())) {
                            onEvent.onConfirmEvent(bean);
                        }
                        break;
                    case 2:
                        onEvent.onSendEvent(bean);//催发货
                        break;
                    case 3:
                        onEvent.onReceiveEvent(bean);//确认收货
                        break;
                    case 4://退款中
                        break;
                    case 5://已退款
                        break;
                    case 6:
                        onEvent.onEvalEvent(bean);//去评价
                        break;
                    case 7:
                        onEvent.onCompleteEvent(bean);//查看详情
                        break;
                }
            }
        });
        // Reports a delete for any status, but the button is visible only for status 1.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEvent.onDeleteEvent(bean);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    //刷新更新数据
    public void updateAdapter(List<OrderBean> list) {
        // Appends rather than replaces, so calling it again with the same orders shows them twice.
        this.mList.addAll(list);
        notifyDataSetChanged();//刷新数据
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        View mView;
        LinearLayout ll_layout;
        TextView tv_caption;
        RecyclerView rv_order;
        TextView tv_ok;
        TextView tv_delete;
        TextView tv_prompt;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            ll_layout = itemView.findViewById(R.id.ll_layout);
            tv_caption = itemView.findViewById(R.id.tv_caption);
            rv_order = itemView.findViewById(R.id.rv_order);
            tv_ok = itemView.findViewById(R.id.tv_ok);
            tv_delete = itemView.findViewById(R.id.tv_delete);
            tv_prompt = itemView.findViewById(R.id.tv_prompt);

            GradientDrawableUtil.setShape(ll_layout, 20f, 3, "#F4F4F4", "#FFFFFF", GradientDrawable.LINEAR_GRADIENT);

            // Both buttons get fixed gradient backgrounds once per holder; only their text and
            // visibility change per bind.
            GradientDrawableUtil.setGradientShape(tv_ok, 0f, new float[]{120f, 120f, 120f, 120f, 120f, 120f, 120f, 120f}, 1, "#FFFFFF",
                    new String[]{"#F9905C", "#ff6d08"}, GradientDrawable.LINEAR_GRADIENT, GradientDrawable.Orientation.LEFT_RIGHT);

            GradientDrawableUtil.setGradientShape(tv_delete, 0f, new float[]{120f, 120f, 120f, 120f, 120f, 120f, 120f, 120f}, 1, "#FFFFFF",
                    new String[]{"#dd422e", "#F74F44"}, GradientDrawable.LINEAR_GRADIENT, GradientDrawable.Orientation.LEFT_RIGHT);
        }
    }


    /**
     * onClickEvent receives row and nested item taps, onDeleteEvent the delete button, and the
     * rest follow the action button's status: onPayEvent or onConfirmEvent for 1, onSendEvent for
     * 2, onReceiveEvent for 3, onEvalEvent for 6, onCompleteEvent for 7.
     */
    public interface OnClickEventListener {
        void onPayEvent(OrderBean bean);
        void onDeleteEvent(OrderBean bean);//删除

        void onClickEvent(OrderBean bean);

        void onConfirmEvent(OrderBean bean);

        void onSendEvent(OrderBean bean);//催单

        void onReceiveEvent(OrderBean bean);//收货

        void onEvalEvent(OrderBean bean);//评价

        void onCompleteEvent(OrderBean bean);
    }
}
