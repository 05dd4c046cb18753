/*
 * Base for the app's fragments: it builds the page view once, keeps it across view recreation, and
 * runs the subclass's initWidget and initData only when the view exists and the page is visible to
 * the user. onCreateView creates the view through initContentView, which stacks a pull-to-refresh
 * placeholder with the page layout, and lazyLoad waits for both isInitView and isVisible, which
 * setUserVisibleHint keeps up to date. The placeholder's pull handler forwards to an
 * ILoadMoreListener, showLoading and showContent switch which of the two views is shown, and the
 * progress and alert dialogs all share one dialog taken from the host BaseActivity.
 */
package com.weldano.sunmobile.base.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.IBaseViewListener;
import com.weldano.sunmobile.base.ILoadMoreListener;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.AlertUtil;
import com.weldano.sunmobile.utils.util.AppUtil;
import com.weldano.sunmobile.utils.widget.ptr.PtrClassicFrameLayout;
import com.weldano.sunmobile.utils.widget.ptr.PtrDefaultHandler2;
import com.weldano.sunmobile.utils.widget.ptr.PtrFrameLayout;
import com.weldano.sunmobile.utils.widget.sweetalert.SweetAlertDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment基类，作为所有Fragment基类 1、使用ButterKnife控件注解框架
 * 2、使用EventBus数据传递框架，通过registerEventBus()注册
 */
public abstract class BaseFragment extends Fragment implements IBaseViewListener, View.OnClickListener {
	/**
	 * 是否注册EventBus
	 *
	 */
	private boolean isRegisterEventBus = false;
	/**
	 * 页面是否注册过EventBus，视图重建时据此重新注册
	 */
	private boolean isUseEventBus = false;

	/**
	 * Mirrors getUserVisibleHint; it is set by setUserVisibleHint and read by lazyLoad.
	 */
	protected boolean isVisible;
	/**
	 * 是否初始化完成
	 *
	 */
	protected boolean isInitView;

	protected LayoutInflater mInflater;
	/**
	 * The page view built on the first onCreateView and returned again on later ones, so widgets
	 * and their state outlive view recreation.
	 */
	protected View mView;
	/**
	 * 加载中提示布局
	 *
	 */
	protected View mEmptyView;
	/**
	 * Holder for the placeholder's views; its pull-to-refresh layout is the one the base
	 * refreshComplete ends.
	 */
	protected BaseActivity.EmptyViewHolder mEmptyViewHolder;
	/**
	 * Receives refresh and load-more pulls; while it is null, a pull is ended at once.
	 */
	protected ILoadMoreListener mILoadMoreListener;
	/**
	 * Page layout from getLayoutId, shown by showContent and hidden by showLoading.
	 */
	protected View mRootView;

