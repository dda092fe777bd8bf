/*
 * Connects a CenterFragment to its inflated layout for Butter Knife: ButterKnife.bind in
 * BaseFragment creates this object with the fragment and its root view. The constructor fills the
 * fragment's view fields and keeps its own reference to each clickable view, so unbind() can later
 * detach exactly those listeners. Every click, whatever the view, goes to the same target.onClick,
 * which must tell the views apart by the view passed in. The order required is one construction,
 * then at most one unbind.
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
import com.it.fyfnsys.widget.CircleImageView;

/**
 * Binds CenterFragment's fourteen view fields and sends clicks from the order, menu, profile and
 * active views to target.onClick; unbind() reverses both.
 */
public class CenterFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind(); a null value marks this binding as already released.
     */
    private CenterFragment target;

    /**
     * One reference per clickable view, kept only so unbind() can remove its listener and drop the
     * view.
     */
    private View tvAllView;
    private View llPayView;
    private View llSendView;
    private View llReceiveView;
    private View llEvalView;
    private View llAddressView;
    private View llSpreadView;
    private View llRankView;
    private View llServiceView;
    private View llAboutView;
    private View llUserView;
    private View ivActiveView;

    /**
     * Runs while the fragment's view is being created; a missing id, or a view of the wrong class,
     * makes Butter Knife throw, and the quoted text names the field or method in that error.
     */
    public CenterFragment_ViewBinding(final CenterFragment target, View source) {
        this.target = target;

        // Reused as scratch for each clickable view in turn before it is copied into its own
        // field.
        View view;
        // Each lookup searches the given source view tree by id and casts the result to the
        // declared class.
        target.fl_layout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'fl_layout'", FrameLayout.class);
        target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", LinearLayout.class);
        target.ll_rv = Utils.findRequiredViewAsType(source, R.id.ll_rv, "field 'll_rv'", LinearLayout.class);
        target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
        target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
        target.tv_receiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'tv_receiver'", TextView.class);
        target.tv_eval = Utils.findRequiredViewAsType(source, R.id.tv_eval, "field 'tv_eval'", TextView.class);
        target.ll_fun_top = Utils.findRequiredViewAsType(source, R.id.ll_fun_top, "field 'll_fun_top'", LinearLayout.class);
        target.ll_fun_bottom = Utils.findRequiredViewAsType(source, R.id.ll_fun_bottom, "field 'll_fun_bottom'", LinearLayout.class);
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", CircleImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
        target.tv_gold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tv_gold'", TextView.class);
        target.tv_spread = Utils.findRequiredViewAsType(source, R.id.tv_spread, "field 'tv_spread'", TextView.class);
        // A plain View is enough here because only a click listener is attached, not a typed
        // field.
        view = Utils.findRequiredView(source, R.id.tv_all, "method 'onClick'");
        tvAllView = view;
        // Butter Knife's debouncing listener drops a further click that arrives before the
        // previous one has been handled, so a quick double tap yields one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This block and each one after it repeat the same pattern for one more view id: look it
        // up, keep the reference, send its clicks to target.onClick.
        view = Utils.findRequiredView(source, R.id.ll_pay, "method 'onClick'");
        llPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_send, "method 'onClick'");
        llSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_receive, "method 'onClick'");
        llReceiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_eval, "method 'onClick'");
        llEvalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_address, "method 'onClick'");
        llAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_spread, "method 'onClick'");
        llSpreadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The remaining views (rank, service, about, user and the active image) are wired the same
        // way, so adding a view means adding a field here and a matching clear in unbind().
        view = Utils.findRequiredView(source, R.id.ll_rank, "method 'onClick'");
        llRankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_service, "method 'onClick'");
        llServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_about, "method 'onClick'");
        llAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_user, "method 'onClick'");
        llUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_active, "method 'onClick'");
        ivActiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Reverses the constructor: it clears the target's view fields and then removes and drops each
     * stored click view.
     */
    @Override
    public void unbind() {
        CenterFragment target = this.target;
        // A second call finds the target already null and fails instead of touching views a second
        // time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so even if a later step throws, this binding counts as released.
        this.target = null;

        // Nulling the fragment's fields stops it from holding the old view tree after that view is
        // destroyed.
        target.fl_layout = null;
        target.ll_layout = null;
        target.ll_rv = null;
        target.tv_pay = null;
        target.tv_send = null;
        target.tv_receiver = null;
        target.tv_eval = null;
        target.ll_fun_top = null;
        target.ll_fun_bottom = null;
        target.iv_avatar = null;
        target.tv_name = null;
        target.tv_code = null;
        target.tv_gold = null;
        target.tv_spread = null;

        // Removing each listener drops the anonymous class, and with it the captured target, from
        // the view.
        tvAllView.setOnClickListener(null);
        tvAllView = null;
        llPayView.setOnClickListener(null);
        llPayView = null;
        llSendView.setOnClickListener(null);
        llSendView = null;
        llReceiveView.setOnClickListener(null);
        llReceiveView = null;
        llEvalView.setOnClickListener(null);
        llEvalView = null;
        llAddressView.setOnClickListener(null);
        llAddressView = null;
        llSpreadView.setOnClickListener(null);
        llSpreadView = null;
        llRankView.setOnClickListener(null);
        llRankView = null;
        llServiceView.setOnClickListener(null);
        llServiceView = null;
        llAboutView.setOnClickListener(null);
        llAboutView = null;
        llUserView.setOnClickListener(null);
        llUserView = null;
        ivActiveView.setOnClickListener(null);
        ivActiveView = null;
    }
}
