/*
 * Binds the registration screen's views with ButterKnife. It finds the layouts, inputs, register
 * button and agreement checkbox by id and stores them in the activity's fields. It also routes
 * clicks on five views to the activity's single onClick, keeping each click view here so unbind
 * can remove its listener. unbind clears the fields and listeners and may run only once.
 */
package com.it.fyfnsys.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.it.fyfnsys.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Set until unbind; a null target means the bindings were already cleared.
     */
    private RegisterActivity target;

    /**
     * iv_back, tv_ysxy, tv_yhxy and tv_forget are in no activity field, so these references are
     * the only way unbind can reach them to detach their listeners.
     */
    private View tvRegisterView;
    private View tvForgetView;
    private View tvYhxyView;
    private View ivBackView;
    private View tvYsxyView;

    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: a missing id or a view of the wrong class throws at binding time.
     * A layout mismatch therefore shows up when the screen opens, not later as a null field.
     */
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", LinearLayout.class);
        target.ll_phone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
        target.ll_spread = Utils.findRequiredViewAsType(source, R.id.ll_spread, "field 'll_spread'", LinearLayout.class);
        target.ll_pwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'll_pwd'", LinearLayout.class);
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
        target.et_spread = Utils.findRequiredViewAsType(source, R.id.et_spread, "field 'et_spread'", EditText.class);
        // tv_register is both a field and a click target. It is looked up once as a plain View,
        // then cast for the field and given a listener.
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'tv_register' and method 'onClick'");
        target.tv_register = Utils.castView(view, R.id.tv_register, "field 'tv_register'", TextView.class);
        tvRegisterView = view;
        // Each listener forwards to the same onClick, where the switch on view id picks the
        // action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ck_xy = Utils.findRequiredViewAsType(source, R.id.ck_xy, "field 'ck_xy'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ysxy, "method 'onClick'");
        tvYsxyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_yhxy, "method 'onClick'");
        tvYhxyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget, "method 'onClick'");
        tvForgetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // A second unbind call fails at once instead of running on cleared bindings.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_layout = null;
        target.ll_phone = null;
        target.ll_spread = null;
        target.ll_pwd = null;
        target.et_phone = null;
        target.et_pwd = null;
        target.et_spread = null;
        target.tv_register = null;
        target.ck_xy = null;

        // Each anonymous listener holds the activity, so removing them stops these views from
        // keeping it reachable after unbind.
        tvRegisterView.setOnClickListener(null);
        tvRegisterView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvYsxyView.setOnClickListener(null);
        tvYsxyView = null;
        tvYhxyView.setOnClickListener(null);
        tvYhxyView = null;
        tvForgetView.setOnClickListener(null);
        tvForgetView = null;
    }
}
