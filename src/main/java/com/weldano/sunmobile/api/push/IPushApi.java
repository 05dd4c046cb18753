/*
 * Declares the push-message list, group list and read-mark calls; each takes the token and answers
 * only through mListener.
 */
package com.weldano.sunmobile.api.push;

import com.weldano.sunmobile.api.IApiCallbackListener;

/**
 * Push message api.
 */
public interface IPushApi {
    void getPushList(String token, IApiCallbackListener mListener);
    void getPushGroupList(String token, String messageGroup, IApiCallbackListener mListener);
    void readMessage(String token, int messageId, String messageType, IApiCallbackListener mListener);
}
