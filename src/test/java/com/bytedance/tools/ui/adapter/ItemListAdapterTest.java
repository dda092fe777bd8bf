/*
 * Robolectric tests for ItemListAdapter. Items of type 0 inflate a title row whose mark is the
 * selected drawable for "1" and the unselected one for "0". Items of type 1 give an ItemView of
 * text children. Each test first builds rows without a convertView, then hands a row back to check
 * that it is reused and rebound.
 */
package com.bytedance.tools.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.tools.R;
import com.bytedance.tools.model.ListItem;
import com.bytedance.tools.ui.view.ItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The adapter's rows: text rows with their selected mark, custom rows, fresh and recycled. */
@RunWith(RobolectricTestRunner.class)
public class ItemListAdapterTest {
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Parent passed to getView for inflating rows.
     */
    private final ListView parent = new ListView(context);

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.item_title)).getText().toString();
    }

    /** Whether the row's mark is the given drawable (drawables of one resource share their state). */
    private boolean marked(View row, int drawable) {
        Drawable shown = ((ImageView) row.findViewById(R.id.tt_item_select_img)).getDrawable();
        return shown.getConstantState() == context.getResources().getDrawable(drawable).getConstantState();
    }

    /**
     * Joins each child's text with a trailing bar, so children "A" and "B" give "A|B|"; every
     * child must be a TextView or the cast throws.
     */
    private static String texts(View customRow) {
        ItemView view = (ItemView) customRow;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < view.getChildCount(); i++) {
            sb.append(((TextView) view.getChildAt(i)).getText()).append('|');
        }
        return sb.toString();
    }

    @Test
    public void freshRowsShowTitleMarkAndCustomView() {
        List<ListItem> items = new ArrayList<>();
        items.add(new ListItem(0, "Banner", "1", null));
        items.add(new ListItem(0, "Splash", "0", null));
        items.add(new ListItem(1, "Reward video", null, "code 9001"));
        ItemListAdapter adapter = new ItemListAdapter(context, items);
        assertEquals(3, adapter.getCount());
        // Two view types keep title rows and custom rows from being recycled into each other.
        assertEquals(2, adapter.getViewTypeCount());

        View selected = adapter.getView(0, null, parent);
        assertEquals("Banner", title(selected));
        assertTrue(marked(selected, R.drawable.item_select));
        View unselected = adapter.getView(1, null, parent);
        assertEquals("Splash", title(unselected));
        assertTrue(marked(unselected, R.drawable.item_unselect));
        View custom = adapter.getView(2, null, parent);
        assertTrue(custom instanceof ItemView);
        // The custom row shows the item's title and then its fourth argument.
        assertEquals("Reward video|code 9001|", texts(custom));
    }

    @Test
    public void recycledRowsTakeTheNewItem() {
        List<ListItem> items = new ArrayList<>();
        items.add(new ListItem(0, "Banner", "1", null));
        items.add(new ListItem(0, "Splash", "0", null));
        items.add(new ListItem(1, "Reward video", null, "code 9001"));
        items.add(new ListItem(1, "Full screen", null, "code 9002"));
        ItemListAdapter adapter = new ItemListAdapter(context, items);

        View row = adapter.getView(0, null, parent);
        // A row of the same type handed back comes out as the same view, rebound to the new item.
        assertSame(row, adapter.getView(1, row, parent));
        assertEquals("Splash", title(row));
        assertTrue(marked(row, R.drawable.item_unselect));
        // Going back to the selected item shows that each bind sets the mark in both directions,
        // not only towards unselected.
        assertSame(row, adapter.getView(0, row, parent));
        assertEquals("Banner", title(row));
        assertTrue(marked(row, R.drawable.item_select));

        View custom = adapter.getView(2, null, parent);
        // Custom rows are reused too, and their texts are replaced rather than appended: the row
        // shows only the second item's two texts.
        assertSame(custom, adapter.getView(3, custom, parent));
        assertEquals("Full screen|code 9002|", texts(custom));
    }
}
