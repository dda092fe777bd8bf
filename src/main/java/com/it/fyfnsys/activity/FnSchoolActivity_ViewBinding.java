/*
 * Fills the four view fields of FnSchoolActivity, including the rv_school list, from a root view
 * and sends iv_back clicks through a debouncing listener to the activity's onClick. unbind clears
 * those fields and detaches the listener, and calling it a second time throws.
 */
package com.it.fyfnsys.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.it.fyfnsys.R;

public class FnSchoolActivity_ViewBinding implements Unbinder {
  private FnSchoolActivity target;

  private View ivBackView;

  public FnSchoolActivity_ViewBinding(FnSchoolActivity target) {
    // With no root view given, the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FnSchoolActivity_ViewBinding(final FnSchoolActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes Butter Knife throw here, so layout mismatches
    // appear at bind time.
    target.sr_layout = Utils.findRequiredViewAsType(source, R.id.sr_layout, "field 'sr_layout'", SwipeRefreshLayout.class);
    target.rv_school = Utils.findRequiredViewAsType(source, R.id.rv_school, "field 'rv_school'", RecyclerView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.fl_layout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'fl_layout'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // The view is kept so unbind can remove its click listener.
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
    FnSchoolActivity target = this.target;
    // A null target means the bindings are already cleared, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sr_layout = null;
    target.rv_school = null;
    target.ll_empty = null;
    target.fl_layout = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
