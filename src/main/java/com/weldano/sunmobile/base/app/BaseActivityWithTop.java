/*
 * Adds a top bar above the BaseActivity content, with a title, a left back button and two optional
 * right buttons. The top-bar layout is inflated as the content view, and the placeholder and
 * subclass layout are then appended into it as full-size children. Subclasses supply the bar
 * layout and can return click listeners from three hooks that initTopBar reads once. After that,
 * the setters switch each button between an image and text and toggle its visibility, always
 * keeping the button's space in the layout. Clicks on the bar go through one shared listener that
 * drops repeated taps in quick succession.
 */
package com.weldano.sunmobile.base.app;

import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.autolayout.utils.AutoUtils;
import com.weldano.sunmobile.base.IBaseViewListener;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.utils.util.AppUtil;
import com.weldano.sunmobile.utils.util.DrawableUtil;
import com.weldano.sunmobile.utils.util.StrUtil;

/**
 * 通用带TOP的Activity
 */
public abstract class BaseActivityWithTop extends BaseActivity implements IBaseViewListener, View.OnClickListener {

    /**
     * TopBar点击事件回调监听
     */
    protected ITopClickListener mITopLeftListener;
    /**
     * Stored from the getter hooks during initTopBar; replacing them later changes what a click on
     * the bar runs.
     */
    protected ITopClickListener mITopRight1Listener;
    protected ITopClickListener mITopRight2Listener;

    protected TopViewHolder mTopViewHolder;

    /**
     * Root of the top-bar layout; it is used as the content view, and the placeholder and content
     * are added to it as children.
     */
    protected ViewGroup mTopContentView;

    /**
     * Layout that must contain the top-bar views; any of them can be absent, because each use is
     * null-checked.
     */
    protected abstract int getTopBarId();

    /**
     * Subclasses override these three hooks to react to top-bar clicks; returning null is allowed,
     * and the click then does only its default work.
     */
    protected ITopClickListener getTopLeftListener() {
        return null;
    }

    protected ITopClickListener getTopRight1Listener() {
        return null;
    }

    protected ITopClickListener getTopRight2Listener() {
        return null;
    }

