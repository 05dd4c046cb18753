package com.weldano.sunmobile.api.ask;

import com.weldano.sunmobile.api.IApiCallbackListener;

import java.io.File;
import java.util.List;

/**
 * 问答系统Api接口
 */
public interface IAskApi {
    //问答列表
    String API_QUESTIONLIST = "interfaceapi/know/knowquestion!searchKnowQuestionList.action?";
    //问答的详情
    String API_QUESTIONDETAILS = "interfaceapi/know/knowquestion!getKnowQuestionDetail.action?";
    //删除问答的答案
    String API_DELTEANSWER = "interfaceapi/know/knowquestion!deleteAnswer.action?";
    //删除问答问题
    String API_DELQUESTION = "interfaceapi/know/knowquestion!deleteKnowQuestion.action?";
    //发表提问
    String API_SAVEQUESTION = "interfaceapi/know/knowquestion!saveQuestion.action?";
    //获取问题分类
    String API_QUESTIONCATALOG = "interfaceapi/know/knowquestion!getQuestionCatalog.action?";
    //发表回答
    String API_SAVEANSWER = "interfaceapi/know/knowquestion!saveAnswer.action?";
    //追加问题
    String API_SAVEQUESTIONADDTEXT = "interfaceapi/know/knowquestion!saveQuestionAddText.action?";
    //设置最佳答案
    String API_SETBESTANSWER = "interfaceapi/know/knowquestion!setBestAnswer.action?";
    //获取提问者附加参数
    String API_PRE_SAVE_QUESTION = "interfaceapi/know/knowquestion!preSaveQuestion.action?";
    //获取用户
    String API_SURE_WHO = "interfaceapi/know/knowquestion!searchAttentionUserListByType.action?";

    /*
     问答列表查询类别ALL:所有、PENDING:待回复、SOLVED:已解决、MYPROVIDE:由我提供、MYANSWER:我的回复
     */
    String ASK_TYPE_ALL = "ALL";
    /**
     * These strings are sent as searchType exactly as written, in upper case, so editing one
     * changes the request text. PENDING is the value used by getKnowQuestionListForPending.
     */
    String ASK_TYPE_PENDING = "PENDING";
    /**
     * SOLVED is used by getKnowQuestionListForSolved. getKnowQuestionList itself accepts any
     * string, and only these five values have wrapper methods.
     */
    String ASK_TYPE_SOLVED = "SOLVED";
    /**
     * MYPROVIDE is used by getKnowQuestionListForMyProvide. Like the other wrappers, that method
     * always sends an empty searchContent, so it lists without a text filter.
     */
    String ASK_TYPE_MYPROVIDE = "MYPROVIDE";
    /**
     * MYANSWER is used by getKnowQuestionListForMyAnswer, and ALL, declared above, by
     * getKnowQuestionListForAll. getAskWhoList takes a different searchType, FANS or ATTENTION,
     * not any of these values.
     */
    String ASK_TYPE_MYANSWER = "MYANSWER";

    /**
     * 问答列表查询
     *
     * @param token            会话id
     * @param searchType       问答列表查询类别ALL:所有、PENDING:待回复、SOLVED:已解决、MYPROVIDE:由我提供、MYANSWER:我的回复
     * @param searchContent    搜索内容
     * @param callbackListener 回调函数
     */
    void getKnowQuestionList(String token, String searchType, String searchContent, int page, int rp, IApiCallbackListener callbackListener);

    /**
     * 获取所有问答列表
     *
     * @param token            会话id
     * @param callbackListener 回调函数
     */
    void getKnowQuestionListForAll(String token, int page, int rp, IApiCallbackListener callbackListener);

    /**
     * 获取由我提供问答列表
     *
     * @param token            会话id
     * @param callbackListener 回调函数
     */
    void getKnowQuestionListForMyProvide(String token, int page, int rp, IApiCallbackListener callbackListener);

    /**
     * 获取我的回复问答列表
     *
     * @param token            会话id
     * @param callbackListener 回调函数
     */
    void getKnowQuestionListForMyAnswer(String token, int page, int rp, IApiCallbackListener callbackListener);

    /**
     * 获取已解决问答列表
     *
     * @param token            会话id
     * @param callbackListener 回调函数
     */
    void getKnowQuestionListForSolved(String token, int page, int rp, IApiCallbackListener callbackListener);

    /**
     * 获取待回复问答列表
     *
     * @param token            会话id
     * @param callbackListener 回调函数
     */
    void getKnowQuestionListForPending(String token, int page, int rp, IApiCallbackListener callbackListener);

    /**
     * 问答的详情
     *
     * @param token            会话id
     * @param callbackListener 回调函数
     */
    void getKnowQuestionDetails(String token, int knowQuestionId, int page, int rp, IApiCallbackListener callbackListener);

    /**
     * 删除问答的答案
     *
     * @param token            会话id
     * @param callbackListener 回调函数
     */
    void deleteAnswer(String token, int knowQuestionId, int knowAnswerId, IApiCallbackListener callbackListener);

    /**
     * 删除问答问题
     *
     * @param token            会话id
     * @param callbackListener 回调函数
     */
    void deleteQuestion(String token, int knowQuestionId, IApiCallbackListener callbackListener);

    /**
     * 发表提问
     *
     * @param token            会话id
     * @param title            问题标题
     * @param gold             金币数量
     * @param callbackListener 回调函数
     */
    void saveQuestion(String token, String title, int gold, int catelogId, String toUserIds, List<File> mapFile, IApiCallbackListener callbackListener);

    /**
     * 获取问题分类
     *
     * @param token                 会话id
     * @param questionCatalogId     父级问题分类ID 根分类 为：0
     * @param callbackListener      回调函数
     */
    void getQuestionCatalog(String token, int questionCatalogId, IApiCallbackListener callbackListener);

    /**
     * 发表回答
     *
     * @param token              会话id
     * @param answerText         回答内容
     * @param knowQuestionId     问答的ID
     * @param fileList           回答附件列表
     * @param callbackListener   回调函数
     */
    void saveAnswer(String token,int knowQuestionId, String answerText, List<File> fileList, IApiCallbackListener callbackListener);

    /**
     * 追加问题
     *
     * @param token                 会话id
     * @param knowQuestionId        问题ID
     * @param addText               追问内容
     * @param callbackListener      回调函数
     */
    void saveQuestionAddText(String token, int knowQuestionId, String addText, IApiCallbackListener callbackListener);

    /**
     * 设置最佳答案
     *
     * @param token                 会话id
     * @param knowQuestionId        问题ID
     * @param knowQuestionAnswerId  答案ID
     * @param callbackListener      回调函数
     */
    void setBestAnswer(String token, int knowQuestionId, int knowQuestionAnswerId, IApiCallbackListener callbackListener);

    /**
     * 获取提问者附加参数 金币数量、回复给我的用户ID
     *
     * @param token               会话id
     * @param callbackListener    回调函数
     */
    void preSaveQuestion(String token, IApiCallbackListener callbackListener);

    /**
     * 获取用户列表
     *
     * @param token               会话id
     * @param searchType          查询用户范围类型 FANS：粉丝 ATTENTION：关注用户
     * @param rp                  每页数据数量
     * @param page                当前页码
     * @param callbackListener    回调函数
     */
    void getAskWhoList(String token, String searchType, int rp, int page, IApiCallbackListener callbackListener);
}
