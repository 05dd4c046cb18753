/*
 * Adapts OkHttp's Callback to a two-step flow: convertSuccess turns the response into T on the
 * OkHttp thread, then onSuccess or onError runs on the main thread through the Handler from
 * OkHttpUtils. onSuccess is skipped if the call was cancelled by the time it is delivered.
 * Subclasses supply the conversion and success handling and may override onError, which does
 * nothing by default.
 */
package com.weldano.sunmobile.okhttp.callback;

import com.weldano.sunmobile.okhttp.OkHttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 回调基类: convertSuccess runs on the OkHttp thread, onSuccess / onError on the main thread.
 * A cancelled call gets no callback.
 */
public abstract class AbsCallback<T> implements Callback {

    /**
     * 将响应转换为结果 (background thread)
     */
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }

    @Override
    public void onFailure(Call call, IOException e) {
        sendError(call, null, e);
    }

    @Override
    public void onResponse(final Call call, final Response response) {
        try {
            // A non-2xx status becomes an exception; for example, a 404 reaches onError as
            // IOException "HTTP 404" with the response attached, while network failures arrive
            // through onFailure with a null response.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            final T t = convertSuccess(response);
            post(new Runnable() {
                @Override
                public void run() {
                    if (!call.isCanceled()) onSuccess(t, call, response);
                }
            });
        } catch (Exception e) {
            sendError(call, response, e);
        } finally {
            // The response is closed as soon as conversion finishes and onSuccess is posted, so
            // only convertSuccess should read the body.
            response.close();
        }
    }

    protected void post(Runnable runnable) {
        OkHttpUtils.getInstance().getDelivery().post(runnable);
    }

    private void sendError(final Call call, final Response response, final Exception e) {
        if (call.isCanceled()) return;
        post(new Runnable() {
            @Override
            public void run() {
                onError(call, response, e);
            }
        });
    }
}
