/*
 * Turns single taps on a RecyclerView into item clicks. Each intercepted touch event is fed to a
 * GestureDetector, and on a tap the child under the finger and its adapter position go to the
 * listener. The RecyclerView is remembered from the latest intercepted event, since the gesture
 * callback has no other way to reach it.
 */
package com.weldano.sunmobile.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView 条目单击监听
 */
public class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final OnItemClickListener mListener;
    private final GestureDetector mGestureDetector;
    private RecyclerView mRecyclerView;

    public OnRecyclerItemClickListener(Context context, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = mRecyclerView == null ? null : mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && mListener != null) {
                    // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a child
                    // without a current adapter position, and that value is passed on as is.
                    mListener.onItemClick(child, mRecyclerView.getChildAdapterPosition(child));
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mRecyclerView = rv;
        mGestureDetector.onTouchEvent(e);
        // Returning false never takes over the touch stream, so scrolling and the children's own
        // touch handling continue.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
