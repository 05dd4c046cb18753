/*
 * Declares the personal-centre operations: profile details, followed users and discovery lists,
 * notes, points, profile images, nickname and signature, collections, feedback, password change,
 * logout and history lists. Every method returns void and hands its outcome to the listener it
 * receives. Only getCollectNoteList takes the wildcard-typed IApiCallbackListener<? extends
 * ApiResponse>; the rest take the raw type.
 */
package com.weldano.sunmobile.core.mine;

import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.model.api.ApiResponse;

import java.io.File;
import java.util.List;

/**
 * Personal centre actions.
 */
public interface IMineAction {
    void getMineDetail(int accountId, IApiCallbackListener listener);
    void getAttentionList(String type, IApiCallbackListener listener);
    /**
     * Takes the same type argument as getAttentionList, plus a search key.
     */
    void getAttentionListForSearch(String type, String key, IApiCallbackListener listener);
    void attentionOrCancelUser(int targetId, IApiCallbackListener listener);
    void getFindDepartList(IApiCallbackListener listener);
    void getFindExpertList(String departId, IApiCallbackListener listener);
    void getFindTalentList(String expertId, IApiCallbackListener listener);
    void getFindPostList(IApiCallbackListener listener);
    void getRecommendTalentList(IApiCallbackListener listener);
    void getSearchTypeList(String type, IApiCallbackListener listener);
    void getNoteList(String searchKey, IApiCallbackListener listener);
    void getNoteDetail(int id, IApiCallbackListener listener);
    /**
     * saveNote and deleteNote both key on noteId; saveNote also carries a targetType string and a
     * targetId.
     */
    void saveNote(int noteId, String title, String content, String targetType, int targetId, IApiCallbackListener listener);
    void deleteNote(int noteId, IApiCallbackListener listener);
    void getIntegralList(IApiCallbackListener listener);
    /**
     * Head and background images are each passed as a List of Files, not as a single File.
     */
    void saveMineHeadImg(List<File> fileList, IApiCallbackListener listener);
    void saveMineBackgroundImg(List<File> fileList, IApiCallbackListener listener);
    void saveMineNickname(String nickName, IApiCallbackListener listener);
    void saveMineSign(String sign, IApiCallbackListener listener);
    void getCollectAskList(int tagId, String textSearch, IApiCallbackListener listener);
    void getCollectCourseList(int tagId, String textSearch, IApiCallbackListener listener);
    /**
     * Uses the same tagId and textSearch parameters as the ask and course collection lookups.
     */
    void getCollectNoteList(int tagId, String textSearch, IApiCallbackListener<? extends ApiResponse> listener);
    void saveFeedback(String content, IApiCallbackListener listener);
    void logout(IApiCallbackListener listener);
    void updatePassword(String oldPsw, String newPsw, IApiCallbackListener listener);
    void getZanUserList(IApiCallbackListener listener);
    void getStudyHistoryList(IApiCallbackListener listener);
    void getTestHistoryList(IApiCallbackListener listener);
    void getTrainHistoryList(IApiCallbackListener listener);
}
