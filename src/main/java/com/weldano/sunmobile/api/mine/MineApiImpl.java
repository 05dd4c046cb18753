/*
 * Turns each profile-area operation into a string form map and hands it to an HttpEngine obtained
 * once in the constructor, along with a relative action path and the type to parse the reply into.
 * Every method builds a fresh HashMap holding the token and the API_VERSION value, adds its own
 * fields with ints written as decimal text, and then makes exactly one engine call. Results reach
 * the caller only through the IApiCallbackListener passed in. The optional tag from the second
 * constructor goes with every form post, while the two image uploads use a separate engine call
 * that takes a file list instead.
 */
package com.weldano.sunmobile.api.mine;

import com.google.gson.reflect.TypeToken;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.net.HttpEngine;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.IntegralApiResponse;
import com.weldano.sunmobile.model.api.MineAttentionApiResponse;
import com.weldano.sunmobile.model.api.MineDetailApiResponse;
import com.weldano.sunmobile.model.api.MineNoteApiResponse;
import com.weldano.sunmobile.model.api.MineNoteDetailApiResponse;
import com.weldano.sunmobile.model.api.MineStudyApiResponse;
import com.weldano.sunmobile.model.api.MineTestApiResponse;
import com.weldano.sunmobile.model.api.MineTrainApiResponse;
import com.weldano.sunmobile.model.api.MineTypeApiResponse;
import com.weldano.sunmobile.model.api.UpdateUserInfoApiResponse;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.weldano.sunmobile.api.utils.ApiConstants.API_VERSION;

/**
 * Builds each request for the "mine" screens as a form map that always carries "token" and "vs" =
 * "1.0.1", then posts it through the shared HttpEngine.
 */
public class MineApiImpl implements IMineApi {

    /**
     * Handed to every postHandle call; it stays null when the no-argument constructor is used.
     */
    private String requestTag;
    private HttpEngine mHttpEngine;

    public MineApiImpl() {
        // Both constructors reach this line, because the tagged one calls this() first, so the
        // engine is set before any request method can run.
        mHttpEngine = HttpEngine.getInstance();
    }

    public MineApiImpl(String tag) {
        // this() must be the first statement, so the engine is assigned first and the tag is
        // stored afterwards.
        this();
        this.requestTag = tag;
    }

    @Override
    public void getMineDetail(String token, int friendId, IApiCallbackListener listener) {
        // A new map per call means requests share no parameters; HashMap accepts null values, so a
        // null token is stored as it is.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        // The id is sent as decimal text, so friendId 42 becomes "42" and -1 becomes "-1".
        paramMap.put("friendId", Integer.toString(friendId));
        // The anonymous TypeToken subclass yields the Type the engine should parse the reply into;
        // for a non-generic class like this it equals MineDetailApiResponse.class.
        Type type = new TypeToken<MineDetailApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/userintmgt/user!getUserDetail.action?", paramMap, type, listener);
    }

    @Override
    public void getAttentionList(String token, int page, int rp, String searchType, IApiCallbackListener listener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        paramMap.put("page", Integer.toString(page));
        paramMap.put("rp", Integer.toString(rp));
        paramMap.put("searchType", searchType);
        Type type = new TypeToken<MineAttentionApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/attention/attention!getRelationList.action?", paramMap, type, listener);
    }

    @Override
    public void getAttentionListForSearch(String token, int page, int rp, String searchType, String searchContent, IApiCallbackListener listener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        // Unlike getNoteList, a null searchContent is put as null here and is not replaced with an
        // empty string.
        paramMap.put("searchContent", searchContent);
        paramMap.put("page", Integer.toString(page));
        paramMap.put("rp", Integer.toString(rp));
        paramMap.put("searchType", searchType);
        Type type = new TypeToken<MineAttentionApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/attention/attention!getRelationList.action?", paramMap, type, listener);
    }

    @Override
    public void attentionOrCancelUser(String token, int targetUserId, IApiCallbackListener listener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        paramMap.put("targetUserId", Integer.toString(targetUserId));
        Type type = new TypeToken<MineAttentionApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/attention/attention!attentionOrCancelUser.action?", paramMap, type, listener);
    }

