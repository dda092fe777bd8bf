/*
 * Shows the user's shipping addresses in a RecyclerView and lets them add, edit, delete or, when
 * the screen was opened for selection, pick one. getAddressList fetches the list with the user
 * token. After that, every change comes through the local "action_address_list_change" broadcast:
 * this screen's receiver clears mList and fetches again whenever a delete here or a save in
 * AddAddressActivity sends it. Tapping a row opens a bottom dialog whose actions return the
 * address to the caller, open the edit screen or delete the address. The receiver is registered in
 * initView and removed in onDestroy.
 */
package com.it.fyfnsys.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.it.fyfnsys.Constant;
import com.it.fyfnsys.R;
import com.it.fyfnsys.activity.base.BaseActivity;
import com.it.fyfnsys.adapter.AddressAdapter;
import com.it.fyfnsys.bean.AddressBean;
import com.it.fyfnsys.bean.ResponseData;
import com.it.fyfnsys.okhttp.DataCallBack;
import com.it.fyfnsys.okhttp.OkHTTPManger;
import com.it.fyfnsys.util.GradientDrawableUtil;
import com.it.fyfnsys.util.GsonUtil;
import com.it.fyfnsys.util.NetWorkUtil;
import com.it.fyfnsys.util.ResponseUtil;
import com.it.fyfnsys.util.StatusBarUtil;
import com.it.fyfnsys.util.ToastUtil;
import com.it.fyfnsys.util.ToolUtil;
import com.it.fyfnsys.util.UserUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class AddressActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rv_address)
    RecyclerView rv_address;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.ll_add)
    LinearLayout ll_add;
    /**
     * Backing list handed to the adapter when it is built. The receiver clears it, and the
     * visibility checks read its size to choose between the list and the empty view.
     */
    private List<AddressBean> mList = new ArrayList<>();
    private AddressAdapter mAdapter;
    private BroadcastReceiver broadcastReceiver;
    private LocalBroadcastManager broadcastManager;

    @Override
    protected int initLayout() {
        return R.layout.activity_address;
    }

    @Override
    protected void initView() {
        setStatusBar();//设置状态栏
        GradientDrawableUtil.setShape(ll_add, 100, 1, "#FF2736", "#FF2736", GradientDrawable.LINEAR_GRADIENT);
        LinearLayoutManager mLayout = new LinearLayoutManager(this);
        mLayout.setOrientation(LinearLayoutManager.VERTICAL);
        rv_address.setLayoutManager(mLayout);
        // The adapter is built only once, so it stays bound to mList. Each row tap passes that
        // row's AddressBean to showAddressDialog.
        if (mAdapter == null) {
            mAdapter = new AddressAdapter(mList, this, new AddressAdapter.OnClickEventListener() {
                @Override
                public void onClickEvent(AddressBean addressBean) {
                    showAddressDialog(addressBean);
                }
            });
        }
        rv_address.setAdapter(mAdapter);
        // This call also assigns broadcastManager, which updateData and
        // unregisterBroadcastReceiver use later.
        registerBroadcastReceiver();
    }

    @Override
    protected void initData() {
        getAddressList();
    }

    @OnClick({R.id.iv_back, R.id.ll_add})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                //返回
                finish();
                break;
            case R.id.ll_add:
                //新增收货地址
                Intent intent = new Intent(this, AddAddressActivity.class);
                startActivity(intent);
                break;
        }
    }

    //注册广播接受者
    private void registerBroadcastReceiver() {
        // Local broadcasts stay inside this app's process. This registration is paired with
        // unregisterBroadcastReceiver in onDestroy.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_address_list_change");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("action_address_list_change")) {
                    // The list is cleared before fetching so reloaded items replace the old ones
                    // instead of being added after them; the adapter is told at once, so the rows
                    // on screen never outlive their data if the reload fails.
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    getAddressList();
                }
            }
        };
        broadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    //注销广播接受者
    private void unregisterBroadcastReceiver() {
        broadcastManager.unregisterReceiver(broadcastReceiver);
    }

    /**
     * 获取收货地址列表
     */
    private void getAddressList() {
        // With no network the fetch is skipped with a toast, and the list and the empty view keep
        // whatever visibility they had.
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtil.showShort(this, "请检查网络或稍候重试");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("token", UserUtil.getUserToken(this));
        OkHTTPManger.getInstance().getAsynBackStringWithParms(Constant.getAddressListUrl, params, new DataCallBack() {
            @Override
            public void requestSuccess(Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResponseData data = GsonUtil.GsonToObject((String) result, ResponseData.class);
                        if (data.isSuccess()) {
                            // The payload comes out of the response parse as a generic list of
                            // maps, so GsonUtil.mapToBean turns each map into an AddressBean.
                            List<Map<String, Object>> list = (List<Map<String, Object>>) data.getData();
                            List<AddressBean> addressList = GsonUtil.mapToBean(list, AddressBean.class);
                            // An empty result leaves the adapter untouched. After a
                            // broadcast-triggered reload, mList was already cleared, so the empty
                            // view is shown.
                            if (addressList.size() > 0) {
                                mAdapter.updateAdapter(addressList);
                            }
                        } else {
                            ResponseUtil.responseFail(AddressActivity.this, data.getErrorCode());
                        }
                        // The choice is made from mList, the list the adapter was given, and it
                        // runs after both success and error responses. For example, a non-empty
                        // mList shows the RecyclerView and hides ll_empty, while zero entries do
                        // the reverse.
                        if (mList.size() > 0) {
                            rv_address.setVisibility(View.VISIBLE);
                            ll_empty.setVisibility(View.GONE);
                        } else {
                            rv_address.setVisibility(View.GONE);
                            ll_empty.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(AddressActivity.this, "请检查网络或稍候重试");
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
     * 地址点击弹窗
     */
    private void showAddressDialog(AddressBean bean) {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_address);
        LinearLayout ll_address = dialog.findViewById(R.id.ll_address);
        TextView tv_select = dialog.findViewById(R.id.tv_select);
        View v_select = dialog.findViewById(R.id.v_select);
        TextView tv_update = dialog.findViewById(R.id.tv_update);
        TextView tv_delete = dialog.findViewById(R.id.tv_delete);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        GradientDrawableUtil.setShape(ll_address, 10, 1, "#FFFFFFFF", "#FFFFFF", GradientDrawable.LINEAR_GRADIENT);
        // The select action and the view v_select appear only when the starting intent carried
        // isSelect as true, meaning a caller opened this screen to pick an address; otherwise both
        // are hidden.
        boolean isSelect = getIntent().getBooleanExtra("isSelect", false);
        if (isSelect) {
            tv_select.setVisibility(View.VISIBLE);
            v_select.setVisibility(View.VISIBLE);
        } else {
            tv_select.setVisibility(View.GONE);
            v_select.setVisibility(View.GONE);
        }
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Reuses the intent that started this screen to carry the chosen address as JSON
                // under "info", then returns it to the caller with RESULT_OK.
                Intent intent = getIntent();
                intent.putExtra("info", GsonUtil.GsonToString(bean));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Passing the bean under "info" puts AddAddressActivity in edit mode with the
                // fields filled in.
                Intent intent = new Intent(AddressActivity.this, AddAddressActivity.class);
                intent.putExtra("info", GsonUtil.GsonToString(bean));
                startActivity(intent);
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes at once. The delete result shows only through the reloaded
                // list or an error toast.
                dialog.dismiss();
                deleteAddress(bean);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The dialog sits at the bottom of the screen, is stretched to the full width reported by
        // ToolUtil, and closes on a tap outside it.
        Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(true);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ToolUtil.getScreenWidth(this);
        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * 删除收货地址
     */
    private void deleteAddress(AddressBean bean) {
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtil.showShort(this, "请检查网络或稍候重试");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // Only receiverId, sent as a string, and the token identify the record. No confirmation is
        // asked before the request is sent.
        params.put("receiverId", String.valueOf(bean.getReceiverId()));
        params.put("token", UserUtil.getUserToken(this));
        OkHTTPManger.getInstance().postAsynRequireJson(Constant.deleteAddressUrl, params, new DataCallBack() {
            @Override
            public void requestSuccess(Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResponseData data = GsonUtil.GsonToObject((String) result, ResponseData.class);
                        if (data.isSuccess()) {
                            // On success the row is not removed locally. The broadcast reaches
                            // this screen's own receiver, which clears mList and fetches the list
                            // again.
                            updateData();
                        } else {
                            ResponseUtil.responseFail(AddressActivity.this, data.getErrorCode());
                        }
                        // This check runs right after the broadcast is sent, before any reload
                        // response can arrive, so it uses mList as it stands at that moment. The
                        // reload's own check sets the final state.
                        if (mList.size() > 0) {
                            rv_address.setVisibility(View.VISIBLE);
                            ll_empty.setVisibility(View.GONE);
                        } else {
                            rv_address.setVisibility(View.GONE);
                            ll_empty.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(AddressActivity.this, "请检查网络或稍候重试");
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
        // Picked up by the receiver registered in registerBroadcastReceiver, so a successful
        // delete triggers a full reload.
        broadcastManager.sendBroadcast(new Intent("action_address_list_change"));
    }

    @Override
    public void onDestroy() {
        // Unregistering here stops the receiver from reloading after the screen is gone and
        // releases the manager's reference to it.
        super.onDestroy();
        unregisterBroadcastReceiver();
    }
}
