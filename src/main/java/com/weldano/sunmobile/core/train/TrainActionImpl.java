/*
 * Forwards training-course requests to ITrainApi, adding the session token and, for the class
 * list, the paging values. Each constructor sets the context used for token lookup and builds the
 * API object; the Activity and Fragment versions give it the caller's simple class name. getToken
 * keeps the token in the static CoreConstants.TOKEN, shared by every instance, and reads shared
 * preferences only while that value is null or empty. Each request method logs an error and sends
 * nothing when its listener is null.
 */
package com.weldano.sunmobile.core.train;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.train.ITrainApi;
import com.weldano.sunmobile.api.train.TrainApiImpl;
import com.weldano.sunmobile.core.utils.CoreConstants;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.SharedpreferencesUtil;

/**
 * <pre>
 *     desc   : 为【培训】发起接口请求实现类封装
 * </pre>
 */
public class TrainActionImpl implements ITrainAction{
    /**
     * Used only by getToken to read shared preferences.
     */
    private Context mContext;
    private ITrainApi mTrainApi;

    /**
     * Public and mutable: callers move page for paging, and getTrainClassList sends the current
     * page and rp on every call.
     */
    public int page = 1;
    public int rp = 10;

    public TrainActionImpl(Activity context) {
        // Keeps the application context rather than the Activity itself.
        mContext = context.getApplicationContext();
        mTrainApi = new TrainApiImpl(context.getClass().getSimpleName());
    }

    public TrainActionImpl(Fragment context) {
        mContext = context.getContext();
        mTrainApi = new TrainApiImpl(context.getClass().getSimpleName());
    }

    /**
     * Keeps the given context as is and builds the API without a class name.
     */
    public TrainActionImpl(Context context) {
        mContext = context;
        mTrainApi = new TrainApiImpl();
    }

    private String getToken() {
        // TextUtils.isEmpty is true for null as well as "", so the first call reads preferences
        // and later calls reuse the cached static value; if preferences also yield nothing, an
        // empty value is returned and read again next time.
        if (TextUtils.isEmpty(CoreConstants.TOKEN)) {
            CoreConstants.TOKEN = SharedpreferencesUtil.readString(mContext,
                    "SP_TOKEN", "SP_TOKEN_NAME");
        }
        return CoreConstants.TOKEN;
    }

    @Override
    public void getTrainClassList(String searchContent, IApiCallbackListener listener) {
        // The caller gets no callback at all in this case, not even a failure.
        if (null == listener) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mTrainApi.getTrainClassList(getToken(),searchContent,page,rp,listener);
    }

    @Override
    public void getTrainClassIntro(int courseId, IApiCallbackListener listener) {
        if (null == listener) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mTrainApi.getTrainClassIntro(getToken(),courseId,listener);
    }

    @Override
    public void getTrainClassDetail(int courseId, IApiCallbackListener listener) {
        if (null == listener) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mTrainApi.getTrainClassDetail(getToken(),courseId,listener);
    }

    @Override
    public void getTrainClassEnroll(int courseId, IApiCallbackListener listener) {
        if (null == listener) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mTrainApi.getTrainClassEnroll(getToken(),courseId,listener);
    }

    @Override
    public void saveTrainClass(int courseId, String scannResult, String signAddress, double signX, double signY, IApiCallbackListener listener) {
        if (null == listener) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        // The scan result, address and coordinates are passed through unchanged.
        mTrainApi.saveTrainClass(getToken(),courseId,scannResult,signAddress,signX,signY,listener);

    }
}
