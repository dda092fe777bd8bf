/*
 * Loads images into an ImageView with Glide from a URL string, a Uri or a resource id, and some
 * overloads pass a corner size to GlideRoundImage as a transform. Each overload builds its own
 * RequestOptions, applies it to a request bound to the given context and starts the load into the
 * view. No state is shared, so the calls can come in any order.
 */
package com.it.fyfnsys.util;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.it.fyfnsys.widget.GlideRoundImage;

/**
 * Glide工具类
 */

public class GlideUtil {

    /**
     * 设置图片（带圆角）
     */

    public static void setImage(Context mContext, String url, ImageView mImage,int size){
        // size goes to GlideRoundImage as the only transform; DiskCacheStrategy.ALL keeps both the
        // fetched source and the transformed result on disk, and dontAnimate shows the image
        // without a fade.
        RequestOptions requestOptions = new RequestOptions().transform(new GlideRoundImage(mContext,size));
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.dontAnimate();
        Glide.with(mContext).load(url).apply(requestOptions).into(mImage);
    }

    public static void setImage(Context mContext, String url, ImageView mImage){
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.dontAnimate();
        Glide.with(mContext).load(url).apply(requestOptions).into(mImage);
    }

    public static void setImage(Context mContext, String url, ImageView mImage, boolean isCache){
        RequestOptions requestOptions = new RequestOptions();
        // With isCache false the options stay at Glide's defaults, so disk caching and animation
        // follow Glide's own behaviour.
        if(isCache) {
            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
            requestOptions.dontAnimate();
        }
        Glide.with(mContext).load(url).apply(requestOptions).into(mImage);
    }

    public static void setImage(Context mContext, Uri url, ImageView mImage){
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.dontAnimate();
        Glide.with(mContext).load(url).apply(requestOptions).into(mImage);
    }

    /**
     * 设置图片（带圆角）
     */

    public static void setImage(Context mContext, int resId, ImageView mImage,int size){
        // The resource id overloads set no disk cache strategy and keep Glide's default.
        RequestOptions requestOptions = new RequestOptions().transform(new GlideRoundImage(mContext,size));
        requestOptions.dontAnimate();
        Glide.with(mContext).load(resId).apply(requestOptions).into(mImage);
    }

    public static void setImage(Context mContext, int resId, ImageView mImage){
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.dontAnimate();
        Glide.with(mContext).load(resId).apply(requestOptions).into(mImage);
    }
}
