package com.weldano.sunmobile.utils.widget.swipemenu;

/**
 * Fills the menu of one row; a menu left empty means the row does not swipe.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu, Object item, int position);
}
