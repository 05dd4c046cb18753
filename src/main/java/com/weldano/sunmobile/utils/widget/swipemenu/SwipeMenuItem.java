/*
 * Holds one menu button's width, title, title size and colour, plus two drawables from which
 * getBackground builds a background that changes when the button is pressed; SwipeListView reads
 * these values when it binds a row.
 */
package com.weldano.sunmobile.utils.widget.swipemenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;

/**
 * One button of a swipe menu.
 */
public class SwipeMenuItem {

    private final Context mContext;
    /**
     * Width in pixels; it stays 0 if setWidth is never called, which gives a button of no width.
     */
    private int mWidth;
    private String mTitle;
    private int mTitleSize;
    private int mTitleColor;
    /**
     * Pressed-state drawable, loaded from the resource given to setBackground.
     */
    private Drawable mPressed;
    /**
     * Normal-state drawable, set by SwipeMenu.addMenuItem.
     */
    Drawable mDrawable;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    int getWidth() {
        return mWidth;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Taken as sp, the unit SwipeListView applies it with.
     */
    public void setTitleSize(int sp) {
        mTitleSize = sp;
    }

    int getTitleSize() {
        return mTitleSize;
    }

    public void setTitleColor(int color) {
        mTitleColor = color;
    }

    int getTitleColor() {
        return mTitleColor;
    }

    public void setBackground(int resId) {
        mPressed = ContextCompat.getDrawable(mContext, resId);
    }

    Drawable getBackground() {
        // A StateListDrawable takes the first state that matches. Pressed must therefore be added
        // before the empty state set, which matches every state.
        StateListDrawable background = new StateListDrawable();
        if (mPressed != null) {
            background.addState(new int[]{android.R.attr.state_pressed}, mPressed);
        }
        if (mDrawable != null) {
            background.addState(new int[]{}, mDrawable);
        }
        return background;
    }
}
