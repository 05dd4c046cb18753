/*
 * Shows a list of data items as swipeable pages in a ViewPager, one page per item, with a row of
 * dot images laid over the pager's bottom edge. setPages hands the data and a holder factory to an
 * inner adapter, which builds each page view when the pager asks for it; setPageIndicator supplies
 * the two dot images. A page listener keeps the selected dot in step with the pager. startTurning
 * posts a task that moves one page per interval; detaching pauses it and reattaching resumes it.
 */
package com.weldano.sunmobile.utils.widget.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weldano.sunmobile.utils.widget.convenientbanner.holder.CBViewHolderCreator;
import com.weldano.sunmobile.utils.widget.convenientbanner.holder.Holder;
import com.weldano.sunmobile.utils.widget.convenientbanner.listener.OnItemClickListener;

import java.util.List;

/**
 * A pager of banner pages with a row of indicator dots; it can turn the pages by itself.
 */
public class ConvenientBanner extends FrameLayout {

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private List<?> mDatas;
    private CBViewHolderCreator<?> mCreator;
    private int[] mIndicatorRes;
    private OnItemClickListener mOnItemClickListener;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private long mTurningTime;
    private boolean mTurning;

    /**
     * Reposts itself after every run, even with fewer than two pages, so the chain only ends when
     * stopTurning or a detach removes it. With 3 pages, the move from page 2 goes to (2 + 1) % 3 =
     * 0 and wraps to the first page.
     */
    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            int count = mDatas == null ? 0 : mDatas.size();
            if (count > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
            }
            postDelayed(this, mTurningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        // Added after the pager, so the dot row draws over the pages.
        addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Default gaps are 5dp between dots and 10dp below the row.
        setIndicatorSpacing(dp(5), dp(10));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }
        });
    }

    /**
     * Creator and data are stored before the adapter is set, because the new adapter reads both
     * fields when the pager asks it for pages. The dots are then rebuilt for the new item count.
     */
    public ConvenientBanner setPages(CBViewHolderCreator<?> creator, List<?> datas) {
        mCreator = creator;
        mDatas = datas;
        mViewPager.setAdapter(new BannerAdapter());
        updateIndicator();
        return this;
    }

    /**
     * @param indicatorRes the dot drawables: {unselected, selected}
     */
    public ConvenientBanner setPageIndicator(int[] indicatorRes) {
        // Dots only appear once both the drawables and the data are set, so this and setPages may
        // be called in either order.
        mIndicatorRes = indicatorRes;
        updateIndicator();
        return this;
    }

    /**
     * @param spacing      space between the dots, in px
     * @param bottomMargin space below the dots, in px
     */
    public ConvenientBanner setPageIndicator(int[] indicatorRes, int spacing, int bottomMargin) {
        // Spacing is set first because updateIndicator reads the new half-gap back from the row's
        // left padding.
        setIndicatorSpacing(spacing, bottomMargin);
        return setPageIndicator(indicatorRes);
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Only a listener set through this method is replaced; the internal listener that moves
        // the selected dot stays attached.
        if (mOnPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mOnPageChangeListener);
        }
        mOnPageChangeListener = listener;
        mViewPager.addOnPageChangeListener(listener);
    }

    public void setcurrentitem(int index) {
        mViewPager.setCurrentItem(index);
    }

    public ConvenientBanner startTurning(long turningTime) {
        // Removing any pending task first keeps a second call from running two turning chains at
        // once. The first turn comes one full interval after the call.
        stopTurning();
        mTurning = true;
        mTurningTime = turningTime;
        postDelayed(mTurnTask, turningTime);
        return this;
    }

    public void stopTurning() {
        mTurning = false;
        removeCallbacks(mTurnTask);
    }

    /**
     * Only the pending task is dropped here; mTurning stays set, so onAttachedToWindow restarts
     * turning with the same interval.
     */
    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurnTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTurning) {
            startTurning(mTurningTime);
        }
    }

    private void setIndicatorSpacing(int spacing, int bottomMargin) {
        // Each dot gets half the gap on each side, so neighbouring dots end up one full gap apart,
        // and the row gets the same half at its ends. For example, spacing 10px gives 5px per
        // side. Dots that already exist are updated too.
        int half = spacing / 2;
        mIndicator.setPadding(half, 0, half, bottomMargin);
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            mIndicator.getChildAt(i).setPadding(half, 0, half, 0);
        }
    }

    private void updateIndicator() {
        // Old dots are cleared first, so a null drawable pair or null data leaves no dots at all.
        mIndicator.removeAllViews();
        if (mIndicatorRes == null || mDatas == null) {
            return;
        }
        // One dot per data item, padded with the half-gap that setIndicatorSpacing stored on the
        // row.
        int half = mIndicator.getPaddingLeft();
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(half, 0, half, 0);
            mIndicator.addView(dot);
        }
        selectIndicator(mViewPager.getCurrentItem());
    }

    private void selectIndicator(int position) {
        // Entry 1 of the drawable pair marks the dot at position; every other dot gets entry 0.
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            ((ImageView) mIndicator.getChildAt(i)).setImageResource(mIndicatorRes[i == position ? 1 : 0]);
        }
    }

    /**
     * Truncates toward zero: at density 2.75, dp(5) gives 13.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its view, because instantiateItem returns the view it
            // added.
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            // A fresh holder is made for each page, and its view is filled once with the item at
            // this position. A click on the page reports that same position.
            Holder<Object> holder = (Holder<Object>) mCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), position, mDatas.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
