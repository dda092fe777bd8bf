/*
 * Looks up the guide image and the ad container FrameLayout in a source view and stores them in
 * GuidActivity's fields; unbind clears both.
 */
package com.it.fyfnsys.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.it.fyfnsys.R;

public class GuidActivity_ViewBinding implements Unbinder {
  private GuidActivity target;

  public GuidActivity_ViewBinding(GuidActivity target) {
    // The decor view makes the whole activity layout the search root.
    this(target, target.getWindow().getDecorView());
  }

  public GuidActivity_ViewBinding(GuidActivity target, View source) {
    this.target = target;

    target.iv_guid = Utils.findRequiredViewAsType(source, R.id.iv_guid, "field 'iv_guid'", ImageView.class);
    target.fl_guid = Utils.findRequiredViewAsType(source, R.id.fl_guid, "field 'fl_guid'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    GuidActivity target = this.target;
    // Calling unbind twice throws, as target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_guid = null;
    target.fl_guid = null;
  }
}
