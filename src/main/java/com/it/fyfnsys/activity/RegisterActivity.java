/*
 * Registration screen that collects a phone number, password and optional invitation code, checks
 * them locally and posts them as JSON. On a successful reply it stores the returned token, marks
 * the user as logged in, opens MainActivity and closes itself. A failed reply is handed to a
 * shared handler along with its error code. Each callback branch runs its work through
 * runOnUiThread before touching views or starting activities.
 */
package com.it.fyfnsys.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.it.fyfnsys.Constant;
import com.it.fyfnsys.R;
import com.it.fyfnsys.activity.base.BaseActivity;
import com.it.fyfnsys.bean.ResponseData;
import com.it.fyfnsys.bean.TokenBean;
import com.it.fyfnsys.manager.SpManager;
import com.it.fyfnsys.okhttp.DataCallBack;
import com.it.fyfnsys.okhttp.OkHTTPManger;
import com.it.fyfnsys.util.EmptyUtil;
import com.it.fyfnsys.util.GradientDrawableUtil;
import com.it.fyfnsys.util.GsonUtil;
import com.it.fyfnsys.util.NetWorkUtil;
import com.it.fyfnsys.util.RepeatClickUtil;
import com.it.fyfnsys.util.ResponseUtil;
import com.it.fyfnsys.util.StatusBarUtil;
import com.it.fyfnsys.util.ToastUtil;
import com.it.fyfnsys.util.ValidUtil;
import com.it.fyfnsys.util.WindowUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_layout)
    LinearLayout ll_layout;
    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;
    @BindView(R.id.ll_spread)
    LinearLayout ll_spread;
    @BindView(R.id.ll_pwd)
    LinearLayout ll_pwd;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.et_spread)
    EditText et_spread;
    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.ck_xy)
    CheckBox ck_xy;

    @Override
    protected int initLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        WindowUtil.hideWindowBottomBar(getWindow(), true);
        GradientDrawableUtil.setShape(ll_layout, 26, 0, "#E6FFFFFF", "#E6FFFFFF", GradientDrawable.LINEAR_GRADIENT);
        GradientDrawableUtil.setShape(ll_phone, 60, 0, "#4DECE4FF", "#4DECE4FF", GradientDrawable.LINEAR_GRADIENT);
        GradientDrawableUtil.setShape(ll_spread, 60, 0, "#4DECE4FF", "#4DECE4FF", GradientDrawable.LINEAR_GRADIENT);
        GradientDrawableUtil.setShape(ll_pwd, 60, 0, "#4DECE4FF", "#4DECE4FF", GradientDrawable.LINEAR_GRADIENT);
        // All eight corner radii are equal, so every corner of the register button is rounded
        // alike. Its fill runs between the two colors from left to right.
        GradientDrawableUtil.setGradientShape(tv_register, 0, new float[]{120, 120, 120, 120, 120, 120, 120, 120}, 1, "#FFFFFF", new String[]{"#FF5494", "#C14BE3"}, GradientDrawable.LINEAR_GRADIENT, GradientDrawable.Orientation.LEFT_RIGHT);
    }

    /**
     * Nothing is loaded up front; all work starts from button clicks.
     */
    @Override
    protected void initData() {

    }

    /**
     * Five ids share this handler. tv_forget opens ForgetPwdActivity, and ResponseUtil handles
     * both agreement links.
     */
    @OnClick({R.id.iv_back, R.id.tv_forget, R.id.tv_register,R.id.tv_ysxy, R.id.tv_yhxy})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_forget:
                startActivity(new Intent(this,ForgetPwdActivity.class));
                break;
            case R.id.tv_register:
                doRegister();
                break;
            case R.id.tv_ysxy:
                ResponseUtil.responseYsxy(this);
                break;
            case R.id.tv_yhxy:
                ResponseUtil.responseYhxy(this);
                break;
        }
    }

    /**
     * Runs its checks in a fixed order and stops at the first failure with a short toast:
     * connectivity, empty phone, phone format, empty password, then the agreement checkbox. Only
     * when all of them pass does the tap reach the repeat-click guard and the request.
     */
    private void doRegister() {
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtil.showShort(this,"请检查网络或稍候重试");
            return;
        }
        // Inputs are trimmed each time they are read, so a phone of only spaces counts as empty.
        // The same trimmed text is what gets sent.
        if (EmptyUtil.isEmpty(et_phone.getText().toString().trim())) {
            ToastUtil.showShort(this,"手机号不能为空");
            return;
        }
        if (!ValidUtil.isMobile(et_phone.getText().toString().trim())){
            ToastUtil.showShort(this,"请输入正确的手机号");
            return;
        }
        if (EmptyUtil.isEmpty(et_pwd.getText().toString().trim())) {
            ToastUtil.showShort(this,"密码不能为空");
            return;
        }
        if(!ck_xy.isChecked()){
            ToastUtil.showShort(this,"请同意隐私协议与用户协议");
            return;
        }
        // Drops the request if RepeatClickUtil reports this tap as a repeat. This is in addition
        // to the debouncing listener installed by the binding.
        if (RepeatClickUtil.getRepeatUtil().isRepeatClick())
            return;
        Map<String, Object> param = new HashMap<>();
        param.put("userCellphone", et_phone.getText().toString().trim());
        param.put("userPassword", et_pwd.getText().toString().trim());
        // The invitation code is never checked, so an empty field is sent as an empty string.
        param.put("invitationCode", et_spread.getText().toString().trim());

        // The map goes out as a JSON body. The callback decides the outcome from the reply's
        // success flag, not from the HTTP call alone.
        OkHTTPManger.getInstance().postAsynRequireJson(Constant.loginUrl, param, new DataCallBack() {
            @Override
            public void requestSuccess(Object result) {
                RegisterActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The raw reply string is parsed into ResponseData, whose data is treated
                        // as a map and converted into TokenBean.
                        ResponseData responseData = GsonUtil.GsonToObject((String) result, ResponseData.class);
                        if (responseData.isSuccess()) {
                            TokenBean tokenBean = GsonUtil.mapToBean((Map<String, Object>) responseData.getData(), TokenBean.class);
                            // If no TokenBean comes back from the data, nothing happens: no toast,
                            // no navigation, and the screen stays open.
                            if (tokenBean != null){
                                // The token and the login flag are both saved before MainActivity
                                // starts.
                                SpManager.getSpManager(RegisterActivity.this).setUserToken(tokenBean.getTokenValue());
                                ToastUtil.showLong(RegisterActivity.this,"登录成功");
                                SpManager.getSpManager(RegisterActivity.this).setIsLogin(true);
                                startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                                // finish removes registration from the back stack, so pressing
                                // back from MainActivity does not return here.
                                finish();
                            }
                        } else {
                            ResponseUtil.responseFail(RegisterActivity.this, responseData.getErrorCode());
                        }
                    }
                });

            }

            @Override
            public void requestFailure(Request request, IOException e) {
                RegisterActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(RegisterActivity.this,"请检查网络或稍候重试");
                    }
                });
            }

            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void onAfter() {

            }
        });
    }

    public void setStatusBar() {
        StatusBarUtil.setStatusBar(this, R.color.color_d4cebc);
    }
}
