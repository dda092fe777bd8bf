/*
 * Customer-service screen with a back button and a call button. The call button opens the dialer
 * with a fixed number through ACTION_DIAL, which lets the user confirm before calling and needs no
 * call permission.
 */
package com.it.fyfnsys.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import butterknife.OnClick;

import com.it.fyfnsys.R;
import com.it.fyfnsys.activity.base.BaseActivity;
import com.it.fyfnsys.util.StatusBarUtil;

/**
 * 描述：客服中心
 */
public class ServerActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int initLayout() {
        return R.layout.activity_server;
    }

    @Override
    protected void initView() {
        setStatusBar();
    }

    @Override
    protected void initData() {

    }

    /**
     * These clicks are wired by ServerActivity_ViewBinding; any other id falls through the switch
     * and does nothing.
     */
    @Override
    @OnClick({R.id.iv_back, R.id.tv_call})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_call:
                Intent intent = new Intent(
                        Intent.ACTION_DIAL, Uri
                        .parse("tel:" + "12345678900"));
                startActivity(intent);
                break;

        }
    }

    public void setStatusBar() {
        StatusBarUtil.setStatusBar(this, R.color.transparent);
    }

}
