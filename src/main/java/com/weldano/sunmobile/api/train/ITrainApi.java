/*
 * Declares training-class list, intro, detail, enroll and save calls, each reporting through
 * apiCallBack.
 */
package com.weldano.sunmobile.api.train;

import com.weldano.sunmobile.api.IApiCallbackListener;

/**
 * Training class api.
 */
public interface ITrainApi {
    void getTrainClassList(String token, String searchContent, int page, int rp, IApiCallbackListener apiCallBack);
    void getTrainClassIntro(String token, int courseId, IApiCallbackListener apiCallBack);
    void getTrainClassDetail(String token, int courseId, IApiCallbackListener apiCallBack);
    void getTrainClassEnroll(String token, int courseId, IApiCallbackListener apiCallBack);
    /**
     * saveTrainClass is the only call that carries coordinates, as double longitude and latitude,
     * alongside content and address.
     */
    void saveTrainClass(String token, int courseId, String content, String address, double longitude, double latitude, IApiCallbackListener apiCallBack);
}
