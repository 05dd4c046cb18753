/*
 * A single-line TextView that cycles through a copy of a list of strings. startTurning fills
 * mTexts and runs mTurnTask at once, and the task then shows the next string and posts itself
 * every mInterval ms. The attach and detach callbacks pause and resume that loop, keeping the
 * current index in between.
 */
package com.weldano.sunmobile.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One-line ticker that shows a list of texts in turn.
 */
public class AutoTextView extends TextView {

    private final List<String> mTexts = new ArrayList<>();
    private int mCurrIndex = -1;
    private long mInterval;

    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            if (!mTexts.isEmpty()) {
                // The index wraps around: with 3 texts, index 2 moves on to 0.
                mCurrIndex = (mCurrIndex + 1) % mTexts.size();
                setText(mTexts.get(mCurrIndex));
                // An empty list ends the loop without posting again, and the index stays where it
                // was.
                postDelayed(this, mInterval);
            }
        }
    };

    public AutoTextView(Context context) {
        this(context, null);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    /**
     * Shows the first text now and the next one every interval ms.
     */
    public void startTurning(List<String> texts, long interval) {
        // Any pending turn is removed first, so calling this again does not start a second loop.
        removeCallbacks(mTurnTask);
        mTexts.clear();
        // The texts are copied, so later changes to the caller's list do not affect what is shown.
        mTexts.addAll(texts);
        mInterval = interval;
        mCurrIndex = -1;
        // Running the task directly moves from -1 to index 0, showing the first text at once.
        mTurnTask.run();
    }

    /**
     * The index of the text shown, -1 when there is none.
     */
    public int getCurrIndex() {
        return mCurrIndex;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before posting keeps a single pending turn; the loop resumes one interval later
        // without moving back to the first text.
        removeCallbacks(mTurnTask);
        if (!mTexts.isEmpty()) {
            postDelayed(mTurnTask, mInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the task while detached stops the view from changing text offscreen.
        removeCallbacks(mTurnTask);
        super.onDetachedFromWindow();
    }
}
