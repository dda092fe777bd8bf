// Stand-in for the TT ad SDK's test tools (com.bytedance.tools), written from ItemListAdapter's
// calls: one row of a list, either a text row (view type 0) or a custom ItemView row (type 1).
package com.bytedance.tools.model;

public class ListItem {
    private final int viewType;
    private final String title;
    private final String selectedFlag;
    private final String extra;

    /**
     * @param selectedFlag "1" when the row is selected
     * @param extra        the second line of a custom row
     */
    public ListItem(int viewType, String title, String selectedFlag, String extra) {
        this.viewType = viewType;
        this.title = title;
        this.selectedFlag = selectedFlag;
        this.extra = extra;
    }

    public int getViewType() {
        return viewType;
    }

    public String getTitle() {
        return title;
    }

    public String getSelectedFlag() {
        return selectedFlag;
    }

    public String getExtra() {
        return extra;
    }
}
