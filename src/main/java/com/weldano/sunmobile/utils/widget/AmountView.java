/*
 * A horizontal "- n +" control built in code from two Buttons around a TextView, all kept in step
 * by update. Every change, whether from setGoodsStorage or from a button click, first updates
 * mAmount and then calls update, which clamps the amount and refreshes the text and the enabled
 * state of both buttons. getGoodsAmount therefore always returns the value after clamping.
 */
package com.weldano.sunmobile.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * "- n +" stepper for an amount of goods, from 1 up to the stock.
 */
public class AmountView extends LinearLayout implements View.OnClickListener {

    private final Button mDecrease;
    private final Button mIncrease;
    private final TextView mAmountText;
    /**
     * Both fields start at 1, so the view shows 1 with both buttons disabled until setGoodsStorage
     * is called.
     */
    private int mAmount = 1;
    private int mStorage = 1;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        mDecrease = new Button(context);
        mDecrease.setText("-");
        mIncrease = new Button(context);
        mIncrease.setText("+");
        mAmountText = new TextView(context);
        mAmountText.setGravity(Gravity.CENTER);
        mAmountText.setMinEms(2);
        addView(mDecrease);
        addView(mAmountText);
        addView(mIncrease);
        mDecrease.setOnClickListener(this);
        mIncrease.setOnClickListener(this);
        update();
    }

    /**
     * @param storage goods in stock, the highest amount
     * @param amount  the amount shown first
     */
    public void setGoodsStorage(int storage, int amount) {
        // Neither value is checked here; update clamps the amount right after.
        mStorage = storage;
        mAmount = amount;
        update();
    }

    public int getGoodsAmount() {
        return mAmount;
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, and any view that is not the increase button counts as
        // decrease.
        mAmount += v == mIncrease ? 1 : -1;
        update();
    }

    private void update() {
        // The amount is clamped to the range 1..storage, and the lower bound drops to the storage
        // when the stock is below 1. For example, storage 5 with amount 9 gives 5, storage 5 with
        // amount 0 gives 1, and storage 0 with amount 3 gives 0.
        mAmount = Math.max(Math.min(mAmount, mStorage), Math.min(1, mStorage));
        mAmountText.setText(String.valueOf(mAmount));
        // At the ends of the range one button is disabled, so a click cannot step past it; with
        // storage 0 both buttons are disabled.
        mDecrease.setEnabled(mAmount > 1);
        mIncrease.setEnabled(mAmount < mStorage);
    }
}
