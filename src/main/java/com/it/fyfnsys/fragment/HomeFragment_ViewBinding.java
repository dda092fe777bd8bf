/*
 * Connects HomeFragment to its inflated layout. The constructor looks up each required view by id
 * in the given root, casts it, stores it in the fragment's fields and routes clicks on the six
 * tappable views to HomeFragment.onClick through debouncing listeners. unbind reverses all of this
 * by clearing the fields, removing the listeners and dropping the fragment reference. A second
 * unbind call throws.
 */
package com.it.fyfnsys.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.it.fyfnsys.R;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set to null in unbind, which is also how a repeated unbind is detected.
   */
  private HomeFragment target;

  /**
   * Each clickable view is kept here so that unbind can remove its listener, including views that
   * have no field on the fragment.
   */
  private View ivActiveView;

  private View llYhflView;

  private View llJrwmView;

  private View llFnxtView;

  private View llJpspView;

  private View ivRankView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description if the id is missing from the
    // layout or has the wrong type.
    target.fl_layout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'fl_layout'", FrameLayout.class);
    target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", LinearLayout.class);
    target.sr_layout = Utils.findRequiredViewAsType(source, R.id.sr_layout, "field 'sr_layout'", SwipeRefreshLayout.class);
    target.ns_view = Utils.findRequiredViewAsType(source, R.id.ns_view, "field 'ns_view'", NestedScrollView.class);
    target.rv_goods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rv_goods'", RecyclerView.class);
    target.ll_banner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'll_banner'", Banner.class);
    // iv_active is both a field and a click target, so it is looked up once, then cast for the
    // field and also given a listener.
    view = Utils.findRequiredView(source, R.id.iv_active, "field 'iv_active' and method 'onClick'");
    target.iv_active = Utils.castView(view, R.id.iv_active, "field 'iv_active'", ImageView.class);
    ivActiveView = view;
    // The debouncing listener suppresses rapid repeat taps before forwarding the view to onClick,
    // which then switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.ll_notice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'll_notice'", LinearLayout.class);
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    // The five shortcut views are bound only for clicks and have no field on the fragment.
    view = Utils.findRequiredView(source, R.id.ll_yhfl, "method 'onClick'");
    llYhflView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jrwm, "method 'onClick'");
    llJrwmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fnxt, "method 'onClick'");
    llFnxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jpsp, "method 'onClick'");
    llJpspView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rank, "method 'onClick'");
    ivRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Throws if the bindings were already cleared, so unbind runs at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_layout = null;
    target.ll_layout = null;
    target.sr_layout = null;
    target.ns_view = null;
    target.rv_goods = null;
    target.ll_banner = null;
    target.iv_active = null;
    target.ll_empty = null;
    target.ll_notice = null;
    target.tv_notice = null;

    // Removing the listeners drops the views' references back to the fragment through the listener
    // objects.
    ivActiveView.setOnClickListener(null);
    ivActiveView = null;
    llYhflView.setOnClickListener(null);
    llYhflView = null;
    llJrwmView.setOnClickListener(null);
    llJrwmView = null;
    llFnxtView.setOnClickListener(null);
    llFnxtView = null;
    llJpspView.setOnClickListener(null);
    llJpspView = null;
    ivRankView.setOnClickListener(null);
    ivRankView = null;
  }
}