    /**
     * TopBar点击监听
     */
    private View.OnClickListener mTopBarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 物理阻断重复按键
            if (!AppUtil.isFastClick()) {
                // The left button always finishes the activity after its listener runs, so a
                // listener cannot prevent closing; the two right buttons do only what their
                // listeners do.
                switch (v.getId()) {
                    case R.id.topbar_tv_left://默认是左关闭
                        if (mITopLeftListener != null) {
                            mITopLeftListener.onTopClickListener();
                        }
                        finish();
                        break;
                    case R.id.topbar_tv_right1://右1
                        if (mITopRight1Listener != null) {
                            mITopRight1Listener.onTopClickListener();
                        }
                        break;
                    case R.id.topbar_tv_right2://右2
                        if (mITopRight2Listener != null) {
                            mITopRight2Listener.onTopClickListener();
                        }
                        break;
                }
            }
        }
    };

    /**
     * 初始化头部
     */
    protected void initTopBar() {
        // Inflated without a parent, so the cast to ViewGroup requires the top-bar layout's root
        // to be a ViewGroup.
        mTopContentView = (ViewGroup) mInflater.inflate(getTopBarId(), null);
        mTopViewHolder = new TopViewHolder(mTopContentView);
        // The listener hooks are read here, before the views are set up, and are not read again.
        mITopLeftListener = getTopLeftListener();
        mITopRight1Listener = getTopRight1Listener();
        mITopRight2Listener = getTopRight2Listener();

        // The left button shows a back-arrow drawable by default, sized through AutoUtils to scale
        // with the screen.
        if (mTopViewHolder.topbarTvLeft != null) {
            //默认向左箭头
            DrawableUtil.setControlsDrawable(this, mTopViewHolder.topbarTvLeft, R.drawable.main_tv_back,
                    AutoUtils.getPercentHeightSize((int) getResources().getDimension(R.dimen.common_measure_10dp)),
                    AutoUtils.getPercentHeightSize((int) getResources().getDimension(R.dimen.common_measure_17dp)),
                    Gravity.LEFT,
                    AutoUtils.getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_5dp)));
            mTopViewHolder.topbarTvLeft.setOnClickListener(mTopBarClickListener);
        }

        if (mTopViewHolder.topbarTvRight1 != null) {
            mTopViewHolder.topbarTvRight1.setOnClickListener(mTopBarClickListener);
            // INVISIBLE keeps the space the right buttons take in the layout; they appear only
            // after a text, image or visibility setter is called.
            mTopViewHolder.topbarTvRight1.setVisibility(View.INVISIBLE);
        }
        if (mTopViewHolder.topbarTvRight2 != null) {
            mTopViewHolder.topbarTvRight2.setOnClickListener(mTopBarClickListener);
            mTopViewHolder.topbarTvRight2.setVisibility(View.INVISIBLE);
        }
        // The bar becomes the whole content view, and the subclass layout is added into it
        // afterwards by initContentView.
        setContentView(mTopContentView);
    }

    /**
     * 重写初始化视图
     */
    @Override
    protected void initContentView() {
        // Unlike the base order, the top bar is attached first, so getLayoutId returning 0 leaves
        // a screen that has only the bar.
        initTopBar();
        if (getLayoutId() != 0) {
            initRootView();
            initEmptyView();
            // Both children are MATCH_PARENT, and each uses its own params object; this works
            // because showLoading and showContent keep one of them GONE, so the visible one fills
            // the area below the bar.
            LinearLayout.LayoutParams mLayoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            mEmptyView.setLayoutParams(mLayoutparams);
            mRootView.setLayoutParams(mLayoutparams);
            // LinearLayout params are used here, so the top-bar root is expected to be a
            // LinearLayout for them to take effect.
            mTopContentView.addView(mEmptyView);
            mTopContentView.addView(mRootView);
        }
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTopBarTitle(@StringRes int title) {
        if (title == 0) {
            return;
        }
        // The string overload replaces null or empty text with "", which clears the title instead
        // of leaving the previous one.
        setTopBarTitle(getString(title));
    }

    public void setTopBarTitle(String title) {
        if (StrUtil.isEmpty(title)) {
            title = "";
        }
        if (mTopViewHolder != null && mTopViewHolder.topbarTvTitle != null) {
            mTopViewHolder.topbarTvTitle.setText(title);
        }
    }

    /**
     * 设置左边按钮为图片,传入本地id,已做大小等比处理
     *
     * @param drawable
     */
    public void setTopBarBackImg(@DrawableRes int drawable, @DimenRes int width, @DimenRes int height) {
        if (drawable == 0) {
            return;
        }
        // Clears the button text so that only the scaled image shows, with no gap between image
        // and text, and makes the button visible.
        if (mTopViewHolder != null && mTopViewHolder.topbarTvLeft != null) {
            mTopViewHolder.topbarTvLeft.setText("");
            DrawableUtil.setControlsDrawable(this, mTopViewHolder.topbarTvLeft, drawable,
                    AutoUtils.getPercentHeightSize((int) getResources().getDimension(width)),
                    AutoUtils.getPercentHeightSize((int) getResources().getDimension(height)),
                    Gravity.LEFT,
                    AutoUtils.getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_0dp)));//无间距
            mTopViewHolder.topbarTvLeft.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 左边按钮为文字
     *
     * @param backText
     */
    public void setTopBarBackText(@StringRes int backText) {
        if (backText == 0) {
            return;
        }
        setTopBarBackText(getString(backText));
    }

    public void setTopBarBackText(String backText) {
        // Empty text falls back to the main_back string, so the left button never ends up blank.
        if (StrUtil.isEmpty(backText)) {
            backText = getString(R.string.main_back);
        }
        if (mTopViewHolder != null && mTopViewHolder.topbarTvLeft != null) {
            mTopViewHolder.topbarTvLeft.setText(backText);
        }
    }

    /**
     * 是否可见
     *
     * @param isVisible
     */
    public void setTopBarBackVisible(boolean isVisible) {
        if (mTopViewHolder != null && mTopViewHolder.topbarTvLeft != null) {
            if (isVisible) {
                mTopViewHolder.topbarTvLeft.setVisibility(View.VISIBLE);
            } else {
                // Uses INVISIBLE instead of GONE, so the title and right buttons keep their
                // positions when the button is hidden.
                mTopViewHolder.topbarTvLeft.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 设置右上边为图片
     *
     * @param drawable
     */
    public void setTopRight1Img(@DrawableRes int drawable, @DimenRes int width, @DimenRes int height) {
        if (drawable == 0) {
            return;
        }
        if (mTopViewHolder != null && mTopViewHolder.topbarTvRight1 != null) {
            mTopViewHolder.topbarTvRight1.setText("");
            DrawableUtil.setControlsDrawable(this, mTopViewHolder.topbarTvRight1, drawable,
                    AutoUtils.getPercentHeightSize((int) getResources().getDimension(width)),
                    AutoUtils.getPercentHeightSize((int) getResources().getDimension(height)),
                    Gravity.LEFT,
                    AutoUtils.getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_0dp)));//无间距
            mTopViewHolder.topbarTvRight1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 右上边为文字
     *
     * @param text
     */
    public void setTopRight1Text(@StringRes int text) {
        if (text == 0) {
            return;
        }
        setTopRight1Text(getString(text));
    }

    public void setTopRight1Text(String text) {
        if (StrUtil.isEmpty(text)) {
            text = "";
        }
        if (mTopViewHolder != null && mTopViewHolder.topbarTvRight1 != null) {
            // Clears any image set by setTopRight1Img, so the button shows only text; the image
            // setters clear the text in the same way.
            mTopViewHolder.topbarTvRight1.setCompoundDrawables(null, null, null, null);
            mTopViewHolder.topbarTvRight1.setText(text);
            mTopViewHolder.topbarTvRight1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否可见
     *
     * @param isVisible
     */
    public void setTopRight1Visible(boolean isVisible) {
        if (mTopViewHolder != null && mTopViewHolder.topbarTvRight1 != null) {
            if (isVisible) {
                mTopViewHolder.topbarTvRight1.setVisibility(View.VISIBLE);
            } else {
                mTopViewHolder.topbarTvRight1.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 设置右上边为图片
     *
     * @param drawable
     */
    public void setTopRight2Img(@DrawableRes int drawable, @DimenRes int width, @DimenRes int height) {
        if (drawable == 0) {
            return;
        }
        if (mTopViewHolder != null && mTopViewHolder.topbarTvRight2 != null) {
            mTopViewHolder.topbarTvRight2.setText("");
            DrawableUtil.setControlsDrawable(this, mTopViewHolder.topbarTvRight2, drawable,
                    AutoUtils.getPercentHeightSize((int) getResources().getDimension(width)),
                    AutoUtils.getPercentHeightSize((int) getResources().getDimension(height)),
                    Gravity.LEFT,
                    AutoUtils.getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_0dp)));//无间距
            mTopViewHolder.topbarTvRight2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 右上边为文字
     *
     * @param text
     */
    public void setTopRight2Text(@StringRes int text) {
        if (text == 0) {
            return;
        }
        setTopRight2Text(getString(text));
    }

    public void setTopRight2Text(String text) {
        if (StrUtil.isEmpty(text)) {
            text = "";
        }
        if (mTopViewHolder != null && mTopViewHolder.topbarTvRight2 != null) {
            // Same text-only switch as for right button 1, and it also makes the button visible
            // even when the text is empty.
            mTopViewHolder.topbarTvRight2.setCompoundDrawables(null, null, null, null);
            mTopViewHolder.topbarTvRight2.setText(text);
            mTopViewHolder.topbarTvRight2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否可见
     *
     * @param isVisible
     */
    public void setTopRight2Visible(boolean isVisible) {
        if (mTopViewHolder != null && mTopViewHolder.topbarTvRight2 != null) {
            if (isVisible) {
                mTopViewHolder.topbarTvRight2.setVisibility(View.VISIBLE);
            } else {
                mTopViewHolder.topbarTvRight2.setVisibility(View.INVISIBLE);
            }
        }
    }
}
