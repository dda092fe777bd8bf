/*
 * Base for fragments that build their view in a fixed order: inflate the layout id from
 * initView(), bind Butter Knife fields, then call bindViews() and initData(). By the time
 * subclasses run either hook, their bound fields are already set. Results posted through
 * runOnUiThread run on the main thread and are skipped once the view is gone. The binding is
 * released in onDestroyView.
 */
package com.it.fyfnsys.fragment.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment基类：加载initView返回的布局、绑定控件，再依次调用bindViews、initData
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onCreateView and released in onDestroyView; the two must pair up for each view the
     * fragment creates.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false lets the fragment manager, not the inflater, attach the view to the
        // container.
        View view = inflater.inflate(initView(), container, false);
        // Binding must come before bindViews and initData, since both may use the bound fields.
        unbinder = ButterKnife.bind(this, view);
        bindViews(view);
        initData();
        return view;
    }

    /**
     * 布局id
     */
    public abstract int initView();

    /**
     * 初始化控件
     */
    public abstract void bindViews(View view);

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 在主线程执行网络回调的结果；界面已经离开（控件已解绑、已脱离Activity）时丢掉
     */
    protected void runOnUiThread(final Runnable action) {
        // The action goes onto the main thread's queue even when the caller is already on that
        // thread, so it always runs later, never inline.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Checked when the task runs, not when it is posted, so a result arriving after
                // onDestroyView is dropped.
                if (getView() != null) {
                    action.run();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, Butter Knife fields are null until the next onCreateView binds them again.
        unbinder.unbind();
    }
}
