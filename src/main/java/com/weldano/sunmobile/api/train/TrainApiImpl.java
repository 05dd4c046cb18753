/*
 * Builds and sends the training-class requests: list, intro, detail, enrollment and sign-in. Each
 * method fills a fresh map of string parameters, always including the user token and the version
 * code under "vs". It picks the response class through a Gson type token. It then hands a relative
 * action URL, the map, the type and the caller's listener to the shared HTTP engine's postHandle,
 * together with this instance's request tag. No field changes after construction, so one instance
 * can serve any number of calls.
 */
package com.weldano.sunmobile.api.train;

import com.google.gson.reflect.TypeToken;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.net.HttpEngine;
import com.weldano.sunmobile.model.api.TrainClassDetailApiResponse;
import com.weldano.sunmobile.model.api.TrainClassEnrollApiResponse;
import com.weldano.sunmobile.model.api.TrainClassIntroApiResponse;
import com.weldano.sunmobile.model.api.TrainClassListApiResponse;
import com.weldano.sunmobile.model.api.TrainClassSignApiResponse;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import static com.weldano.sunmobile.api.utils.ApiConstants.API_VERSION;

/**
 * Train模块API实现
 */
public class TrainApiImpl implements ITrainApi {
    /**
     * Obtained from HttpEngine.getInstance(), so every instance of this class posts through the
     * same engine object.
     */
    private HttpEngine mHttpEngine;
    /**
     * Stays null when the no-argument constructor is used; it is passed unchanged as the first
     * argument of every postHandle call.
     */
    private String requestTag;

    public TrainApiImpl() {
        mHttpEngine = HttpEngine.getInstance();
    }

    public TrainApiImpl(String requestTag) {
        // Chaining to the default constructor sets the engine before the tag is stored.
        this();
        this.requestTag = requestTag;
    }

    /**
     * 培训班列表
     *
     * @param token      用户TOKEN
     * @param searchContent 搜索内容
     * @param page       当前分页
     * @param rp         一页的数量
     * @param apiCallBack 回调
     */
    @Override
    public void getTrainClassList(String token, String searchContent, int page, int rp, IApiCallbackListener apiCallBack) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        paramMap.put("searchContent", searchContent);
        // Paging values travel as decimal strings, e.g. page 2 with rp 20 becomes "2" and "20".
        paramMap.put("page", Integer.toString(page));
        paramMap.put("rp", Integer.toString(rp));
        // The anonymous TypeToken subclass keeps the full response type at runtime, so the engine
        // can parse the reply into TrainClassListApiResponse.
        Type type = new TypeToken<TrainClassListApiResponse>() {
        }.getType();

        // The URL is relative and ends with "?"; joining it to a host is left to the engine.
        String url = "interfaceapi/courseintmgt/class!getClassList.action?";
        mHttpEngine.postHandle(requestTag, url, paramMap, type, apiCallBack);
    }

    /**
     * 培训班介绍
     *
     * @param token      用户TOKEN
     * @param courseId   课程的id
     * @param apiCallBack 回调
     */
    @Override
    public void getTrainClassIntro(String token, int courseId, IApiCallbackListener apiCallBack) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        paramMap.put("courseId", Integer.toString(courseId));
        Type type = new TypeToken<TrainClassIntroApiResponse>() {
        }.getType();

        String url = "interfaceapi/courseintmgt/class!getClassIntro.action?";
        mHttpEngine.postHandle(requestTag, url, paramMap, type, apiCallBack);
    }

    /**
     * 培训班详情
     *
     * @param token      用户TOKEN
     * @param courseId   课程的id
     * @param apiCallBack 回调
     */
    @Override
    public void getTrainClassDetail(String token, int courseId, IApiCallbackListener apiCallBack) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        // Same parameter set as the intro request; only the action path and the response type
        // differ.
        paramMap.put("courseId", Integer.toString(courseId));
        Type type = new TypeToken<TrainClassDetailApiResponse>() {
        }.getType();

        String url = "interfaceapi/courseintmgt/class!getClassDetailById.action?";
        mHttpEngine.postHandle(requestTag, url, paramMap, type, apiCallBack);
    }

    /**
     * 培训班报名
     *
     * @param token      用户TOKEN
     * @param courseId   课程的id
     * @param apiCallBack 回调
     */
    @Override
    public void getTrainClassEnroll(String token, int courseId, IApiCallbackListener apiCallBack) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        paramMap.put("courseId", Integer.toString(courseId));
        Type type = new TypeToken<TrainClassEnrollApiResponse>() {
        }.getType();

        String url = "interfaceapi/courseintmgt/class!enrollClass.action?";
        mHttpEngine.postHandle(requestTag, url, paramMap, type, apiCallBack);
    }

    /**
     * 培训班签到
     *
     * @param token      用户TOKEN
     * @param courseId   课程ID
     * @param content    签到内容
     * @param address    签到地址
     * @param longitude  签到经度
     * @param latitude   签到纬度
     * @param apiCallBack 回调
     */
    @Override
    public void saveTrainClass(String token, int courseId, String content, String address, double longitude,
                               double latitude, IApiCallbackListener apiCallBack) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        // The server keys differ from the Java parameter names: the sign-in content goes out as
        // scannResult and the address as signAddress.
        paramMap.put("scannResult", content);
        paramMap.put("signAddress", address);
        // Longitude goes out as signX and latitude as signY, each through String.valueOf, so 113.5
        // becomes "113.5".
        paramMap.put("signX", String.valueOf(longitude));
        paramMap.put("courseId", String.valueOf(courseId));
        paramMap.put("signY", String.valueOf(latitude));
        Type type = new TypeToken<TrainClassSignApiResponse>() {
        }.getType();

        String url = "interfaceapi/courseintmgt/class!signClass.action?";
        mHttpEngine.postHandle(requestTag, url, paramMap, type, apiCallBack);
    }

}
