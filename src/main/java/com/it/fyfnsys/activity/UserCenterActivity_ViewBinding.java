/*
 * Binds UserCenterActivity's avatar and five text fields and forwards taps from five views to
 * target.onClick through debounced listeners. The avatar is both a field and a click source; the
 * back icon and three rows are click sources only. unbind nulls the six fields and removes all
 * five listeners, and a second call throws.
 */
package com.it.fyfnsys.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.it.fyfnsys.R;
import com.it.fyfnsys.widget.CircleImageView;

/**
 * Binds UserCenterActivity's six view fields and sends clicks from iv_back, iv_avatar, ll_nickname,
 * ll_sex and ll_sign to target.onClick; unbind() reverses both.
 */
public class UserCenterActivity_ViewBinding implements Unbinder {
    private UserCenterActivity target;

    /**
     * The binding keeps its own references to the clickable views, so unbind can still detach
     * listeners after it has nulled the target's fields.
     */
    private View ivBackView;
    private View ivAvatarView;
    private View llNicknameView;
    private View llSexView;
    private View llSignView;

    public UserCenterActivity_ViewBinding(UserCenterActivity target) {
        // The decor view is the window's root, so every id in the content layout can be found from
        // it.
        this(target, target.getWindow().getDecorView());
    }

    public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
        this.target = target;

        View view;
        // iv_avatar is looked up once, cast to CircleImageView for the field, and the same view
        // receives the listener.
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar' and method 'onClick'");
        target.iv_avatar = Utils.castView(view, R.id.iv_avatar, "field 'iv_avatar'", CircleImageView.class);
        ivAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five listeners call the same onClick, which tells them apart by the clicked
                // view's id.
                target.onClick(p0);
            }
        });
        // tv_nickname, tv_sex, tv_sign, tv_phone and tv_spread are display fields only; taps on
        // them are not forwarded.
        target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
        target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
        target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.tv_spread = Utils.findRequiredViewAsType(source, R.id.tv_spread, "field 'tv_spread'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ll_nickname, ll_sex and ll_sign have no target field; they exist here only as click
        // sources.
        view = Utils.findRequiredView(source, R.id.ll_nickname, "method 'onClick'");
        llNicknameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sex, "method 'onClick'");
        llSexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sign, "method 'onClick'");
        llSignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UserCenterActivity target = this.target;
        // A second unbind throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled before the listeners are removed; the two steps are independent.
        target.iv_avatar = null;
        target.tv_nickname = null;
        target.tv_sex = null;
        target.tv_sign = null;
        target.tv_phone = null;
        target.tv_spread = null;

        // Each listener is removed before its reference is dropped, so no view keeps an object
        // that captures target.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivAvatarView.setOnClickListener(null);
        ivAvatarView = null;
        llNicknameView.setOnClickListener(null);
        llNicknameView = null;
        llSexView.setOnClickListener(null);
        llSexView = null;
        llSignView.setOnClickListener(null);
        llSignView = null;
    }
}
