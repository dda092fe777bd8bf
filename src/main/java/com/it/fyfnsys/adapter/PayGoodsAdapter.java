/*
 * Lists products for payment, each row captioned with the product name and holding a nested
 * PayGoodsSubAdapter over that product's model list. The single goodsBean given to the constructor
 * is passed to every nested adapter. When a nested adapter reports a selection, this adapter
 * refreshes all rows, which rebuilds every nested adapter, and then tells its own listener. A
 * choice made in one product's list is therefore redrawn across all products.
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
import com.it.fyfnsys.bean.GoodsBean;
import com.it.fyfnsys.util.GradientDrawableUtil;

import java.util.ArrayList;
import java.util.List;

public class PayGoodsAdapter extends RecyclerView.Adapter<PayGoodsAdapter.ViewHolder> {

    /**
     * Shared by every nested adapter; this class never reads it, only passes it along.
     */
    private GoodsBean goodsBean;
    private List<GoodsBean> mList = new ArrayList<>();
    private Context mContext;
    private GoodsEventListener onEvent;

    public PayGoodsAdapter(List<GoodsBean> mList, GoodsBean goodsBean, Context mContext, GoodsEventListener onEvent) {
        this.mList = mList;
        this.goodsBean = goodsBean;
        this.mContext = mContext;
        this.onEvent = onEvent;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_pay_goods, parent, false);//引入样式
        return new ViewHolder(view);//初始化相关的类
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GoodsBean bean = mList.get(position);

        holder.tv_caption.setText(bean.getProductName());

        // A new nested adapter per bind shows the current product's models on a recycled row; a
        // tap on a model is reported as a tap on the whole product.
        PayGoodsSubAdapter adapter = new PayGoodsSubAdapter(bean.getModelList(), goodsBean, mContext, new PayGoodsSubAdapter.GoodsEventListener() {
            @Override
            public void onClickEvent(GoodsBean.ModeBean subBean) {
                onEvent.onClickEvent(bean);
            }

            @Override
            public void onSelectEvent() {
                // Refreshes every product row, so each nested adapter is rebuilt from the current
                // bean state, before the listener is told of the selection.
                notifyDataSetChanged();
                onEvent.onSelectEvent();
            }
        });
        holder.rv_cart.setLayoutManager(new LinearLayoutManager(mContext));
        holder.rv_cart.setAdapter(adapter);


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
    public void updateAdapter(List<GoodsBean> mList) {
        // Clears then adds, replacing the contents; the argument must not be the same object as
        // this.mList, or it would be empty by the time addAll runs.
        this.mList.clear();
        this.mList.addAll(mList);
        notifyDataSetChanged();//刷新数据
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        View mView;
        LinearLayout ll_layout;
        TextView tv_caption;
        RecyclerView rv_cart;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            ll_layout = itemView.findViewById(R.id.ll_layout);
            tv_caption = itemView.findViewById(R.id.tv_caption);
            rv_cart = itemView.findViewById(R.id.rv_cart);

            // The row background does not depend on the bound product, so it is set once per
            // holder.
            GradientDrawableUtil.setShape(ll_layout, 20f, 1, "#F4F4F4", "#FFFFFF", GradientDrawable.LINEAR_GRADIENT);


        }
    }

    public interface GoodsEventListener {
        void onClickEvent(GoodsBean bean);

        void onSelectEvent();
    }
}
