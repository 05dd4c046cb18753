/*
 * Builds form-parameter maps for the question-and-answer endpoints named in IAskApi and hands each
 * one to the shared HttpEngine. Each call also passes a Gson TypeToken type, which selects the
 * class the reply is parsed into, and the caller's listener. Every map carries token and vs. Most
 * calls go through postHandle with this instance's requestTag. saveQuestion and saveAnswer instead
 * go through postImageHandle with a file list and no tag. The five filtered list methods only
 * delegate to getKnowQuestionList with a fixed search type and empty search text.
 */
package com.weldano.sunmobile.api.ask;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.net.HttpEngine;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.AskCatalogApiResponse;
import com.weldano.sunmobile.model.api.AskPreSaveQuestionApiResponse;
import com.weldano.sunmobile.model.api.AskQuestionListApiResponse;
import com.weldano.sunmobile.model.api.AskWhoUserApiResponse;
import com.weldano.sunmobile.model.app.ask.KnowQuestionDetailEntity;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.weldano.sunmobile.api.utils.ApiConstants.API_VERSION;

/**
 * 问答系统Api实现
 */
public class AskApiImpl implements IAskApi {
    /**
     * 请求标记
     */
    private String requestTag;
    /**
     * http实例
     */
    private HttpEngine mHttpEngine;

    /**
     * Every instance takes the same engine from HttpEngine.getInstance(), so instances differ only
     * in requestTag. With this constructor requestTag stays null, and that null is what every
     * postHandle call of the instance receives.
     */
    public AskApiImpl() {
        mHttpEngine = HttpEngine.getInstance();
    }

    /**
     * this() runs first so the engine is set before the tag is stored. The tag is passed unchanged
     * as the first argument of each postHandle call made by this instance; the two upload methods
     * never use it.
     */
    public AskApiImpl(String requestTag) {
        this();
        this.requestTag = requestTag;
    }

    /**
     * Shared list request reused by the five wrappers below. page and rp are sent as decimal
     * strings: for example, page 2 and rp 20 become "2" and "20". The reply is parsed as
     * AskQuestionListApiResponse.
     */
    @Override
    public void getKnowQuestionList(String token, String searchType, String searchContent, int page, int rp, IApiCallbackListener callbackListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        // Every request in this class sends the same fixed "vs" value.
        paramMap.put("vs", API_VERSION);
        //问答列表查询类别ALL:所有、PENDING:待回复、SOLVED:已解决、MYPROVIDE:由我提供、MYANSWER:我的回复
        paramMap.put("searchType", searchType);
        // searchContent is stored exactly as given, with no empty check. The wrappers always pass
        // "", so their filtering comes only from searchType.
        paramMap.put("searchContent", searchContent);
        paramMap.put("page", String.valueOf(page));
        paramMap.put("rp", String.valueOf(rp));
        //创建需要接受数据类的Type
        Type type = new TypeToken<AskQuestionListApiResponse>() {
        }.getType();
        //发送请求
        mHttpEngine.postHandle(requestTag, API_QUESTIONLIST, paramMap, type, callbackListener);
    }

    @Override
    public void getKnowQuestionListForAll(String token, int page, int rp, IApiCallbackListener callbackListener) {
        // Fixed type ALL with empty search text. The other four wrappers differ from this one only
        // in the type constant they pass.
        getKnowQuestionList(token, ASK_TYPE_ALL, "", page, rp, callbackListener);
    }

    @Override
    public void getKnowQuestionListForMyProvide(String token, int page, int rp, IApiCallbackListener callbackListener) {
        getKnowQuestionList(token, ASK_TYPE_MYPROVIDE, "", page, rp, callbackListener);
    }

    @Override
    public void getKnowQuestionListForMyAnswer(String token, int page, int rp, IApiCallbackListener callbackListener) {
        getKnowQuestionList(token, ASK_TYPE_MYANSWER, "", page, rp, callbackListener);
    }

    @Override
    public void getKnowQuestionListForSolved(String token, int page, int rp, IApiCallbackListener callbackListener) {
        getKnowQuestionList(token, ASK_TYPE_SOLVED, "", page, rp, callbackListener);
    }

    @Override
    public void getKnowQuestionListForPending(String token, int page, int rp, IApiCallbackListener callbackListener) {
        getKnowQuestionList(token, ASK_TYPE_PENDING, "", page, rp, callbackListener);
    }

    /**
     * page and rp are sent alongside the question ID, so this request is paged the same way as the
     * list request. The reply is parsed into KnowQuestionDetailEntity rather than one of the Api
     * response classes.
     */
    @Override
    public void getKnowQuestionDetails(String token, int knowQuestionId, int page, int rp, IApiCallbackListener callbackListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        //提问ID
        paramMap.put("knowQuestionId", String.valueOf(knowQuestionId));
        paramMap.put("page", String.valueOf(page));
        paramMap.put("rp", String.valueOf(rp));

        //创建需要接受数据类的Type
        Type type = new TypeToken<KnowQuestionDetailEntity>() {
        }.getType();
        //发送请求
        mHttpEngine.postHandle(requestTag, API_QUESTIONDETAILS, paramMap, type, callbackListener);
    }

    /**
     * Both the question ID and the answer ID are sent. The reply is parsed as the generic
     * ApiResponse, the same type used by the other write calls in this class.
     */
    @Override
    public void deleteAnswer(String token, int knowQuestionId, int knowAnswerId, IApiCallbackListener callbackListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        //问题ID
        paramMap.put("knowQuestionId", String.valueOf(knowQuestionId));
        //答案ID
        paramMap.put("knowAnswerId", String.valueOf(knowAnswerId));
        //创建需要接受数据类的Type
        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        //发送请求
        mHttpEngine.postHandle(requestTag, API_DELTEANSWER, paramMap, type, callbackListener);
    }

