/*
 * Base screen that every activity here extends, built around a fixed creation sequence: register
 * with AppManager, inflate and attach the views, build the shared progress dialog, then run the
 * subclass's initWidget and initData hooks and subscribe to EventBus. Two views take turns on
 * screen: the subclass layout (mRootView) and a pull-to-refresh placeholder (mEmptyView).
 * showLoading and showContent switch between them, and pull gestures are passed to the registered
 * ILoadMoreListener. All alert dialogs reuse one SweetAlertDialog through AlertUtil. While the
 * screen is resumed, it also reacts to shared API error events and to connectivity changes,
 * pausing downloads when the network rules call for it.
 */
package com.weldano.sunmobile.base.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.autolayout.AutoLayoutActivity;
import com.weldano.sunmobile.base.IBaseViewListener;
import com.weldano.sunmobile.base.ILoadMoreListener;
import com.weldano.sunmobile.core.download.DownloadTaskManager;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.main.LoginActivity;
import com.weldano.sunmobile.okhttp.OkHttpUtils;
import com.weldano.sunmobile.utils.eventbus.ApiMsgEvent;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.AlertUtil;
import com.weldano.sunmobile.utils.util.AppManager;
import com.weldano.sunmobile.utils.util.AppUtil;
import com.weldano.sunmobile.utils.util.Network;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;
import com.weldano.sunmobile.utils.widget.ptr.PtrClassicFrameLayout;
import com.weldano.sunmobile.utils.widget.ptr.PtrDefaultHandler2;
import com.weldano.sunmobile.utils.widget.ptr.PtrFrameLayout;
import com.weldano.sunmobile.utils.widget.sweetalert.SweetAlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通用Activity
 */
public abstract class BaseActivity extends AutoLayoutActivity implements IBaseViewListener, View.OnClickListener {

    /**
     * Single dialog instance that every show/dismiss/cancel helper reuses; it is created in
     * onCreate before initWidget, so subclasses can show dialogs from their init hooks.
     */
    private SweetAlertDialog dialog;
    /**
     * Guards registerEventBus so that calling it twice does not register this activity twice.
     */
    private boolean isRegisterEventBus = false;//是否已经注册EventBus
    /**
     * Set to true in onResume and false in onPause; onApiMsgEventMain checks it so that only a
     * visible screen responds to shared API events.
     */
    private boolean isShowVisibility = true;//当前界面是否可见

    /**
     * 加载更多 和 刷新CallBack
     */
    protected ILoadMoreListener mILoadMoreListener;

    protected LayoutInflater mInflater;

    protected View mRootView;

    /**
     * Placeholder view inflated from include_empty_ptr; it is the one shown while mRootView is
     * hidden.
     */
    protected View mEmptyView;

    protected EmptyViewHolder mEmptyViewHolder;

    /**
     * Layout resource for the subclass content; BaseActivityWithTop skips inflating the content
     * when this returns 0.
     */
    protected abstract int getLayoutId();

    /**
     * Holds the placeholder's views, bound by ButterKnife from the view passed in; the fields are
     * null-checked by callers only through the holder itself.
     */
    protected static class EmptyViewHolder {

        EmptyViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Bind(R.id.include_empty_ptr)
        protected PtrClassicFrameLayout mPtrFrameLayout;

        @Bind(R.id.iv_img_empty)
        protected ImageView ivImgEmpty;

        @Bind(R.id.tv_content_empty)
        protected TextView tvContentEmpty;

        @Bind(R.id.include_empty_lv)
        ListView includeEmptyLv;

    }

    /**
     * Order matters: the views must exist before showContent and initWidget use them, and the
     * dialog must exist before the subclass hooks can call showProgressDialog.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        mInflater = LayoutInflater.from(this);
        initContentView();
        showContent();
        //初始化弹窗
        getProgressDialog();
        initWidget();
        initData();
        //注册订阅
        registerEventBus();
    }

    /**
     * Must run before showLoading, showContent or addHeadViewWithList, because they all read
     * mEmptyView or mEmptyViewHolder and do nothing while those are null.
     */
    protected void initEmptyView() {
        mEmptyView = mInflater.inflate(R.layout.include_empty_ptr, null);
        mEmptyViewHolder = new EmptyViewHolder(mEmptyView);
        initPtrFrameLayout(mEmptyViewHolder.mPtrFrameLayout);
    }

    protected void initRootView() {
        mRootView = mInflater.inflate(getLayoutId(), null);
        ButterKnife.bind(this, mRootView);
    }

