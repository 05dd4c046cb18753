/*
 * Declares four schoolmate-circle lookups: the circle list, one post's detail, a friend's shares
 * and the user's own comments, each reporting through the IApiCallbackListener it receives.
 */
package com.weldano.sunmobile.core.schoolmate;

import com.weldano.sunmobile.api.IApiCallbackListener;

/**
 * Schoolmate circle actions.
 */
public interface ISchoolmateAction {
    void getSchoolmateList(IApiCallbackListener listener);
    void getDynamicDetail(int shareId, IApiCallbackListener listener);
    void getShareList(int friendId, IApiCallbackListener listener);
    void getSelfCommentList(IApiCallbackListener listener);
}
