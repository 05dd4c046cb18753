/*
 * Moves a content view, a header and a footer by translation as the user drags. dispatchTouchEvent
 * takes over the touch stream once a vertical drag starts where the PtrDefaultHandler2 allows it.
 * The offset drives a status: INIT at rest, PREPARE on the first move, LOADING once the pull
 * passes its threshold, COMPLETE on refreshComplete, then INIT again when the offset returns to
 * zero. Each step and each move is reported to the PtrUIHandlers in the order they were added, and
 * entering LOADING calls the handler's refresh or load-more callback.
 */
package com.weldano.sunmobile.utils.widget.ptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.weldano.sunmobile.utils.widget.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh frame around one content view. Dragging the content down from its top past the header
 * starts a refresh; dragging it up from its end past the footer starts loading more. The frame then stays
 * open until refreshComplete (or loadMoreFinish) closes it.
 */
public class PtrFrameLayout extends FrameLayout {

    /**
     * NONE turns all pull handling off.
     */
    public enum Mode { NONE, BOTH }

    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    private final List<PtrUIHandler> mUIHandlers = new ArrayList<>();
    private final PtrIndicator mIndicator = new PtrIndicator();
    private final int mTouchSlop;
    private PtrDefaultHandler2 mPtrHandler;
    private View mHeader;
    private View mFooter;
    private View mContent;
    private Mode mMode = Mode.BOTH;
    private boolean mLoadMoreEnable = true;
    private boolean mPullToRefresh;
    private boolean mKeepHeaderWhenRefresh = true;
    private boolean mDisableWhenHorizontalMove;
    /**
     * Finger distance is divided by this: a 170px drag moves the content 100px.
     */
    private float mResistance = 1.7f;
    /**
     * A refresh needs the header pulled to this multiple of its height: 1.2 × 50px = 60px.
     */
    private float mRatioOfHeaderHeightToRefresh = 1.2f;
    /**
     * Used only for animations back to zero.
     */
    private int mDurationToClose = 200;
    private byte mStatus = PTR_STATUS_INIT;
    // > 0: header pulled out, < 0: footer pulled out
    private float mOffset;
    /**
     * Direction of the current pull, fixed in canStart; true means the footer side.
     */
    private boolean mLoadingMore;
    private boolean mDragging;
    private boolean mHorizontal;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private ValueAnimator mAnimator;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    protected void setHeaderView(View header) {
        mHeader = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    protected void setFooterView(View footer) {
        mFooter = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    protected void addPtrUIHandler(PtrUIHandler handler) {
        mUIHandlers.add(handler);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Header and footer translations depend on their heights, which are known only after
        // layout, so they are applied again here.
        applyOffset();
    }

    public void setPtrHandler(PtrDefaultHandler2 handler) {
        mPtrHandler = handler;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setResistance(float resistance) {
        mResistance = resistance;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        mRatioOfHeaderHeightToRefresh = ratio;
    }

    public void setDurationToClose(int duration) {
        mDurationToClose = duration;
    }

    /**
     * true: the refresh starts as soon as the pull passes the line; false: on release past it.
     */
    public void setPullToRefresh(boolean pullToRefresh) {
        mPullToRefresh = pullToRefresh;
    }

    public void setKeepHeaderWhenRefresh(boolean keep) {
        mKeepHeaderWhenRefresh = keep;
    }

    public void disableWhenHorizontalMove(boolean disable) {
        mDisableWhenHorizontalMove = disable;
    }

    /**
     * Ends a running refresh or load more and closes the frame.
     */
    public void refreshComplete() {
        // Does nothing unless loading. The return to INIT happens in moveTo once the closing
        // animation reaches zero.
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        mStatus = PTR_STATUS_COMPLETE;
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIRefreshComplete(this);
        }
        animateTo(0);
    }

    /**
     * Ends a running load more; hasMore false stops pulling up for more.
     */
    public void loadMoreFinish(boolean hasMore) {
        // Stored whether or not a load is running; false makes canStart refuse any later upward
        // pull. Only a running load more is completed here.
        mLoadMoreEnable = hasMore;
        if (mLoadingMore) {
            refreshComplete();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // The content is the first child that is neither header nor footer, looked up on the first
        // event that finds none set.
        for (int i = 0; i < getChildCount() && mContent == null; i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                mContent = child;
            }
        }
        if (mContent == null || mPtrHandler == null || mMode == Mode.NONE || !isEnabled()) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                mDragging = false;
                mHorizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The direction is decided once per gesture, and only at rest or while preparing,
                // so no new drag can start while loading or completing.
                if (!mDragging && !mHorizontal && (mStatus == PTR_STATUS_INIT || mStatus == PTR_STATUS_PREPARE)) {
                    float dx = e.getX() - mDownX;
                    float dy = e.getY() - mDownY;
                    if (mDisableWhenHorizontalMove && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        mHorizontal = true;
                    } else if (Math.abs(dy) > mTouchSlop && canStart(dy > 0)) {
                        mDragging = true;
                        mLastY = e.getY();
                        stopAnimator();
                        // Once this frame takes the drag, the children get a cancel so they drop
                        // their own handling of the gesture.
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (mDragging) {
                    if (mStatus == PTR_STATUS_INIT || mStatus == PTR_STATUS_PREPARE) {
                        float next = mOffset + (e.getY() - mLastY) / mResistance;
                        // The clamp keeps the pull on its chosen side: dragging an open header
                        // back up stops at 0 instead of opening the footer.
                        moveTo(mLoadingMore ? Math.min(0, next) : Math.max(0, next), true);
                        if (mPullToRefresh && mStatus == PTR_STATUS_PREPARE && overThreshold()) {
                            startLoading();
                        }
                    }
                    mLastY = e.getY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    onRelease();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private boolean canStart(boolean down) {
        // A frame that is still open, for example during its closing animation, is picked up again
        // in its current direction without asking the handler.
        if (mOffset != 0) {
            return true;
        }
        mLoadingMore = !down;
        return down ? mPtrHandler.checkCanDoRefresh(this, mContent, mHeader)
                : mLoadMoreEnable && mPtrHandler.checkCanDoLoadMore(this, mContent, mFooter);
    }

    private void onRelease() {
        // If pull-to-refresh already started loading during the drag, the frame settles at its
        // keep position; a completed frame is already closing.
        if (mStatus == PTR_STATUS_PREPARE && overThreshold()) {
            startLoading();
        } else if (mStatus == PTR_STATUS_LOADING) {
            animateTo(keepPosition());
        } else if (mStatus != PTR_STATUS_COMPLETE) {
            animateTo(0);
        }
    }

    private void startLoading() {
        mStatus = PTR_STATUS_LOADING;
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIRefreshBegin(this);
        }
        // While the finger is down it controls the offset, and onRelease settles it afterwards.
        if (!mDragging) {
            animateTo(keepPosition());
        }
        // Called last, so a refreshComplete made inside the callback finds the LOADING status.
        if (mLoadingMore) {
            mPtrHandler.onLoadMoreBegin(this);
        } else {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    boolean overThreshold() {
        // Loading more needs the full footer height; a refresh needs the header height times the
        // ratio. A 60px footer needs an offset of -60 or less.
        return mLoadingMore ? -mOffset >= height(mFooter) : mOffset >= height(mHeader) * mRatioOfHeaderHeightToRefresh;
    }

    private float keepPosition() {
        if (mLoadingMore) {
            return -height(mFooter);
        }
        // Without keeping the header, the frame closes to 0 while still LOADING, and moveTo leaves
        // that status alone.
        return mKeepHeaderWhenRefresh ? height(mHeader) : 0;
    }

    private int height(View view) {
        // Falls back to 60dp when the view is missing or not yet laid out.
        return view != null && view.getHeight() > 0 ? view.getHeight() : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private void moveTo(float offset, boolean isUnderTouch) {
        mOffset = offset;
        // The first non-zero offset from rest switches to PREPARE before the position callbacks
        // run, so they already see the new status.
        if (mStatus == PTR_STATUS_INIT && offset != 0) {
            mStatus = PTR_STATUS_PREPARE;
            for (PtrUIHandler handler : mUIHandlers) {
                handler.onUIRefreshPrepare(this);
            }
        }
        applyOffset();
        mIndicator.update((int) offset, height(mHeader));
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIPositionChange(this, isUnderTouch, mStatus, mIndicator);
        }
        // Back at zero from PREPARE or COMPLETE, the frame returns to INIT; a LOADING frame at
        // zero stays LOADING.
        if (offset == 0 && (mStatus == PTR_STATUS_PREPARE || mStatus == PTR_STATUS_COMPLETE)) {
            mStatus = PTR_STATUS_INIT;
            for (PtrUIHandler handler : mUIHandlers) {
                handler.onUIReset(this);
            }
        }
    }

    private void applyOffset() {
        if (mContent != null) {
            mContent.setTranslationY(mOffset);
        }
        if (mHeader != null) {
            mHeader.setVisibility(mOffset > 0 ? VISIBLE : INVISIBLE);
            // The header sits above the top with its bottom edge at the offset: a 60px header at
            // offset 30 is translated by -30, showing its lower half. The footer mirrors this from
            // the bottom edge.
            mHeader.setTranslationY(mOffset - mHeader.getHeight());
        }
        if (mFooter != null) {
            mFooter.setVisibility(mOffset < 0 ? VISIBLE : INVISIBLE);
            mFooter.setTranslationY(mFooter.getHeight() + mOffset);
        }
    }

    private void animateTo(float target) {
        stopAnimator();
        // When the offset is already at the target, moveTo still runs, so the return to INIT
        // happens without an animation.
        if (mOffset == target) {
            moveTo(target, false);
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        // Closing uses mDurationToClose; opening to a keep position takes 200ms.
        mAnimator.setDuration(target == 0 ? mDurationToClose : 200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue(), false);
            }
        });
        mAnimator.start();
    }

    private void stopAnimator() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }
}
