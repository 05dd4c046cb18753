/*
 * Base for pages with a top bar: initContentView inflates the layout from getTopBarId and inflates
 * the page layout into it as a child, in place of the base's placeholder wrapper. initTopBar reads
 * the three click listeners from the overridable getters once, and one shared click listener
 * dispatches taps on the left and two right buttons by view id. The setters then change the title,
 * text, icons and visibility of those views, and each does nothing while the bar is not built or
 * the view is absent from the bar layout.
 */
package com.weldano.sunmobile.base.app;

import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.autolayout.utils.AutoUtils;
import com.weldano.sunmobile.base.IBaseViewListener;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.utils.util.AppUtil;
import com.weldano.sunmobile.utils.util.DrawableUtil;
import com.weldano.sunmobile.utils.util.StrUtil;

/**
 * 带顶部栏的Fragment基类
 */
public abstract class BaseFragmentWithTop extends BaseFragment implements IBaseViewListener, View.OnClickListener {
	/**
	 * Root of the top-bar layout, and the view this page returns from initContentView.
	 */
	protected ViewGroup mTopContentView;
	/**
	 * Null until initTopBar runs, so every setter below does nothing before onCreateView.
	 */
	protected TopViewHolder mTopViewHolder;

	/**
	 * 左按钮点击监听
	 *
	 */
	protected ITopClickListener mITopLeftListener;
	/**
	 * 右按钮1点击监听
	 *
	 */
	protected ITopClickListener mITopRight1Listener;
	/**
	 * 右按钮2点击监听
	 *
	 */
	protected ITopClickListener mITopRight2Listener;

	/**
	 * 顶部监听
	 *
	 */
	private View.OnClickListener mTopBarClickListener = new View.OnClickListener() {
		// Ignores rapid repeat taps, then calls the listener for the tapped button's id; a button
		// whose getter returned null does nothing.
		@Override
		public void onClick(View v) {
			if(!AppUtil.isFastClick()){
				switch (v.getId()) {
					case R.id.topbar_tv_left:
						if (mITopLeftListener != null) {
							mITopLeftListener.onTopClickListener();
						}
						break;
					case R.id.topbar_tv_right1:
						if (mITopRight1Listener != null) {
							mITopRight1Listener.onTopClickListener();
						}
						break;
					case R.id.topbar_tv_right2:
						if (mITopRight2Listener != null) {
							mITopRight2Listener.onTopClickListener();
						}
						break;
					default:
						break;
				}
			}
		}
	};

	/**
	 * Layout of the bar; its root is cast to ViewGroup because initContentView adds the page into
	 * it.
	 */
	protected abstract int getTopBarId();

	/**
	 * 返回按钮监听
	 */
	protected ITopClickListener getTopLeftListener() {
		// Null by default: the button still gets the click listener, but tapping it does nothing.
		return null;
	}

	/**
	 * 右按钮1点击监听
	 */
	protected ITopClickListener getTopRight1Listener() {
		return null;
	}

	/**
	 * 右按钮2点击监听
	 */
	protected ITopClickListener getTopRight2Listener() {
		return null;
	}