    /**
     * Hides the content and shows the placeholder; for example, BaseActivityWithTopList calls this
     * until its adapter has at least one item.
     */
    public void showLoading() {
        if (mRootView != null) {
            mRootView.setVisibility(View.GONE);
        }
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opposite of showLoading; each side is null-checked, so calling it before the views are
     * inflated does nothing.
     */
    public void showContent() {
        if (mRootView != null) {
            mRootView.setVisibility(View.VISIBLE);
        }

        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化下拉刷新控件
     */
    protected void initPtrFrameLayout(final PtrClassicFrameLayout mPtrFrameLayout) {
        // 设置包含它的Fragment或者Activity
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        // With no listener set, a pull is ended at once with refreshComplete, so the header never
        // stays stuck in its refreshing state.
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mILoadMoreListener != null) {
                    mILoadMoreListener.onRefresh();
                } else {
                    mPtrFrameLayout.refreshComplete();
                }
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                if (mILoadMoreListener != null) {
                    mILoadMoreListener.onLoadMore();
                } else {
                    mPtrFrameLayout.refreshComplete();
                }
            }
        });

        // Pull tuning for this widget: drag resistance, header-height ratio that triggers a
        // refresh, a 1000 ms close animation, and refreshing on release instead of during the
        // pull.
        mPtrFrameLayout.setResistance(1.7f);
        mPtrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrameLayout.setDurationToClose(1000);
        mPtrFrameLayout.setPullToRefresh(false);
    }

    /**
     * 停止刷新
     */
    public void refreshComplete() {
        // Only the placeholder's pull layout is stopped here; subclasses with their own pull
        // layout override this to stop that one too.
        if (mEmptyViewHolder != null && mEmptyViewHolder.mPtrFrameLayout != null) {
            mEmptyViewHolder.mPtrFrameLayout.refreshComplete();
        }
    }

    /**
     * Placeholder first, then content; only mRootView is set as the content view here, while
     * BaseActivityWithTop overrides this to attach both views.
     */
    protected void initContentView() {
        initEmptyView();
        initRootView();
        setContentView(mRootView);
    }

    /**
     * Puts a header and adapter on the placeholder's list, then makes that list visible; it does
     * nothing before initEmptyView has run.
     */
    protected void addHeadViewWithList(View view, BaseAdapter adapter) {
        if (mEmptyView != null && mEmptyViewHolder != null) {
            mEmptyViewHolder.includeEmptyLv.setVisibility(View.VISIBLE);
            mEmptyViewHolder.includeEmptyLv.addHeaderView(view);
            mEmptyViewHolder.includeEmptyLv.setAdapter(adapter);
        }
    }


    /**
     * 点击其他地方关闭输入法
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When any view holds focus, a tap on the window hides the soft keyboard and returns the
        // result of that call; super's handling runs only when nothing is focused.
        boolean onTouchEventReturn = false;
        //点击之后先把输入框去除焦点
        if (getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            onTouchEventReturn = mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } else {
            onTouchEventReturn = super.onTouchEvent(event);
        }
        return onTouchEventReturn;
    }


    @Override
    public void onClick(View view) {
        try {
            // Repeated taps inside AppUtil.isFastClick's window are dropped, and exceptions from
            // onWidgetClick are logged and do not propagate out of here.
            if (!AppUtil.isFastClick()) {
                onWidgetClick(view);
            }
        } catch (Exception e) {
            MyLog.e(e);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels pending OkHttp requests tagged with this class's simple name, so requests must
        // be sent with that tag for this to reach them.
        OkHttpUtils.getInstance().cancelTag(getClass().getSimpleName());
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        cancelDialog();
        //反注册EventBus
        unregisterEventBus();
        //注销绑定控件
        ButterKnife.unbind(this);
        // Removes this activity from AppManager's tracking, which pairs with the addActivity call
        // in onCreate.
        AppManager.getAppManager().finishActivity(this);
    }

    //注册事件
    public void registerEventBus() {
        if (!isRegisterEventBus) {
            EventBus.getDefault().register(this);
            isRegisterEventBus = true;
        }
    }

    //反注册EventBus
    public void unregisterEventBus() {
        if (isRegisterEventBus) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Passes each network change to onNetworkChange; the state current at registering is skipped.
     */
    private BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isInitialStickyBroadcast()) {
                onNetworkChange(Network.getConnectedType(context));
            }
        }
    };

    /**
     * The network receiver is registered only while resumed, so connectivity toasts and download
     * pausing come from the foreground screen alone.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isShowVisibility = true;
        registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must balance the registration in onResume; a receiver unregistered without being
        // registered makes the platform throw.
        unregisterReceiver(mNetworkReceiver);
        isShowVisibility = false;
    }

    public void setILoadMoreListener(ILoadMoreListener mILoadMoreListener) {
        this.mILoadMoreListener = mILoadMoreListener;
    }

    /**
     * 获取dialog
     *
     * @return
     */
    public SweetAlertDialog getDialog() {
        // Rebuilds the dialog when it is null, so callers of this getter always receive an
        // instance.
        if (dialog == null) {
            getProgressDialog();
        }
        return this.dialog;
    }

    /**
     * Replaces the current dialog with a new progress dialog in the app's green accent color and
     * with an empty message.
     */
    public void getProgressDialog() {
        dialog = AlertUtil.getProgressDialog(this, getResources().getColor(R.color.color_46BC62), "");
    }

    public void showProgressDialog(@StringRes int tip) {
        // A resource id of 0 means no message, and the call is skipped without showing anything.
        if (tip == 0) {
            return;
        }
        AlertUtil.showProgressDialog(dialog, getResources().getColor(R.color.color_46BC62), getResources().getString(tip));
    }

    /**
     * 隐藏弹窗
     */
    public void dismissDialog() {
        AlertUtil.dismissDialog(dialog);
    }

    /**
     * 错误提示
     *
     * @param error
     */
    public void showErrorDialog(int error) {
        if (error == 0) {
            return;
        }
        showErrorDialog(getResources().getString(error));
    }

    /**
     * Unlike the int overload, this does not check the text, so an empty string still opens the
     * dialog.
     */
    public void showErrorDialog(String error) {
        AlertUtil.showErrorDialog(dialog, error, getResources().getString(R.string.alert_confirm));
    }

    /**
     * 操作成功提示
     *
     * @param success
     */
    public void showSuccessDialog(int success) {
        if (success == 0) {
            return;
        }
        AlertUtil.showSuccessDialog(dialog, getResources().getString(success), getResources().getString(R.string.alert_confirm));
    }

    /**
     * 操作警告提示
     *
     * @param warning
     */
    public void showWarningDialog(int warning) {
        if (warning == 0) {
            return;
        }
        AlertUtil.showWarningDialog(dialog, getResources().getString(warning), getResources().getString(R.string.alert_confirm));
    }

    /**
     * 取消弹窗
     */
    public void cancelDialog() {
        AlertUtil.cancelDialog(dialog);
    }

    //公用的订阅处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApiMsgEventMain(ApiMsgEvent event) {
        // Events that arrive while the screen is paused are dropped, not queued; the codes the
        // branches below do not cover are ignored.
        if (isShowVisibility) {
            // Clears the stored login, closes every activity that AppManager tracks, and starts
            // LoginActivity as a new task from the application context with isShowWelcome set to
            // true.
            if (event.getCode() == -99) {//登录过期
                //清除TOKEN
                IMineActionImpl.cancelLogin(getApplicationContext());
                AppManager.getAppManager().finishAllActivity();
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                intent.putExtra("isShowWelcome", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplication().startActivity(intent);
                finish();
            } else if (event.getCode() == -1) {//失败
                showWarningDialog(R.string.alert_warning_api);
            } else if (event.getCode() == -100) {//无网络
                showWarningDialog(R.string.alert_warning_net);
            } else if (event.getCode() == -2) {//错误
                // The toast is skipped when the message is empty, but the dialog is dismissed in
                // either case.
                String msg = event.getMsg();
                if (!StrUtil.isEmpty(msg)) {
                    ToastUtil.showToast(getApplicationContext(), event.getMsg());
                }
                dismissDialog();
            }
        }
    }

    /**
     * Status values other than 1, 2 and 3 fall through the switch and do nothing.
     */
    public void onNetworkChange(int networkStatus) {
        switch (networkStatus) {
            case 1://无网络
                // Downloads are paused first; the toast about paused downloads is shown only if
                // the download manager still reports tasks, and otherwise a warning dialog is
                // shown.
                DownloadTaskManager.getImpl().pauseAllTask();
                if (DownloadTaskManager.getImpl().getAllTaskSize() > 0) {
                    ToastUtil.showToast(this, R.string.alert_network_none_pausedownload);
                } else {
                    showWarningDialog(R.string.alert_network_none);
                }
                break;
            case 2://移动网络
                // Without the Wi-Fi-only setting, downloads keep running on mobile data; otherwise
                // they are all paused first.
                if (!IMineActionImpl.getWifiState(this)) {
                    if (DownloadTaskManager.getImpl().getAllTaskSize() > 0) {
                        ToastUtil.showToast(this, R.string.alert_network_mobile_download);
                    } else {
                        ToastUtil.showToast(this, R.string.alert_network_mobile);
                    }
                } else {
                    // The Wi-Fi-only setting is on here: every task is paused, and the toast says
                    // so when any tasks exist.
                    DownloadTaskManager.getImpl().pauseAllTask();
                    if (DownloadTaskManager.getImpl().getAllTaskSize() > 0) {
                        ToastUtil.showToast(this, R.string.alert_network_mobile_pausedownload);
                    } else {
                        ToastUtil.showToast(this, R.string.alert_network_mobile);
                    }
                }
                break;
            case 3://WIFI
                ToastUtil.showToast(this, R.string.alert_network_wifi);
                break;
        }
    }
}
