/*
 * initView sets the header from the intent and gives the WebView a client, and initData, which
 * BaseActivity calls afterwards, loads the address. The back icon finishes the activity.
 */
package com.it.fyfnsys.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.it.fyfnsys.R;
import com.it.fyfnsys.activity.base.BaseActivity;
import com.it.fyfnsys.util.StatusBarUtil;

/**
 * 描述：网页（协议、官网）。"toWhere" 为要打开的地址，"toTitle" 为标题。
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    private WebView wv_content;

    @Override
    protected int initLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        setStatusBar();
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(getIntent().getStringExtra("toTitle"));
        wv_content = findViewById(R.id.wv_content);
        // With a plain WebViewClient set, followed links load inside this WebView instead of being
        // handed to another app.
        wv_content.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        // Runs after initView, so wv_content is already assigned.
        wv_content.loadUrl(getIntent().getStringExtra("toWhere"));
    }

    @Override
    public void onClick(View v) {
        // Only the back icon uses this listener.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    public void setStatusBar() {
        StatusBarUtil.setStatusBar(this, R.color.transparent);
    }
}
