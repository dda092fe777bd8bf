/*
 * Shows the signed-in user's stored profile (nickname, sex, signature, phone, invitation code and
 * avatar) and lets the user change the avatar, nickname, sex and signature through full-width
 * dialogs anchored to the bottom of the screen. initUser fills the views from the user cached by
 * UserUtil. Each edit posts the stored token plus one changed field to Constant.updateUserUrl. On
 * success, the cached user is re-read, that field is set, and the whole user is written back
 * through SpManager as JSON before the matching view is refreshed. An avatar change takes two
 * requests: the picked image is uploaded first, and the path the server returns is then saved on
 * the user. Avatar and nickname changes are also announced through LocalBroadcastManager so other
 * screens can refresh.
 */
package com.it.fyfnsys.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.it.fyfnsys.Constant;
import com.it.fyfnsys.R;
import com.it.fyfnsys.activity.base.BaseActivity;
import com.it.fyfnsys.bean.ResponseData;
import com.it.fyfnsys.bean.UserBean;
import com.it.fyfnsys.manager.SpManager;
import com.it.fyfnsys.okhttp.DataCallBack;
import com.it.fyfnsys.okhttp.OkHTTPManger;
import com.it.fyfnsys.util.EmptyUtil;
import com.it.fyfnsys.util.GlideUtil;
import com.it.fyfnsys.util.GradientDrawableUtil;
import com.it.fyfnsys.util.GsonUtil;
import com.it.fyfnsys.util.NetWorkUtil;
import com.it.fyfnsys.util.ResponseUtil;
import com.it.fyfnsys.util.StatusBarUtil;
import com.it.fyfnsys.util.ToastUtil;
import com.it.fyfnsys.util.ToolUtil;
import com.it.fyfnsys.util.UserUtil;
import com.it.fyfnsys.widget.CircleImageView;
import com.lwkandroid.imagepicker.ImagePicker;
import com.lwkandroid.imagepicker.data.ImageBean;
import com.lwkandroid.imagepicker.data.ImagePickType;
import com.lwkandroid.imagepicker.data.ImagePickerCropParams;
import com.lwkandroid.imagepicker.utils.GlideImagePickerDisplayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 用户中心
 */
