/*
 * Declares the schoolmate feed, share detail, per-friend share list and own-comment list calls.
 * Each takes the token first and answers through mListener, and the three lists page with page and
 * rp.
 */
package com.weldano.sunmobile.api.schoolmate;

import com.weldano.sunmobile.api.IApiCallbackListener;

/**
 * Schoolmate circle api.
 */
public interface ISchoolmateApi {
    void getSchoolmateList(String token, int page, int rp, IApiCallbackListener mListener);
    void getDynamicDetail(String token, int shareId, IApiCallbackListener mListener);
    void getShareList(String token, int friendId, int page, int rp, IApiCallbackListener mListener);
    void getSelfCommentList(String token, int page, int rp, IApiCallbackListener mListener);
}
