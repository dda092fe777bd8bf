// Stand-in for the TT ad SDK's test tools (com.bytedance.tools), written from ItemListAdapter's
// calls: a custom row showing its title and, below it, its extra text.
package com.bytedance.tools.ui.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.tools.model.ListItem;

public class ItemView extends LinearLayout {
    private final TextView titleView;
    private final TextView extraView;

    public ItemView(Context context, String title, ListItem item, String extra) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        extraView = new TextView(context);
        addView(titleView);
        addView(extraView);
        update(title, item, extra);
    }

    public void update(String title, ListItem item, String extra) {
        titleView.setText(title);
        extraView.setText(extra);
    }
}
