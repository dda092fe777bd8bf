/*
 * Fills OrderActivity's view fields from a root view and forwards back-button clicks to its
 * onClick. The constructor must run before any of those fields is used. unbind reverses the work
 * by clearing the fields and removing the click listener.
 */
package com.it.fyfnsys.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.it.fyfnsys.R;

public class OrderActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a second unbind is detected.
   */
  private OrderActivity target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View ivBackView;

  /**
   * Uses the window's decor view as the root, so the layout must already be set.
   */
  public OrderActivity_ViewBinding(OrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup finds the id under source and casts it; a missing view fails here, and the
    // quoted name identifies the field.
    target.rgs = Utils.findRequiredViewAsType(source, R.id.tabs_rg, "field 'rgs'", RadioGroup.class);
    target.tab_a = Utils.findRequiredViewAsType(source, R.id.tab_a, "field 'tab_a'", RadioButton.class);
    target.tab_b = Utils.findRequiredViewAsType(source, R.id.tab_b, "field 'tab_b'", RadioButton.class);
    target.tab_c = Utils.findRequiredViewAsType(source, R.id.tab_c, "field 'tab_c'", RadioButton.class);
    target.tab_d = Utils.findRequiredViewAsType(source, R.id.tab_d, "field 'tab_d'", RadioButton.class);
    target.tab_e = Utils.findRequiredViewAsType(source, R.id.tab_e, "field 'tab_e'", RadioButton.class);
    target.tab_f = Utils.findRequiredViewAsType(source, R.id.tab_f, "field 'tab_f'", RadioButton.class);
    target.rv_order = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rv_order'", RecyclerView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    target.sr_layout = Utils.findRequiredViewAsType(source, R.id.sr_layout, "field 'sr_layout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    // The debouncing listener drops quick repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderActivity target = this.target;
    // A second call fails instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgs = null;
    target.tab_a = null;
    target.tab_b = null;
    target.tab_c = null;
    target.tab_d = null;
    target.tab_e = null;
    target.tab_f = null;
    target.rv_order = null;
    target.ll_no_data = null;
    target.sr_layout = null;

    // Removing the listener drops the view's reference to the activity that the listener holds.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
