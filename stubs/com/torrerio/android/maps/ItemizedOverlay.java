/*
 * Stand-in for the device map SDK's item overlay (com.torrerio.android.maps.ItemizedOverlay): a
 * list of items on the map; a tap on an item goes to the click listener.
 */
package com.torrerio.android.maps;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay {

    public interface OnClickListener {
        void onClicked(ItemizedOverlay overlay, OverlayItem item);
    }

    protected final List<OverlayItem> items = new ArrayList<OverlayItem>();
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public int size() {
        return items.size();
    }

    public OverlayItem getItem(int index) {
        return items.get(index);
    }

    /** A tap on the item at index: hands it to the click listener, if there is one. */
    public boolean onTap(int index) {
        if (onClickListener == null || index < 0 || index >= items.size()) {
            return false;
        }
        onClickListener.onClicked(this, items.get(index));
        return true;
    }
}
