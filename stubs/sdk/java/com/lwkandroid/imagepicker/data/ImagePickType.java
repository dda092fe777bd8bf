// Stand-in for the image picker library (com.lwkandroid.imagepicker), a small working replacement
// written from the app's calls: what the picker offers.
package com.lwkandroid.imagepicker.data;

public enum ImagePickType {
    /** 单选: the list of the device's images; one tap picks one and returns. */
    SINGLE,
    /** 拍照: the camera only (there is no camera here, so nothing comes back). */
    ONLY_CAMERA
}
