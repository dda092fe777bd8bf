/*
 * Connects GoodsDetailActivity to its layout. The constructor finds each required view by id under
 * a source view, casts it and stores it in the activity's fields. It also attaches debouncing
 * click listeners that forward to the activity's onClick. unbind reverses both steps and can run
 * only once. The click views are held in fields here so their listeners can be detached at that
 * point.
 */
package com.it.fyfnsys.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.it.fyfnsys.R;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
	private GoodsDetailActivity target;

	private View tvOkView;
	private View ivBackView;
	private View llCustomView;
	private View llCollectionView;
	private View ivSharedView;

	public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
		// Uses the window's decor view as the lookup root, so the activity's content must already
		// be set.
		this(target, target.getWindow().getDecorView());
	}

	public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target,
			View source) {
		this.target = target;

		View view;
		// tv_ok is both a bound field and a click target, so it is looked up once, cast to
		// TextView and kept for unbinding; the description string appears in the error raised when
		// the id is missing.
		view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onClick'");
		target.tv_ok = Utils.castView(view, R.id.tv_ok, "field 'tv_ok'", TextView.class);
		tvOkView = view;
		// DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick, which
		// forwards to the activity.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.ll_money = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'll_money'", LinearLayout.class);
		target.ll_introduction = Utils.findRequiredViewAsType(source, R.id.ll_introduction, "field 'll_introduction'", LinearLayout.class);
		target.ll_imgs = Utils.findRequiredViewAsType(source, R.id.ll_imgs, "field 'll_imgs'", LinearLayout.class);
		target.rv_img = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rv_img'", RecyclerView.class);
		target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
		target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
		target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
		target.tv_introduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tv_introduction'", TextView.class);
		// The remaining four views are click targets only and get no field in the activity.
		view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
		ivBackView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_custom, "method 'onClick'");
		llCustomView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_collection, "method 'onClick'");
		llCollectionView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_shared, "method 'onClick'");
		ivSharedView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind() {
		GoodsDetailActivity target = this.target;
		// A second unbind call fails here instead of working on fields that are already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tv_ok = null;
		target.ll_money = null;
		target.ll_introduction = null;
		target.ll_imgs = null;
		target.rv_img = null;
		target.tv_price = null;
		target.tv_num = null;
		target.tv_name = null;
		target.tv_introduction = null;

		// Removing the listeners drops the references these views hold back to the activity.
		tvOkView.setOnClickListener(null);
		tvOkView = null;
		ivBackView.setOnClickListener(null);
		ivBackView = null;
		llCustomView.setOnClickListener(null);
		llCustomView = null;
		llCollectionView.setOnClickListener(null);
		llCollectionView = null;
		ivSharedView.setOnClickListener(null);
		ivSharedView = null;
	}
}
