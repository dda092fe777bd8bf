/*
 * Fills the four view fields of BoutiqueVideoActivity from a root view and sends iv_back clicks
 * through a debouncing listener to the activity's onClick. unbind clears those fields and detaches
 * the click listener, and calling it a second time throws.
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

public class BoutiqueVideoActivity_ViewBinding implements Unbinder {
  private BoutiqueVideoActivity target;

  private View ivBackView;

  public BoutiqueVideoActivity_ViewBinding(BoutiqueVideoActivity target) {
    // With no root view given, the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BoutiqueVideoActivity_ViewBinding(final BoutiqueVideoActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is missing or the view has another
    // type, so a broken layout fails here at bind time.
    target.sr_layout = Utils.findRequiredViewAsType(source, R.id.sr_layout, "field 'sr_layout'", SwipeRefreshLayout.class);
    target.rv_video = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rv_video'", RecyclerView.class);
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
    BoutiqueVideoActivity target = this.target;
    // target doubles as the bound flag; a null value means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sr_layout = null;
    target.rv_video = null;
    target.ll_empty = null;
    target.fl_layout = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
