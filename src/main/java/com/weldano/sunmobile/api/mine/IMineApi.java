/*
 * Declares the personal-centre calls: profile, follows, notes, points, images, collections,
 * feedback, account and history lists. Each takes the token first and answers only through its
 * listener. Most lists page with page and rp.
 */
package com.weldano.sunmobile.api.mine;

import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.model.api.ApiResponse;

import java.io.File;
import java.util.List;

/**
 * Personal centre api.
 */
public interface IMineApi {
    void getMineDetail(String token, int friendId, IApiCallbackListener listener);
    void getAttentionList(String token, int page, int rp, String searchType, IApiCallbackListener listener);
    void getAttentionListForSearch(String token, int page, int rp, String searchType, String searchContent, IApiCallbackListener listener);
    void attentionOrCancelUser(String token, int targetUserId, IApiCallbackListener listener);
    /**
     * Here rp comes before page, the reverse of every other list in this interface; both are ints,
     * so swapped arguments still compile.
     */
    void getFindRelationList(String token, int rp, int page, String searchType, String searchId, IApiCallbackListener listener);
    void getRecommendTalentList(String token, IApiCallbackListener listener);
    void getSearchTypeList(String token, String searchType, IApiCallbackListener listener);
    void getNoteList(String token, int page, int rp, String searchContent, IApiCallbackListener listener);
    void deleteNote(String token, int noteId, IApiCallbackListener listener);
    void getNoteDetail(String token, int noteId, IApiCallbackListener listener);
    void saveNote(String token, int noteId, String title, String content, String noteType, int targetId, IApiCallbackListener listener);
    void getIntegralList(String token, int page, int rp, IApiCallbackListener listener);
    /**
     * The two image setters take a list of files, like the file uploads in the group api.
     */
    void saveMineHeadImg(String token, List<File> mapFile, IApiCallbackListener listener);
    void saveMineBackgroundImg(String token, List<File> mapFile, IApiCallbackListener listener);
    void saveMineNickname(String token, String nickName, IApiCallbackListener listener);
    void saveMineSign(String token, String sign, IApiCallbackListener listener);
    /**
     * The caller passes the reply class, an ApiResponse subclass, so one call can serve collection
     * lists of different shape; it is the only method here that does so.
     */
    void getMineCollectList(String token, String targetType, int tagId, String searchContent, int page, int rp, Class<? extends ApiResponse> clazz, IApiCallbackListener listener);
    /**
     * Sends the same device fields as login except identification, in a different order.
     */
    void saveFeedback(String token, String content, String system, String models, String version, String brand, IApiCallbackListener listener);
    void logout(String token, IApiCallbackListener listener);
    void updatePassword(String token, String oldPassword, String newPassword, IApiCallbackListener listener);
    void getZanUserList(String token, int page, int rp, IApiCallbackListener listener);
    void getStudyHistoryList(String token, int page, int rp, IApiCallbackListener listener);
    void getTestHistoryList(String token, int page, int rp, IApiCallbackListener listener);
    void getTrainHistoryList(String token, int page, int rp, IApiCallbackListener listener);
}
