/*
 * A horizontally scrolling row of tab labels tied to a ViewPager. setViewPager rebuilds one
 * TextView per page from the adapter's titles, and each tab's click sets the pager's current item.
 * A page-change listener and the first call both go through select, which stores mSelected,
 * recolours the labels and scrolls the chosen tab toward the middle. dispatchDraw then uses
 * mSelected to paint the underline below that tab after the children are drawn.
 */
package com.weldano.sunmobile.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs named by the pager's page titles, the current one underlined; a tap turns to its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int SELECTED_COLOR = Color.rgb(0x46, 0xBC, 0x62);

    private final LinearLayout mTabs;
    private final Paint mIndicatorPaint = new Paint();
    private final int mIndicatorHeight;
    private int mSelected;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // fillViewport stretches the tab row to at least the width of this view when the tabs are
        // narrower.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mTabs = new LinearLayout(context);
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(SELECTED_COLOR);
        mIndicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
    }

    public void setViewPager(final ViewPager pager) {
        // Tabs from an earlier call are removed, but each call adds another page-change listener
        // to the pager.
        mTabs.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        // With a null adapter no tabs are made, and select then finds no child.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the row's width.
            mTabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Highlights the pager's current page at once, without waiting for a page change.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        mSelected = position;
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            ((TextView) mTabs.getChildAt(i)).setTextColor(i == position ? SELECTED_COLOR : Color.DKGRAY);
        }
        View tab = mTabs.getChildAt(position);
        if (tab != null) {
            // Scrolls so the tab sits in the middle: a view 400 wide and a tab at 500 that is 100
            // wide gives 500 - 150 = 350. HorizontalScrollView clamps positions outside the scroll
            // range.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        // invalidate makes dispatchDraw move the underline to the new tab.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // A position with no tab gives null, so no underline is drawn.
        View tab = mTabs.getChildAt(mSelected);
        if (tab != null) {
            // The underline is mIndicatorHeight px (2 dp) tall along the bottom edge and spans the
            // tab's left to right.
            canvas.drawRect(tab.getLeft(), getHeight() - mIndicatorHeight, tab.getRight(), getHeight(), mIndicatorPaint);
        }
    }
}