	/**
	 * Needs mInflater, which onCreateView sets before it calls initContentView.
	 */
	protected void initTopBar(){
		mTopContentView = (ViewGroup) mInflater.inflate(getTopBarId(), null);
		// The listener getters below are read only here, so what they return afterwards is never
		// used.
		mTopViewHolder = new TopViewHolder(mTopContentView);
		/** 进行顶部监听注册 */
		mITopLeftListener = getTopLeftListener();
		mITopRight1Listener = getTopRight1Listener();
		mITopRight2Listener = getTopRight2Listener();

		// 设置left button
		if (null != mTopViewHolder.topbarTvLeft) {
			// The left button gets the back icon, sized from dimension resources scaled by
			// AutoUtils.
			DrawableUtil.setControlsDrawable(getContext(), mTopViewHolder.topbarTvLeft, R.drawable.main_tv_back,
					AutoUtils.getPercentHeightSize((int) getResources().getDimension( R.dimen.common_measure_10dp)),
					AutoUtils.getPercentHeightSize((int) getResources().getDimension( R.dimen.common_measure_17dp)), Gravity.LEFT,
					AutoUtils.getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_5dp)));
			mTopViewHolder.topbarTvLeft.setOnClickListener(mTopBarClickListener);
		}

		// 设置right1 button
		if (null != mTopViewHolder.topbarTvRight1) {
			mTopViewHolder.topbarTvRight1.setOnClickListener(mTopBarClickListener);
			// Right buttons start hidden but keep their space; setTopRight1Img or
			// setTopRight1Visible makes them visible.
			mTopViewHolder.topbarTvRight1.setVisibility(View.INVISIBLE);
		}
		// 设置right2 button
		if (null != mTopViewHolder.topbarTvRight2) {
			mTopViewHolder.topbarTvRight2.setOnClickListener(mTopBarClickListener);
			mTopViewHolder.topbarTvRight2.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Does not call the base version, so no placeholder is built: mEmptyView, mRootView and
	 * mEmptyViewHolder stay null, so showLoading, showContent and the base refreshComplete do
	 * nothing here.
	 */
	@Override
	protected View initContentView() {
		initTopBar();
		// Passing mTopContentView as root attaches the page layout to it; when getLayoutId is 0,
		// only the bar is shown.
		if(getLayoutId() != 0)
			mInflater.inflate(getLayoutId(), mTopContentView);
		return mTopContentView;
	}

	/**
	 * 设置顶部TextView标题
	 *
	 * @param title 显示标题
	 */
	public void setTopBarTitle(@StringRes int title) {
		// A zero id leaves the title unchanged.
		if(title != 0){
			setTopBarTitle(getString(title));
		}
	}

	/**
	 * 设置顶部TextView标题
	 *
	 * @param title 显示标题
	 */
	public void setTopBarTitle(String title) {
		// A title that StrUtil.isEmpty accepts is shown as an empty string.
		if (StrUtil.isEmpty(title)){
			title = "";
		}
		if(mTopViewHolder != null && mTopViewHolder.topbarTvTitle != null){
			mTopViewHolder.topbarTvTitle.setText(title);
		}
	}

	/**
	 * 设置顶部标题是否显示
	 *
	 * @param visible true为显示，false为隐藏
	 */
	public void setTopBarTitleVisible(boolean visible) {
		if(mTopViewHolder != null && mTopViewHolder.topbarTvTitle != null){
			if (visible) {
				mTopViewHolder.topbarTvTitle.setVisibility(View.VISIBLE);
			}else{
				// INVISIBLE keeps the title's space in the bar, unlike GONE.
				mTopViewHolder.topbarTvTitle.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * 设置左边图标
	 *
	 * @param resId  图标ID
	 * @param width  宽度
	 * @param height 高度
	 */
	public void setTopBarBackImg(@DrawableRes int resId,
			@DimenRes int width,
			@DimenRes int height) {
		// Clears the text so only the icon shows; width and height are dimension resource ids,
		// turned into pixels and scaled by AutoUtils.
		if (resId != 0 && mTopViewHolder != null && mTopViewHolder.topbarTvLeft != null) {
			mTopViewHolder.topbarTvLeft.setText("");
			DrawableUtil.setControlsDrawable(getContext(), mTopViewHolder.topbarTvLeft, resId,
					AutoUtils.getPercentHeightSize((int) getResources().getDimension(width)),
					AutoUtils.getPercentHeightSize((int) getResources().getDimension(height)),Gravity.LEFT,
					AutoUtils.getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_0dp)));
			mTopViewHolder.topbarTvLeft.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置左边按钮显示内容
	 *
	 * @param text 按钮文本
	 */
	public void setTopBarBackText(@StringRes int text){
		if(text != 0){
			setTopBarBackText(getString(text));
		}
	}

	/**
	 * 设置左边按钮显示内容
	 *
	 * @param text 按钮文本
	 */
	public void setTopBarBackText(String text) {
		if (StrUtil.isEmpty(text)){
			// Falls back to the main_back string, unlike the title and the right buttons, which
			// fall back to empty text.
			text = getString(R.string.main_back);
		}
		if(mTopViewHolder != null && mTopViewHolder.topbarTvLeft != null){
			mTopViewHolder.topbarTvLeft.setText(text);
		}
	}

	/**
	 * 设置左边按钮按钮是否显示
	 *
	 * @param visible true为显示，false为隐藏
	 */
	public void setTopBarBackVisible(boolean visible) {
		if(mTopViewHolder != null && mTopViewHolder.topbarTvLeft != null){
			if (visible) {
				mTopViewHolder.topbarTvLeft.setVisibility(View.VISIBLE);
			}else{
				mTopViewHolder.topbarTvLeft.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * 设置右边图标
	 *
	 * @param resId  图标ID
	 * @param width  宽度
	 * @param height 高度
	 */
	public void setTopRight1Img(@DrawableRes int resId,
								@DimenRes int width,
								@DimenRes int height) {
		// Works like setTopBarBackImg for the first right button, and is one way it becomes
		// visible after initTopBar hid it.
		if (resId != 0 && mTopViewHolder != null && mTopViewHolder.topbarTvRight1 != null) {
			mTopViewHolder.topbarTvRight1.setText("");
			DrawableUtil.setControlsDrawable(getContext(), mTopViewHolder.topbarTvRight1, resId,
					AutoUtils.getPercentHeightSize((int) getResources().getDimension(width)),
					AutoUtils.getPercentHeightSize((int) getResources().getDimension(height)),Gravity.LEFT,
					AutoUtils.getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_0dp)));
			mTopViewHolder.topbarTvRight1.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置右边按钮按钮显示内容
	 *
	 * @param text 按钮文本
	 */
	public void setTopRight1Text(@StringRes int text){
		if(text != 0){
			setTopRight1Text(getString(text));
		}
	}

	/**
	 * 设置右边按钮按钮显示内容
	 *
	 * @param text 按钮文本
	 */
	public void setTopRight1Text(String text) {
		if (StrUtil.isEmpty(text)){
			text = "";
		}

		if(mTopViewHolder != null && mTopViewHolder.topbarTvRight1 != null){
			// Removes any icon set by setTopRight1Img so the text replaces it; a hidden button
			// stays hidden.
			mTopViewHolder.topbarTvRight1.setCompoundDrawables(null, null, null,
					null);
			mTopViewHolder.topbarTvRight1.setText(text);
		}
	}

	/**
	 * 设置右边按钮按钮是否显示
	 *
	 * @param visible true为显示，false为隐藏
	 */
	public void setTopRight1Visible(boolean visible) {
		if(mTopViewHolder != null && mTopViewHolder.topbarTvRight1 != null){
			if (visible) {
				mTopViewHolder.topbarTvRight1.setVisibility(View.VISIBLE);
			}else{
				mTopViewHolder.topbarTvRight1.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * 设置右边图标
	 *
	 * @param resId  图标ID
	 * @param width  宽度
	 * @param height 高度
	 */
	public void setTopRight2Img(@DrawableRes int resId,
			@DimenRes int width,
			@DimenRes int height) {
		// Works like setTopRight1Img, for the second right button.
		if (resId != 0 && mTopViewHolder != null && mTopViewHolder.topbarTvRight2 != null) {
			mTopViewHolder.topbarTvRight2.setText("");
			DrawableUtil.setControlsDrawable(getContext(), mTopViewHolder.topbarTvRight2, resId,
					AutoUtils.getPercentHeightSize((int) getResources().getDimension(width)),
					AutoUtils.getPercentHeightSize((int) getResources().getDimension(height)),Gravity.LEFT,
					AutoUtils.getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_0dp)));
			mTopViewHolder.topbarTvRight2.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置右边按钮按钮显示内容
	 *
	 * @param text 按钮文本
	 */
	public void setTopRight2Text(@StringRes int text){
		if(text != 0){
			setTopRight2Text(getString(text));
		}
	}

	/**
	 * 设置右边按钮按钮显示内容
	 *
	 * @param text 按钮文本
	 */
	public void setTopRight2Text(String text) {
		if (StrUtil.isEmpty(text)){
			text = "";
		}

		if(mTopViewHolder != null && mTopViewHolder.topbarTvRight2 != null){
			// As with the first right button, the text replaces the icon, but the button's
			// visibility is not changed.
			mTopViewHolder.topbarTvRight2.setCompoundDrawables(null, null, null,
					null);
			mTopViewHolder.topbarTvRight2.setText(text);
		}
	}

	/**
	 * 设置右边按钮按钮是否显示
	 *
	 * @param visible true为显示，false为隐藏
	 */
	public void setTopRight2Visible(boolean visible) {
		if(mTopViewHolder != null && mTopViewHolder.topbarTvRight2 != null){
			if (visible) {
				mTopViewHolder.topbarTvRight2.setVisibility(View.VISIBLE);
			}else{
				mTopViewHolder.topbarTvRight2.setVisibility(View.INVISIBLE);
			}
		}
	}

}