    /**
     * Only the question ID is added beside the common token and vs keys.
     */
    @Override
    public void deleteQuestion(String token, int knowQuestionId, IApiCallbackListener callbackListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        paramMap.put("knowQuestionId", String.valueOf(knowQuestionId));

        //创建需要接受数据类的Type
        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        //发送请求
        mHttpEngine.postHandle(requestTag, API_DELQUESTION, paramMap, type, callbackListener);

    }

    /**
     * goldCoins and catelogId are always sent as decimal strings, while toUserIds is sent only
     * when non-empty. The request goes through postImageHandle together with mapFile, and
     * requestTag is not passed.
     */
    @Override
    public void saveQuestion(String token, String title, int goldCoins, int catelogId, String toUserIds, List<File> mapFile, IApiCallbackListener callbackListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        //问题标题
        paramMap.put("title", title);
        //金币数量
        paramMap.put("goldCoins", String.valueOf(goldCoins));
        //问题分类ID
        paramMap.put("catelogId", String.valueOf(catelogId));
        //指定回答用户ID
        if (!TextUtils.isEmpty(toUserIds)) {
            // TextUtils.isEmpty treats both null and "" as empty, so either leaves the key out
            // entirely rather than sending an empty value. For example, with "" the map holds five
            // keys: token, vs, title, goldCoins, catelogId.
            paramMap.put("toUserIds", toUserIds);
        }
        // 创建需要接受数据类的Type
        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        // 发送请求
        mHttpEngine.postImageHandle(API_SAVEQUESTION, paramMap, mapFile, type,
                callbackListener);
    }

    /**
     * The interface documents 0 as the root category ID. The ID is sent as a string, so 0 becomes
     * "0", and the reply is parsed as AskCatalogApiResponse.
     */
    @Override
    public void getQuestionCatalog(String token, int questionCatalogId, IApiCallbackListener callbackListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        //问题分类ID
        paramMap.put("questionCatalogId", String.valueOf(questionCatalogId));

        //创建需要接受数据类的Type
        Type type = new TypeToken<AskCatalogApiResponse>() {
        }.getType();
        //发送请求
        mHttpEngine.postHandle(requestTag, API_QUESTIONCATALOG, paramMap, type, callbackListener);
    }

    /**
     * Like saveQuestion, this uploads through postImageHandle with the file list and without
     * requestTag. answerText is stored as given, with none of the empty check that toUserIds gets.
     */
    @Override
    public void saveAnswer(String token, int knowQuestionId, String answerText, List<File> mapFile, IApiCallbackListener callbackListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        //答案文本内容
        paramMap.put("answerText", answerText);
        //问题ID
        paramMap.put("knowQuestionId", String.valueOf(knowQuestionId));

        // 创建需要接受数据类的Type
        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        // 发送请求
        mHttpEngine.postImageHandle(API_SAVEANSWER, paramMap, mapFile, type,
                callbackListener);
    }

    /**
     * addText is sent as given alongside the question ID, and the reply is parsed as the generic
     * ApiResponse.
     */
    @Override
    public void saveQuestionAddText(String token, int knowQuestionId, String addText, IApiCallbackListener callbackListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        //问题ID
        paramMap.put("knowQuestionId", String.valueOf(knowQuestionId));
        //追加问题文本
        paramMap.put("addText", addText);

        //创建需要接受数据类的Type
        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        //发送请求
        mHttpEngine.postHandle(requestTag, API_SAVEQUESTIONADDTEXT, paramMap, type, callbackListener);
    }

    /**
     * Sends the same two ID keys as deleteAnswer, but to the best-answer endpoint. The interface
     * names the second parameter knowQuestionAnswerId, yet it is sent under the key knowAnswerId.
     */
    @Override
    public void setBestAnswer(String token, int knowQuestionId, int knowAnswerId, IApiCallbackListener callbackListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        //问题ID
        paramMap.put("knowQuestionId", String.valueOf(knowQuestionId));
        //答案ID
        paramMap.put("knowAnswerId", String.valueOf(knowAnswerId));

        //创建需要接受数据类的Type
        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        //发送请求
        mHttpEngine.postHandle(requestTag, API_SETBESTANSWER, paramMap, type, callbackListener);
    }

    /**
     * Only token and vs are sent. The reply type AskPreSaveQuestionApiResponse carries what the
     * interface describes as the asker's extra values, such as coin count and reply-user IDs.
     */
    @Override
    public void preSaveQuestion(String token, IApiCallbackListener callbackListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);

        //创建需要接受数据类的Type
        Type type = new TypeToken<AskPreSaveQuestionApiResponse>() {
        }.getType();
        //发送请求
        mHttpEngine.postHandle(requestTag, API_PRE_SAVE_QUESTION, paramMap, type, callbackListener);
    }

    /**
     * The parameter order here is rp before page, the reverse of the list and detail methods, so
     * positional callers must swap them accordingly. Integer.toString produces the same text as
     * the String.valueOf calls used elsewhere.
     */
    @Override
    public void getAskWhoList(String token, String searchType, int rp, int page, IApiCallbackListener callbackListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        /*
        查询用户范围类型
		FANS：粉丝
		ATTENTION：关注用户
         */
        paramMap.put("searchType", searchType);
        paramMap.put("rp", Integer.toString(rp));
        paramMap.put("page", Integer.toString(page));

        //创建需要接受数据类的Type
        Type type = new TypeToken<AskWhoUserApiResponse>() {
        }.getType();
        //发送请求
        mHttpEngine.postHandle(requestTag, API_SURE_WHO, paramMap, type, callbackListener);
    }
}
