/*
 * convertSuccess runs first on the raw response and stores the reply's code and codeDesc in
 * fields. onSuccess then reads those fields to decide which event to post, so the two depend on
 * being called in that order on the same instance. A reply that is not a JSON object leaves code
 * at its previous value, which is 0 on a new callback.
 */
package com.weldano.sunmobile.api.net;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.okhttp.callback.AbsCallback;
import com.weldano.sunmobile.utils.eventbus.ApiMsgEvent;
import com.weldano.sunmobile.utils.log.MyLog;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Parses the reply into typeOfT and hands it to the listener; a non-zero code and any failure are
 * also posted as an ApiMsgEvent for BaseActivity.
 */
public class TypeCallback extends AbsCallback<Object> {

    private Type typeOfT;
    private Gson gson;
    private IApiCallbackListener listener;
    private int code;
    private String codeDesc;

    public TypeCallback(Type typeOfT, Gson gson, IApiCallbackListener listener) {
        this.typeOfT = typeOfT;
        this.gson = gson;
        this.listener = listener;
    }

    @Override
    public Object convertSuccess(Response response) throws Exception {
        JsonElement json = JsonParser.parseString(response.body().string());
        if (json.isJsonObject()) {
            JsonObject object = json.getAsJsonObject();
            // A missing "code" gives a null Integer, which is taken as 0, so no event is posted.
            Integer c = gson.fromJson(object.get("code"), Integer.class);
            code = c == null ? 0 : c;
            JsonElement desc = object.get("codeDesc");
            codeDesc = desc == null || desc.isJsonNull() ? null : desc.getAsString();
        }
        return gson.fromJson(json, typeOfT);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object o, Call call, Response response) {
        if (listener != null) {
            listener.onSuccess(o);
        }
        // -99 is posted unchanged; any other non-zero code, e.g. 5, is posted as -2, and the
        // listener has already been called with the parsed reply.
        if (code == -99) {
            EventBus.getDefault().post(new ApiMsgEvent(-99, codeDesc));
        } else if (code != 0) {
            EventBus.getDefault().post(new ApiMsgEvent(-2, codeDesc));
        }
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        MyLog.e(e);
        // UnknownHostException and ConnectException map to -100 and every other error to -1; the
        // listener gets the code as the string "-100" or "-1".
        int errorCode = e instanceof UnknownHostException || e instanceof ConnectException ? -100 : -1;
        if (listener != null) {
            listener.onFailure(String.valueOf(errorCode), e.getMessage());
        }
        // The event goes out even when listener is null.
        EventBus.getDefault().post(new ApiMsgEvent(errorCode, e.getMessage()));
    }
}
