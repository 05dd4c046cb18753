/*
 * Declares training-class list, intro, detail, enrolment and save calls, each reporting through an
 * IApiCallbackListener.
 */
package com.weldano.sunmobile.core.train;

import com.weldano.sunmobile.api.IApiCallbackListener;

/**
 * Training class actions.
 */
public interface ITrainAction {
    void getTrainClassList(String searchContent, IApiCallbackListener listener);
    void getTrainClassIntro(int courseId, IApiCallbackListener listener);
    void getTrainClassDetail(int courseId, IApiCallbackListener listener);
    void getTrainClassEnroll(int courseId, IApiCallbackListener listener);
    /**
     * Sends the scan result together with a sign-in address and its two coordinates as doubles.
     */
    void saveTrainClass(int courseId, String scannResult, String signAddress, double signX, double signY, IApiCallbackListener listener);
}
