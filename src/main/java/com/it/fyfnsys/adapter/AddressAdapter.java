/*
 * Binds a list of AddressBean delivery addresses to RecyclerView rows. Each row shows the
 * consignee name, phone and address, a one-character avatar, and a red tag when the address is the
 * default one. The adapter holds the list given to its constructor and reads it in getItemCount
 * and onBindViewHolder. updateAdapter later replaces that list's contents in place and redraws
 * every row. A tap on a row's ll_layout passes that row's bean to the OnClickEventListener
 * supplied at construction.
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
import com.it.fyfnsys.bean.AddressBean;
import com.it.fyfnsys.util.EmptyUtil;
import com.it.fyfnsys.util.GradientDrawableUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址适配器
 */
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The constructor replaces this empty ArrayList with its argument, so the adapter works on the
     * caller's own list object.
     */
    private List<AddressBean> mList = new ArrayList<AddressBean>();
    private OnClickEventListener onEvent;

    public AddressAdapter(List<AddressBean> mList, Context mContext, OnClickEventListener onEvent) {
        this.mList = mList;
        this.mContext = mContext;
        this.onEvent = onEvent;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_address, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AddressBean bean = mList.get(position);

        //姓名
        holder.tv_username.setText(bean.getReceiverConsignee());
        //手机号
        holder.tv_phone.setText(bean.getReceiverPhone());
        //地址
        holder.tv_address.setText(bean.getReceiverAddress());

        //头像：姓名首字
        if (EmptyUtil.isNotEmpty(bean.getReceiverConsignee())) {
            // The avatar text is the consignee's first character, taken only after
            // EmptyUtil.isNotEmpty accepts the name, because substring(0, 1) would throw on an
            // empty string. Names it rejects show 默 instead.
            holder.tv_avatar.setText(bean.getReceiverConsignee().substring(0, 1));
        } else {
            holder.tv_avatar.setText("默");
        }

        GradientDrawable gradientDrawable = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_text_circle_bg);
        gradientDrawable.setColor(mContext.getResources().getColor(R.color.color_FF2736));
        holder.tv_avatar.setBackground(gradientDrawable);

        // Both branches set the visibility because holders are recycled. Without the GONE branch,
        // a row reused from a default address would keep showing the tag.
        if (bean.isReceiverDefault()) {
            //默认标签
            holder.tv_default.setVisibility(View.VISIBLE);
            holder.tv_default.setText("默认");
            GradientDrawableUtil.setShape(holder.tv_default, 10, 1, "#FFFFFF", "#F74F44", GradientDrawable.LINEAR_GRADIENT);
        } else {
            holder.tv_default.setVisibility(View.GONE);
        }

        // The listener is attached again on every bind, so the bean it captures matches the
        // position now shown and not an earlier one from a recycled holder.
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
        //头像
        TextView tv_avatar;
        //默认标签
        TextView tv_default;
        //姓名
        TextView tv_username;
        //手机号
        TextView tv_phone;
        //地址
        TextView tv_address;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            ll_layout = itemView.findViewById(R.id.ll_layout);
            tv_avatar = itemView.findViewById(R.id.tv_avatar);
            tv_default = itemView.findViewById(R.id.tv_default);
            tv_username = itemView.findViewById(R.id.tv_username);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            tv_address = itemView.findViewById(R.id.tv_address);
        }
    }

    public interface OnClickEventListener {
        void onClickEvent(AddressBean bean);
    }

    //更新数据
    public void updateAdapter(List<AddressBean> mList) {
        // The method clears and then refills the same list object the constructor received, so the
        // caller's list changes too. notifyDataSetChanged redraws every row because no finer
        // change is reported.
        this.mList.clear();
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }
}
