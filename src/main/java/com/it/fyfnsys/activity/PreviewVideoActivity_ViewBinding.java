/*
 * Binds the video preview screen's views with ButterKnife. The constructor finds the video view
 * and play icon by id and stores them in the activity's fields. It also routes clicks on the play
 * and back icons to the activity's single onClick. unbind undoes all of this and may run only
 * once, because it nulls the target and throws on a later call.
 */
package com.it.fyfnsys.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.it.fyfnsys.R;

public class PreviewVideoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a second call.
     */
    private PreviewVideoActivity target;

    /**
     * Kept only so unbind can detach the listeners set on these views.
     */
    private View ivPlayView;
    private View ivBackView;

    public PreviewVideoActivity_ViewBinding(PreviewVideoActivity target) {
        // Uses the window's decor view as the root, so each id may sit anywhere in the activity's
        // whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    public PreviewVideoActivity_ViewBinding(final PreviewVideoActivity target, View source) {
        this.target = target;

        View view;
        target.vv_video = Utils.findRequiredViewAsType(source, R.id.vv_video, "field 'vv_video'", VideoView.class);
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onClick'");
        target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
        ivPlayView = view;
        // Both icons forward to the same onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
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
        PreviewVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vv_video = null;
        target.iv_play = null;

        ivPlayView.setOnClickListener(null);
        ivPlayView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
