/*
 * Builds a GET request by parsing the url and appending every stored parameter to its query
 * string, where HttpUrl percent-encodes it; an unparsable url makes HttpUrl.get throw.
 */
package com.weldano.sunmobile.okhttp.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET请求, params go into the query string
 */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    public Request generateRequest() {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return new Request.Builder().url(builder.build()).tag(tag).get().build();
    }
}
