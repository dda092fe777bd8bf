/*
 * Binds five views of RankActivity's layout to its fields and forwards taps on the back icon to
 * target.onClick. unbind nulls the fields and removes that one listener, and a second call throws.
 */
package com.it.fyfnsys.activity;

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
 * Binds RankActivity's five view fields and sends clicks from iv_back to target.onClick; unbind()
 * reverses both.
 */
public class RankActivity_ViewBinding implements Unbinder {
    private RankActivity target;

    /**
     * The only clickable view; it is kept so unbind can remove its listener, because the activity
     * has no field for it.
     */
    private View ivBackView;

    public RankActivity_ViewBinding(RankActivity target) {
        // Uses the window's decor view as the search root, so ids anywhere in the content layout
        // are found.
        this(target, target.getWindow().getDecorView());
    }

    public RankActivity_ViewBinding(final RankActivity target, View source) {
        this.target = target;

        View view;
        // Any of these five ids missing from the layout, or bound to a different view type, makes
        // construction throw.
        target.fl_layout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'fl_layout'", FrameLayout.class);
        target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", LinearLayout.class);
        // The view must really be a CircleImageView, or the typed lookup throws.
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", CircleImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.ll_rv = Utils.findRequiredViewAsType(source, R.id.ll_rv, "field 'll_rv'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        ivBackView = view;
        // The debounced listener filters rapid repeat taps before calling onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RankActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fl_layout = null;
        target.ll_layout = null;
        target.iv_avatar = null;
        target.tv_name = null;
        target.ll_rv = null;

        // Detaching the listener drops the anonymous object that captures target.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
