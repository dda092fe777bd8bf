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
    private CenterFragment target;

    private View view2131296507;
    private View view2131296514;
    private View view2131296521;
    private View view2131296528;
    private View view2131296535;
    private View view2131296542;
    private View view2131296549;
    private View view2131296556;
    private View view2131296563;
    private View view2131296570;
    private View view2131296577;
    private View view2131296584;

    public CenterFragment_ViewBinding(final CenterFragment target, View source) {
        this.target = target;

        View view;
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
        view = Utils.findRequiredView(source, R.id.tv_all, "method 'onClick'");
        view2131296507 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_pay, "method 'onClick'");
        view2131296514 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_send, "method 'onClick'");
        view2131296521 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_receive, "method 'onClick'");
        view2131296528 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_eval, "method 'onClick'");
        view2131296535 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_address, "method 'onClick'");
        view2131296542 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_spread, "method 'onClick'");
        view2131296549 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_rank, "method 'onClick'");
        view2131296556 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_service, "method 'onClick'");
        view2131296563 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_about, "method 'onClick'");
        view2131296570 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_user, "method 'onClick'");
        view2131296577 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_active, "method 'onClick'");
        view2131296584 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CenterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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

        view2131296507.setOnClickListener(null);
        view2131296507 = null;
        view2131296514.setOnClickListener(null);
        view2131296514 = null;
        view2131296521.setOnClickListener(null);
        view2131296521 = null;
        view2131296528.setOnClickListener(null);
        view2131296528 = null;
        view2131296535.setOnClickListener(null);
        view2131296535 = null;
        view2131296542.setOnClickListener(null);
        view2131296542 = null;
        view2131296549.setOnClickListener(null);
        view2131296549 = null;
        view2131296556.setOnClickListener(null);
        view2131296556 = null;
        view2131296563.setOnClickListener(null);
        view2131296563 = null;
        view2131296570.setOnClickListener(null);
        view2131296570 = null;
        view2131296577.setOnClickListener(null);
        view2131296577 = null;
        view2131296584.setOnClickListener(null);
        view2131296584 = null;
    }
}