    @Override
    public void getFindRelationList(String token, int rp, int page, String searchType, String searchId, IApiCallbackListener listener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        paramMap.put("rp", Integer.toString(rp));
        paramMap.put("page", Integer.toString(page));
        paramMap.put("searchType", searchType);
        paramMap.put("searchId", searchId);
        Type type = new TypeToken<MineAttentionApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/attention/attention!searchUserListByType.action?", paramMap, type, listener);
    }

    @Override
    public void getRecommendTalentList(String token, IApiCallbackListener listener) {
        // Only the token and version are sent, so there is no paging or filtering input.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        Type type = new TypeToken<MineAttentionApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/attention/attention!getRecommendTalentList.action?", paramMap, type, listener);
    }

    @Override
    public void getSearchTypeList(String token, String searchType, IApiCallbackListener listener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        paramMap.put("searchType", searchType);
        // The only call here whose reply is parsed as MineTypeApiResponse.
        Type type = new TypeToken<MineTypeApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/attention/attention!getSearchTypeList.action?", paramMap, type, listener);
    }

    @Override
    public void getNoteList(String token, int page, int rp, String searchContent, IApiCallbackListener listener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        paramMap.put("page", Integer.toString(page));
        paramMap.put("rp", Integer.toString(rp));
        // A null search becomes "", so the key is always present: null sends searchContent=""
        // while "abc" passes through unchanged.
        paramMap.put("searchContent", searchContent == null ? "" : searchContent);
        Type type = new TypeToken<MineNoteApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/noteintmgt/note!getNoteList.action?", paramMap, type, listener);
    }

    @Override
    public void deleteNote(String token, int noteId, IApiCallbackListener listener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        paramMap.put("noteId", Integer.toString(noteId));
        // The reply for a delete is parsed with the same MineAttentionApiResponse type as the
        // attention calls.
        Type type = new TypeToken<MineAttentionApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/noteintmgt/note!deleteNote.action?", paramMap, type, listener);
    }

    @Override
    public void getNoteDetail(String token, int noteId, IApiCallbackListener listener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        paramMap.put("noteId", Integer.toString(noteId));
        Type type = new TypeToken<MineNoteDetailApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/noteintmgt/note!getNoteDetailById.action?", paramMap, type, listener);
    }

    @Override
    public void saveNote(String token, int noteId, String title, String content, String noteType, int targetId, IApiCallbackListener listener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        paramMap.put("noteId", Integer.toString(noteId));
        paramMap.put("targetId", Integer.toString(targetId));
        paramMap.put("title", title);
        paramMap.put("content", content);
        // noteType is optional, so when it is null the key is left out entirely, whereas title and
        // content are put even when null.
        if (noteType != null) {
            paramMap.put("noteType", noteType);
        }
        // A save reply is parsed as MineNoteApiResponse, the same type as getNoteList.
        Type type = new TypeToken<MineNoteApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/noteintmgt/note!saveOrUpdateNote.action?", paramMap, type, listener);
    }

    @Override
    public void getIntegralList(String token, int page, int rp, IApiCallbackListener listener) {
        // A plain paged request with no search field; the reply is parsed as IntegralApiResponse.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        paramMap.put("page", Integer.toString(page));
        paramMap.put("rp", Integer.toString(rp));
        Type type = new TypeToken<IntegralApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/integral/integral!getMyIntegral.action?", paramMap, type, listener);
    }

    @Override
    public void saveMineHeadImg(String token, List<File> mapFile, IApiCallbackListener listener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        Type type = new TypeToken<UpdateUserInfoApiResponse>() {
        }.getType();
        // postImageHandle takes the file list and no request tag, so unlike the form posts this
        // upload is not passed requestTag.
        mHttpEngine.postImageHandle("interfaceapi/userintmgt/user!updateHeadImg.action?", paramMap, mapFile, type, listener);
    }