public class UserCenterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Butter Knife binds these views from activity_user_center. initUser fills all of them, and
     * later the success callbacks refresh tv_nickname, tv_sex, tv_sign and iv_avatar; tv_phone and
     * tv_spread are only written by initUser.
     */
    @BindView(R.id.iv_avatar)
    CircleImageView iv_avatar;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_spread)
    TextView tv_spread;

    /**
     * The camera path and the gallery path both start the picker with this code, so
     * onActivityResult handles their results identically.
     */
    private static final int REQUEST_CODE = 4;
    /**
     * Set in initView and used only in the avatar and nickname success callbacks, so it must be
     * assigned before either request can finish.
     */
    private LocalBroadcastManager broadcastManager;
    @Override
    protected int initLayout() {
        // Layout that the base class inflates for this screen; it must contain every id bound
        // above and in the @OnClick list.
        return R.layout.activity_user_center;
    }

    @Override
    protected void initView() {
        // Makes the status bar transparent before the local broadcast manager is fetched.
        setStatusBar();
        broadcastManager = LocalBroadcastManager.getInstance(this);
    }

    @Override
    protected void initData() {
        // The profile is shown only from local storage; nothing is fetched from the server when
        // the screen opens.
        initUser();
    }

    /**
     * Butter Knife routes clicks on the five listed ids here; any other view id falls to the
     * default branch and does nothing.
     */
    @Override
    @OnClick({R.id.iv_back,R.id.iv_avatar,R.id.ll_nickname,R.id.ll_sex,R.id.ll_sign})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_avatar:
                showUpdateAvatar();
                break;
            case R.id.ll_nickname:
                showUpdateNick();
                break;
            case R.id.ll_sex:
                showUpdateSex();
                break;
            case R.id.ll_sign:
                showUpdateSign();
                break;
            default:
                break;
        }
    }

    private void initUser() {
        // When no user is stored, the whole block is skipped and every view keeps the text or
        // image from the layout.
        UserBean userBean = UserUtil.getUser(UserCenterActivity.this);
        if(userBean != null){
            // Each empty field leaves its view's layout text in place, so a blank server value
            // does not clear a label.
            if(EmptyUtil.isNotEmpty(userBean.getUserNickname())){
                tv_nickname.setText(userBean.getUserNickname());
            }
            if(EmptyUtil.isNotEmpty(userBean.getInvitationCode())){
                tv_spread.setText(userBean.getInvitationCode());
            }
            if(EmptyUtil.isNotEmpty(userBean.getUserCellphone())){
                tv_phone.setText(userBean.getUserCellphone());
            }
            if(EmptyUtil.isNotEmpty(userBean.getSignature())){
                tv_sign.setText(userBean.getSignature());
            }
            // Maps the stored code to a label: 1 shows 男, 2 shows 女, and any other value, for
            // example 0, also shows 男.
            switch (userBean.getUserSex()){
                case 1://男,2表示女
                    tv_sex.setText("男");
                    break;
                case 2:
                    tv_sex.setText("女");
                    break;
                default:
                    tv_sex.setText("男");
                    break;
            }
            // Loads the avatar address through Glide when one is stored; otherwise a bundled image
            // is shown.
            if(EmptyUtil.isNotEmpty(userBean.getUserAvatar())){
                GlideUtil.setImage(UserCenterActivity.this, userBean.getUserAvatar(), iv_avatar);
            }else{
                iv_avatar.setImageResource(R.mipmap.icon_splash_3);
            }

        }
    }

    /**
     * 显示更新头像
     */
    private void showUpdateAvatar() {
        // A new dialog is built on every tap, and its listeners close over this local instance.
        Dialog dialog = new Dialog(UserCenterActivity.this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_update_avatar);
        LinearLayout ll_avatar = dialog.findViewById(R.id.ll_avatar);
        TextView tv_taking = dialog.findViewById(R.id.tv_taking);
        TextView tv_photo = dialog.findViewById(R.id.tv_photo);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        // Gives the dialog's content panel its background through GradientDrawableUtil using the
        // fixed values shown.
        GradientDrawableUtil.setShape(ll_avatar,30f,1,"#FFFFFFFF","#FFFFFF",GradientDrawable.LINEAR_GRADIENT);

        tv_taking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the picker activity starts, so it is not left on
                // screen when the result comes back.
                dialog.dismiss();
                doTaking();
            }
        });
        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                doLocal();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Placing the window at the bottom and setting its width to the screen width makes the
        // dialog span the screen edge to edge along the bottom.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = ToolUtil.getScreenWidth(UserCenterActivity.this);
        dialogWindow.setAttributes(layoutParams);
        dialog.show();
    }

    private void doLocal() {
        // Gallery picker for one image, with a camera entry shown in its grid. The image is
        // cropped with getCropParams, cached under the app's external files directory, and
        // returned to onActivityResult under REQUEST_CODE.
        new ImagePicker()
                .pickType(ImagePickType.SINGLE)//设置选取类型（拍照、单选、多选）
                .maxNum(1)//设置最大选择数量
                .needCamera(true)//是否需要在界面中显示相机入口
                .cachePath(this.getExternalFilesDir(null) + "/mypics/photos/")//自定义缓存路径
                .doCrop(getCropParams())//调用裁剪功能
                .displayer(new GlideImagePickerDisplayer())//自定义图片加载器
                .start(this, REQUEST_CODE);//启动并设置请求码

    }
    /**
     * Same picker setup as doLocal, but it opens the camera directly and hides the camera entry.
     * The photo is still cropped and delivered under REQUEST_CODE.
     */
    private void doTaking() {
        new ImagePicker()
                .pickType(ImagePickType.ONLY_CAMERA)
                .maxNum(1)
                .needCamera(false)
                .cachePath(this.getExternalFilesDir(null) + "/mypics/photos/")
                .doCrop(getCropParams())
                .displayer(new GlideImagePickerDisplayer())
                .start(this, REQUEST_CODE);
    }
    //裁剪参数对象
    private ImagePickerCropParams getCropParams() {
        // Square crop: a 1:1 aspect with a 400 by 400 output, shared by both the camera path and
        // the gallery path.
        return new ImagePickerCropParams(1, 1, 400, 400);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes, and any result that is not RESULT_OK (such as a
        // cancelled pick), are ignored.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if(data == null){
                    return;
                }
                Bundle bundles = data.getExtras();
                // The picker returns its selection as a parcelable list under the "ImageBeans"
                // key; a null list or an empty list ends handling with no message.
                List<ImageBean> selectedFiles = bundles.getParcelableArrayList("ImageBeans");
                //获取选择的第一张图
                if (selectedFiles != null) {
                    if (selectedFiles.size() > 0) {
                        // Only the first image is used, matching the maxNum(1) limit set on the
                        // picker.
                        ImageBean fileBean = selectedFiles.get(0);
                        File file = new File(fileBean.getImagePath());
                        // The cropped file must exist on disk before its path is uploaded;
                        // otherwise nothing happens and no message is shown.
                        if (file.exists()) {
                            uploadAvatar(fileBean.getImagePath());
                        }
                    }
                }
            }
        }

    }

    private void uploadAvatar(String avatarPath) {
        // With no connection, a toast is shown and no request is made. The same check opens each
        // of the update methods below.
        if(!NetWorkUtil.isNetWorkConnected(UserCenterActivity.this)){
            ToastUtil.showShort(UserCenterActivity.this,"请检查网络或稍候重试");
            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        // The stored user token travels as a form field alongside the file.
        paramsMap.put("token", UserUtil.getUserToken(UserCenterActivity.this));
        List<File> files = new ArrayList<>();
        files.add(new File(avatarPath));
        // Sends the single image as a multipart upload under the "files" part name. On success,
        // the returned path is passed to doUpdateAvatar, which saves it on the user.
        OkHTTPManger.getInstance().upLoadMultiFile(Constant.uploadFileUrl, files, "files", paramsMap, new DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                // runOnUiThread moves the work onto the main thread, which the toast and the later
                // view updates require. Every callback in this class does the same.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(UserCenterActivity.this,"请检查网络或稍候重试");
                    }
                });

            }

            @Override
            public void requestSuccess(Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("onResponse", GsonUtil.GsonToString(result));
                        // The raw result is cast to String and parsed as ResponseData; the same
                        // parsing is repeated in every update callback.
                        ResponseData responseData = GsonUtil.GsonToObject((String) result, ResponseData.class);
                        if (responseData.isSuccess()) {
                            // The uploaded address may come back as a single string or as a list.
                            // For a list such as ["a.jpg","b.jpg"], only "a.jpg" is saved, and any
                            // other data type ends the flow silently.
                            if(responseData.getData() instanceof String){
                                doUpdateAvatar((String)responseData.getData());
                            }else if(responseData.getData() instanceof List){
                                List<String> list = (List<String>) responseData.getData();
                                if(EmptyUtil.isNotEmpty(list)){
                                    doUpdateAvatar(list.get(0));
                                }
                            }
                        } else {
                            // Failures reported by the server are passed to ResponseUtil along
                            // with their error code, which decides what the user sees.
                            ResponseUtil.responseFail(UserCenterActivity.this,responseData.getErrorCode());
                        }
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
     * Second step of an avatar change: saves the path returned by the upload as the user's avatar
     * on the server, then mirrors the change locally.
     */
    private void doUpdateAvatar(String avatarPath){
        if(!NetWorkUtil.isNetWorkConnected(UserCenterActivity.this)){
            ToastUtil.showShort(UserCenterActivity.this,"请检查网络或稍候重试");
            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", UserUtil.getUserToken(UserCenterActivity.this));
        // Only the avatar field is sent besides the token, so the server receives just this one
        // change.
        paramsMap.put("userAvatar",avatarPath);
        OkHTTPManger.getInstance().postAsynRequireJson(Constant.updateUserUrl, paramsMap, new DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(UserCenterActivity.this,"请检查网络或稍候重试");
                    }
                });

            }

            @Override
            public void requestSuccess(Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResponseData responseData = GsonUtil.GsonToObject((String) result, ResponseData.class);
                        if (responseData.isSuccess()) {
                            // The user is re-read from storage rather than captured earlier, so
                            // other cached fields are written back unchanged. If no user is
                            // stored, the server is already updated, but the cache, the view and
                            // the toast are all skipped.
                            UserBean user = UserUtil.getUser(UserCenterActivity.this);
                            if(user == null){
                                return;
                            }
                            user.setUserAvatar(avatarPath);
                            // Serialises the whole updated user back into SpManager, so the next
                            // getUser call, including the next initUser, reflects the new avatar.
                            SpManager.getSpManager(UserCenterActivity.this).setUserInfo(GsonUtil.GsonToString(user));
                            GlideUtil.setImage(UserCenterActivity.this,avatarPath,iv_avatar);
                            // Announces the new avatar path under "action_avatar_change" in the
                            // "info" extra, so listeners elsewhere in the app can reload the
                            // image.
                            Intent intent = new Intent("action_avatar_change");
                            intent.putExtra("info", avatarPath);
                            broadcastManager.sendBroadcast(intent);//发送广播
                            ToastUtil.showShort(UserCenterActivity.this,"头像修改成功");
                        } else {
                            ResponseUtil.responseFail(UserCenterActivity.this,responseData.getErrorCode());
                        }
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
     * 显示更新昵称
     */
    private void showUpdateNick() {
        // Nickname editor: pre-filled with the stored nickname and sending the trimmed text to
        // doUpdateNick on confirm.
        Dialog dialog = new Dialog(UserCenterActivity.this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_update_nick);
        LinearLayout ll_layout = dialog.findViewById(R.id.ll_layout);
        EditText et_nick = dialog.findViewById(R.id.et_nick);
        TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        GradientDrawableUtil.setShape(ll_layout,30f,1,"#FFFFFFFF","#FFFFFF",GradientDrawable.LINEAR_GRADIENT);
        GradientDrawableUtil.setShape(et_nick,15f,3,"#F4F4F4","#FFFFFF",GradientDrawable.LINEAR_GRADIENT);
        GradientDrawableUtil.setShape(tv_ok,120f,1,"#FF2736","#FF2736",GradientDrawable.LINEAR_GRADIENT);
        GradientDrawableUtil.setShape(tv_cancel,120f,1,"#FF2736","#FF2736",GradientDrawable.LINEAR_GRADIENT);
        UserBean user = UserUtil.getUser(UserCenterActivity.this);
        if(user != null){
            // The field is left empty when no user is stored.
            et_nick.setText(user.getUserNickname());
        }
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before validation runs, so blank or whitespace-only input
                // shows a toast, and the user must reopen the dialog to try again.
                dialog.dismiss();
                if(EmptyUtil.isEmpty(et_nick.getText().toString().trim())){
                    ToastUtil.showShort(UserCenterActivity.this,"请输入用户昵称");
                }else{
                    doUpdateNick(et_nick.getText().toString().trim());
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        // A tap outside the dialog dismisses it without sending anything.
        dialog.setCanceledOnTouchOutside(true);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = ToolUtil.getScreenWidth(UserCenterActivity.this) ;
        dialogWindow.setAttributes(layoutParams);
        dialog.show();
    }

    /**
     * Sends the new nickname under "userNickname". On success, the cache, tv_nickname and a local
     * broadcast are all updated.
     */
    private void doUpdateNick(String nick) {
        if(!NetWorkUtil.isNetWorkConnected(UserCenterActivity.this)){
            ToastUtil.showShort(UserCenterActivity.this,"请检查网络或稍候重试");
            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", UserUtil.getUserToken(UserCenterActivity.this));
        paramsMap.put("userNickname",nick);
        OkHTTPManger.getInstance().postAsynRequireJson(Constant.updateUserUrl, paramsMap, new DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(UserCenterActivity.this,"请检查网络或稍候重试");
                    }
                });

            }

            @Override
            public void requestSuccess(Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResponseData responseData = GsonUtil.GsonToObject((String) result, ResponseData.class);
                        if (responseData.isSuccess()) {
                            UserBean user = UserUtil.getUser(UserCenterActivity.this);
                            if (user == null) {
                                return;
                            }
                            // Same read-modify-write of the cached user as the avatar flow; the
                            // value saved is the trimmed text that was sent.
                            user.setUserNickname(nick);
                            SpManager.getSpManager(UserCenterActivity.this).setUserInfo(GsonUtil.GsonToString(user));

                            tv_nickname.setText(nick);
                            // Announces the new nickname under "action_username_change" in the
                            // "info" extra, so other screens can update their display.
                            Intent intent = new Intent("action_username_change");
                            intent.putExtra("info", nick);
                            broadcastManager.sendBroadcast(intent);//发送广播
                            ToastUtil.showShort(UserCenterActivity.this, "昵称修改成功");
                        } else {
                            ResponseUtil.responseFail(UserCenterActivity.this,responseData.getErrorCode());
                        }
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
     * 显示更新性别
     */
    private void showUpdateSex() {
        // Sex picker: each option dismisses the dialog and sends its code at once, with no confirm
        // step.
        Dialog dialog = new Dialog(UserCenterActivity.this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_update_sex);
        LinearLayout ll_layout = dialog.findViewById(R.id.ll_layout);
        TextView tv_man = dialog.findViewById(R.id.tv_man);
        TextView tv_woman = dialog.findViewById(R.id.tv_woman);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        GradientDrawableUtil.setShape(ll_layout,30f,1,"#FFFFFFFF","#FFFFFF",GradientDrawable.LINEAR_GRADIENT);

        tv_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Code 1 is the value initUser and doUpdateSex render as 男.
                doUpdateSex(1);
            }
        });
        tv_woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Code 2 is the only value rendered as 女.
                doUpdateSex(2);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(true);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = ToolUtil.getScreenWidth(UserCenterActivity.this) ;
        dialogWindow.setAttributes(layoutParams);
        dialog.show();
    }

    /**
     * Sends the chosen code and, on success, stores it and updates tv_sex; no broadcast is sent
     * for this field.
     */
    private void doUpdateSex(int sex) {
        if(!NetWorkUtil.isNetWorkConnected(UserCenterActivity.this)){
            ToastUtil.showShort(UserCenterActivity.this,"请检查网络或稍候重试");
            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", UserUtil.getUserToken(UserCenterActivity.this));
        // The code is sent to the server as a string, for example "2", while the cached user keeps
        // it as an int.
        paramsMap.put("sex",String.valueOf(sex));
        OkHTTPManger.getInstance().postAsynRequireJson(Constant.updateUserUrl, paramsMap, new DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(UserCenterActivity.this,"请检查网络或稍候重试");
                    }
                });

            }

            @Override
            public void requestSuccess(Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResponseData responseData = GsonUtil.GsonToObject((String) result, ResponseData.class);
                        if (responseData.isSuccess()) {
                            UserBean user = UserUtil.getUser(UserCenterActivity.this);
                            if(user == null){
                                return;
                            }
                            // After the cache is written, tv_sex is relabelled with the same
                            // mapping as initUser, so the code 2 shows 女 and anything else shows
                            // 男.
                            user.setUserSex(sex);
                            SpManager.getSpManager(UserCenterActivity.this).setUserInfo(GsonUtil.GsonToString(user));
                            //性别:1表示男,2表示女
                            switch (sex) {
                                case 1:
                                    tv_sex.setText("男");
                                    break;
                                case 2:
                                    tv_sex.setText("女");
                                    break;
                                default:
                                    tv_sex.setText("男");
                                    break;
                            }
                            ToastUtil.showShort(UserCenterActivity.this, "性别修改成功");
                        } else {
                            ResponseUtil.responseFail(UserCenterActivity.this,responseData.getErrorCode());
                        }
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
     * 显示更新签名
     */
    private void showUpdateSign() {
        // Signature editor built like the nickname dialog: pre-filled from the stored user, it
        // sends the trimmed text to doUpdateSign on confirm.
        Dialog dialog = new Dialog(UserCenterActivity.this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_update_sign);
        LinearLayout ll_layout = dialog.findViewById(R.id.ll_layout);
        EditText et_sign = dialog.findViewById(R.id.et_sign);
        TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        GradientDrawableUtil.setShape(ll_layout,30f,1,"#FFFFFFFF","#FFFFFF",GradientDrawable.LINEAR_GRADIENT);
        GradientDrawableUtil.setShape(et_sign,15f,3,"#F4F4F4","#FFFFFF",GradientDrawable.LINEAR_GRADIENT);
        GradientDrawableUtil.setShape(tv_ok,120f,1,"#FF2736","#FF2736",GradientDrawable.LINEAR_GRADIENT);
        GradientDrawableUtil.setShape(tv_cancel,120f,1,"#FF2736","#FF2736",GradientDrawable.LINEAR_GRADIENT);
        UserBean user = UserUtil.getUser(UserCenterActivity.this);
        if(user != null){
            et_sign.setText(user.getSignature());
        }
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // As in the nickname dialog, the dialog closes before the empty check, so blank
                // input only shows a toast.
                if(EmptyUtil.isEmpty(et_sign.getText().toString().trim())){
                    ToastUtil.showShort(UserCenterActivity.this,"请输入用户签名");
                }else{
                    doUpdateSign(et_sign.getText().toString().trim());
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(true);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = ToolUtil.getScreenWidth(UserCenterActivity.this) ;
        dialogWindow.setAttributes(layoutParams);
        dialog.show();
    }

    /**
     * Sends the new signature under "signature". On success, only the local cache and tv_sign are
     * refreshed, with no broadcast.
     */
    private void doUpdateSign(String sign) {
        if(!NetWorkUtil.isNetWorkConnected(UserCenterActivity.this)){
            ToastUtil.showShort(UserCenterActivity.this,"请检查网络或稍候重试");
            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token",UserUtil.getUserToken(UserCenterActivity.this));
        paramsMap.put("signature",sign);
        OkHTTPManger.getInstance().postAsynRequireJson(Constant.updateUserUrl, paramsMap, new DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(UserCenterActivity.this,"请检查网络或稍候重试");
                    }
                });

            }

            @Override
            public void requestSuccess(Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResponseData responseData = GsonUtil.GsonToObject((String) result, ResponseData.class);
                        if (responseData.isSuccess()) {
                            UserBean user = UserUtil.getUser(UserCenterActivity.this);
                            if(user == null){
                                return;
                            }
                            // Re-reads the stored user, sets the signature and writes the whole
                            // user back, so other cached fields keep their values.
                            user.setSignature(sign);
                            SpManager.getSpManager(UserCenterActivity.this).setUserInfo(GsonUtil.GsonToString(user));
                            tv_sign.setText(sign);
                            ToastUtil.showShort(UserCenterActivity.this, "签名修改成功");
                        } else {
                            ResponseUtil.responseFail(UserCenterActivity.this,responseData.getErrorCode());
                        }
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
     * Called from initView; passes the transparent color resource to StatusBarUtil for this
     * activity's status bar.
     */
    public void setStatusBar() {
        StatusBarUtil.setStatusBar(UserCenterActivity.this, R.color.transparent);
    }
}
