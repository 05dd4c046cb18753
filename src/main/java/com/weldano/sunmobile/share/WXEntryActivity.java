/*
 * Receives the WeChat SDK callback after a share and tells the user the outcome. onCreate creates
 * the IWXAPI with APP_WECHAT_ID, registers it and hands it the launching intent. handleIntent then
 * calls onReq or onResp on this activity, and onResp shows a toast and finishes the activity.
 */
package com.weldano.sunmobile.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.utils.log.MyLog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Name：WXEntryActivity
 * Feature：微信分享
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * 应用微信分享ID
     */
    public static final String APP_WECHAT_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (api == null) {
                api = WXAPIFactory.createWXAPI(this, APP_WECHAT_ID, false);
            }
            api.registerApp(APP_WECHAT_ID);
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the stored intent before handling it, so getIntent returns the newest callback.
     * This relies on api having been created in onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            setIntent(intent);
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * Maps the response code to a message: ERR_OK to share_success, user cancel to share_cancel,
     * auth denied to share_deny, and any other code to share_unknown. The activity closes after
     * the toast.
     */
    @Override
    public void onResp(BaseResp resp) {
        MyLog.e("zh", "WXEntryActivity onResp = " + resp.errCode + " " + resp.errStr);

        int result;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.share_success;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.share_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.share_deny;
                break;
            default:
                result = R.string.share_unknown;
                break;
        }
        Toast.makeText(this, result, Toast.LENGTH_LONG).show();

        WXEntryActivity.this.finish();
    }
}
