/*
 * Main screen with three tabs. The RadioGroup drives selectTab, which shows one of three fragments
 * in fm_layout and hides the rest within a single fragment transaction. Fragments are created on
 * first selection and are then shown and hidden rather than recreated, and the second and third
 * tabs require a logged-in user. initData opens the home tab and then asks the server whether a
 * newer build exists; if one does, showVersionUpdate opens a dialog whose update button requests
 * storage and install permissions and starts an APK download. The back key exits only on a second
 * press within two seconds.
 */
package com.it.fyfnsys.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.it.fyfnsys.Constant;
import com.it.fyfnsys.R;
import com.it.fyfnsys.activity.base.BaseActivity;
import com.it.fyfnsys.bean.ResponseData;
import com.it.fyfnsys.bean.VersionBean;
import com.it.fyfnsys.fragment.CenterFragment;
import com.it.fyfnsys.fragment.GoldFragment;
import com.it.fyfnsys.fragment.HomeFragment;
import com.it.fyfnsys.manager.SpManager;
import com.it.fyfnsys.okhttp.DataCallBack;
import com.it.fyfnsys.okhttp.OkHTTPManger;
import com.it.fyfnsys.util.GradientDrawableUtil;
import com.it.fyfnsys.util.GsonUtil;
import com.it.fyfnsys.util.NetWorkUtil;
import com.it.fyfnsys.util.ResponseUtil;
import com.it.fyfnsys.util.ToastUtil;
import com.it.fyfnsys.util.ToolUtil;
import com.it.fyfnsys.util.UserUtil;
import com.it.fyfnsys.widget.download.DownLoadProgress;
import com.it.fyfnsys.widget.permissions.Permission;
import com.it.fyfnsys.widget.permissions.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class MainActivity extends BaseActivity {

    @BindView(R.id.tabs_rg)
    RadioGroup rgs;

    @BindView(R.id.tab_a)
    RadioButton tab_a;

    @BindView(R.id.tab_b)
    RadioButton tab_b;

    @BindView(R.id.tab_c)
    RadioButton tab_c;

    /**
     * Each tab fragment stays null until its tab is first selected. Once set, it has been added to
     * fm_layout, and hideFragments relies on this to hide only fragments that exist.
     */
    private HomeFragment tabHomeFragment;

    private GoldFragment tabGoldFragment;

    private CenterFragment tabCenterFragment;

    private DownloadManager downloadManager;

    private long downloadId;

    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press always shows the toast.
     */
    private long exitTime;

    @Override
    protected int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {

        rgs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.tab_a:
                        selectTab(0);
                        break;
                    case R.id.tab_b:
                        selectTab(1);
                        break;
                    case R.id.tab_c:
                        selectTab(2);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {

        selectTab(0);
        checkVersion();
    }

    /**
     * Builds one transaction. Every existing fragment is queued for hiding, then the chosen one is
     * added the first time or shown again later, and the buttons are set to match. Index 0 needs
     * no login, while 1 and 2 do. An index outside 0 to 2 matches no case, so only the hides are
     * committed and no fragment is left visible.
     */
    private void selectTab(int index) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        hideFragments(transaction);

        switch (index) {
            case 0:
                // Adding on first use and showing afterwards keeps the same fragment instance, and
                // its state, across tab switches.
                if (tabHomeFragment == null) {
                    tabHomeFragment = new HomeFragment();
                    transaction.add(R.id.fm_layout, tabHomeFragment);
                } else {
                    transaction.show(tabHomeFragment);
                }

                tab_a.setChecked(true);
                tab_b.setChecked(false);
                tab_c.setChecked(false);

                break;
            case 1:

                if (UserUtil.isLogin(this)) {
                    if (tabGoldFragment == null) {
                        tabGoldFragment = new GoldFragment();
                        transaction.add(R.id.fm_layout, tabGoldFragment);
                    } else {
                        transaction.show(tabGoldFragment);
                    }

                    tab_a.setChecked(false);
                    tab_b.setChecked(true);
                    tab_c.setChecked(false);
                } else {

                    // When no user is logged in, the method returns before `commit`. The queued
                    // hides are discarded, so the home fragment stays on screen, and its button is
                    // checked again so that this tab can be tapped once more.
                    ResponseUtil.responseLogin(this);
                    tab_a.setChecked(true);
                    return;
                }

                break;
            case 2:

                if (UserUtil.isLogin(this)) {
                    if (tabCenterFragment == null) {
                        tabCenterFragment = new CenterFragment();
                        transaction.add(R.id.fm_layout, tabCenterFragment);
                    } else {
                        transaction.show(tabCenterFragment);
                    }

                    tab_a.setChecked(false);
                    tab_b.setChecked(false);
                    tab_c.setChecked(true);
                } else {

                    ResponseUtil.responseLogin(this);
                    tab_a.setChecked(true);
                    return;
                }

                break;
        }

        transaction.commit();

    }

    /**
     * Queues a hide for each fragment created so far. The selected one is shown again later in the
     * same transaction, so after commit only it is visible.
     */
    private void hideFragments(FragmentTransaction transaction) {

        if (tabHomeFragment != null) {
            transaction.hide(tabHomeFragment);
        }

        if (tabGoldFragment != null) {
            transaction.hide(tabGoldFragment);
        }

        if (tabCenterFragment != null) {
            transaction.hide(tabCenterFragment);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Example: with exitTime 0, a press at 10000 ms gives a gap of 10000, which is over 2000,
        // so the toast shows and exitTime becomes 10000. A press at 11500 ms gives 1500, so the
        // activity finishes. A press more than 2000 ms later shows the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if ((System.currentTimeMillis() - exitTime) > 2000) {

                ToastUtil.showShort(getApplicationContext(), "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {

                finish();
            }

            // Both branches consume the back key, so the default back handling never runs; other
            // keys go to the superclass.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks for the three permissions through RxPermissions.requestEach. Every observer callback is
     * empty, so the answers do not change what the caller does next.
     */
    private void startSetPermission() {

        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .requestEach(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.REQUEST_INSTALL_PACKAGES)
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Permission permission) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void checkVersion() {
        if (!NetWorkUtil.isNetWorkConnected(this)) {

            ToastUtil.showShort(this, "请检查网络或稍候重试");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // Both parameters are sent as strings: the local version code as level, and 1 as
        // upgradeType.
        map.put("level", "" + ToolUtil.getVersionCode(this));
        map.put("upgradeType", "" + 1);

        OkHTTPManger.getInstance().getAsynBackStringWithParms(Constant.checkUpgradeUrl, map, new DataCallBack() {
            @Override
            public void requestSuccess(Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResponseData responseData = GsonUtil.GsonToObject((String) result, ResponseData.class);
                        // A reply that is not successful is ignored without any message, unlike a
                        // transport failure below.
                        if (responseData.isSuccess()) {

                            downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

                            VersionBean versionBean = GsonUtil.mapToBean((Map) responseData.getData(), VersionBean.class);
                            if (versionBean != null) {

                                // The dialog opens only when the server level is greater: local
                                // code 5 with level 6 shows it, while level 5 or lower does not.
                                // If the data does not map to a VersionBean, nothing is shown.
                                if (ToolUtil.getVersionCode(MainActivity.this) < versionBean.getLevel()) {

                                    showVersionUpdate(versionBean);
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        ToastUtil.showShort(MainActivity.this, "请检查网络或稍候重试");
                    }
                });
            }

            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void onAfter() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });
    }

    /**
     * Builds and shows the update dialog from the server's VersionBean. The remark text, and
     * whether cancel, an outside touch or back can close the dialog, depend on the force flag.
     */
    private void showVersionUpdate(VersionBean versionBean) {

        final Dialog dialog = new Dialog(this, R.style.dialog);

        dialog.setContentView(R.layout.dialog_version_update);

        LinearLayout ll_layout = dialog.findViewById(R.id.ll_layout);

        TextView tv_version_name = dialog.findViewById(R.id.tv_version_name);

        TextView tv_version_remark_notice = dialog.findViewById(R.id.tv_version_remark_notice);

        TextView tv_version_remark = dialog.findViewById(R.id.tv_version_remark);

        TextView tv_update = dialog.findViewById(R.id.tv_update);

        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);

        GradientDrawableUtil.setShape(ll_layout, 10f, 1, "#FFFFFFFF", "#FFFFFF", GradientDrawable.LINEAR_GRADIENT);

        // For example, local name 1.0 and server version 1.1 give the title (V1.0 -> 1.1).
        tv_version_name.setText("(V" + ToolUtil.getVersionName(this) + " -> " + versionBean.getVersion() + ")");

        if (NetWorkUtil.isWifi(this)) {
            tv_version_remark_notice.setVisibility(View.GONE);
        } else {
            tv_version_remark_notice.setVisibility(View.VISIBLE);
        }

        // A forced update leaves no way to close the dialog. Cancel becomes INVISIBLE, which keeps
        // its space in the layout, outside touches are ignored, and the key listener below
        // consumes back.
        if (versionBean.isForceType()) {

            tv_cancel.setVisibility(View.INVISIBLE);

            dialog.setCanceledOnTouchOutside(false);
        } else {

            tv_cancel.setVisibility(View.VISIBLE);

            dialog.setCanceledOnTouchOutside(true);
        }

        // The remark goes under a fixed first line. With separators, "a; b" adds "a" and "b" on
        // their own lines, each followed by a newline; a remark without ";" is added unchanged.
        String remark = "您当前使用的软件版本过低，请先升级！\n";

        if (versionBean.getRemark().contains(";")) {

            String[] remarks = versionBean.getRemark().split(";");

            if (remarks != null) {
                for (String msg : remarks) {
                    remark = remark + msg.trim() + "\n";
                }
            }
        } else {

            remark = remark + versionBean.getRemark();
        }

        tv_version_remark.setText(remark);

        tv_version_remark.setMovementMethod(ScrollingMovementMethod.getInstance());

        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                // The permission request is started and the download begins right after it,
                // without waiting for the answers; fyfn.apk is passed as the file name.
                startSetPermission();

                new DownLoadProgress(MainActivity.this).showProgress(versionBean.getUrl(), "fyfn.apk");
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                // The cancel choice is stored through SpManager; only the non-forced dialog shows
                // this button.
                SpManager.getSpManager(MainActivity.this).setIsCancelUpdateVersion(true);
            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Returning true consumes the key, so back is swallowed only for forced updates;
                // otherwise the dialog's default back handling closes it.
                return keyCode == KeyEvent.KEYCODE_BACK && versionBean.isForceType();
            }
        });

        // The window settings are applied after the content is set and before show: the dialog is
        // centred, and its width is set to the screen width reported by ToolUtil.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ToolUtil.getScreenWidth(this);
        window.setAttributes(attributes);

        dialog.show();
    }
}
