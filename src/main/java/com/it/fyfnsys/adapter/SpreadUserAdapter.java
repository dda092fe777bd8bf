/*
 * Lists UserBean entries as rows with nickname, avatar, update time and a fixed status label, and
 * passes a tapped row's bean to SpreadUserEventListener. Rows come from the caller's list, which
 * the constructor keeps by reference. updateAdapter appends more users to that same list and
 * rebinds every row, so repeated loads accumulate instead of replacing earlier entries.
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
import com.it.fyfnsys.bean.UserBean;
import com.it.fyfnsys.util.GlideUtil;
import com.it.fyfnsys.util.GradientDrawableUtil;
import com.it.fyfnsys.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SpreadUserAdapter extends RecyclerView.Adapter<SpreadUserAdapter.ViewHolder> {

    private List<UserBean> mList = new ArrayList<>();
    private Context mContext;
    private SpreadUserEventListener onEvent;
    public interface SpreadUserEventListener {
        void onClickEvent(UserBean bean);
    }
    public SpreadUserAdapter(List<UserBean> mList, Context mContext, SpreadUserEventListener onEvent) {
        this.mList = mList;
        this.mContext = mContext;
        this.onEvent = onEvent;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_spread_user, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final UserBean bean = mList.get(position);
        holder.tv_title.setText(bean.getUserNickname());
        // The avatar is loaded on every bind, so a recycled holder shows the current user's
        // picture rather than the one from its previous row.
        GlideUtil.setImage(mContext, bean.getUserAvatar(),holder.iv_avatar);
        holder.tv_time.setText(bean.getUpdateTime());
        // The status is a fixed label, the same on every row; the bean supplies only name, avatar
        // and time.
        holder.tv_status.setText("推荐用户");
        holder.ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean captured when the row was bound is reported, so a tap refers to the
                // user shown at that bind.
                onEvent.onClickEvent(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Adds to the end of the existing users without clearing them, then notifies so all rows
     * redraw.
     */
    public void updateAdapter(List<UserBean> mList) {
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View mView;
        LinearLayout ll_layout;
        CircleImageView iv_avatar;
        TextView tv_title,tv_time,tv_status;
        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            ll_layout = itemView.findViewById(R.id.ll_layout);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_status = itemView.findViewById(R.id.tv_status);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            // The row background shape is set once when the holder is created, not on each bind.
            GradientDrawableUtil.setShape(ll_layout, 30, 2, "#F8F8F8", "#FFFFFF", GradientDrawable.LINEAR_GRADIENT);
        }
    }

}
