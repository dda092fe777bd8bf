/*
 * Binds an order-detail screen's views to fields on the activity and sends taps on six views to
 * the activity's single onClick, then undoes all of it in unbind. The constructor looks each view
 * up by id under a root view, casts it where a field needs a typed view, and keeps the clickable
 * ones in its own fields. unbind later uses those fields to detach the listeners. Call the
 * constructor once and unbind at most once, because a second unbind throws.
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

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the bindings as already cleared.
   */
  private OrderDetailActivity target;

  /**
   * Kept only so unbind can detach the listener. For iv_back and ll_store these fields are the
   * sole references, since the activity has no field for them.
   */
  private View tv_delete_view;

  private View tv_eval_view;

  private View tv_copy_view;

  private View tv_flow_copy_view;

  private View iv_back_view;

  private View ll_store_view;

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error message.
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    target.ll_order = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'll_order'", LinearLayout.class);
    target.ll_pay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'll_pay'", LinearLayout.class);
    target.ll_remark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'll_remark'", LinearLayout.class);
    target.rv_order = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rv_order'", RecyclerView.class);
    // Each clickable view is found once, cast for the activity field, and stored here for unbind.
    // The description names both the field and onClick so a lookup failure points at both.
    View deleteView = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onClick'");
    target.tv_delete = Utils.castView(deleteView, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    tv_delete_view = deleteView;
    // DebouncingOnClickListener drops a click that comes right after another, so a fast double tap
    // reaches onClick once. Every handler here forwards to the same onClick, which must tell the
    // views apart by their id.
    deleteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View evalView = Utils.findRequiredView(source, R.id.tv_eval, "field 'tv_eval' and method 'onClick'");
    target.tv_eval = Utils.castView(evalView, R.id.tv_eval, "field 'tv_eval'", TextView.class);
    tv_eval_view = evalView;
    evalView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_avatar = Utils.findRequiredViewAsType(source, R.id.tv_avatar, "field 'tv_avatar'", TextView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    View copyView = Utils.findRequiredView(source, R.id.tv_copy, "field 'tv_copy' and method 'onClick'");
    target.tv_copy = Utils.castView(copyView, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    tv_copy_view = copyView;
    copyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View flowCopyView = Utils.findRequiredView(source, R.id.tv_flow_copy, "field 'tv_flow_copy' and method 'onClick'");
    target.tv_flow_copy = Utils.castView(flowCopyView, R.id.tv_flow_copy, "field 'tv_flow_copy'", TextView.class);
    tv_flow_copy_view = flowCopyView;
    flowCopyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_sn = Utils.findRequiredViewAsType(source, R.id.tv_sn, "field 'tv_sn'", TextView.class);
    target.tv_flow_sn = Utils.findRequiredViewAsType(source, R.id.tv_flow_sn, "field 'tv_flow_sn'", TextView.class);
    target.tv_flow_company = Utils.findRequiredViewAsType(source, R.id.tv_flow_company, "field 'tv_flow_company'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
    target.tv_order_money = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tv_order_money'", TextView.class);
    target.tv_score_money = Utils.findRequiredViewAsType(source, R.id.tv_score_money, "field 'tv_score_money'", TextView.class);
    target.tv_pay_money = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tv_pay_money'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    // iv_back and ll_store need only click handling and get no activity field. The local view
    // variable is reused for both.
    View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    iv_back_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_store, "method 'onClick'");
    ll_store_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A repeated unbind fails here instead of silently nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a failure later in unbind still leaves the binder marked as
    // unbound.
    this.target = null;

    target.ll_address = null;
    target.ll_order = null;
    target.ll_pay = null;
    target.ll_remark = null;
    target.rv_order = null;
    target.tv_delete = null;
    target.tv_eval = null;
    target.tv_avatar = null;
    target.tv_username = null;
    target.tv_phone = null;
    target.tv_address = null;
    target.tv_copy = null;
    target.tv_flow_copy = null;
    target.tv_sn = null;
    target.tv_flow_sn = null;
    target.tv_flow_company = null;
    target.tv_status = null;
    target.tv_create_time = null;
    target.tv_order_money = null;
    target.tv_score_money = null;
    target.tv_pay_money = null;
    target.tv_remark = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable after unbind.
    tv_delete_view.setOnClickListener(null);
    tv_delete_view = null;
    tv_eval_view.setOnClickListener(null);
    tv_eval_view = null;
    tv_copy_view.setOnClickListener(null);
    tv_copy_view = null;
    tv_flow_copy_view.setOnClickListener(null);
    tv_flow_copy_view = null;
    iv_back_view.setOnClickListener(null);
    iv_back_view = null;
    ll_store_view.setOnClickListener(null);
    ll_store_view = null;
  }
}
