/*
 * Builds parameter maps for the push-message endpoints (message list, list by group, mark as read)
 * and sends each through the shared HttpEngine. Each call passes a Gson TypeToken naming the
 * expected response model. Every request carries vs = API_VERSION and the token. The tag given at
 * construction, or null from the no-argument constructor, goes with every request. Results arrive
 * on the listener passed to each method.
 */
package com.weldano.sunmobile.api.push;

import com.google.gson.reflect.TypeToken;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.net.HttpEngine;
import com.weldano.sunmobile.model.api.PushMessageApiResponse;
import com.weldano.sunmobile.model.api.PushMessageGroupApiResponse;
import com.weldano.sunmobile.model.api.PushMessageReadApiResponse;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import static com.weldano.sunmobile.api.utils.ApiConstants.API_VERSION;

/**
 * @ClassName: PushApiImpl
 * @Description: 推送消息API交互接口实现
 */
public class PushApiImpl implements IPushApi {
    /**
     * 网络引擎
     */
    private HttpEngine mHttpEngine;
    /**
     * Stays null with the no-argument constructor, and HttpEngine then sets no tag.
     */
    private String requestTag;

    public PushApiImpl() {
        mHttpEngine = HttpEngine.getInstance();
    }

    public PushApiImpl(String requestTag) {
        // Calling this() first means mHttpEngine is set no matter which constructor is used.
        this();
        this.requestTag = requestTag;
    }

    @Override
    public void getPushList(String token, IApiCallbackListener mListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("vs", API_VERSION);
        paramMap.put("token", token);
        // The anonymous TypeToken subclass keeps the full type, so Gson parses the response into
        // PushMessageApiResponse.
        Type type = new TypeToken<PushMessageApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/messageintmgt/message!getMessageList.action?", paramMap, type, mListener);
    }

    @Override
    public void getPushGroupList(String token, String messageGroup, IApiCallbackListener mListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("vs", API_VERSION);
        paramMap.put("token", token);
        paramMap.put("messageGroup",messageGroup);
        Type type = new TypeToken<PushMessageGroupApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/messageintmgt/message!getMessageListByGroup.action?", paramMap, type, mListener);
    }

    @Override
    public void readMessage(String token, int messageId, String messageType, IApiCallbackListener mListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("vs", API_VERSION);
        paramMap.put("token", token);
        // All parameters are strings, so the int id is sent in decimal, e.g. 15 becomes "15".
        paramMap.put("messageId", Integer.toString(messageId));
        paramMap.put("messageType", messageType);
        Type type = new TypeToken<PushMessageReadApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/messageintmgt/message!readMessage.action?", paramMap, type, mListener);
    }
}
