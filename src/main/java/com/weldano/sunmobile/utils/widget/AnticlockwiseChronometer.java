package com.weldano.sunmobile.utils.widget;

import android.content.Context;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.Chronometer;

/**
 * Counts a given time down to 00:00 and then tells its OnTimeCompleteListener. The count runs between
 * onResume and onPause.
 */
public class AnticlockwiseChronometer extends Chronometer implements Chronometer.OnChronometerTickListener {

    public interface OnTimeCompleteListener {
        void onTimeComplete();
    }

    private long mTotalSeconds;
    private long mElapsedSeconds;
    private boolean mRunning;
    private boolean mCompleted;
    private int mTimerColorRes;
    private long mTimerColorSeconds = -1;
    private OnTimeCompleteListener mOnTimeCompleteListener;

    public AnticlockwiseChronometer(Context context) {
        this(context, null);
    }

    public AnticlockwiseChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnChronometerTickListener(this);
    }

    /**
     * @param seconds the time to count down
     */
    public void initTime(long seconds) {
        mTotalSeconds = seconds;
        mElapsedSeconds = 0;
        mCompleted = false;
        showRemaining(seconds);
    }

    /**
     * The text turns to this colour once no more than the given seconds are left.
     */
    public void setTimerColor(int colorRes, long seconds) {
        mTimerColorRes = colorRes;
        mTimerColorSeconds = seconds;
    }

    public void setOnTimeCompleteListener(OnTimeCompleteListener listener) {
        mOnTimeCompleteListener = listener;
    }

    public void onResume() {
        if (!mRunning && !mCompleted) {
            mRunning = true;
            setBase(SystemClock.elapsedRealtime() - mElapsedSeconds * 1000);
            start();
        }
    }

    public void onPause() {
        if (mRunning) {
            mRunning = false;
            stop();
            mElapsedSeconds = (SystemClock.elapsedRealtime() - getBase()) / 1000;
        }
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        if (!mRunning) {
            return;
        }
        long remaining = mTotalSeconds - (SystemClock.elapsedRealtime() - getBase()) / 1000;
        if (remaining <= 0) {
            onPause();
            mCompleted = true;
            showRemaining(0);
            if (mOnTimeCompleteListener != null) {
                mOnTimeCompleteListener.onTimeComplete();
            }
        } else {
            showRemaining(remaining);
        }
    }

    private void showRemaining(long seconds) {
        setText(DateUtils.formatElapsedTime(seconds));
        if (seconds <= mTimerColorSeconds) {
            setTextColor(ContextCompat.getColor(getContext(), mTimerColorRes));
        }
    }
}
