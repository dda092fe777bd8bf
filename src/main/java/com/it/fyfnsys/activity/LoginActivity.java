/*
 * Handles phone-and-password login. initView styles the form, and the click handler routes the
 * back, forgot-password, register and login taps. doLogin validates the input and posts it as JSON
 * to Constant.loginUrl. Each network callback moves its work to the UI thread with runOnUiThread.
 * On a successful reply the token is parsed and saved with the logged-in flag through SpManager,
 * then MainActivity replaces this screen; a failed reply passes the server error code to
 * ResponseUtil, and a transport failure shows a retry toast.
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

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_layout)
    LinearLayout ll_layout;

    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;

    @BindView(R.id.ll_pwd)
    LinearLayout ll_pwd;

    @BindView(R.id.et_phone)
    EditText et_phone;

    @BindView(R.id.et_pwd)
    EditText et_pwd;

    @BindView(R.id.tv_login)
    TextView tv_login;

    @Override
    protected void initView() {

        WindowUtil.hideWindowBottomBar(getWindow(), true);

        GradientDrawableUtil.setShape(ll_layout, 26f, 0, "#E6FFFFFF", "#E6FFFFFF", GradientDrawable.LINEAR_GRADIENT);

        GradientDrawableUtil.setShape(ll_phone, 60f, 0, "#4DECE4FF", "#4DECE4FF", GradientDrawable.LINEAR_GRADIENT);

        GradientDrawableUtil.setShape(ll_pwd, 60f, 0, "#4DECE4FF", "#4DECE4FF", GradientDrawable.LINEAR_GRADIENT);

        // Every entry of the eight-value radius array is the same, so all corners of the login
        // button get equal rounding, and its fill runs from the first colour to the second, left
        // to right.
        GradientDrawableUtil.setGradientShape(tv_login, 0f, new float[]{120f, 120f, 120f, 120f, 120f, 120f, 120f, 120f}, 1, "#FFFFFF", new String[]{"#FF5494", "#C14BE3"}, GradientDrawable.LINEAR_GRADIENT, GradientDrawable.Orientation.LEFT_RIGHT);

    }

    @Override
    protected void initData() {

    }

    /**
     * The binding attaches this method to the four ids listed. Forgot and register open their
     * screens on top of this one, while back closes it.
     */
    @OnClick({R.id.iv_back, R.id.tv_forget, R.id.tv_register, R.id.tv_login})
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_forget:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_login:
                doLogin();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order, and each failure shows its own toast and stops: connectivity,
     * phone present, phone format, password present. The repeat-click check comes last, so taps
     * rejected by validation never reach it, and a repeated tap returns silently without a
     * request.
     */
    private void doLogin() {

        if (!NetWorkUtil.isNetWorkConnected(this)) {

            ToastUtil.showShort(this, "请检查网络或稍候重试");
            return;
        }

        if (EmptyUtil.isEmpty(et_phone.getText().toString().trim())) {

            ToastUtil.showShort(this, "手机号不能为空");
            return;
        }

        // The format test runs only after the empty test passes, so an empty field gets the
        // empty-field message rather than the format one.
        if (!ValidUtil.isMobile(et_phone.getText().toString().trim())) {

            ToastUtil.showShort(this, "请输入正确的手机号");
            return;
        }

        if (EmptyUtil.isEmpty(et_pwd.getText().toString().trim())) {

            ToastUtil.showShort(this, "密码不能为空");
            return;
        }

        if (RepeatClickUtil.getRepeatUtil().isRepeatClick()) {

            return;
        }

        // The keys are the request field names. Both values are re-read and trimmed here, so
        // leading or trailing spaces in the password are not sent.
        Map<String, Object> map = new HashMap<>();
        map.put("userCellphone", et_phone.getText().toString().trim());
        map.put("userPassword", et_pwd.getText().toString().trim());

        OkHTTPManger.getInstance().postAsynRequireJson(Constant.loginUrl, map, new DataCallBack() {
            @Override
            public void requestSuccess(Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The body arrives as an Object that is cast to String and parsed into the
                        // ResponseData envelope; its data member is then cast to Map and converted
                        // into a TokenBean.
                        ResponseData responseData = GsonUtil.GsonToObject((String) result, ResponseData.class);
                        if (responseData.isSuccess()) {

                            TokenBean tokenBean = GsonUtil.mapToBean((Map) responseData.getData(), TokenBean.class);

                            // If mapToBean yields null, nothing happens: no toast is shown and the
                            // user stays on this screen.
                            if (tokenBean != null) {

                                // The token and the logged-in flag are saved before MainActivity
                                // starts, and finish() then removes this screen so it is no longer
                                // behind MainActivity.
                                SpManager.getSpManager(LoginActivity.this).setUserToken(tokenBean.getTokenValue());
                                SpManager.getSpManager(LoginActivity.this).setIsLogin(true);
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                finish();
                            }
                        } else {

                            // Only the error code is passed on.
                            ResponseUtil.responseFail(LoginActivity.this, responseData.getErrorCode());
                        }
                    }
                });
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Transport failures show the same toast as the offline check at the start
                        // of doLogin.
                        ToastUtil.showShort(LoginActivity.this, "请检查网络或稍候重试");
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

    @Override
    protected int initLayout() {
        return R.layout.activity_login;
    }
}
