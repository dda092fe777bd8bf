/*
 * Shows the user's invitation code and a swipeable carousel of five posters, and saves the poster
 * on the selected page to a file when the confirm button is tapped. initData builds the URL list,
 * fills the carousel and keeps mImagePath in step with the selected page. A tap on tv_ok starts a
 * background thread that downloads mImagePath into mBitmap, then hands back to the UI thread,
 * where saveImage writes the file and toasts its path. mImagePath and mBitmap are the state shared
 * between the UI thread and the download thread.
 */
package com.it.fyfnsys.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.it.fyfnsys.util.EmptyUtil;
import com.it.fyfnsys.util.FileUtil;
import com.it.fyfnsys.util.GradientDrawableUtil;
import com.it.fyfnsys.util.StatusBarUtil;
import com.it.fyfnsys.util.ToastUtil;
import com.it.fyfnsys.util.UserUtil;
import com.it.fyfnsys.widget.banner.ImageAdapter;
import com.it.fyfnsys.widget.banner.ImageBean;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.util.BannerUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class UserSpreadActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.fl_layout)
    FrameLayout fl_layout;
    @BindView(R.id.ll_layout)
    LinearLayout ll_layout;
    @BindView(R.id.ll_rv)
    LinearLayout ll_rv;
    @BindView(R.id.ll_spread)
    Banner ll_spread;
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.tv_spread)
    TextView tv_spread;

    /**
     * URL of the poster on the selected carousel page: the first poster until onPageSelected
     * writes another. It is read by the download thread.
     */
    private String mImagePath;
    /**
     * Written by the download thread and read by saveImage on the UI thread; it is never cleared,
     * so it keeps the last decoded poster.
     */
    private Bitmap mBitmap;

    @Override
    protected int initLayout() {
        return R.layout.activity_user_spread;
    }

    @Override
    protected void initView() {
        setStatusBar();
        GradientDrawableUtil.setShape(fl_layout, 0f, 1, "#FFFFFF", "#FFFFFF", GradientDrawable.LINEAR_GRADIENT);
        GradientDrawableUtil.setGradientShape(ll_layout, 0f, new float[]{0, 0, 0, 0, 270, 270, 270, 270}, 0, "#FFFFFF", new String[]{"#FF7700","#FFAC06"}, GradientDrawable.LINEAR_GRADIENT, GradientDrawable.Orientation.TOP_BOTTOM);
        GradientDrawableUtil.setGradientShape(tv_ok, 0f, new float[]{120, 120, 120, 120, 120, 120, 120, 120}, 1, "#FFFFFF", new String[]{"#FFAC06","#FF7700"}, GradientDrawable.LINEAR_GRADIENT, GradientDrawable.Orientation.LEFT_RIGHT);
    }

    @Override
    protected void initData() {
        // initSpread runs here for the invitation code text, and getSpreadList calls it again to
        // get the poster URLs.
        initSpread();
        getSpreadList();
    }

    @OnClick({R.id.iv_back, R.id.tv_ok})
    @Override
    public void onClick(View v) {
        // The save uses whatever URL mImagePath holds when the download thread reads it.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ok:
                downloadImg();
                break;
        }
    }

    private void getSpreadList() {
        List<ImageBean> mSpreadImgList = new ArrayList<>();
        List<String> mSpreadList = initSpread();
        // Each URL becomes an item labelled by its one-based position, so index 0 gets "第1个" and
        // index 4 gets "第5个".
        for (int i = 0; i < mSpreadList.size(); i++) {
            ImageBean bean = new ImageBean(mSpreadList.get(i), "第" + (i + 1) + "个", 1);
            mSpreadImgList.add(bean);
        }
        // Seeds the save target so a tap before any page change still has a URL; get(0) has an
        // element because initSpread always adds five URLs.
        mImagePath = mSpreadImgList.get(0).imageUrl;
        ImageAdapter adapter = new ImageAdapter(this, mSpreadImgList);
        ll_spread.start();
        ll_spread.setAdapter(adapter).addBannerLifecycleObserver(this)
                .setBannerRound(BannerUtils.dp2px(10))
                .setIndicatorGravity(IndicatorConfig.Direction.CENTER)
                .setIndicator(new CircleIndicator(this))
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // position indexes the same list given to the adapter, 0 to 4 here; a null
                        // bean leaves the previous path in place.
                        ImageBean bean = mSpreadImgList.get(position);
                        if (bean != null) {
                            mImagePath = bean.imageUrl;
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                }).setOnBannerListener((data, position) -> {
        });
    }

    private List<String> initSpread() {
        UserBean bean = UserUtil.getUser(this);
        if (bean != null) {
            // The code is shown only when a user is stored and the code is non-empty; otherwise
            // tv_spread keeps its layout text.
            if (EmptyUtil.isNotEmpty(bean.getInvitationCode())) {
                tv_spread.setText(bean.getInvitationCode());
            }
        }
        List<String> list = new ArrayList<>();
        // The host comes from the fyfnsys.posterUrl system property, or the default when that
        // property is unset; each path below is appended to it.
        String host = System.getProperty("fyfnsys.posterUrl", "https://files.example");
        list.add(host + "/file/poster2/272poster01.jpg");
        list.add(host + "/file/poster2/272poster02.jpg");
        list.add(host + "/file/poster2/272poster03.jpg");
        list.add(host + "/file/poster2/272poster04.jpg");
        list.add(host + "/file/poster2/272poster05.jpg");
        return list;
    }

    private Runnable saveFileRunnable = new Runnable(){

        @Override
        public void run() {
            try {
                // With an empty path nothing is downloaded, yet saveImage still runs with whatever
                // bitmap an earlier download left.
                if(EmptyUtil.isNotEmpty(mImagePath)) {
                    URL url = new URL(mImagePath);
                    //打开输入流
                    InputStream inputStream = url.openStream();
                    //解码位图
                    mBitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        saveImage();
                    }
                });
            } catch (IOException e) {
                // Only I/O failures, such as a malformed URL or a broken connection, give the
                // failure toast; any other exception is only printed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(UserSpreadActivity.this,"图片保存失败");
                    }
                });

                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void saveImage() {
        if (mBitmap != null) {
            // The name is "qr_" plus the current time in milliseconds, so separate saves get
            // distinct names; the success toast needs a non-empty path from FileUtil.
            String createPath = FileUtil.createFile(this,mBitmap, "qr_" + System.currentTimeMillis() + ".jpg");
            if (EmptyUtil.isNotEmpty(createPath)) {
                ToastUtil.showShort(UserSpreadActivity.this,"图片保存成功：" + createPath);
            }
        }
    }

    public void downloadImg(){
        // Each tap starts a new thread running the same Runnable, so overlapping taps share
        // mImagePath and mBitmap.
        new Thread(saveFileRunnable).start();
    }

    public void setStatusBar() {
        StatusBarUtil.setStatusBar(this, R.color.transparent);
    }

}
