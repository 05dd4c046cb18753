/*
 * Implements the schoolmate-circle actions by forwarding each call to an ISchoolmateApi, with the
 * session token passed first. The three list calls also pass the shared page and rp fields, while
 * the detail call passes only the share ID. The listener is passed through unchanged, so responses
 * go straight back to the caller.
 */
package com.weldano.sunmobile.core.schoolmate;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.schoolmate.ISchoolmateApi;
import com.weldano.sunmobile.api.schoolmate.SchoolmateApiImpl;
import com.weldano.sunmobile.core.utils.CoreConstants;
import com.weldano.sunmobile.utils.util.SharedpreferencesUtil;

/**
 * 为【同学圈】发起接口请求实现类封装；回复原样交给调用方
 */
public class ISchoolmateActionImpl implements ISchoolmateAction {
    private Context mContext;
    private ISchoolmateApi mSchoolmateApi;

    /**
     * Paging values read by each list call. Callers set these public fields before a call to fetch
     * another page, and the values stay set for later calls.
     */
    public int page = 1;
    public int rp = 10;

    /**
     * Keeps the application context rather than the Activity, and names the API object after the
     * caller's simple class name.
     */
    public ISchoolmateActionImpl(Activity context) {
        mContext = context.getApplicationContext();
        mSchoolmateApi = new SchoolmateApiImpl(context.getClass().getSimpleName());
    }

    public ISchoolmateActionImpl(Fragment context) {
        mContext = context.getContext();
        mSchoolmateApi = new SchoolmateApiImpl(context.getClass().getSimpleName());
    }

    /**
     * Builds the API object with no name argument, unlike the Activity and Fragment constructors.
     */
    public ISchoolmateActionImpl(Context context) {
        mContext = context;
        mSchoolmateApi = new SchoolmateApiImpl();
    }

    /**
     * Reads the token from shared preferences only while the static TOKEN is null or empty, then
     * stores it there. Later calls from any instance reuse that value without reading preferences
     * again.
     */
    private String getToken() {
        if (TextUtils.isEmpty(CoreConstants.TOKEN)) {
            CoreConstants.TOKEN = SharedpreferencesUtil.readString(mContext,
                    "SP_TOKEN", "SP_TOKEN_NAME");
        }
        return CoreConstants.TOKEN;
    }

    @Override
    public void getSchoolmateList(IApiCallbackListener listener) {
        mSchoolmateApi.getSchoolmateList(getToken(), page, rp, listener);
    }

    @Override
    public void getDynamicDetail(int shareId, IApiCallbackListener listener) {
        mSchoolmateApi.getDynamicDetail(getToken(), shareId, listener);
    }

    @Override
    public void getShareList(int friendId, IApiCallbackListener listener) {
        mSchoolmateApi.getShareList(getToken(), friendId, page, rp, listener);
    }

    @Override
    public void getSelfCommentList(IApiCallbackListener listener) {
        mSchoolmateApi.getSelfCommentList(getToken(), page, rp, listener);
    }
}
