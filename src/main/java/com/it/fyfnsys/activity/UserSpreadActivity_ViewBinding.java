/*
 * Binds UserSpreadActivity's view fields from a root view and routes clicks on tv_ok and iv_back
 * to the activity's onClick through debouncing listeners; unbind reverses both.
 */
package com.it.fyfnsys.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.it.fyfnsys.R;
import com.youth.banner.Banner;

public class UserSpreadActivity_ViewBinding implements Unbinder {
  private UserSpreadActivity target;

  private View tvOkView;

  private View ivBackView;

  public UserSpreadActivity_ViewBinding(UserSpreadActivity target) {
    // Given only the activity, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public UserSpreadActivity_ViewBinding(final UserSpreadActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing or the view has the
    // wrong type, so the layout and the fields must agree.
    target.fl_layout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'fl_layout'", FrameLayout.class);
    target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", LinearLayout.class);
    target.ll_rv = Utils.findRequiredViewAsType(source, R.id.ll_rv, "field 'll_rv'", LinearLayout.class);
    target.ll_spread = Utils.findRequiredViewAsType(source, R.id.ll_spread, "field 'll_spread'", Banner.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onClick'");
    target.tv_ok = Utils.castView(view, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    // The clicked views are held in fields so unbind can remove their listeners; iv_back has no
    // activity field and is bound only for its click.
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_spread = Utils.findRequiredViewAsType(source, R.id.tv_spread, "field 'tv_spread'", TextView.class);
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
    UserSpreadActivity target = this.target;
    // target is cleared before the fields, so a second unbind call fails this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_layout = null;
    target.ll_layout = null;
    target.ll_rv = null;
    target.ll_spread = null;
    target.tv_ok = null;
    target.tv_spread = null;

    tvOkView.setOnClickListener(null);
    tvOkView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
