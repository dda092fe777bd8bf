/*
 * Shows one product's detail screen: initView styles the views and reads the product id from the
 * launching intent, then initData fetches the product. The success callback stores the product in
 * goodBean and fills the image gallery, the introduction images and the text. The buy button is
 * open only to a logged-in user and shows a bottom dialog where a model and quantity are chosen
 * and kept on modeBean, after which the product goes to the payment screen. A separate button
 * posts a collection request with the user token. Network callbacks switch to the UI thread before
 * touching views or showing toasts.
 */
package com.it.fyfnsys.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.it.fyfnsys.Constant;
import com.it.fyfnsys.R;
import com.it.fyfnsys.activity.base.BaseActivity;
import com.it.fyfnsys.adapter.GoodsImageAdapter;
import com.it.fyfnsys.adapter.ModeAdapter;
import com.it.fyfnsys.bean.GoodsBean;
import com.it.fyfnsys.bean.ResponseData;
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
import com.it.fyfnsys.util.ValidUtil;
import com.it.fyfnsys.widget.permissions.Permission;
import com.it.fyfnsys.widget.permissions.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 商品
 */
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {

	private LocalBroadcastManager broadcastManager;

	/**
	 * Product returned by the detail request; stays null until that request succeeds with a
	 * non-null bean.
	 */
	private GoodsBean goodBean;

	@BindView(R.id.tv_ok)
	TextView tv_ok;

	@BindView(R.id.ll_money)
	LinearLayout ll_money;

	@BindView(R.id.ll_introduction)
	LinearLayout ll_introduction;

	@BindView(R.id.ll_imgs)
	LinearLayout ll_imgs;

	@BindView(R.id.rv_img)
	RecyclerView rv_img;

	@BindView(R.id.tv_price)
	TextView tv_price;

	@BindView(R.id.tv_num)
	TextView tv_num;

	@BindView(R.id.tv_name)
	TextView tv_name;

	@BindView(R.id.tv_introduction)
	TextView tv_introduction;

	/**
	 * Read from the "productId" intent extra, defaulting to 0 when absent, and sent with both the
	 * detail request and the collection request.
	 */
	private int productId;

	/**
	 * Model picked in the dialog; it also carries the chosen quantity, which the minus, plus and
	 * text-entry controls change.
	 */
	private GoodsBean.ModeBean modeBean;

	/**
	 * Gallery image URLs shown in the horizontal rv_img list; the whole list is also handed to the
	 * preview screen.
	 */
	private ArrayList<String> mList = new ArrayList<>();

	/**
	 * Introduction image URLs, each rendered as a full-width ImageView inside ll_imgs.
	 */
	private ArrayList<String> mImgList = new ArrayList<>();

	private GoodsImageAdapter mAdapter;

	@Override
	protected void initView() {
		setStatusBar();
		GradientDrawableUtil.setGradientShape(tv_ok, 0, new float[]{120, 120, 120, 120, 120, 120, 120, 120}, 1, "#FFFFFF", new String[]{"#F9905C", "#ff6d08"}, GradientDrawable.LINEAR_GRADIENT, GradientDrawable.Orientation.LEFT_RIGHT);
		GradientDrawableUtil.setShape(ll_money, 20, 1, "#F4F4F4", "#FFFFFF", GradientDrawable.LINEAR_GRADIENT);
		GradientDrawableUtil.setShape(ll_introduction, 20, 1, "#F4F4F4", "#FFFFFF", GradientDrawable.LINEAR_GRADIENT);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rv_img.setLayoutManager(manager);
		// Must be set here because getGoods, reached from initData, sends this id.
		productId = getIntent().getIntExtra("productId", 0);
		broadcastManager = LocalBroadcastManager.getInstance(this);
		// Permissions are requested as soon as the views are set up, before any product data
		// arrives.
		startSetPermission();
	}

	@Override
	protected void initData() {
		getGoods();
	}

	@Override
	@OnClick({R.id.iv_back, R.id.ll_custom, R.id.ll_collection, R.id.tv_ok, R.id.iv_shared})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.ll_custom:
				startActivity(new Intent(this, ServerActivity.class));
				break;
			case R.id.tv_ok:
				// Buying needs a login; without one the user is routed through
				// ResponseUtil.responseLogin instead of seeing the dialog.
				if (UserUtil.isLogin(this)) {
					showModeDialog();
				} else {
					ResponseUtil.responseLogin(this);
				}
				break;
			case R.id.ll_collection:
				setCollection();
				break;
			case R.id.iv_shared:
				startActivity(new Intent(this, UserSpreadActivity.class));
				break;
			default:
				break;
		}
	}

	/**
	 * Builds the screen from goodBean. Both image lists come from ';'-separated strings:
	 * "a.jpg;b.jpg" yields two entries. An empty string, or one like ";" (split drops trailing
	 * empties and returns an empty array), falls back to the single productImage. Entries are
	 * appended to the list fields, not replacing them.
	 */
	private void initGoods() {
		String productImages = goodBean.getProductImages();
		if (EmptyUtil.isNotEmpty(productImages)) {
			String[] split = productImages.split(";");
			if (split.length > 0) {
				for (String s : split) {
					mList.add(s);
				}
			} else {
				mList.add(goodBean.getProductImage());
			}
		} else {
			mList.add(goodBean.getProductImage());
		}
		// The adapter is created once and holds mList itself, so what it shows is whatever that
		// same list contains.
		if (mAdapter == null) {
			mAdapter = new GoodsImageAdapter(mList, this, new GoodsImageAdapter.OnClickEventListener() {
				@Override
				public void onClickEvent(int position) {
					Intent intent = new Intent(GoodsDetailActivity.this, PreviewImgActivity.class);
					// The whole list is passed; the tapped position is not sent.
					intent.putExtra("urls", mList);
					startActivity(intent);
				}
			});
		}
		rv_img.setAdapter(mAdapter);
		String productIntroduction = goodBean.getProductIntroduction();
		if (EmptyUtil.isNotEmpty(productIntroduction)) {
			String[] split = productIntroduction.split(";");
			if (split.length > 0) {
				for (String s : split) {
					mImgList.add(s);
				}
			} else {
				mImgList.add(goodBean.getProductImage());
			}
		} else {
			mImgList.add(goodBean.getProductImage());
		}
		// Adds one ImageView per introduction URL to ll_imgs, in order, on a black background;
		// tapping any of them opens the preview with the full list.
		for (int i = 0; i < mImgList.size(); i++) {
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT
			);
			params.gravity = Gravity.CENTER;
			imageView.setBackgroundColor(getResources().getColor(R.color.color_000000));
			imageView.setLayoutParams(params);
			GlideUtil.setImage(this, mImgList.get(i), imageView, 1);
			ll_imgs.addView(imageView);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(GoodsDetailActivity.this, PreviewImgActivity.class);
					intent.putExtra("urls", mImgList);
					startActivity(intent);
				}
			});
		}

		// The stored price is divided by 100 before it is shown after the ¥ sign; model prices in
		// the dialog use the same scaling.
		tv_price.setText("¥" + (goodBean.getProductPrice() / 100));
		tv_num.setText("销量：" + goodBean.getProductSales() + "单");
		tv_name.setText(goodBean.getProductName());
		tv_introduction.setText(goodBean.getProductCaption());
	}

	private void goPay() {
		Intent intent = new Intent(this, PayActivity.class);
		intent.putExtra("info", goodBean);
		startActivity(intent);
	}

	/**
	 * Skips the request and shows a toast when offline; otherwise sends productId as a string
	 * parameter.
	 */
	private void getGoods() {
		if (!NetWorkUtil.isNetWorkConnected(this)) {
			ToastUtil.showShort(this, "请检查网络或稍候重试");
			return;
		}
		Map<String, Object> map = new HashMap<>();
		map.put("productId", String.valueOf(productId));
		OkHTTPManger.getInstance().getAsynBackStringWithParms(Constant.getProductDetailUrl, map, new DataCallBack() {
			@Override
			public void onBefore(Request request) {

			}

			@Override
			public void onAfter() {

			}

			@Override
			public void requestFailure(Request request, IOException e) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtil.showShort(GoodsDetailActivity.this, "请检查网络或稍候重试");
					}
				});
			}

			@Override
			public void requestSuccess(Object response) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Parsing and view updates run inside runOnUiThread so the views are
						// changed on the main thread.
						ResponseData data = GsonUtil.GsonToObject((String) response, ResponseData.class);
						if (data.isSuccess()) {
							GoodsBean bean = GsonUtil.mapToBean((Map<String, Object>) data.getData(), GoodsBean.class);
							// A null bean leaves the screen unfilled with no message.
							if (bean != null) {
								goodBean = bean;
								initGoods();
							}
						} else {
							// Any unsuccessful response closes the screen; only error 2002 shows a
							// toast first.
							int code = data.getErrorCode();
							if (code == 2002) {
								ToastUtil.showShort(GoodsDetailActivity.this, "获取商品失败，请稍后重试");
							}
							finish();
						}
					}
				});
			}
		});
	}

	private void showModeDialog() {
		// Until the goods have loaded there is nothing to choose from.
		if (goodBean == null) {
			return;
		}
		// A new bottom-aligned dialog is built each time this is called.
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(R.layout.dialog_mode);
		LinearLayout llLayout = dialog.findViewById(R.id.ll_layout);
		LinearLayout llNumber = dialog.findViewById(R.id.ll_number);
		ImageView ivImg = dialog.findViewById(R.id.iv_img);
		TextView tvName = dialog.findViewById(R.id.tv_name);
		final TextView tv_money = dialog.findViewById(R.id.tv_money);
		TextView tv_num = dialog.findViewById(R.id.tv_num);
		final EditText et_number = dialog.findViewById(R.id.et_number);
		TextView tvMinus = dialog.findViewById(R.id.tv_minus);
		TextView tvAdd = dialog.findViewById(R.id.tv_add);
		ImageView ivCancel = dialog.findViewById(R.id.iv_cancel);
		TextView tvOk = dialog.findViewById(R.id.tv_ok);
		RecyclerView rv_mode = dialog.findViewById(R.id.rv_mode);
		GradientDrawableUtil.setShape(llLayout, 40, 1, "#FFFFFF", "#FFFFFF", GradientDrawable.LINEAR_GRADIENT);
		GradientDrawableUtil.setShape(tvOk, 120, 1, "#FF2736", "#FF2736", GradientDrawable.LINEAR_GRADIENT);
		GradientDrawableUtil.setShape(llNumber, 10, 3, "#F4F4F4", "#FFFFFF", GradientDrawable.LINEAR_GRADIENT);
		tvName.setText(goodBean.getProductName());
		tv_num.setText("销量：" + goodBean.getProductSales() + "单");
		GlideUtil.setImage(this, goodBean.getProductImage(), ivImg);
		List<GoodsBean.ModeBean> modelList = goodBean.getModelList();
		// The first model is preselected and marked checked so the dialog opens with a price
		// shown; with an empty list modeBean keeps whatever value it held before.
		if (modelList.size() > 0) {
			modeBean = modelList.get(0);
			modeBean.setCheck(true);
			tv_money.setText("¥" + (modeBean.getModelPrice() / 100));
		}
		rv_mode.setLayoutManager(new GridLayoutManager(this, 3));
		// Three-column grid of models; a tap makes that model the current selection and refreshes
		// the price label.
		rv_mode.setAdapter(new ModeAdapter(modelList, this, new ModeAdapter.OnClickEventListener() {
			@Override
			public void onClickEvent(GoodsBean.ModeBean bean) {
				modeBean = bean;
				tv_money.setText("¥" + (bean.getModelPrice() / 100));
			}
		}));
		tvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing happens until a model is selected. A quantity below 1 is raised to 1 so
				// zero is not carried forward. The quantity lives on modeBean, while goPay sends
				// only goodBean.
				if (modeBean != null) {
					dialog.dismiss();
					if (modeBean.getModelNum() < 1) {
						modeBean.setModelNum(1);
					}
					goPay();
				}
			}
		});
		ivCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		tvMinus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The minus button stops at 1; the plus button below has no upper bound.
				if (modeBean != null && modeBean.getModelNum() > 1) {
					modeBean.setModelNum(modeBean.getModelNum() - 1);
					// This setText also fires the TextWatcher further down, which writes the same
					// number back.
					et_number.setText(String.valueOf(modeBean.getModelNum()));
				}
			}
		});
		tvAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (modeBean != null) {
					modeBean.setModelNum(modeBean.getModelNum() + 1);
					et_number.setText(String.valueOf(modeBean.getModelNum()));
				}
			}
		});
		et_number.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				// Empty or non-numeric text is ignored, so clearing the field keeps the last valid
				// quantity.
				if (EmptyUtil.isNotEmpty(charSequence.toString()) && ValidUtil.isNumeric(charSequence.toString())) {
					if (modeBean != null) {
						modeBean.setModelNum(Integer.parseInt(charSequence.toString()));
					}
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});

		Window window = dialog.getWindow();
		//设置点击外围消失
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams params = window.getAttributes();
		// Makes the dialog span the full screen width along the bottom edge.
		params.width = ToolUtil.getScreenWidth(this);
		window.setAttributes(params);
		dialog.show();
	}

	/**
	 * Posts the token and productId as JSON; known server error codes map to specific toasts, and
	 * any other code shows nothing.
	 */
	private void setCollection() {
		if (!NetWorkUtil.isNetWorkConnected(this)) {
			ToastUtil.showShort(this, "请检查网络或稍候重试");
			return;
		}
		Map<String, Object> map = new HashMap<>();
		map.put("token", UserUtil.getUserToken(this));
		map.put("productId", String.valueOf(productId));
		OkHTTPManger.getInstance().postAsynRequireJson(Constant.addRemarkUrl, map, new DataCallBack() {
			@Override
			public void onBefore(Request request) {

			}

			@Override
			public void onAfter() {

			}

			@Override
			public void requestFailure(Request request, IOException e) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtil.showShort(GoodsDetailActivity.this, "请检查网络或稍候重试");
					}
				});
			}

			@Override
			public void requestSuccess(Object response) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ResponseData data = GsonUtil.GsonToObject((String) response, ResponseData.class);
						if (data.isSuccess()) {
							ToastUtil.showShort(GoodsDetailActivity.this, "收藏成功");
						} else {
							int code = data.getErrorCode();
							switch (code) {
								case 2003://商品已收藏
									ToastUtil.showShort(GoodsDetailActivity.this, "商品已收藏");
									break;
								case 2001://收藏失败
								case 2002:
									ToastUtil.showShort(GoodsDetailActivity.this, "收藏失败");
									break;
								case 3002://用户不存在
									ToastUtil.showShort(GoodsDetailActivity.this, "用户不存在");
									break;
								default:
									break;
							}
						}
					}
				});

			}
		});
	}

	private void startSetPermission() {
		// Each permission result goes to an observer whose handlers are empty, so the screen
		// behaves the same whether access is granted or denied.
		new RxPermissions(this)
				.requestEach(
						Manifest.permission.CALL_PHONE,
						Manifest.permission.READ_PHONE_STATE
				)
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

	public void setStatusBar() {
		StatusBarUtil.setStatusBar(this, R.color.transparent);
	}

	@Override
	protected int initLayout() {
		// Layout resource for this screen.
		return R.layout.activity_goods_detail;
	}
}
