/*
 * Lets the user enter a receiver name, phone and address, and either creates a new shipping
 * address or edits an existing one, depending on whether the launching intent carries an "info"
 * extra. initView parses that extra into addressBean and fills the fields and the default switch
 * from it. When save is tapped, onClick sends the work to updateAddress if addressBean is set and
 * to addAddress otherwise. Both methods check the inputs, post them as JSON and, on success, send
 * the local "action_address_list_change" broadcast that AddressActivity listens for before this
 * screen closes. isDefault is kept in step with the switch and is the value sent as
 * receiverDefault.
 */
package com.it.fyfnsys.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.it.fyfnsys.Constant;
import com.it.fyfnsys.R;
import com.it.fyfnsys.activity.base.BaseActivity;
import com.it.fyfnsys.bean.AddressBean;
import com.it.fyfnsys.bean.ResponseData;
import com.it.fyfnsys.okhttp.DataCallBack;
import com.it.fyfnsys.okhttp.OkHTTPManger;
import com.it.fyfnsys.util.EmptyUtil;
import com.it.fyfnsys.util.GradientDrawableUtil;
import com.it.fyfnsys.util.GsonUtil;
import com.it.fyfnsys.util.NetWorkUtil;
import com.it.fyfnsys.util.ResponseUtil;
import com.it.fyfnsys.util.StatusBarUtil;
import com.it.fyfnsys.util.ToastUtil;
import com.it.fyfnsys.util.UserUtil;
import com.it.fyfnsys.util.ValidUtil;
import com.it.fyfnsys.widget.SwitchButton;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.et_username)
    EditText et_username;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.switch_default)
    SwitchButton switch_default;
    /**
     * Mirrors the open or closed state of switch_default. Each place that opens or closes the
     * switch (initView and the ll_switch case) also sets this flag. Both requests read the flag,
     * not the switch.
     */
    private boolean isDefault = false;
    private LocalBroadcastManager broadcastManager;
    /**
     * Non-null only when a readable "info" extra was parsed in initView. It alone marks edit mode,
     * and its receiverId names the record to update.
     */
    private AddressBean addressBean;

    @Override
    protected int initLayout() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initView() {
        setStatusBar();//设置状态栏
        GradientDrawableUtil.setShape(tv_save, 120, 1, "#FF2736", "#FF2736", GradientDrawable.LINEAR_GRADIENT);
        et_username.addTextChangedListener(this);
        et_phone.addTextChangedListener(this);
        et_address.addTextChangedListener(this);
        broadcastManager = LocalBroadcastManager.getInstance(this);
        // AddressActivity passes the chosen bean, serialized with GsonUtil, under "info" when the
        // user picks edit. Without the extra, as from the add button, addressBean stays null and
        // the form starts empty for a new address.
        String info = getIntent().getStringExtra("info");
        if (EmptyUtil.isNotEmpty(info)) {
            addressBean = GsonUtil.GsonToObject(info, AddressBean.class);
            if (addressBean != null) {
                // In edit mode the save button is enabled at once, since the fields are already
                // filled from stored data.
                tv_save.setEnabled(true);
                et_username.setText(addressBean.getReceiverConsignee());
                et_phone.setText(addressBean.getReceiverPhone());
                et_address.setText(addressBean.getReceiverAddress());
                // The switch and isDefault are set together, so the value sent later matches what
                // the user sees.
                if (addressBean.isReceiverDefault()) {
                    switch_default.openSwitch();
                    isDefault = true;
                } else {
                    switch_default.closeSwitch();
                    isDefault = false;
                }
            }
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_back, R.id.ll_switch, R.id.tv_save})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                //返回
                finish();
                break;
            // Flips the switch and isDefault together; for example, an open switch becomes closed
            // and isDefault becomes false.
            case R.id.ll_switch:
                //是否默认地址
                if (switch_default.isSwitchOpen()) {
                    switch_default.closeSwitch();
                    isDefault = false;
                } else {
                    switch_default.openSwitch();
                    isDefault = true;
                }
                break;
            case R.id.tv_save:
                //保存
                hideSoftKeyboard();
                // Whether the save updates or adds depends only on whether initView produced an
                // addressBean.
                if (addressBean != null) {
                    updateAddress();
                } else {
                    addAddress();
                }
                break;
        }
    }

    /**
     * 添加收货地址
     */
    private void addAddress() {
        // The checks run in a fixed order and stop at the first failure, so only one toast shows:
        // network, then name present, phone present, phone format, address present. Fields are
        // checked as typed but sent trimmed.
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtil.showShort(this, "请检查网络或稍候重试");
            return;
        }
        if (EmptyUtil.isEmpty(et_username.getText().toString())) {
            ToastUtil.showShort(this, "请输入收货人姓名");
            return;
        }
        if (EmptyUtil.isEmpty(et_phone.getText().toString())) {
            ToastUtil.showShort(this, "请输入收货人手机号");
            return;
        }
        if (!ValidUtil.isMobile(et_phone.getText().toString())) {
            ToastUtil.showShort(this, "请输入正确的手机号");
            return;
        }
        if (EmptyUtil.isEmpty(et_address.getText().toString())) {
            ToastUtil.showShort(this, "请输入收货地址");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // A new record is tied to its owner by userId; the update request sends receiverId
        // instead.
        params.put("userId", UserUtil.getUserId(this));
        params.put("receiverAddress", et_address.getText().toString().trim());
        params.put("receiverConsignee", et_username.getText().toString().trim());
        params.put("receiverDefault", isDefault);
        params.put("receiverPhone", et_phone.getText().toString().trim());
        params.put("token", UserUtil.getUserToken(this));
        OkHTTPManger.getInstance().postAsynRequireJson(Constant.addAddressUrl, params, new DataCallBack() {
            @Override
            public void requestSuccess(Object result) {
                // runOnUiThread puts the parsing, the toasts and finish on the main thread,
                // whichever thread the callback arrives on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResponseData data = GsonUtil.GsonToObject((String) result, ResponseData.class);
                        if (data.isSuccess()) {
                            ToastUtil.showShort(AddAddressActivity.this, "收货地址保存成功");
                            // The broadcast goes out before finish so the address list screen
                            // reloads. Without it, the list would keep showing its old rows.
                            updateData();
                            finish();
                        } else {
                            // On a server-side failure the screen stays open with the user's
                            // input, and the error code is handed to ResponseUtil.
                            ResponseUtil.responseFail(AddAddressActivity.this, data.getErrorCode());
                        }
                    }
                });
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A transport failure only shows a toast, and the form stays filled so the
                        // user can tap save again.
                        ToastUtil.showShort(AddAddressActivity.this, "请检查网络或稍候重试");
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

    /**
     * 修改收货地址
     */
    private void updateAddress() {
        // Runs the same checks in the same order as addAddress, so any change to the input rules
        // has to be made in both methods.
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtil.showShort(this, "请检查网络或稍候重试");
            return;
        }
        if (EmptyUtil.isEmpty(et_username.getText().toString())) {
            ToastUtil.showShort(this, "请输入收货人姓名");
            return;
        }
        if (EmptyUtil.isEmpty(et_phone.getText().toString())) {
            ToastUtil.showShort(this, "请输入收货人手机号");
            return;
        }
        if (!ValidUtil.isMobile(et_phone.getText().toString())) {
            ToastUtil.showShort(this, "请输入正确的手机号");
            return;
        }
        if (EmptyUtil.isEmpty(et_address.getText().toString())) {
            ToastUtil.showShort(this, "请输入收货地址");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The record to change is named by receiverId from the parsed bean, sent as a string; no
        // userId is sent with an update.
        params.put("receiverId", String.valueOf(addressBean.getReceiverId()));
        params.put("receiverAddress", et_address.getText().toString().trim());
        params.put("receiverConsignee", et_username.getText().toString().trim());
        params.put("receiverDefault", isDefault);
        params.put("receiverPhone", et_phone.getText().toString().trim());
        params.put("token", UserUtil.getUserToken(this));
        OkHTTPManger.getInstance().postAsynRequireJson(Constant.updateAddressUrl, params, new DataCallBack() {
            @Override
            public void requestSuccess(Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResponseData data = GsonUtil.GsonToObject((String) result, ResponseData.class);
                        if (data.isSuccess()) {
                            ToastUtil.showShort(AddAddressActivity.this, "收货地址修改成功");
                            // As in addAddress, the broadcast lets the list screen replace its
                            // rows so the edited record shows.
                            updateData();
                            finish();
                        } else {
                            ResponseUtil.responseFail(AddAddressActivity.this, data.getErrorCode());
                        }
                    }
                });
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(AddAddressActivity.this, "请检查网络或稍候重试");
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
        StatusBarUtil.setStatusBar(this, R.color.transparent);
    }

    //更新收货地址列表
    private void updateData() {
        // Received by the receiver that AddressActivity registers, which clears its list and
        // fetches it again. The action string must match the one in that filter exactly.
        broadcastManager.sendBroadcast(new Intent("action_address_list_change"));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