    @Override
    public void saveMineBackgroundImg(String token, List<File> mapFile, IApiCallbackListener listener) {
        // Same pattern as saveMineHeadImg; only the action path differs, and the reply type is the
        // same.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        Type type = new TypeToken<UpdateUserInfoApiResponse>() {
        }.getType();
        mHttpEngine.postImageHandle("interfaceapi/userintmgt/user!updateBackgroundImg.action?", paramMap, mapFile, type, listener);
    }

    @Override
    public void saveMineNickname(String token, String nickName, IApiCallbackListener listener) {
        // The nickname goes into the form exactly as passed, with no trimming or null check.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        paramMap.put("nickName", nickName);
        Type type = new TypeToken<UpdateUserInfoApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/userintmgt/user!updateNickName.action?", paramMap, type, listener);
    }

    @Override
    public void saveMineSign(String token, String sign, IApiCallbackListener listener) {
        // The sign text goes into the form exactly as passed; the reply is parsed like the other
        // profile updates.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        paramMap.put("sign", sign);
        Type type = new TypeToken<UpdateUserInfoApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/userintmgt/user!updateSign.action?", paramMap, type, listener);
    }

    @Override
    public void getMineCollectList(String token, String targetType,int tagId, String searchContent, int page, int rp, Class<? extends ApiResponse>  clazz, IApiCallbackListener listener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        paramMap.put("targetType", targetType);
        paramMap.put("tagId", Integer.toString(tagId));
        // As in getNoteList, a null search becomes "" so the key is always sent.
        paramMap.put("searchContent", searchContent == null ? "" : searchContent);
        paramMap.put("page", Integer.toString(page));
        paramMap.put("rp", Integer.toString(rp));
        // A Class is itself a java.lang.reflect.Type, so clazz stands where the other methods pass
        // a TypeToken result.
        mHttpEngine.postHandle(requestTag, "interfaceapi/collectintmgt/collect!getCollectList.action?", paramMap, clazz, listener);
    }

    @Override
    public void saveFeedback(String token, String content, String system, String models, String version, String brand, IApiCallbackListener listener) {
        // The device fields go into the form as passed; any null among them is stored as a null
        // value.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        paramMap.put("content", content);
        paramMap.put("system", system);
        paramMap.put("models", models);
        paramMap.put("version", version);
        paramMap.put("brand", brand);
        // Parsed only as the base ApiResponse, since the reply body is not read into a richer type
        // here.
        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/feedbackintmgt/feedback!save.action?", paramMap, type, listener);
    }

    @Override
    public void logout(String token, IApiCallbackListener listener) {
        // Sends only the token and version; what happens to the local session afterwards is left
        // to the listener.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/user/user!logout.action?", paramMap, type, listener);
    }

    @Override
    public void updatePassword(String token, String oldPassword, String newPassword, IApiCallbackListener listener) {
        // Both passwords go into the form exactly as passed, alongside the token.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        paramMap.put("oldPassword", oldPassword);
        paramMap.put("newPassword", newPassword);
        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/userintmgt/user!updatePassword.action?", paramMap, type, listener);
    }

    @Override
    public void getZanUserList(String token, int page, int rp, IApiCallbackListener listener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        // String.valueOf(int) gives the same text as Integer.toString, so page 3 becomes "3".
        paramMap.put("page", String.valueOf(page));
        paramMap.put("rp", String.valueOf(rp));
        Type type = new TypeToken<MineAttentionApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/userintmgt/user!getZanUserList.action?", paramMap, type, listener);
    }

    @Override
    public void getStudyHistoryList(String token, int page, int rp, IApiCallbackListener listener) {
        // Study history uses the course activity action and parses the reply as
        // MineStudyApiResponse.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        paramMap.put("page", String.valueOf(page));
        paramMap.put("rp", String.valueOf(rp));
        Type type = new TypeToken<MineStudyApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/courseintmgt/activity!getMyCourseList.action?", paramMap, type, listener);
    }

    @Override
    public void getTestHistoryList(String token, int page, int rp, IApiCallbackListener listener) {
        // Test history uses the test action and parses the reply as MineTestApiResponse.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        paramMap.put("page", String.valueOf(page));
        paramMap.put("rp", String.valueOf(rp));
        Type type = new TypeToken<MineTestApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/testintmgt/test!getMyTestList.action?", paramMap, type, listener);
    }

    @Override
    public void getTrainHistoryList(String token, int page, int rp, IApiCallbackListener listener) {
        // Train history uses the class action under the course area and parses the reply as
        // MineTrainApiResponse.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        paramMap.put("page", String.valueOf(page));
        paramMap.put("rp", String.valueOf(rp));
        Type type = new TypeToken<MineTrainApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/courseintmgt/class!getMyClassList.action?", paramMap, type, listener);
    }
}
