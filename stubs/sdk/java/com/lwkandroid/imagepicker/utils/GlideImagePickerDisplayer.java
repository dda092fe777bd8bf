// Stand-in for the image picker library (com.lwkandroid.imagepicker), a small working replacement
// written from the app's calls: shows the picker's thumbnails with Glide.
package com.lwkandroid.imagepicker.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.Serializable;

public class GlideImagePickerDisplayer implements Serializable {
    public void display(Context context, String path, ImageView imageView) {
        Glide.with(context).load(new File(path)).centerCrop().into(imageView);
    }
}
