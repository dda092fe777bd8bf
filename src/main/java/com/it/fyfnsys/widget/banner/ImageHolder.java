/*
 * Holds one banner page's ImageView; the constructor casts the given view, so it must be an
 * ImageView.
 */
package com.it.fyfnsys.widget.banner;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class ImageHolder extends RecyclerView.ViewHolder {
    //设置图片使用的控件
    public ImageView imageView;
    public ImageHolder(View view) {
        super(view);
        this.imageView = (ImageView) view;
    }
}
