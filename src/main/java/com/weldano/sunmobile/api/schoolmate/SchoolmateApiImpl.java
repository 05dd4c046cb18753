/*
 * Builds requests for the schoolmate endpoints: dynamic list, dynamic detail, share list and the
 * user's own comment list. Each method fills a String map with the token, vs = API_VERSION and its
 * int arguments converted by Integer.toString. It then picks the response model through a
 * TypeToken and passes map, type and path to HttpEngine.postHandle. Paging values page and rp are
 * forwarded unchanged, with no range check. The tag stored at construction is attached to every
 * request, and results arrive on the given listener.
 */
package com.weldano.sunmobile.api.schoolmate;

import com.google.gson.reflect.TypeToken;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.net.HttpEngine;
import com.weldano.sunmobile.model.api.SchoolmateCommentApiResponse;
import com.weldano.sunmobile.model.api.SchoolmateDetailApiResponse;
import com.weldano.sunmobile.model.api.SchoolmateListApiResponse;
import com.weldano.sunmobile.model.api.SchoolmateShareApiResponse;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import static com.weldano.sunmobile.api.utils.ApiConstants.API_VERSION;

/**
 * @ClassName: SchoolmateApiImpl
 * @Description: 同学圈的api实现
 */

public class SchoolmateApiImpl implements ISchoolmateApi {

    /**
     * The shared HttpEngine instance, set in the no-argument constructor, which the tagged
     * constructor calls first.
     */
    private HttpEngine mHttpEngine;
    /**
     * Null unless the tagged constructor was used; a null tag means HttpEngine sets none.
     */
    private String requestTag;

    public SchoolmateApiImpl() {
        mHttpEngine = HttpEngine.getInstance();
    }

    public SchoolmateApiImpl(String requestTag) {
        this();
        this.requestTag = requestTag;
    }

    @Override
    public void getSchoolmateList(String token, int page, int rp, IApiCallbackListener mListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        // Sent as given, with no validation; for example page=2 and rp=10 become "2" and "10".
        paramMap.put("page", Integer.toString(page));
        paramMap.put("rp", Integer.toString(rp));
        Type type = new TypeToken<SchoolmateListApiResponse>() {
        }.getType();
        // The path ends with "?" and is appended as is to ApiConstants.API_URL inside HttpEngine.
        mHttpEngine.postHandle(requestTag, "interfaceapi/shareintmgt/share!getDynamicList.action?", paramMap, type, mListener);
    }

    @Override
    public void getDynamicDetail(String token, int shareId, IApiCallbackListener mListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        // The only extra parameter for the detail call, sent as a decimal string.
        paramMap.put("shareId", Integer.toString(shareId));
        Type type = new TypeToken<SchoolmateDetailApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/shareintmgt/share!getDynamicDetail.action?", paramMap, type, mListener);
    }

    @Override
    public void getShareList(String token, int friendId, int page, int rp, IApiCallbackListener mListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        // Same parameter set as getSchoolmateList plus friendId; the path and response type also
        // differ.
        paramMap.put("friendId", Integer.toString(friendId));
        paramMap.put("page", Integer.toString(page));
        paramMap.put("rp", Integer.toString(rp));
        Type type = new TypeToken<SchoolmateShareApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/shareintmgt/share!getShareList.action?", paramMap, type, mListener);
    }

    @Override
    public void getSelfCommentList(String token, int page, int rp, IApiCallbackListener mListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        paramMap.put("page", Integer.toString(page));
        paramMap.put("rp", Integer.toString(rp));
        // Each endpoint has its own response model, and the listener's result is parsed into that
        // type.
        Type type = new TypeToken<SchoolmateCommentApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/shareintmgt/share!getSelfCommentList.action?", paramMap, type, mListener);
    }
}
