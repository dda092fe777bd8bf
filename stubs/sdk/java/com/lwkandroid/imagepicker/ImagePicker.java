// Stand-in for the image picker library (com.lwkandroid.imagepicker), a small working replacement
// written from the app's calls: the options, then start() opens ImagePickerActivity with them in
// the Intent's extras. The result comes back to onActivityResult (RESULT_OK, extras "ImageBeans").
package com.lwkandroid.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.lwkandroid.imagepicker.data.ImagePickType;
import com.lwkandroid.imagepicker.data.ImagePickerCropParams;
import com.lwkandroid.imagepicker.utils.GlideImagePickerDisplayer;

public class ImagePicker {
    private ImagePickType pickType = ImagePickType.SINGLE;
    /** The cap of a multiple pick: SINGLE and ONLY_CAMERA return one image at most, so it goes no further. */
    private int maxNum = 1;
    private boolean needCamera;
    private String cachePath;
    private ImagePickerCropParams cropParams;
    private GlideImagePickerDisplayer displayer = new GlideImagePickerDisplayer();

    public ImagePicker pickType(ImagePickType pickType) {
        this.pickType = pickType;
        return this;
    }

    public ImagePicker maxNum(int maxNum) {
        this.maxNum = maxNum;
        return this;
    }

    public ImagePicker needCamera(boolean needCamera) {
        this.needCamera = needCamera;
        return this;
    }

    public ImagePicker cachePath(String cachePath) {
        this.cachePath = cachePath;
        return this;
    }

    public ImagePicker doCrop(ImagePickerCropParams cropParams) {
        this.cropParams = cropParams;
        return this;
    }

    public ImagePicker displayer(GlideImagePickerDisplayer displayer) {
        this.displayer = displayer;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra(ImagePickerActivity.EXTRA_PICK_TYPE, pickType);
        intent.putExtra(ImagePickerActivity.EXTRA_NEED_CAMERA, needCamera);
        intent.putExtra(ImagePickerActivity.EXTRA_CACHE_PATH, cachePath);
        intent.putExtra(ImagePickerActivity.EXTRA_CROP_PARAMS, cropParams);
        intent.putExtra(ImagePickerActivity.EXTRA_DISPLAYER, displayer);
        activity.startActivityForResult(intent, requestCode);
    }
}
