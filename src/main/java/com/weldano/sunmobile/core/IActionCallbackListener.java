package com.weldano.sunmobile.core;

/**
 * Result of an action; extras carry what the action hands on besides the data.
 */
public interface IActionCallbackListener<T> {
    void onSuccess(T data, Object... extras);

    void onFailure(String errorNo, String strMsg);
}
