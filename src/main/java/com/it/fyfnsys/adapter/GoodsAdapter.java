/*
 * Renders GoodsBean products as RecyclerView cards showing name, price, sales count and an image
 * loaded through GlideUtil. Tapping a card passes its bean to the GoodsEventListener. The
 * constructor keeps the caller's list as the backing data. updateAdapter appends to it and redraws
 * all rows, so repeated calls accumulate products.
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
import com.it.fyfnsys.bean.GoodsBean;
import com.it.fyfnsys.util.GlideUtil;
import com.it.fyfnsys.util.GradientDrawableUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品适配器
 */
public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The constructor replaces this with the caller's list, and later appends go into that same
     * object.
     */
    private List<GoodsBean> mList = new ArrayList<GoodsBean>();
    private GoodsEventListener onEvent;

    public GoodsAdapter(List<GoodsBean> mList, Context mContext, GoodsEventListener onEvent) {
        this.mList = mList;
        this.mContext = mContext;
        this.onEvent = onEvent;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_goods, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Below, the stored price is divided by 100 before ¥ is prefixed, so a stored 2500 appears
        // as ¥25. The sales line appears as 销量：12单 for 12 sales.
        GoodsBean bean = mList.get(position);

        //商品名称
        holder.tv_name.setText(bean.getProductName());

        //商品价格
        holder.tv_price.setText("¥" + bean.getProductPrice()/100);

        //销量
        holder.tv_num.setText("销量：" + bean.getProductSales() + "单");


        // The image is requested on every bind, so a recycled card loads the current product's
        // picture.
        GlideUtil.setImage(mContext, bean.getProductImage(), holder.iv_avatar, 5);

        // The listener is reattached per bind so it carries the bean for this position, not one
        // left from a previous use of the holder.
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
        //商品名称
        TextView tv_name;
        //商品价格
        TextView tv_price;
        //销量
        TextView tv_num;
        //商品图片
        ImageView iv_avatar;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            ll_layout = itemView.findViewById(R.id.ll_layout);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_num = itemView.findViewById(R.id.tv_num);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            // The ll_layout card background is the same for every product, so it is set once when
            // the holder is created.
            GradientDrawableUtil.setShape(ll_layout, 20, 5, "#F4F4F4", "#FFFFFF", GradientDrawable.LINEAR_GRADIENT);
        }
    }

    public interface GoodsEventListener {
        void onClickEvent(GoodsBean bean);
    }

    //更新数据
    public void updateAdapter(List<GoodsBean> mList) {
        // The method appends rather than replaces: 10 existing products plus 10 new ones give 20
        // cards. Every row is then rebound.
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }
}
