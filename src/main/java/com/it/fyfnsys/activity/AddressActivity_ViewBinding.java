/*
 * Connects AddressActivity's view fields to its inflated layout and routes taps on ll_add and
 * iv_back to its onClick. The one-argument constructor searches the window's decor view; the other
 * searches any given source view, and the required lookups throw when an id is absent. unbind
 * reverses this by clearing the fields and listeners, and it may be called only once.
 */
package com.it.fyfnsys.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.it.fyfnsys.R;

public class AddressActivity_ViewBinding implements Unbinder {
  private AddressActivity target;

  private View ivBackView;

  private View llAddView;

  public AddressActivity_ViewBinding(AddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressActivity_ViewBinding(final AddressActivity target, View source) {
    this.target = target;

    View view;
    target.rv_address = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rv_address'", RecyclerView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_add, "field 'll_add' and method 'onClick'");
    target.ll_add = Utils.castView(view, R.id.ll_add, "field 'll_add'", LinearLayout.class);
    llAddView = view;
    // DebouncingOnClickListener forwards the tap, with the clicked view, to target.onClick, where
    // the view's id picks the case.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_back is bound only for its click, so no field is assigned. Its view is kept so unbind can
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddressActivity target = this.target;
    // target is set to null on the first call, so a second call throws here instead of touching
    // fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_address = null;
    target.ll_empty = null;
    target.ll_add = null;

    llAddView.setOnClickListener(null);
    llAddView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
