/*
 * Collects a url, a tag and string parameters through chained setters, then a subclass turns them
 * into an OkHttp Request. The self type R lets each setter return the subclass, so chains like
 * tag(...).params(...) keep the subclass methods in reach.
 */
package com.weldano.sunmobile.okhttp.request;

import com.weldano.sunmobile.okhttp.OkHttpUtils;
import com.weldano.sunmobile.okhttp.callback.AbsCallback;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * url, tag and params shared by GET and POST; execute sends the call asynchronously.
 */
public abstract class BaseRequest<R extends BaseRequest> {

    protected String url;
    protected Object tag;
    /**
     * Insertion order is kept, so parameters reach the query or form in the order added; a
     * repeated key replaces the earlier value in place.
     */
    protected Map<String, String> params = new LinkedHashMap<String, String>();

    public BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /**
     * A null value is sent as an empty string.
     */
    @SuppressWarnings("unchecked")
    public R params(Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                params.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public abstract Request generateRequest();

    public <T> void execute(AbsCallback<T> callback) {
        // generateRequest runs at each call, so parameters set afterwards do not change a call
        // already enqueued.
        OkHttpUtils.getInstance().getOkHttpClient().newCall(generateRequest()).enqueue(callback);
    }
}
