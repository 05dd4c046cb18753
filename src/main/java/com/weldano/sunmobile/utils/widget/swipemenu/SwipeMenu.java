package com.weldano.sunmobile.utils.widget.swipemenu;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * The items shown behind one swiped row, left to right.
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> mItems = new ArrayList<>();

    /**
     * @param background the item's colour; its own setBackground drawable shows while it is pressed
     */
    public void addMenuItem(SwipeMenuItem item, Drawable background) {
        item.mDrawable = background;
        mItems.add(item);
    }

    public SwipeMenuItem getMenuItem(int index) {
        return mItems.get(index);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
