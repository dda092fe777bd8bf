/*
 * Reuses AboutActivity's screen unchanged, overriding initLayout alone to supply a different
 * layout resource.
 */
package com.it.fyfnsys.activity;

import com.it.fyfnsys.R;

/**
 * 描述：加入我们（页面同关于我们，只是布局不同）
 */
public class JoinUsActivity extends AboutActivity {

    @Override
    protected int initLayout() {
        return R.layout.activity_join_us;
    }
}
