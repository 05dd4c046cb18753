/*
 * Declares the question-and-answer operations of the core layer, each reporting its outcome
 * asynchronously through an IActionCallbackListener instead of a return value. AskActionImpl
 * implements it by forwarding each call to IAskApi.
 */
package com.weldano.sunmobile.core.ask;

import com.weldano.sunmobile.core.IActionCallbackListener;

import java.io.File;
import java.util.List;

/**
 * Every method returns void. Paging is not part of these signatures, so an implementation supplies
 * the page and size itself, as AskActionImpl does with its page and rp fields.
 */
public interface IAskAction {
    void getKnowQuestionListForAll(IActionCallbackListener listener);
    void getKnowQuestionListForMyProvide(IActionCallbackListener listener);
    void getKnowQuestionListForMyAnswer(IActionCallbackListener listener);
    void getKnowQuestionListForSolved(IActionCallbackListener listener);
    void getKnowQuestionListForPending(IActionCallbackListener listener);
    /**
     * Search takes only the text; the question type and the paging are left to the implementation.
     */
    void getKnowQuestionListForSearch(String searchContent, IActionCallbackListener listener);
    void getKnowQuestionDetails(int knowQuestionId, IActionCallbackListener listener);
    void deleteAnswer(int knowQuestionId, int knowAnswerId, IActionCallbackListener listener);
    void deleteQuestion(int knowQuestionId, IActionCallbackListener listener);
    void saveQuestion(String title, int theReward, int questionCatalogId, String toUserIds, List<File> mapFile, IActionCallbackListener listener);
    void getQuestionCatalog(int parentId, IActionCallbackListener listener);
    void saveAnswer(int knowQuestionId, String content, List<File> mapFile, IActionCallbackListener listener);
    void saveQuestionAddText(int knowQuestionId, String addText, IActionCallbackListener listener);
    void setBestAnswer(int knowQuestionId, int knowAnswerId, IActionCallbackListener listener);
    void preSaveQuestion(IActionCallbackListener listener);
    void getAskWhoList(String searchType, IActionCallbackListener listener);
}
