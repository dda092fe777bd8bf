/*
 * Keeps one process-wide stack of activities. Activities add and remove themselves, and
 * finishAllActivity finishes every one still listed and then empties the stack.
 */
package com.it.fyfnsys.manager;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity管理类
 */
public class AppManager {

    private static AppManager instance;

    /**
     * Stack extends Vector, so each single add or remove is synchronized, but the loop in
     * finishAllActivity is not.
     */
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    /**
     * Synchronized, so two threads asking at the same moment still get the same single instance.
     */
    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        // Uses the stack's own iterator; an activity that removes itself during finish() while the
        // loop runs would make that iterator throw.
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
    }
}
