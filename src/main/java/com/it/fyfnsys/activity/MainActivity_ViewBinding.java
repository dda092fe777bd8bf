/*
 * Fills MainActivity's radio group and three tab buttons from its layout. No listeners are
 * attached here, so MainActivity wires any tab switching itself. unbind nulls the four fields, and
 * a second call throws.
 */
package com.it.fyfnsys.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.it.fyfnsys.R;

/**
 * Binds MainActivity's tab group and its three tab buttons; it has no click bindings.
 */
public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        // Binds against the decor view, the root of the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // The field rgs is filled from id tabs_rg, so a rename in the layout must change the id
        // here, not the field name.
        target.rgs = Utils.findRequiredViewAsType(source, R.id.tabs_rg, "field 'rgs'", RadioGroup.class);
        target.tab_a = Utils.findRequiredViewAsType(source, R.id.tab_a, "field 'tab_a'", RadioButton.class);
        target.tab_b = Utils.findRequiredViewAsType(source, R.id.tab_b, "field 'tab_b'", RadioButton.class);
        target.tab_c = Utils.findRequiredViewAsType(source, R.id.tab_c, "field 'tab_c'", RadioButton.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rgs = null;
        target.tab_a = null;
        target.tab_b = null;
        target.tab_c = null;
    }
}
