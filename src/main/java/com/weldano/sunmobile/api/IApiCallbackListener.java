package com.weldano.sunmobile.api;

/**
 * 接口请求回调: onSuccess gets every parsed reply whatever its code; onFailure a transport or parse error.
 */
public interface IApiCallbackListener<T> {

    void onSuccess(T data);

    void onFailure(String errorCode, String errorMessage);
}
