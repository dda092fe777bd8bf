/*
 * Shows images given as path strings, each with a delete button, and hands a tapped image's path
 * to OnClickEventListener. The paths live in the caller's list, held by reference. updateAdapter
 * appends to that list, a delete removes from it, and getImgList returns a separate copy of
 * whatever paths remain.
 */
package com.it.fyfnsys.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.it.fyfnsys.R;
import com.it.fyfnsys.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class ReleaseEvalAdapter extends RecyclerView.Adapter<ReleaseEvalAdapter.ViewHolder> {

    private List<String> mList = new ArrayList<>();
    private Activity mContext;
    private OnClickEventListener onEvent;
    public interface OnClickEventListener {
        void onClickEvent(String bean);
    }
    public ReleaseEvalAdapter(List<String> mList, Activity mContext, OnClickEventListener onEvent) {
        this.mList = mList;
        this.mContext = mContext;
        this.onEvent = onEvent;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_release_eval, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final String path = mList.get(position);
        // The Activity passed to the constructor serves as the context for loading the image.
        GlideUtil.setImage(mContext, path, holder.iv_picture);
        holder.iv_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEvent.onClickEvent(path);
            }
        });
        holder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the entry at the index captured when this row was bound. The full rebind
                // that follows makes every remaining row capture its new index for the next
                // delete.
                mList.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void updateAdapter(List<String> mediaList) {
        // Appends the new paths after the existing ones; nothing already shown is dropped.
        mList.addAll(mediaList);
        notifyDataSetChanged();
    }

    /**
     * Copies element by element into a new ArrayList, so later deletes or appends in the adapter
     * do not change the list handed out, nor does editing that list change the adapter.
     */
    public ArrayList<String> getImgList() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            list.add(mList.get(i));
        }
       return list;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View mView;
        ImageView iv_picture,iv_del;
        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            iv_picture = itemView.findViewById(R.id.iv_picture);
            iv_del = itemView.findViewById(R.id.iv_del);
        }
    }

}
