/*
 * Wraps any adapter so each row becomes a SwipeRow, whose content slides left to uncover buttons
 * built from a SwipeMenu, and drives that slide from dispatchTouchEvent. MenuAdapter.getView asks
 * the SwipeMenuCreator for a menu for each row, binds the adapter's own view and those buttons
 * into the row, and closes it. One gesture shares mTouchRow, mSwiping and mClosing across its
 * events. DOWN picks the row and may close the open one, MOVE decides whether the gesture is a
 * horizontal swipe, and UP snaps the row fully open or shut. mOpenRow remembers the row left open,
 * so the next touch elsewhere closes it.
 */
package com.weldano.sunmobile.utils.widget.swipemenu;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * A list whose rows slide left to show the menu that the SwipeMenuCreator made for them; tapping a menu
 * item closes the row and calls the OnMenuItemClickListener.
 */
public class SwipeListView extends ListView {

    /**
     * Receives a tap on a menu button: position and item come from the caller's adapter, menu is
     * the one built for that row, and index is the button's place in it, counting from 0 at the
     * left.
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, Object item, int index);
    }

    public interface OnItemClickListener extends AdapterView.OnItemClickListener {
    }

    /**
     * Sideways distance in pixels, scaled for the screen, that a finger must pass before a gesture
     * can become a swipe.
     */
    private final int mTouchSlop;
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mMenuItemClickListener;
    private boolean mSwipeEnable = true;
    /**
     * Row under this gesture's DOWN, or null when the touch missed every row or hit a child that
     * is not a SwipeRow.
     */
    private SwipeRow mTouchRow;
    /**
     * Row left fully open by the last swipe, or null; a later DOWN outside its menu closes it.
     */
    private SwipeRow mOpenRow;
    /**
     * Set once MOVE judges the gesture horizontal; from then on the ListView no longer sees the
     * gesture.
     */
    private boolean mSwiping;
    /**
     * Set when this gesture's DOWN only closed the open row; the rest of the gesture is swallowed,
     * so it neither scrolls nor clicks.
     */
    private boolean mClosing;
    private float mDownX;
    private float mDownY;
    /**
     * Row offset at DOWN, so dragging a half-open or open row continues from where it is instead
     * of jumping to closed.
     */
    private float mStartOffset;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Read in getView, so it affects rows bound from then on; rows already on screen keep their
     * menus until they are rebound.
     */
    public void setSwipeEnable(boolean swipeEnable) {
        mSwipeEnable = swipeEnable;
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Every adapter is wrapped so that rows come back as SwipeRows; the caller's adapter is
        // reachable again through getWrappedAdapter.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                mClosing = false;
                // pointToPosition gives an adapter position, but getChildAt needs an index among
                // visible children, hence the subtraction: position 12 with first visible position
                // 9 is child 3.
                int position = pointToPosition((int) mDownX, (int) mDownY);
                View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                // Headers, footers and misses give null, which turns off swiping for this gesture.
                mTouchRow = child instanceof SwipeRow ? (SwipeRow) child : null;
                // a touch outside the open menu only closes it
                if (mOpenRow != null && (mTouchRow != mOpenRow || mDownX < getWidth() - mOpenRow.mMenuWidth)) {
                    // The open menu covers the rightmost mMenuWidth pixels: on a 720 px list with
                    // a 240 px menu, a DOWN at x below 480, or on another row, is outside.
                    // Returning true keeps this DOWN from the ListView, so no press or scroll
                    // starts.
                    mOpenRow.setOffset(0);
                    mOpenRow = null;
                    mClosing = true;
                    return true;
                }
                // With no SwipeRow under the finger mStartOffset keeps its old value, but it is
                // never used, because MOVE cannot swipe a null row.
                if (mTouchRow != null) {
                    mStartOffset = mTouchRow.mOffset;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // After a closing DOWN every event is eaten until UP or CANCEL.
                if (mClosing) {
                    return true;
                }
                float dx = ev.getX() - mDownX;
                // The swipe starts only on a row with menu buttons, once the finger is past the
                // slop sideways and has moved more sideways than up or down. With a slop of 16, dx
                // = -30 and dy = 10 starts it, while dx = -30 and dy = 40 leaves the gesture to
                // the list's scrolling.
                if (!mSwiping && mTouchRow != null && mTouchRow.mMenuWidth > 0
                        && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mSwiping = true;
                    // Stops parents such as a pager or a pull-to-refresh frame from taking over
                    // the rest of the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // The ListView already saw DOWN and perhaps some MOVEs; a CANCEL copied from
                    // this event ends any press or long-press it started, so the row does not also
                    // click.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSwiping) {
                    // Dragging left makes dx negative and the offset grow, and setOffset clamps
                    // it: start 0 and dx = -100 give offset 100.
                    mTouchRow.setOffset(mStartOffset - dx);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mClosing) {
                    mClosing = false;
                    return true;
                }
                if (mSwiping) {
                    mSwiping = false;
                    // Snaps to the nearer end: with a 240 px menu, a release at offset 130 opens
                    // fully and one at 110 closes.
                    boolean open = mTouchRow.mOffset > mTouchRow.mMenuWidth / 2f;
                    mTouchRow.setOffset(open ? mTouchRow.mMenuWidth : 0);
                    mOpenRow = open ? mTouchRow : null;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A row: the adapter's view over its menu, which sits past the right edge until the row is swiped.
     */
    private class SwipeRow extends FrameLayout {

        /**
         * Horizontal strip of buttons, pinned to the row's right edge and pushed past it by
         * translation while the row is closed.
         */
        private final LinearLayout mMenuView;
        private View mContent;
        /**
         * Sum of the button widths in pixels; 0 for an empty menu, which MOVE treats as a row that
         * cannot swipe.
         */
        private int mMenuWidth;
        /**
         * How far the content is slid left, kept within 0..mMenuWidth by setOffset.
         */
        private float mOffset;

        SwipeRow(Context context) {
            super(context);
            mMenuView = new LinearLayout(context);
            addView(mMenuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        }

        void bind(View content, final SwipeMenu menu, final int position, final Object item) {
            // A recycled row usually gets its old content view back from the adapter, so the child
            // is swapped only when the adapter returned a different view.
            if (mContent != content) {
                if (mContent != null) {
                    removeView(mContent);
                }
                mContent = content;
                // Index 0 puts the content below the menu strip in drawing order, so the sliding
                // menu is drawn over it.
                addView(content, 0);
            }
            // Buttons are rebuilt on every bind because the menu, position and item differ from
            // the row's last use.
            mMenuView.removeAllViews();
            mMenuWidth = 0;
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                final int index = i;
                SwipeMenuItem menuItem = items.get(i);
                TextView button = new TextView(getContext());
                button.setGravity(Gravity.CENTER);
                button.setText(menuItem.getTitle());
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, menuItem.getTitleSize());
                button.setTextColor(menuItem.getTitleColor());
                button.setBackgroundDrawable(menuItem.getBackground());
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row closes and stops counting as open before the listener runs.
                        setOffset(0);
                        mOpenRow = null;
                        if (mMenuItemClickListener != null) {
                            mMenuItemClickListener.onMenuItemClick(position, menu, item, index);
                        }
                    }
                });
                mMenuView.addView(button, new LinearLayout.LayoutParams(menuItem.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
                mMenuWidth += menuItem.getWidth();
            }
            // Each bind starts closed, since a recycled row may have been left open.
            setOffset(0);
        }

        void setOffset(float offset) {
            // The content moves left by the offset while the menu moves from mMenuWidth, just past
            // the edge, towards 0. With a 240 px menu, offset 100 puts the content at -100 and the
            // menu at 140, so 100 px of the menu shows.
            mOffset = Math.max(0, Math.min(mMenuWidth, offset));
            mContent.setTranslationX(-mOffset);
            mMenuView.setTranslationX(mMenuWidth - mOffset);
        }
    }

    /**
     * Passes every call through to the caller's adapter except getView, which wraps the adapter's
     * view in a SwipeRow.
     */
    private class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // ListView hands back rows this adapter returned earlier, so a SwipeRow is reused and
            // its mContent is offered to the inner adapter as its convertView.
            SwipeRow row = convertView instanceof SwipeRow ? (SwipeRow) convertView : new SwipeRow(getContext());
            Object item = mAdapter.getItem(position);
            SwipeMenu menu = new SwipeMenu();
            // Disabled items, or a list with swiping off, get an empty menu and so cannot swipe.
            if (mSwipeEnable && mMenuCreator != null && mAdapter.isEnabled(position)) {
                mMenuCreator.create(menu, item, position);
            }
            // A reused row now shows another item, and bind closes it, so it must stop counting as
            // open.
            if (row == mOpenRow) {
                mOpenRow = null;
            }
            row.bind(mAdapter.getView(position, row.mContent, parent), menu, position, item);
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
