/*
 * Fixes the startup order for subclasses. onCreate registers the activity with AppManager, sets
 * the layout from initLayout, binds ButterKnife fields, and then runs initView and initData in
 * that order. onDestroy removes the activity from AppManager.
 */
package com.it.fyfnsys.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import com.it.fyfnsys.manager.AppManager;

import butterknife.ButterKnife;

/**
 * Activity基类：设置布局、绑定控件，再依次调用initView、initData
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, so AppManager tracks exactly the activities
        // between these two callbacks.
        AppManager.getAppManager().addActivity(this);
        // Must run before ButterKnife.bind, which searches the views this inflates; bound required
        // views would otherwise be missing and throw.
        setContentView(initLayout());
        // 控件不解绑：离开页面后才到的网络回调仍能使用控件
        ButterKnife.bind(this);
        // initView runs first because subclasses such as WebViewActivity assign views there and
        // use them in initData.
        initView();
        initData();
    }

    /**
     * 布局id
     */
    protected abstract int initLayout();

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyboard() {
        View view = getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }
}
