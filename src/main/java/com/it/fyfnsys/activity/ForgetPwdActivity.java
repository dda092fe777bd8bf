/*
 * Collects a phone number, a new password and its confirmation, and checks them one by one on
 * tapping tv_ok. If every check passes, it shows a toast and opens ServerActivity; nothing is sent
 * anywhere. initView only hides the bottom bar and gives the panel, the input rows and the button
 * their rounded backgrounds.
 */
package com.it.fyfnsys.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.it.fyfnsys.R;
import com.it.fyfnsys.activity.base.BaseActivity;
import com.it.fyfnsys.util.EmptyUtil;
import com.it.fyfnsys.util.GradientDrawableUtil;
import com.it.fyfnsys.util.NetWorkUtil;
import com.it.fyfnsys.util.StatusBarUtil;
import com.it.fyfnsys.util.ToastUtil;
import com.it.fyfnsys.util.ValidUtil;
import com.it.fyfnsys.util.WindowUtil;

/**
 * 忘记密码
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_layout)
    LinearLayout ll_layout;
    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;
    @BindView(R.id.ll_pwd)
    LinearLayout ll_pwd;
    @BindView(R.id.ll_confirm)
    LinearLayout ll_confirm;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.et_confirm)
    EditText et_confirm;
    @BindView(R.id.tv_ok)
    TextView tv_ok;

    public void setStatusBar() {
        StatusBarUtil.setStatusBar(ForgetPwdActivity.this, R.color.color_d4cebc);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_forget;
    }

    @Override
    protected void initView() {
        WindowUtil.hideWindowBottomBar(getWindow(),true);
        // The panel and input rows get rounded translucent fills; the leading byte of each ARGB
        // colour string sets the transparency.
        GradientDrawableUtil.setShape(ll_layout, 26, 0, "#E6FFFFFF", "#E6FFFFFF", GradientDrawable.LINEAR_GRADIENT);
        GradientDrawableUtil.setShape(ll_phone, 60, 0, "#4DECE4FF", "#4DECE4FF", GradientDrawable.LINEAR_GRADIENT);
        GradientDrawableUtil.setShape(ll_confirm, 60, 0, "#4DECE4FF", "#4DECE4FF", GradientDrawable.LINEAR_GRADIENT);
        GradientDrawableUtil.setShape(ll_pwd, 60, 0, "#4DECE4FF", "#4DECE4FF", GradientDrawable.LINEAR_GRADIENT);
        // The eight values give each of the four corners its x and y radius of 120, so the button
        // gets fully rounded ends and a two-colour left-to-right gradient.
        GradientDrawableUtil.setGradientShape(tv_ok, 0, new float[]{120, 120, 120, 120, 120, 120, 120, 120}, 1,
                "#FFFFFF", new String[]{"#FF5494", "#C14BE3"}, GradientDrawable.LINEAR_GRADIENT, GradientDrawable.Orientation.LEFT_RIGHT);
    }

    /**
     * Nothing to load; the screen works only on what the user types.
     */
    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_back,R.id.tv_ok})
    @Override
    public void onClick(View view) {
        // Only the back and OK views are bound; back closes the screen and OK runs the checks.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ok:
                doForget();//忘记密码
                break;
        }
    }

    //点击忘记密码
    private void doForget() {
        // Checks run in a fixed order (network, phone empty, phone format, password empty,
        // confirmation empty, match), and the first failure shows its toast and stops. Values are
        // trimmed first, so "abc " and "abc" count as matching.
        if (!NetWorkUtil.isNetWorkConnected(ForgetPwdActivity.this)) {
            ToastUtil.showShort(ForgetPwdActivity.this, "请检查网络或稍候重试");
            return;
        }
        if (EmptyUtil.isEmpty(et_phone.getText().toString().trim())) {
            ToastUtil.showShort(ForgetPwdActivity.this, "手机号不能为空");
            return;
        }
        if (!ValidUtil.isMobile(et_phone.getText().toString().trim())) {
            ToastUtil.showShort(ForgetPwdActivity.this, "请输入正确的手机号");
            return;
        }
        if (EmptyUtil.isEmpty(et_pwd.getText().toString().trim())) {
            ToastUtil.showShort(ForgetPwdActivity.this, "密码不能为空");
            return;
        }
        if (EmptyUtil.isEmpty(et_confirm.getText().toString().trim())) {
            ToastUtil.showShort(ForgetPwdActivity.this, "确认密码不能为空");
            return;
        }
        if (!et_pwd.getText().toString().trim().equals(et_confirm.getText().toString().trim())) {
            ToastUtil.showShort(ForgetPwdActivity.this, "两次密码输入不一致");
            return;
        }
        // Success only shows a toast and opens ServerActivity; this screen is not finished, so
        // Back returns to it with the input still there.
        ToastUtil.showShort(ForgetPwdActivity.this, "新密码已提交，请联系管理员确认");
        startActivity(new Intent(ForgetPwdActivity.this, ServerActivity.class));
    }
}