	/**
	 * 加载中提示框
	 */
	private SweetAlertDialog dialog;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mInflater = inflater;
		// A cached view means this is a recreation: fields are bound again but lazyLoad is not
		// rerun, so initWidget and initData stay one-time.
		if (mView != null) {
			ButterKnife.bind(this, mView);
			// A page whose own onDestroyView unregistered gets its events again.
			if (isUseEventBus) {
				registerEventBus();
			}
		} else {
			// First creation: the page starts on its content, and lazyLoad does its work now only
			// if the visible hint was already true.
			mView = initContentView();
			showContent();
			ButterKnife.bind(this, mView);
			isInitView = true;
			lazyLoad();
		}
		return mView;
	}

	/**
	 * Inflates the placeholder layout and gives its pull-to-refresh the shared handler; it needs
	 * mInflater, so it can only run from onCreateView onward.
	 */
	protected void initEmptyView() {
		mEmptyView = mInflater.inflate( R.layout.include_empty_ptr, null);
		mEmptyViewHolder = new BaseActivity.EmptyViewHolder(mEmptyView);
		initPtrFrameLayout(mEmptyViewHolder.mPtrFrameLayout);
	}

	/**
	 * Shared setup for any pull-to-refresh layout; a null layout is ignored.
	 */
	protected void initPtrFrameLayout(final PtrClassicFrameLayout mPtrFrameLayout) {
		if (mPtrFrameLayout != null) {
			mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
			mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
				@Override
				public void onRefreshBegin(PtrFrameLayout frame) {
					if (mILoadMoreListener != null){
						mILoadMoreListener.onRefresh();
					}else{
                        // With no listener nothing else would end the refresh, so it is ended here
                        // to keep the header from staying open.
                        mPtrFrameLayout.refreshComplete();
                    }
				}

				@Override
				public void onLoadMoreBegin(PtrFrameLayout frame) {
					if (mILoadMoreListener != null){
                        mILoadMoreListener.onLoadMore();
                    }else{
                        mPtrFrameLayout.refreshComplete();
                    }
				}
			});
			mPtrFrameLayout.setResistance(1.7f);
			mPtrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
			mPtrFrameLayout.setDurationToClose(1000);
			mPtrFrameLayout.setPullToRefresh(false);
		}
	}
	
	/**
	 * Returns null when getLayoutId is 0. Otherwise both children fill the parent, and showLoading
	 * and showContent keep only one of them visible, so the placeholder and the page share the
	 * same space.
	 */
	protected View initContentView() {
		View view = null;
		if (getLayoutId() != 0) {
			LinearLayout linearLayout = new LinearLayout(getContext());
			linearLayout.setVerticalGravity(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			// initEmptyView must run before mEmptyView is used below.
			initEmptyView();
			mRootView = mInflater.inflate(getLayoutId(), null);
			mEmptyView.setLayoutParams(params);
			mRootView.setLayoutParams(params);
			linearLayout.addView(mEmptyView);
			linearLayout.addView(mRootView);
			view = linearLayout;
		}
		return view;
	}

	/**
	 * 点击监听,防止重复点击间隔
	 */
	@Override
	public void onClick(View view){
		try {
			// Repeat clicks that AppUtil.isFastClick reports as too fast are dropped before
			// onWidgetClick.
			if(!AppUtil.isFastClick()){
				onWidgetClick(view);
			}
		}catch (Exception e){

		}
	}

	@Override
	public void onDestroyView() {
		// The page stays registered and bound while a pager has taken its view away: mView is
		// kept and shown again, so events that arrive meanwhile update it.
		cancelDialog();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Released only when the fragment itself ends, to match the mView that is kept across view
		// recreation.
		unregisterEventBus();
		ButterKnife.unbind(this);
		super.onDestroy();
	}

	public void registerEventBus(){
		// The flag keeps a second register call from reaching EventBus, which rejects registering
		// the same subscriber twice.
		if (!isRegisterEventBus){
			EventBus.getDefault().register(this);
			isRegisterEventBus = true;
			// isUseEventBus is never cleared, so onCreateView registers a page again once it has
			// registered, even after unregisterEventBus.
			isUseEventBus = true;
		}
	}

	public void unregisterEventBus(){
		if (isRegisterEventBus){
			EventBus.getDefault().unregister(this);
			isRegisterEventBus = false;
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The hint defaults to true when no pager calls setUserVisibleHint, so this is what sets
		// isVisible and lets lazyLoad run for such a page.
		if (getUserVisibleHint()) {
			setUserVisibleHint(true);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Each hint change updates isVisible; becoming visible retries lazyLoad, which does
		// nothing before the view is built or after it has already run.
		if (getUserVisibleHint()) {
			isVisible = true;
			onVisible();
		} else {
			isVisible = false;
			onInvisible();
		}
	}

    public void refreshComplete(){
        if (mEmptyViewHolder != null && mEmptyViewHolder.mPtrFrameLayout != null){
            mEmptyViewHolder.mPtrFrameLayout.refreshComplete();
        }
    }

	protected void onVisible() {
		lazyLoad();
	}
	
	protected void onInvisible() {
	}
	
	protected void lazyLoad() {
		// Example: a pager sets the hint before the view exists, so this call returns;
		// onCreateView then calls lazyLoad with both flags true.
		if (!isInitView || !isVisible) {
			return;
		}
		try{
			if (mView != null) {
				// Cleared before the init calls so they run only once, even if one of them throws.
				isInitView = false;
				initWidget();
				/** 加载提示框初始化 */
				getProgressDialog();

				initData();
			}
		}catch(Exception e){
			MyLog.e(e);
		}

	}

	/**
	 * 设置获取更多回调函数
	 *
	 * @param iLoadMoreListener 获取更多回调函数
	 */
	public void setILoadMoreListener(ILoadMoreListener iLoadMoreListener) {
		this.mILoadMoreListener = iLoadMoreListener;
	}
	
	public void showLoading(){
		if (mRootView != null) {
			mRootView.setVisibility(View.GONE);
		}
		if (mEmptyView != null){
			mEmptyView.setVisibility(View.VISIBLE);
		}
	}

	public void showContent(){
		if (mRootView != null) {
			mRootView.setVisibility(View.VISIBLE);
		}
		if (mEmptyView != null){
			mEmptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载提示框初始化
	 *
	 */
	public void getProgressDialog() {
		// Takes the host's shared dialog, so the host must be a BaseActivity; if the cast fails
		// inside lazyLoad, it is logged and initData is skipped.
		dialog = ((BaseActivity)getActivity()).getDialog();
	}
	
	/**
	 * 加载提示框显示
	 * 
	 * @param title 提示框标题
	 */
	public void showProgressDialog(@StringRes int title) {
		// A zero resource id shows nothing; the error, success and warning dialogs below follow
		// the same rule.
		if (title != 0){
			AlertUtil.showProgressDialog(dialog, getResources().getColor(R.color.color_46BC62), getResources().getString(title));
		}
	}

	/**
	 * 加载提示框消失
	 * 
	 */
	public void dismissDialog() {
		AlertUtil.dismissDialog(dialog);
	}

	/**
	 * 弹出错误提示对话框
	 * 
	 * @param msg 错误提示
	 */
	public void showErrorDialog(@StringRes int msg) {
		if (msg != 0){
			AlertUtil.showErrorDialog(dialog, getResources().getString(msg), getResources().getString(R.string.alert_confirm));
		}
	}

	/**
	 * 弹出成功提示对话框
	 *
	 * @param msg 成功提示
	 */
	public void showSuccessDialog(@StringRes int msg) {
		if (msg != 0){
			AlertUtil.showSuccessDialog(dialog, getResources().getString(msg), getResources().getString(R.string.alert_confirm));
		}
	}

	/**
	 * 弹出警告提示对话框
	 *
	 * @param msg 警告提示
	 */
	public void showWarningDialog(@StringRes int msg) {
		if (msg != 0){
			AlertUtil.showWarningDialog(dialog, getResources().getString(msg), getResources().getString(R.string.alert_confirm));
		}
	}

	/**
	 * 取消并释放提示对话框
	 *
	 */
	public void cancelDialog() {
		AlertUtil.cancelDialog(dialog);
	}

	/**
	 * Layout of the page content; 0 makes initContentView return null.
	 */
	protected abstract int getLayoutId();

}
