/*
 * Sends form POST requests to ApiConstants.API_URL plus a path, and hands each response to a
 * TypeCallback. That callback gets the target Type, one shared Gson whose numeric adapters default
 * to 0, and the caller's listener. All public entry points end in the six-argument
 * postImageHandle. The postHandle overloads pass no files, the tag-less overload passes a null
 * tag, and the Context overload first compresses the images with Luban and then calls that same
 * method with the compressed list. getInstance creates the single instance lazily; the constructor
 * is private.
 */
package com.weldano.sunmobile.api.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.net.gsondefault.DoubleDefault0Adapter;
import com.weldano.sunmobile.api.net.gsondefault.IntegerDefault0Adapter;
import com.weldano.sunmobile.api.net.gsondefault.LongDefault0Adapter;
import com.weldano.sunmobile.api.utils.ApiConstants;
import com.weldano.sunmobile.okhttp.OkHttpUtils;
import com.weldano.sunmobile.okhttp.request.PostRequest;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.luban.Luban;
import com.weldano.sunmobile.utils.luban.OnMultiCompressListener;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: HttpEngine
 * @Description: 支持网络访问的公用引擎
 */
public class HttpEngine {

    private static HttpEngine instance = null;
    /**
     * 为int、double、long类型注册默认值为0的解析适配器
     */
    private Gson mGson = new GsonBuilder()
            .registerTypeAdapter(Integer.class, new IntegerDefault0Adapter())
            .registerTypeAdapter(int.class, new IntegerDefault0Adapter())
            .registerTypeAdapter(Double.class, new DoubleDefault0Adapter())
            .registerTypeAdapter(double.class, new DoubleDefault0Adapter())
            .registerTypeAdapter(Long.class, new LongDefault0Adapter())
            .registerTypeAdapter(long.class, new LongDefault0Adapter())
            .create();

    public static HttpEngine getInstance() {

        if (instance == null) {
            instance = new HttpEngine();
        }
        return instance;
    }

    private HttpEngine() {

    }

    /**
     * Sends with no tag and no files, so the request carries neither a tag nor file parts.
     */
    public void postHandle(String postUrl, Map<String, String> paramsMap, Type typeOfT, IApiCallbackListener mListener) {
        postImageHandle(null, postUrl, paramsMap, null, typeOfT, mListener);
    }

    /**
     * Same as above, but the given tag is attached when it is non-empty.
     */
    public void postHandle(String requestTag, String postUrl, Map<String, String> paramsMap, Type typeOfT, IApiCallbackListener mListener) {
        postImageHandle(requestTag, postUrl, paramsMap, null, typeOfT, mListener);
    }

    /**
     * 发送网络请求
     *
     * @param postUrl   连接url
     * @param paramsMap url访问参数
     * @param fileList  图像地址
     * @param typeOfT   返回格式的模型类型
     * @param listener  回调监听函数
     */
    public void postImageHandle(String postUrl, Map<String, String> paramsMap, List<File> fileList, Type typeOfT, IApiCallbackListener listener) {
        postImageHandle(null, postUrl, paramsMap, fileList, typeOfT, listener);
    }

    /**
     * 发送网络请求
     *
     * @param requestTag 请求标签
     * @param postUrl    连接url
     * @param paramsMap  url访问参数
     * @param fileList   图像地址
     * @param typeOfT    返回格式的模型类型
     * @param listener   回调监听函数
     */
    public void postImageHandle(String requestTag, String postUrl, Map<String, String> paramsMap, List<File> fileList, Type typeOfT, IApiCallbackListener listener) {
        // Used for logging only: it builds a readable URL-plus-parameters string with the token
        // value masked. For example, path "a.action?" with vs=1 and token=x logs API_URL +
        // "a.action?&vs=1&token=***". Pairs appear in the map's key iteration order.
        if (MyLog.isShowLog() && paramsMap != null) {
            StringBuffer sb = new StringBuffer(ApiConstants.API_URL + postUrl);

            for (String key : paramsMap.keySet()) {
                sb.append("&" + key + "=" + ("token".equals(key) ? "***" : paramsMap.get(key)));
            }

            MyLog.e(sb.toString());
        }
        // The logged string is not what gets sent; the parameters travel as form params through
        // params(paramsMap) below.
        PostRequest post = OkHttpUtils.post(ApiConstants.API_URL + postUrl);
        // Files are added under ApiConstants.API_POST_IMG only when the list is non-null and
        // non-empty, so an empty list gives a plain parameter request.
        if (fileList != null && fileList.size() > 0) {
            post.addFileParams(ApiConstants.API_POST_IMG, fileList);
        }
        // A null tag is mapped to "" before the emptiness check, so only a non-empty tag is set on
        // the request.
        if (!TextUtils.isEmpty(requestTag == null ? "" : requestTag)) {
            post.tag(requestTag);
        }
        // TypeCallback receives the target type, the shared Gson and the listener, which is how
        // the response is parsed into the caller's model.
        post
                .params(paramsMap)
                .execute(new TypeCallback(typeOfT, mGson, listener));
    }

    /**
     * When images are given, they are first compressed by Luban with max size 400 and gear 4. On
     * success this method re-enters the six-argument postImageHandle with the compressed files,
     * and on failure it reports to the listener. A null or empty list skips compression and posts
     * at once.
     */
    public void postImageHandle(Context context, String requestTag, String postUrl, Map<String, String> paramsMap, List<File> mapFile, Type typeOfT, IApiCallbackListener listener) {
        if (mapFile != null && mapFile.size() > 0) {
            //现将图片压缩再进行上传
            Luban.get(context)
                    .load(mapFile)                     //传人要压缩的图片列表
                    .setMaxSize(400)
                    .putGear(4)
                    .launch(new OnMultiCompressListener() {
                        long start;

                        @Override
                        public void onStart() {
                            start = System.currentTimeMillis();// 开始压缩
                        }

                        @Override
                        public void onSuccess(List<File> fileList) {// 压缩成功后调用
                            //开启网络请求
                            postImageHandle(requestTag, postUrl, paramsMap, fileList, typeOfT, listener);
                        }

                        @Override
                        public void onError(Throwable e) {// 当压缩过程出现问题时调用
                            // With a null listener the compression error is dropped. With a null
                            // Throwable, a fixed "error" code and message are reported in its
                            // place.
                            if (listener != null) {
                                if (e != null) {
                                    listener.onFailure(e.getLocalizedMessage(), e.getMessage());
                                } else {
                                    listener.onFailure("error", "photo compression fail 图片压缩异常");
                                }
                            }
                        }
                    });
        } else {
            // Nothing to compress: mapFile, null or empty, goes straight through, and the
            // six-argument method treats it as having no files.
            postImageHandle(requestTag, postUrl, paramsMap, mapFile, typeOfT, listener);
        }
    }
}
