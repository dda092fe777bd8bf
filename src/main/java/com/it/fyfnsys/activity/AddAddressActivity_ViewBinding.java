/*
 * Connects views in an address-editing layout to fields of AddAddressActivity and forwards taps on
 * three of them to its onClick through debounced listeners. The two-argument constructor does all
 * lookups, while the one-argument form searches the activity's whole window. unbind clears the
 * fields and the listeners, and a second call throws.
 */
package com.it.fyfnsys.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.it.fyfnsys.R;
import com.it.fyfnsys.widget.SwitchButton;

/**
 * Binds AddAddressActivity's five view fields and sends clicks from iv_back, ll_switch and tv_save to
 * target.onClick; unbind() reverses both.
 */
public class AddAddressActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null afterwards marks the binding as cleared.
     */
    private AddAddressActivity target;

    /**
     * Each clickable view is kept here so unbind can detach its listener; iv_back and ll_switch
     * have no field on the target, so this is the only reference to them.
     */
    private View ivBackView;
    private View llSwitchView;
    private View tvSaveView;

    public AddAddressActivity_ViewBinding(AddAddressActivity target) {
        // The decor view is the root of the activity's window, so every id in the content layout
        // can be found from it.
        this(target, target.getWindow().getDecorView());
    }

    public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
        this.target = target;

        View view;
        // tv_save is both a field and a click source, so it is looked up once, cast for the field,
        // and the same instance gets the listener.
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClick'");
        target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
        tvSaveView = view;
        // DebouncingOnClickListener filters rapid repeat taps before doClick runs, so a double tap
        // on save reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, so a layout change breaks binding at construction time rather than later.
        target.et_username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", EditText.class);
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
        target.switch_default = Utils.findRequiredViewAsType(source, R.id.switch_default, "field 'switch_default'", SwitchButton.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_switch, "method 'onClick'");
        llSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddAddressActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_save = null;
        target.et_username = null;
        target.et_phone = null;
        target.et_address = null;
        target.switch_default = null;

        // Removing each listener drops the anonymous listener objects, which hold target, from the
        // views.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        llSwitchView.setOnClickListener(null);
        llSwitchView = null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
    }
}
