/*
 * Immutable result for one permission name: whether it was granted and whether the system advises
 * showing a rationale.
 */
package com.it.fyfnsys.widget.permissions;

/**
 * 一项权限的申请结果
 */
public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
