/*
 * Shows or hides the system navigation bar by adding or removing two flags on the window's decor
 * view, leaving any other UI flags as they were.
 */
package com.it.fyfnsys.util;

import android.view.View;
import android.view.Window;

/**
 * 窗口工具类
 */
public class WindowUtil {

    /**
     * 隐藏（或恢复）底部导航栏
     */
    public static void hideWindowBottomBar(Window window, boolean isHide) {
        View decorView = window.getDecorView();
        // Immersive sticky lets a swipe show the bar briefly, and it then hides again.
        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        if (isHide) {
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | flags);
        } else {
            // Masks out only these two flags, so other visibility flags set elsewhere survive.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~flags);
        }
    }
}
