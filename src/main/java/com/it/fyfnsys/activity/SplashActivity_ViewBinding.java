/*
 * Binds SplashActivity's pager and start button and sends start-button clicks to onClick through a
 * debounced listener. unbind clears both fields and the listener, and it can succeed only once.
 */
package com.it.fyfnsys.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.it.fyfnsys.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View tvStartView;

  public SplashActivity_ViewBinding(SplashActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // The pager is required: a layout without guidePages fails at this lookup.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.guidePages, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tv_start' and method 'onClick'");
    // castView checks that the found view is a TextView before assigning the field.
    target.tv_start = Utils.castView(view, R.id.tv_start, "field 'tv_start'", TextView.class);
    tvStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // Because target is nulled first, a repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.tv_start = null;

    tvStartView.setOnClickListener(null);
    tvStartView = null;
  }
}
