/*
 * Binds GoldFragment's view fields to views found under the given source view and sends clicks on
 * the four buttons to target.onClick through debouncing listeners. unbind undoes both and can run
 * only once. The constructor needs a view hierarchy that contains every listed id, because each
 * lookup is required.
 */
package com.it.fyfnsys.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.it.fyfnsys.R;

public class GoldFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private GoldFragment target;

  /**
   * The clickable views are kept separately so unbind can still remove their listeners after it
   * has nulled the target's fields.
   */
  private View viewSign;
  private View viewVideo;
  private View viewInvite;
  private View viewLook;

  public GoldFragment_ViewBinding(final GoldFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description when the id is missing or the
    // view has a different type.
    target.fl_layout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'fl_layout'", FrameLayout.class);
    target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", LinearLayout.class);
    target.ll_rv = Utils.findRequiredViewAsType(source, R.id.ll_rv, "field 'll_rv'", LinearLayout.class);
    target.ll_fun = Utils.findRequiredViewAsType(source, R.id.ll_fun, "field 'll_fun'", LinearLayout.class);
    target.ll_explain = Utils.findRequiredViewAsType(source, R.id.ll_explain, "field 'll_explain'", LinearLayout.class);
    View view;
    // The view is looked up once, then cast into the field and given the listener, so the field
    // and the click source are the same object.
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tv_sign' and method 'onClick'");
    target.tv_sign = Utils.castView(view, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    viewSign = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before doClick forwards the click
    // to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video, "field 'tv_video' and method 'onClick'");
    target.tv_video = Utils.castView(view, R.id.tv_video, "field 'tv_video'", TextView.class);
    viewVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite, "field 'tv_invite' and method 'onClick'");
    target.tv_invite = Utils.castView(view, R.id.tv_invite, "field 'tv_invite'", TextView.class);
    viewInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_gold is bound without a listener because it only displays the balance.
    target.tv_gold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tv_gold'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_look, "field 'tv_look' and method 'onClick'");
    target.tv_look = Utils.castView(view, R.id.tv_look, "field 'tv_look'", TextView.class);
    viewLook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoldFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_layout = null;
    target.ll_layout = null;
    target.ll_rv = null;
    target.ll_fun = null;
    target.ll_explain = null;
    target.tv_sign = null;
    target.tv_video = null;
    target.tv_invite = null;
    target.tv_gold = null;
    target.tv_look = null;

    // Removing the listeners drops the views' references to the fragment through the anonymous
    // listeners.
    viewSign.setOnClickListener(null);
    viewSign = null;
    viewVideo.setOnClickListener(null);
    viewVideo = null;
    viewInvite.setOnClickListener(null);
    viewInvite = null;
    viewLook.setOnClickListener(null);
    viewLook = null;
  }
}
