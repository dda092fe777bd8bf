/*
 * Binds PayActivity's payment layout: a RecyclerView, text views for count, amount, avatar and
 * receiver details, and the address panels. Four views forward taps to target.onClick through
 * debounced listeners. unbind nulls the eleven fields and removes the four listeners, and a second
 * call throws. The one-argument constructor binds against the activity's window.
 */
package com.it.fyfnsys.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.it.fyfnsys.R;

/**
 * Binds PayActivity's eleven view fields and sends clicks from iv_back, ll_has_address, ll_no_address
 * and tv_ok to target.onClick; unbind() reverses both.
 */
public class PayActivity_ViewBinding implements Unbinder {
    /**
     * Cleared to null in unbind so a repeated unbind can be detected.
     */
    private PayActivity target;

    /**
     * These four references exist only so unbind can detach listeners; iv_back has no target
     * field, so this is the only handle to it.
     */
    private View ivBackView;
    private View llHasAddressView;
    private View llNoAddressView;
    private View tvOkView;

    public PayActivity_ViewBinding(PayActivity target) {
        // The decor view is the window's root, so every id in PayActivity's content layout can be
        // found from it.
        this(target, target.getWindow().getDecorView());
    }

    public PayActivity_ViewBinding(final PayActivity target, View source) {
        this.target = target;

        View view;
        target.rv_pay = Utils.findRequiredViewAsType(source, R.id.rv_pay, "field 'rv_pay'", RecyclerView.class);
        // tv_ok is looked up once and serves as both the field and the click source; the
        // description string is used in the exception if the id is absent.
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onClick'");
        target.tv_ok = Utils.castView(view, R.id.tv_ok, "field 'tv_ok'", TextView.class);
        tvOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view, so onClick tells the four sources apart by its id.
                target.onClick(p0);
            }
        });
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        // ll_address is only a field and gets no click handler here.
        target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
        target.tv_avatar = Utils.findRequiredViewAsType(source, R.id.tv_avatar, "field 'tv_avatar'", TextView.class);
        // Both address panels forward to the same onClick, which distinguishes them by id.
        view = Utils.findRequiredView(source, R.id.ll_no_address, "field 'll_no_address' and method 'onClick'");
        target.ll_no_address = Utils.castView(view, R.id.ll_no_address, "field 'll_no_address'", LinearLayout.class);
        llNoAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_has_address, "field 'll_has_address' and method 'onClick'");
        target.ll_has_address = Utils.castView(view, R.id.ll_has_address, "field 'll_has_address'", LinearLayout.class);
        llHasAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // iv_back is looked up only for its click, since the activity keeps no field for it.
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
        PayActivity target = this.target;
        // A second unbind throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity's views be collected even if this binding object
        // stays reachable.
        target.rv_pay = null;
        target.tv_ok = null;
        target.tv_num = null;
        target.tv_money = null;
        target.tv_username = null;
        target.tv_phone = null;
        target.tv_address = null;
        target.ll_address = null;
        target.tv_avatar = null;
        target.ll_no_address = null;
        target.ll_has_address = null;

        // Each listener is removed before its reference is dropped, so the views no longer hold
        // listeners that capture target.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        llHasAddressView.setOnClickListener(null);
        llHasAddressView = null;
        llNoAddressView.setOnClickListener(null);
        llNoAddressView = null;
        tvOkView.setOnClickListener(null);
        tvOkView = null;
    }
}
