/*
 * Binds a list of ListItem objects to a list view with two row kinds. Type 0 rows are inflated
 * from a layout and show a title plus a selected or unselected image. Type 1 rows are ItemView
 * instances built from the item. When no recycled view is given, getView creates the row and
 * stores a holder in its tag; otherwise it reads that holder back and rebinds it, so the holder
 * class must match the row type.
 */
package com.bytedance.tools.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.tools.R;
import com.bytedance.tools.model.ListItem;
import com.bytedance.tools.ui.view.ItemView;

import java.util.List;

public class ItemListAdapter extends BaseAdapter {
    private Context context;
    /**
     * This is the caller's own list, not a copy, and getCount, getItem and getView read it live,
     * so changes show only after the list view is told to refresh.
     */
    private List<ListItem> items;

    public static class TextItemHolder {
        TextView titleView;
        ImageView selectImage;

        TextItemHolder(View v) {
            titleView = v.findViewById(R.id.item_title);
            selectImage = v.findViewById(R.id.tt_item_select_img);
        }
    }

    public static class CustomViewHolder {
        ItemView view;

        CustomViewHolder(View v) {
            view = (ItemView) v;
        }
    }

    public ItemListAdapter(Context context, List<ListItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return, because the list
        // view sizes its recycle pools from it; item view types therefore have to be 0 or 1.
        return 2;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        final ListItem item = items.get(position);

        if (convertView == null) {
            switch (type) {
                case 0: {
                    convertView = LayoutInflater.from(context).inflate(R.layout.layout_text_item_global, parent, false);
                    TextItemHolder holder = new TextItemHolder(convertView);
                    holder.titleView.setText(item.getTitle());
                    // Putting the literal first keeps a null flag from throwing, and only the
                    // exact string "1" counts as selected.
                    if ("1".equals(item.getSelectedFlag())) {
                        holder.selectImage.setImageResource(R.drawable.item_select);
                    } else {
                        holder.selectImage.setImageResource(R.drawable.item_unselect);
                    }
                    convertView.setTag(holder);
                }
                break;
                case 1: {
                    convertView = new ItemView(context, item.getTitle(), item, item.getExtra());
                    CustomViewHolder holder = new CustomViewHolder(convertView);
                    convertView.setTag(holder);
                }
                break;
            }
        } else {
            // The list view hands back only a view made for the same type, so the tag cast below
            // matches the holder stored when the row was created.
            switch (type) {
                case 0: {
                    TextItemHolder holder = (TextItemHolder) convertView.getTag();
                    holder.titleView.setText(item.getTitle());
                    if ("1".equals(item.getSelectedFlag())) {
                        holder.selectImage.setImageDrawable(context.getResources().getDrawable(R.drawable.item_select));
                    } else {
                        holder.selectImage.setImageDrawable(context.getResources().getDrawable(R.drawable.item_unselect));
                    }
                }
                break;
                case 1: {
                    CustomViewHolder holder = (CustomViewHolder) convertView.getTag();
                    holder.view.update(item.getTitle(), item, item.getExtra());
                }
                break;
            }
        }
        // A type other than 0 or 1 matches no case, so a null convertView is returned when nothing
        // was recycled.
        return convertView;
    }
}
