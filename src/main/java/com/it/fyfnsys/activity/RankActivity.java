/*
 * Shows the ranking screen, with the signed-in user's nickname and avatar above a white frame and
 * an orange gradient panel. The base activity drives it through initLayout, initView and initData.
 * initView styles the views ButterKnife has already bound, and initData fills the user header from
 * locally stored user data. Only the back icon is handled, and it closes the screen.
 */
package com.it.fyfnsys.activity;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.it.fyfnsys.R;
import com.it.fyfnsys.activity.base.BaseActivity;
import com.it.fyfnsys.bean.UserBean;
import com.it.fyfnsys.util.GlideUtil;
import com.it.fyfnsys.util.GradientDrawableUtil;
import com.it.fyfnsys.util.StatusBarUtil;
import com.it.fyfnsys.util.UserUtil;
import com.it.fyfnsys.widget.CircleImageView;

public class RankActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.fl_layout)
    FrameLayout fl_layout;
    @BindView(R.id.ll_layout)
    LinearLayout ll_layout;
    @BindView(R.id.iv_avatar)
    CircleImageView iv_avatar;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.ll_rv)
    LinearLayout ll_rv;

    @Override
    protected int initLayout() {
        return R.layout.activity_rank;
    }

    @Override
    protected void initView() {
        setStatusBar();
        GradientDrawableUtil.setShape(fl_layout, 0, 1, "#FFFFFF", "#FFFFFF", GradientDrawable.LINEAR_GRADIENT);
        // The panel's fill runs from the first color at the top to the second at the bottom. Only
        // the last four radius values are non-zero, so just part of the corners are rounded.
        GradientDrawableUtil.setGradientShape(ll_layout, 0, new float[]{0, 0, 0, 0, 270, 270, 270, 270}, 0, "#FFFFFF", new String[]{"#FF7700","#FFAC06"}, GradientDrawable.LINEAR_GRADIENT, GradientDrawable.Orientation.TOP_BOTTOM);
    }

    @Override
    protected void initData() {
        initUser();
    }

    /**
     * Bound by ButterKnife. The switch ignores any other id, so a new clickable view needs both an
     * id here and a new case.
     */
    @OnClick({R.id.iv_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }
    private void initUser() {
        // Reads the user from local storage; no network request is made on this screen.
        UserBean userBean = UserUtil.getUser(this);
        // With no stored user, the name and avatar keep whatever the layout defines.
        if(userBean != null){
            tv_name.setText(userBean.getUserNickname());
            GlideUtil.setImage(this,userBean.getUserAvatar(),iv_avatar);
        }
    }

    public void setStatusBar() {
        StatusBarUtil.setStatusBar(this, R.color.transparent);
    }
}
