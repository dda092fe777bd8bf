/*
 * Throttles clicks through one lazily created shared instance whose lastClickTime records the last
 * accepted click.
 */
package com.it.fyfnsys.util;

/**
 * 防暴点击工具类
 */

public class RepeatClickUtil {

    private static final int FAST_CLICK_DELAY_TIME = 1500;  // 快速点击间隔
    private long lastClickTime = 0;
    private static RepeatClickUtil instance;

    public static RepeatClickUtil getRepeatUtil() {
        if (instance == null) {
            synchronized (RepeatClickUtil.class){
                if(instance == null) {
                    instance = new RepeatClickUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false and records the time only when over 1500 ms passed since the last accepted
     * click: accepted at 0, a call at 1000 returns true, one at 1600 returns false.
     */
    public boolean isRepeatClick() {
        long time = System.currentTimeMillis();
        long interval = time - lastClickTime;
        if (interval > FAST_CLICK_DELAY_TIME) {
            lastClickTime = System.currentTimeMillis();
            return false;
        }
        return true;
    }
}
