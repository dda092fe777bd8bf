/*
 * Screen for reviewing an order item. It reads orderId, orderSn and goodsId from the launching
 * intent, then collects text, a star rating and images and uploads them in one multipart request.
 * Images are added through a bottom dialog that opens the image picker in camera or gallery mode.
 * Both modes share REQUEST_CODE, so onActivityResult passes the resulting paths to the adapter.
 * Each edit of the text field toggles the submit button. A successful response broadcasts an
 * order-list change, shows a toast and closes the screen; a transport failure only shows a toast.
 */
package com.it.fyfnsys.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.it.fyfnsys.Constant;
import com.it.fyfnsys.R;
import com.it.fyfnsys.activity.base.BaseActivity;
import com.it.fyfnsys.adapter.ReleaseEvalAdapter;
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
import com.it.fyfnsys.util.ToolUtil;
import com.it.fyfnsys.util.UserUtil;
import com.it.fyfnsys.widget.CustomRatingBar;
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
 * 描述：发布评价
 */
public class ReleaseEvalActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * Three-column grid of picked images, filled through mAdapter.
     */
    @BindView(R.id.rv_img_video)
    RecyclerView rv_img_video;
    @BindView(R.id.ll_taking)
    LinearLayout ll_taking;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.cr_bar)
    CustomRatingBar cr_bar;
    //提交评价
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    /**
     * Given to the adapter when it is built; commit turns each entry into a File for the upload,
     * so entries are used as local file paths.
     */
    private List<String>mList=new ArrayList<>();
    private  ReleaseEvalAdapter mAdapter;
    /**
     * Copied from the intent extras in initView and sent unchanged in commit; each is null when
     * the caller leaves that extra out.
     */
    private String orderId,orderSn,goodsId;
    /**
     * Shared by both picker modes, so onActivityResult handles camera and gallery results the same
     * way without telling them apart.
     */
    private static final int REQUEST_CODE = 4;
    private LocalBroadcastManager broadcastManager;
    @Override
    protected int initLayout() {
        return R.layout.activity_release_eval;
    }

    @Override
    protected void initView() {
        setStatusBar();
        GradientDrawableUtil.setShape(ll_taking, 20, 2, "#F4F4F4", "#FFFFFF", GradientDrawable.LINEAR_GRADIENT);
        GradientDrawableUtil.setShape(et_content, 20, 2, "#F4F4F4", "#FFFFFF", GradientDrawable.LINEAR_GRADIENT);
        GradientDrawableUtil.setShape(tv_commit, 120, 0, "#FF2736", "#FF2736", GradientDrawable.LINEAR_GRADIENT);
        // Registering this activity as the watcher lets onTextChanged switch tv_commit on every
        // edit.
        et_content.addTextChangedListener(this);
        //获取传递的参数
        Intent intent=getIntent();
        orderId=intent.getStringExtra("orderId");
        orderSn=intent.getStringExtra("orderSn");
        goodsId=intent.getStringExtra("goodsId");

        rv_img_video.setLayoutManager(new GridLayoutManager(this, 3));
        // The null check keeps an existing adapter, and the list it holds, if initView runs again.
        if (mAdapter == null) {
            mAdapter = new ReleaseEvalAdapter(mList, this,new ReleaseEvalAdapter.OnClickEventListener() {
                @Override
                public void onClickEvent(String localMedia) {
                    //预览选中的图片
                    Intent intent=new Intent(ReleaseEvalActivity.this,PreviewImgActivity.class);
                    // The preview receives the adapter's whole image list, not only the tapped
                    // item; the clicked value itself is not used.
                    intent.putStringArrayListExtra("urls", mAdapter.getImgList());
                    startActivity(intent);
                }
            });
        }
        rv_img_video.setAdapter(mAdapter);
        // Kept for updateData, which notifies other screens after a successful submit.
        broadcastManager = LocalBroadcastManager.getInstance(this);
    }


    @Override
    protected void initData() {
    }

    @Override
    @OnClick({R.id.iv_back, R.id.ll_taking,R.id.tv_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_taking:
                showEvalPicDialog();
                break;
            case R.id.tv_commit:
                hideSoftKeyboard();
                commit();
                break;
        }
    }
    /**
     * Builds a full-width dialog pinned to the bottom that offers camera, gallery or cancel. Each
     * choice dismisses the dialog before any picker is opened.
     */
    private void showEvalPicDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_approve_image);
        LinearLayout linearLayout = dialog.findViewById(R.id.ll_avatar);
        TextView tvTaking = dialog.findViewById(R.id.tv_taking);
        TextView tvPhoto = dialog.findViewById(R.id.tv_photo);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        GradientDrawableUtil.setShape(linearLayout, 30, 1, "#FFFFFFFF", "#FFFFFF", GradientDrawable.LINEAR_GRADIENT);
        tvTaking.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                doTaking();
            }
        });
        tvPhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                doLocal();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is set to the screen width from ToolUtil; the height keeps the value from the
        // layout.
        params.width = ToolUtil.getScreenWidth(this);
        window.setAttributes(params);
        dialog.show();
    }

    /**
     * Sends a local broadcast with action "action_order_list_change". Only receivers registered
     * through LocalBroadcastManager in this process receive it.
     */
    private void updateData(){
        broadcastManager.sendBroadcast(new Intent("action_order_list_change"));
    }
    /**
     * Gallery mode uses the SINGLE pick type with a camera entry inside the picker. It caches
     * files under the app's external files directory in mypics/photos and applies the shared crop
     * settings.
     */
    private void doLocal() {
        new ImagePicker()
                .pickType(ImagePickType.SINGLE) //设置选取类型(拍照ONLY_CAMERA、单选SINGLE、多选MUTI)
                .maxNum(9)                   //设置最大选择数量
                .needCamera(true)               //是否需要在界面中显示相机入口
                .cachePath(getExternalFilesDir(null) + "/mypics/photos/") //自定义缓存路径
                .doCrop(getCropParams())         //裁剪参数
                .displayer(new GlideImagePickerDisplayer()) //图片加载器
                .start(this, REQUEST_CODE);
    }
    /**
     * Camera-only mode takes one image with no in-picker camera entry. It uses the same cache path
     * and crop settings as doLocal.
     */
    private void doTaking() {
        new ImagePicker()
                .pickType(ImagePickType.ONLY_CAMERA) //设置选取类型(拍照ONLY_CAMERA、单选SINGLE、多选MUTI)
                .maxNum(1)                    //设置最大选择数量
                .needCamera(false)               //是否需要在界面中显示相机入口
                .cachePath(getExternalFilesDir(null) + "/mypics/photos/") //自定义缓存路径
                .doCrop(getCropParams())         //裁剪参数
                .displayer(new GlideImagePickerDisplayer()) //图片加载器
                .start(this, REQUEST_CODE);
    }
    /**
     * Both picker modes call this, so camera and gallery images get identical crop settings.
     */
    private ImagePickerCropParams getCropParams() {
        return new ImagePickerCropParams(1, 1, 400, 400);
    }

    /**
     * Runs when either picker returns. The picked images arrive under the extras key "ImageBeans",
     * and their paths go to the adapter in a single update. A cancelled or empty result leaves the
     * grid unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<ImageBean> resultList = data.getExtras().getParcelableArrayList("ImageBeans");
            if (resultList != null && resultList.size() > 0) {
                ArrayList<String> showList = new ArrayList<>();
                for (ImageBean imageBean : resultList) {
                    showList.add(imageBean.getImagePath());
                }
                if (showList.size() > 0) {
                    mAdapter.updateAdapter(showList);
                }
            }
        }
    }
    //提交
    private void commit(){
        // Without a connection no request is built; a toast asks the user to check the network.
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtil.showShort(this, "请检查网络或稍候重试");
            return;
        }
        // Form fields sent with the multipart upload alongside the image files; the token comes
        // from the stored user.
        Map<String, Object> map =new HashMap<>();
        map.put("token", UserUtil.getUserToken(this));
        //订单id
        map.put("orderId",orderId);
        //商品id
        map.put("productId",goodsId);
        //订单号
        map.put("orderSn",orderSn);
        //评价内容
        map.put("appraiseDesc", et_content.getText().toString().trim());
        //评几个星
        map.put("productScore",String.valueOf((int)cr_bar.getStars()));
        // Each path in mList becomes one File, uploaded under the part name "files".
        List<File> list =new ArrayList<>();
        for(int i=0;i<mList.size();i++){
            list.add(new File(mList.get(i)));
        }
        OkHTTPManger.getInstance().upLoadMultiFile(Constant.addEvalUrl, list,"files", map, new DataCallBack() {
            @Override
            public void requestSuccess(final Object result) {
                // runOnUiThread puts parsing, toasts and finish on the main thread, whichever
                // thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("onResponse", GsonUtil.GsonToString(result));
                        // result is cast to String before parsing, so the upload must deliver the
                        // raw response body as a String. The isSuccess flag decides the outcome,
                        // and failures are handled by ResponseUtil using the error code.
                        ResponseData mResponseData = GsonUtil.GsonToObject((String) result, ResponseData.class);
                        if (!mResponseData.isSuccess()) {
                            ResponseUtil.responseFail(ReleaseEvalActivity.this, mResponseData.getErrorCode());
                        } else {
                            ToastUtil.showShort(ReleaseEvalActivity.this, "评价成功");
                            // The broadcast goes out before finish, so listeners are told while
                            // this screen closes.
                            updateData();
                            finish();
                        }
                    }
                });
            }
            @Override
            public void requestFailure(Request request, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(ReleaseEvalActivity.this, "请检查网络或稍候重试");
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
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Enables submit while the text is non-empty and disables it once the text is cleared. The
     * state before the first edit comes from the layout.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (EmptyUtil.isNotEmpty(s.toString())) {
            tv_commit.setEnabled(true);
        }else{
            tv_commit.setEnabled(false);
        }
    }
    @Override
    public void afterTextChanged(Editable s) {
    }

    public void setStatusBar() {
        StatusBarUtil.setStatusBar(this, R.color.transparent);
    }
}
