/*
 * Checks each permission against the activity, asks the system once for the ones not granted, and
 * emits one Permission per name. The emitted values are read before that request, so a name the
 * user grants in the prompt still appears as not granted.
 */
package com.it.fyfnsys.widget.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * 权限申请：未授予的权限向系统申请，每个权限发出一个Permission，表示它当前是否已授予
 */
public class RxPermissions {

    private static final int REQUEST_CODE = 42;

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    public Observable<Permission> requestEach(String... permissions) {
        List<Permission> list = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String name : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(mActivity, name) == PackageManager.PERMISSION_GRANTED;
            list.add(new Permission(name, granted,
                    ActivityCompat.shouldShowRequestPermissionRationale(mActivity, name)));
            if (!granted) {
                missing.add(name);
            }
        }
        // If every name is already granted, no prompt appears; passing no names gives an empty
        // Observable.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(mActivity, missing.toArray(new String[0]), REQUEST_CODE);
        }
        return Observable.fromIterable(list);
    }
}
