/*
 * A Chronometer subclass that does its own countdown instead of using the parent's ticking.
 * initTime sets the total and resets the elapsed time, onResume starts a Handler loop (mTick) and
 * onPause stops it, keeping the time elapsed so far. Each tick works out the remaining whole
 * seconds from elapsedRealtime, writes them as MM:SS, and posts itself again for the next second
 * boundary. When the time is up, the loop stops, mCompleted blocks onResume, and the listener is
 * called once; only initTime clears mCompleted.
 */
package com.weldano.sunmobile.utils.widget;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.Chronometer;

/**
 * Counts a given time down to 00:00 and then tells its OnTimeCompleteListener. The count runs between
 * onResume and onPause.
 */
public class AnticlockwiseChronometer extends Chronometer {

    public interface OnTimeCompleteListener {
        void onTimeComplete();
    }

    /**
     * A Handler built without a Looper argument runs mTick on the thread that created this view.
     */
    private final Handler mHandler = new Handler();
    private long mTotalSeconds;
    private long mElapsedMillis;
    private long mStartedAt;
    private boolean mRunning;
    private boolean mCompleted;
    private int mTimerColorRes;
    /**
     * The default of -1 means no colour change, since the seconds shown never go below 0.
     */
    private long mTimerColorSeconds = -1;
    private OnTimeCompleteListener mOnTimeCompleteListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Elapsed time is measured against mStartedAt, so pauses and late ticks don't add up
            // to drift.
            long elapsed = SystemClock.elapsedRealtime() - mStartedAt;
            // Integer division rounds elapsed time down: with 60 total seconds, an elapsed time of
            // 1500 ms shows 59.
            long remaining = mTotalSeconds - elapsed / 1000;
            if (remaining <= 0) {
                // Pausing first stops the loop and sets mRunning false; mCompleted then keeps
                // onResume from starting it again.
                onPause();
                mCompleted = true;
                showRemaining(0);
                if (mOnTimeCompleteListener != null) {
                    mOnTimeCompleteListener.onTimeComplete();
                }
            } else {
                showRemaining(remaining);
                // The delay lands on the next whole second: 1500 ms elapsed gives 1000 - 500 = 500
                // ms.
                mHandler.postDelayed(this, 1000 - elapsed % 1000);
            }
        }
    };

    public AnticlockwiseChronometer(Context context) {
        this(context, null);
    }

    public AnticlockwiseChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param seconds the time to count down
     */
    public void initTime(long seconds) {
        mTotalSeconds = seconds;
        mElapsedMillis = 0;
        mCompleted = false;
        // Only the text is set here; counting starts with onResume.
        showRemaining(seconds);
    }

    /**
     * The text turns to this colour once no more than the given seconds are left.
     */
    public void setTimerColor(int colorRes, long seconds) {
        mTimerColorRes = colorRes;
        // The colour is applied in showRemaining, and only from the next time the text is drawn.
        mTimerColorSeconds = seconds;
    }

    public void setOnTimeCompleteListener(OnTimeCompleteListener listener) {
        mOnTimeCompleteListener = listener;
    }

    public void onResume() {
        if (!mRunning && !mCompleted) {
            mRunning = true;
            // Moving the start back by the time already elapsed lets the countdown carry on from
            // where onPause left it.
            mStartedAt = SystemClock.elapsedRealtime() - mElapsedMillis;
            mHandler.post(mTick);
        }
    }

    public void onPause() {
        if (mRunning) {
            mRunning = false;
            mHandler.removeCallbacks(mTick);
            // The elapsed time is saved so the next onResume can continue from it.
            mElapsedMillis = SystemClock.elapsedRealtime() - mStartedAt;
        }
    }

    private void showRemaining(long seconds) {
        // formatElapsedTime gives MM:SS below an hour, for example 90 gives "01:30", and H:MM:SS
        // from an hour on.
        setText(DateUtils.formatElapsedTime(seconds));
        if (seconds <= mTimerColorSeconds) {
            // The colour is not set back when the seconds rise above the limit.
            setTextColor(ContextCompat.getColor(getContext(), mTimerColorRes));
        }
    }
}
