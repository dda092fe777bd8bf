/*
 * Glide transformation that rounds a bitmap's corners by a radius fixed at construction. Equality,
 * hash and disk-cache key are all built from that radius, so Glide caches each radius's result
 * separately.
 */
package com.it.fyfnsys.widget;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide圆角图片，圆角大小单位dp
 */
public class GlideRoundImage extends BitmapTransformation {

    private static final String ID = "com.it.fyfnsys.widget.GlideRoundImage";

    private final int radius;

    public GlideRoundImage(Context context, int dp) {
        // Converts dp to pixels and rounds: 8 dp at density 3 gives 24 px.
        radius = Math.round(context.getResources().getDisplayMetrics().density * dp);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored; only the radius shapes the result.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundImage && ((GlideRoundImage) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        // Writes the radius as four big-endian bytes after the ID, so 24 px and 25 px produce
        // different keys.
        messageDigest.update(ByteBuffer.allocate(Integer.BYTES).putInt(radius).array());
    }
}
