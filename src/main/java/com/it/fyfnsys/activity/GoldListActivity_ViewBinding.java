/*
 * Fills a list screen's refresh layout, recycler and empty-state fields from its layout and sends
 * back-icon taps to onClick. unbind reverses this once, and a second call throws.
 */
package com.it.fyfnsys.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.it.fyfnsys.R;

public class GoldListActivity_ViewBinding implements Unbinder {
  private GoldListActivity target;

  private View ivBackView;

  public GoldListActivity_ViewBinding(GoldListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails at bind time if the id is absent or the view has another type, so
   * no field is left null.
   */
  public GoldListActivity_ViewBinding(final GoldListActivity target, View source) {
    this.target = target;

    View view;
    target.sr_layout = Utils.findRequiredViewAsType(source, R.id.sr_layout, "field 'sr_layout'", SwipeRefreshLayout.class);
    target.rv_gold = Utils.findRequiredViewAsType(source, R.id.rv_gold, "field 'rv_gold'", RecyclerView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    // The back icon is bound only for clicks. The debouncing listener drops repeated taps that
    // arrive before it re-enables itself, then forwards to onClick, which finishes the activity.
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
    GoldListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sr_layout = null;
    target.rv_gold = null;
    target.ll_empty = null;

    // Detaching the listener ends the view's hold on the activity through the anonymous class.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
