/*
 * Shows GoodsBean.ModeBean options as tappable labels with each bean's spec text, and keeps a
 * single-choice selection keyed on model id. onBindViewHolder styles each label from the bean's
 * check flag. A tap rewrites the check flags across the whole list, redraws every row and then
 * reports the tapped bean to the listener. The selection state lives only in the beans themselves,
 * so the caller's list objects change as the user taps.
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
import com.it.fyfnsys.bean.GoodsBean;
import com.it.fyfnsys.util.GradientDrawableUtil;

import java.util.ArrayList;
import java.util.List;

public class ModeAdapter extends RecyclerView.Adapter<ModeAdapter.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list object, so updateAdapter
     * appends into that same list.
     */
    private  List<GoodsBean.ModeBean> mList=new ArrayList<>();
    private Context mContext;
    /**
     * Called on every tap with no null check, so it must be supplied.
     */
    private OnClickEventListener onEvent;

    public ModeAdapter(List<GoodsBean.ModeBean> mList, Context mContext,OnClickEventListener onEvent) {
        this.mList = mList;
        this.mContext = mContext;
        this.onEvent = onEvent;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_mode, parent, false);//引入样式
        return new ViewHolder(view);//初始化相关的类
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GoodsBean.ModeBean bean=mList.get(position);

        holder.tv_mode.setText(bean.getSpec());

        // The style is set in both branches because holders are recycled: a row last drawn as
        // selected must be reset when it is rebound to an unchecked bean.
        if(bean.isCheck()){
            //selected
            GradientDrawableUtil.setShape(holder.tv_mode,120f,1,"#FF2736","#FF2736",GradientDrawable.LINEAR_GRADIENT);
            holder.tv_mode.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
        }else{
            GradientDrawableUtil.setShape(holder.tv_mode,120f,1,"#F4F4F4","#F4F4F4",GradientDrawable.LINEAR_GRADIENT);
            holder.tv_mode.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        }



        holder.ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears every flag, then sets it again on each item whose model id equals the
                // tapped bean's; if two items share that id, both end up checked.
                for(int i=0;i<mList.size();i++){
                    GoodsBean.ModeBean item=mList.get(i);
                    item.setCheck(false);
                    if(item.getModelId()== bean.getModelId()){
                        item.setCheck(true);
                    }
                }
                // A full refresh is needed because the previously checked row, wherever it sits in
                // the list, must be redrawn as unchecked.
                notifyDataSetChanged();//刷新数据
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
        TextView tv_mode;
        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            ll_layout = itemView.findViewById(R.id.ll_layout);
            tv_mode = itemView.findViewById(R.id.tv_mode);
            // Gives a new label the unselected look before its first bind; onBindViewHolder then
            // sets the final style.
            GradientDrawableUtil.setShape(tv_mode,120f,1,"#F4F4F4","#F4F4F4",GradientDrawable.LINEAR_GRADIENT);
        }
    }
    //刷新更新数据
    public void updateAdapter(List<GoodsBean.ModeBean> mList){
        // Appends to the existing items rather than replacing them, so passing the same beans
        // twice shows them twice.
        this.mList.addAll(mList);
        notifyDataSetChanged();//刷新数据
    }

    public interface OnClickEventListener{
        void onClickEvent(GoodsBean.ModeBean bean);
    }
}
