/*
 * Shows ModeSubBean entries as tappable labels with each bean's name, and keeps a single-choice
 * selection keyed on id. A tap clears and resets the check flag on every bean, refreshes the whole
 * list so the old and new choices are both redrawn, then passes the tapped bean to the listener.
 * Selection state is held in the beans of the caller's list, not in the adapter.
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
import com.it.fyfnsys.bean.ModeSubBean;
import com.it.fyfnsys.util.GradientDrawableUtil;

import java.util.ArrayList;
import java.util.List;

public class ModeSubAdapter  extends RecyclerView.Adapter<ModeSubAdapter.ViewHolder>{

    /**
     * Overwritten by the constructor with the caller's list, so later appends land in that list.
     */
    private List<ModeSubBean> mList=new ArrayList<>();
    private Context mContext;
    private OnClickEventListener onEvent;

    public ModeSubAdapter(List<ModeSubBean> mList, Context mContext,OnClickEventListener onEvent) {
        this.mList = mList;
        this.mContext = mContext;
        this.onEvent = onEvent;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_mode_sub, parent, false);//引入样式
        return new ViewHolder(view);//初始化相关的类
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ModeSubBean bean=mList.get(position);

        holder.tv_mode.setText(bean.getName());

        // Both branches set the background and text colour, so a recycled holder never keeps the
        // look of the bean it showed before.
        if(bean.isCheck()){
            //selected
            GradientDrawableUtil.setShape(holder.tv_mode,120f,1,"#E75946","#E75946",GradientDrawable.LINEAR_GRADIENT);
            holder.tv_mode.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
        }else{
            GradientDrawableUtil.setShape(holder.tv_mode,120f,1,"#F4F4F4","#F4F4F4",GradientDrawable.LINEAR_GRADIENT);
            holder.tv_mode.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        }



        holder.ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every item is unchecked first, then each one whose id equals the tapped bean's
                // is checked again; equal ids on several items leave all of them checked.
                for(int i=0;i<mList.size();i++){
                    ModeSubBean item=mList.get(i);
                    item.setCheck(false);
                    if(item.getId()== bean.getId()){
                        item.setCheck(true);
                    }
                }
                // Refreshes all rows because the row that lost its check can be anywhere in the
                // list.
                notifyDataSetChanged();//刷新数据
                // The listener is called with no null check, so one must be given to the
                // constructor.
                onEvent.onClickEvent(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    //刷新更新数据
    public void updateAdapter(List<ModeSubBean> mList){
        // Adds the new items after the current ones without clearing; a full replacement needs a
        // new adapter or a cleared list.
        this.mList.addAll(mList);
        notifyDataSetChanged();//刷新数据
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View mView;
        LinearLayout ll_layout;
        TextView tv_mode;
        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            ll_layout = itemView.findViewById(R.id.ll_layout);
            tv_mode = itemView.findViewById(R.id.tv_mode);
            // Starting background for a fresh holder; onBindViewHolder overrides it on each bind.
            GradientDrawableUtil.setShape(tv_mode,120f,1,"#F4F4F4","#F4F4F4",GradientDrawable.LINEAR_GRADIENT);
        }
    }
    public interface OnClickEventListener{
        void onClickEvent(ModeSubBean bean);
    }
}
