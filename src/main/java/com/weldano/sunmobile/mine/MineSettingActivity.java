/*
 * Settings screen for the logged-in user. It shows the account, keeps the Wi-Fi download and voice
 * switches in step with stored preferences, reports and clears the cache size, checks for a newer
 * installer and logs out. The cache size is computed on a worker thread and comes back as a sticky
 * EventBus event, which the main-thread subscriber writes into the view. Clicks go through
 * onWidgetClick, and the log-out branch ends the session and finishes every open activity before
 * it opens the login screen.
 */
package com.weldano.sunmobile.mine;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.utils.ApiConstants;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.core.download.DownloadTaskManager;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.main.LoginActivity;
import com.weldano.sunmobile.model.api.ApkVersionApiResponse;
import com.weldano.sunmobile.model.app.ApkVersion;
import com.weldano.sunmobile.update.AppUpdater;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.DataCleanManager;
import com.weldano.sunmobile.utils.eventbus.MineSettingEvent;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.AppManager;
import com.weldano.sunmobile.utils.util.Network;
import com.weldano.sunmobile.utils.util.ToastUtil;
import com.weldano.sunmobile.utils.widget.SwitchButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineSettingActivity extends BaseActivityWithTop {
    @Bind(R.id.tv_user_account)
    TextView mTvUserAccount;
    @Bind(R.id.ll_modified_password)
    LinearLayout mLlModifiedPassword;
    @Bind(R.id.btn_set_wifi)
    SwitchButton mBtnSetWifi;
    @Bind(R.id.ll_clear_cache)
    LinearLayout mLlClearCache;
    @Bind(R.id.tv_cache_size)
    TextView mTvCacheSize;
    @Bind(R.id.btn_set_voice)
    SwitchButton mBtnSetVoice;
    @Bind(R.id.ll_set_with)
    LinearLayout mLlSetWith;
    @Bind(R.id.tv_cancel_login)
    TextView mTvCancelLogin;
    @Bind(R.id.ll_check_update)
    LinearLayout llCheckUpdate;
    private AppPopupWindow mPopupWindow;
    /**
     * Created in initData and used for the update check; null until then.
     */
    private AppActionImpl mAppAction;


    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_act_setting;
    }

    @Override
    public void initWidget() {

        mLlClearCache.setOnClickListener(this);
        mLlModifiedPassword.setOnClickListener(this);
        mLlSetWith.setOnClickListener(this);
        mTvCancelLogin.setOnClickListener(this);
        llCheckUpdate.setOnClickListener(this);

        // Each switch change is saved through IMineActionImpl so initData can read it back when
        // the screen opens again.
        mBtnSetVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                IMineActionImpl.setVoiceState(getApplicationContext(), isChecked);
            }
        });
        mBtnSetWifi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                IMineActionImpl.setWifiState(getApplicationContext(), isChecked);
                // The setting is also copied into a global flag that other code can read.
                AppConstants.isWifiUseDownload = isChecked;
                // Only turning the switch on acts on running downloads. For connected types 2 and
                // 4 all tasks are paused, and the toast appears only when at least one task
                // exists.
                if (isChecked) {
                    switch (Network.getConnectedType(getApplicationContext())) {
                        // 移动网络下暂停所有下载
                        case 2:
                        case 4:
                            DownloadTaskManager.getImpl().pauseAllTask();
                            if (DownloadTaskManager.getImpl().getAllTaskSize() > 0) {
                                ToastUtil.showToast(getApplicationContext(), R.string.alert_network_mobile_minedownload);
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * Sticky delivery lets the size reach this method even if it was posted before registration,
     * and the main-thread mode keeps the view update off the worker thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MineSettingEvent event) {
        mTvCacheSize.setText(event.getCacheSize());
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        setTopBarBackText(getResources().getString(R.string.main_back));
        setTopBarTitle(getResources().getString(R.string.mine_setting));
        mAppAction = new AppActionImpl(this);
        // Registration comes before readCacheSize so the subscriber is in place when the result is
        // posted.
        registerEventBus();
        readCacheSize();
        mTvUserAccount.setText(AppConstants.loginUserEntity.getUserAccount());
        mBtnSetWifi.setChecked(IMineActionImpl.getWifiState(getApplicationContext()));
        mBtnSetVoice.setChecked(IMineActionImpl.getVoiceState(getApplicationContext()));
    }

    /**
     * 读取缓存大小
     */
    private void readCacheSize() {
        // getTotalCacheSize runs off the main thread. Any exception is logged and the shown size
        // is left unchanged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EventBus.getDefault().postSticky(new MineSettingEvent(DataCleanManager.getTotalCacheSize(getApplicationContext())));
                } catch (Exception e) {
                    MyLog.e("Exception:", e);
                }
            }
        }).start();
    }

    @Override
    public void onWidgetClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_modified_password:
                intent = new Intent(getApplicationContext(), ModifiedPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_clear_cache:
                // Clearing runs on the main thread, and the size is read again afterwards so the
                // label shows what is left.
                DataCleanManager.clearAllCache(getApplicationContext());
                readCacheSize();
                break;
            case R.id.ll_check_update:
                getNewestApk();
                break;
            case R.id.ll_set_with:
                intent = new Intent(getApplicationContext(), MineWithAppActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_cancel_login:
                // Order matters here. The server log-out request is sent and its result ignored,
                // downloads are paused and the local session cleared, and all activities are
                // finished before the login screen opens.
                logout();
                DownloadTaskManager.getImpl().pauseAllTask();
                IMineActionImpl.cancelLogin(getApplicationContext());
                AppManager.getAppManager().finishAllActivity();
                intent = new Intent(getApplicationContext(), LoginActivity.class);
                // Starting an activity from the application context requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("isShowWelcome", true);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取安卓最新安装包信息
     */
    private void getNewestApk() {
        mAppAction.getNewestAPK(new IActionCallbackListener<ApkVersionApiResponse>() {
            @Override
            public void onSuccess(ApkVersionApiResponse response, Object... ext) {
                ApkVersion apkversion = response.getApkversion();
                String url = apkversion.getUrl();
                // Relative paths are joined to ApiConstants.API_URL, and anything starting with
                // http, https included, is used as it is. Example: a url of apk/app.apk becomes
                // API_URL followed by apk/app.apk.
                if (!url.startsWith("http")) {
                    url = ApiConstants.API_URL + url;
                }
                new AppUpdater.Builder(getApplicationContext())
                        .url(url)
                        .title(apkversion.getName())
                        .content(apkversion.getMessage())
                        .app(getResources().getString(R.string.app_label))
                        .description(apkversion.getMessage())
                        .force(apkversion.getIsForces() == 1)
                        .build()
                        .update();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // Every failure, whatever its code, is reported with the same alert_apk_no toast.
                ToastUtil.showToast(MineSettingActivity.this, R.string.alert_apk_no);
            }
        });
    }

    /**
     * 退出登录
     */
    private void logout() {
        // A new action object is made here because this screen keeps none. Both callbacks are
        // empty, so the outcome never affects the log-out steps that follow.
        IMineActionImpl actionImpl = new IMineActionImpl(getApplicationContext());
        actionImpl.logout(new IApiCallbackListener() {
            @Override
            public void onSuccess(Object response) {
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
            }
        });
    }
}
