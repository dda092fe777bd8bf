/*
 * Connects ReleaseEvalActivity's annotated fields to views in its layout and routes clicks on
 * ll_taking, tv_commit and iv_back to its onClick. The constructor looks up each view by id and
 * casts it where a field needs a typed view. unbind reverses this by nulling the fields and
 * removing the listeners, and it can succeed only once.
 */
package com.it.fyfnsys.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.it.fyfnsys.R;
import com.it.fyfnsys.widget.CustomRatingBar;

public class ReleaseEvalActivity_ViewBinding implements Unbinder {
  private ReleaseEvalActivity target;

  private View llTakingView;

  private View tvCommitView;

  private View ivBackView;

  /**
   * With only the activity given, its window's decor view is the lookup root, so the content view
   * must already be set.
   */
  public ReleaseEvalActivity_ViewBinding(ReleaseEvalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReleaseEvalActivity_ViewBinding(final ReleaseEvalActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when this id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.ll_taking, "field 'll_taking' and method 'onClick'");
    target.ll_taking = Utils.castView(view, R.id.ll_taking, "field 'll_taking'", LinearLayout.class);
    llTakingView = view;
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap on add-image or submit does not fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.cr_bar = Utils.findRequiredViewAsType(source, R.id.cr_bar, "field 'cr_bar'", CustomRatingBar.class);
    target.rv_img_video = Utils.findRequiredViewAsType(source, R.id.rv_img_video, "field 'rv_img_video'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'onClick'");
    target.tv_commit = Utils.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_back has no field, only a click handler, so only its view is kept for unbind.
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
    ReleaseEvalActivity target = this.target;
    // Because target is cleared first, a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_taking = null;
    target.et_content = null;
    target.cr_bar = null;
    target.rv_img_video = null;
    target.tv_commit = null;

    // Removing the listeners leaves the views with no callbacks into the activity.
    llTakingView.setOnClickListener(null);
    llTakingView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
