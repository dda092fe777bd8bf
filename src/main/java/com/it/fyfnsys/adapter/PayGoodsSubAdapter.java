/*
 * Shows the spec options (GoodsBean.ModeBean) of one product as rows with unit price, spec,
 * quantity and a line total, and lets the user change each quantity with minus, plus or typed
 * digits. Rows bind from mList, while the sales figure and image come from the single goodsBean
 * shared by every row. Each quantity change writes into that row's bean and then calls
 * notifyDataSetChanged, so every row rebinds. It then calls onSelectEvent so the host can
 * recompute from the same beans. A tap on a row's body hands its bean to onClickEvent.
 */
package com.it.fyfnsys.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.it.fyfnsys.R;
import com.it.fyfnsys.bean.GoodsBean;
import com.it.fyfnsys.util.EmptyUtil;
import com.it.fyfnsys.util.GlideUtil;
import com.it.fyfnsys.util.GradientDrawableUtil;
import com.it.fyfnsys.util.ValidUtil;

import java.util.ArrayList;
import java.util.List;

public class PayGoodsSubAdapter extends RecyclerView.Adapter<PayGoodsSubAdapter.ViewHolder> {

    /**
     * Parent product shared by all rows; only its sales count and image are read here.
     */
    private GoodsBean goodsBean;
    /**
     * The constructor replaces this with the caller's own list, so quantity edits and
     * updateAdapter changes land in that same list object.
     */
    private List<GoodsBean.ModeBean> mList = new ArrayList<>();
    private Context mContext;
    private GoodsEventListener onEvent;
    /**
     * onClickEvent reports a tapped row's bean; onSelectEvent carries no data and only signals
     * that some quantity changed.
     */
    public interface GoodsEventListener {
        void onClickEvent(GoodsBean.ModeBean bean);
        void onSelectEvent();
    }
    public PayGoodsSubAdapter(List<GoodsBean.ModeBean> mList, GoodsBean goodsBean, Context mContext, GoodsEventListener onEvent) {
        this.mList = mList;
        this.goodsBean = goodsBean;
        this.mContext = mContext;
        this.onEvent = onEvent;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_pay_goods_sub, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final GoodsBean.ModeBean bean = mList.get(position);
        // The price is divided by 100 before display, so the stored model price is kept in
        // hundredths of the shown currency unit.
        holder.tv_money.setText("¥"+bean.getModelPrice()/100);
        holder.tv_attribute.setText("规格："+bean.getSpec());
        // The watcher of the row this holder showed before goes first, so setting the text does
        // not write it into that row's bean.
        holder.tv_num.removeTextChangedListener(holder.watcher);
        holder.tv_num.setText(String.valueOf(bean.getModelNum()));
        // The line total divides the price by 100 first and then multiplies by the quantity; it is
        // redrawn after each quantity change because the change rebinds every row.
        holder.tv_price.setText("¥"+bean.getModelPrice()/100*bean.getModelNum());
        holder.tv_store_num.setText("销量："+goodsBean.getProductSales());
        // Every row shows the parent product's image rather than a picture per spec.
        GlideUtil.setImage(mContext, goodsBean.getProductImage(), holder.iv_img, 5);
        holder.ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEvent.onClickEvent(bean);
            }
        });
        holder.tv_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus stops at 1, so this button never takes a quantity below 1; at 1 a tap does
                // nothing and the host is not notified.
                if(bean.getModelNum()>1){
                    bean.setModelNum(bean.getModelNum() - 1);
                    // The same bean is taken out and put back at the bound index, so the list
                    // keeps its size and order. The full rebind that follows redraws this row's
                    // total before the host is told through onSelectEvent.
                    mList.remove(position);
                    mList.add(position, bean);
                    notifyDataSetChanged();
                    onEvent.onSelectEvent();
                }
            }
        });
        holder.tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus has no upper limit here; each tap adds one and rebinds all rows.
                bean.setModelNum(bean.getModelNum() + 1);
                mList.remove(position);
                mList.add(position, bean);
                notifyDataSetChanged();
                onEvent.onSelectEvent();
            }
        });
        // The watcher is stored in the holder so the next bind of this holder can find and detach
        // it before rewriting the text.
        holder.tv_num.addTextChangedListener(holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only non-empty numeric text is applied, so clearing the field leaves the bean's
                // last quantity in place. Because this runs on each keystroke, typing 12 first
                // sets 1 and then 12, rebinding all rows each time.
                if(EmptyUtil.isNotEmpty(s.toString())&& ValidUtil.isNumeric(s.toString())){
                    bean.setModelNum(Integer.parseInt(s.toString()));
                    mList.remove(position);
                    mList.add(position, bean);
                    notifyDataSetChanged();
                    onEvent.onSelectEvent();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Clears and refills the list the adapter was built with, so the caller's original list object
     * ends up holding the new entries.
     */
    public void updateAdapter(List<GoodsBean.ModeBean> mList) {
        this.mList.clear();
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View mView;
        LinearLayout ll_layout,ll_num;
        TextView tv_price,tv_attribute,tv_money,tv_add,tv_store_num;
        TextView tv_minus;
        ImageView iv_img;
        /**
         * The quantity is an EditText, so it can be typed as well as stepped with the buttons.
         */
        EditText tv_num;
        TextWatcher watcher;
        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            ll_layout = itemView.findViewById(R.id.ll_layout);
            ll_num = itemView.findViewById(R.id.ll_num);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_attribute = itemView.findViewById(R.id.tv_attribute);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_minus = itemView.findViewById(R.id.tv_minus);
            tv_add = itemView.findViewById(R.id.tv_add);
            tv_store_num = itemView.findViewById(R.id.tv_store_num);
            iv_img = itemView.findViewById(R.id.iv_img);
            // The card and quantity-box backgrounds are set once when the holder is created, not
            // on every bind.
            GradientDrawableUtil.setShape(ll_layout, 20, 1, "#F4F4F4", "#FFFFFF", GradientDrawable.LINEAR_GRADIENT);
            GradientDrawableUtil.setShape(ll_num, 10, 3, "#F4F4F4", "#FFFFFF", GradientDrawable.LINEAR_GRADIENT);
        }
    }

}
