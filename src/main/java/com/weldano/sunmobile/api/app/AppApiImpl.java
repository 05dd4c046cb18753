/*
 * Turns each server call into a string-to-string parameter map and posts it through one
 * HttpEngine, with results reaching the caller only through the IApiCallbackListener it passes in.
 * Every method follows the same path: it fills a fresh HashMap, usually starting with the "vs" API
 * version and the login token, builds a Gson TypeToken naming the response class expected for that
 * call, then hands the endpoint path, the map, the type and the listener to the engine. No method
 * returns data or throws for bad input. Plain requests go through postHandle together with the
 * instance's requestTag, while share uploads that carry image files go through postImageHandle,
 * which receives no tag.
 */
package com.weldano.sunmobile.api.app;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.net.HttpEngine;
import com.weldano.sunmobile.model.api.AnnounceDetailApiResponse;
import com.weldano.sunmobile.model.api.AnnounceListApiResponse;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.ApkVersionApiResponse;
import com.weldano.sunmobile.model.api.CollectApiResponse;
import com.weldano.sunmobile.model.api.CommentApiResponse;
import com.weldano.sunmobile.model.api.CommentListApiResponse;
import com.weldano.sunmobile.model.api.HomeApiResponse;
import com.weldano.sunmobile.model.api.LoginApiResponse;
import com.weldano.sunmobile.model.api.ProjectListApiResponse;
import com.weldano.sunmobile.model.api.ReplyApiResponse;
import com.weldano.sunmobile.model.api.ShareApiResponse;
import com.weldano.sunmobile.model.api.TagApiResponse;
import com.weldano.sunmobile.model.api.ZanApiResponse;
import com.weldano.sunmobile.utils.log.MyLog;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.weldano.sunmobile.api.utils.ApiConstants.API_VERSION;

public class AppApiImpl implements IAppApi {

    /**
     * Engine that every request is posted through; it is set in the no-arg constructor from
     * HttpEngine.getInstance(), and the tagged constructor chains to that one, so the field is set
     * whichever constructor is used.
     */
    private HttpEngine mHttpEngine;

    /**
     * Tag passed as the first argument of every postHandle call; it stays null when the no-arg
     * constructor is used, and neither saveShare overload passes it on.
     */
    private String requestTag;

    public AppApiImpl(){
        mHttpEngine = HttpEngine.getInstance();
    }

    public AppApiImpl(String requestTag){
        // Has to run before the tag is stored so mHttpEngine is set; without this call every later
        // request would dereference a null engine.
        this();
        this.requestTag = requestTag;
    }

    /**
     * 注册
     *
     * @param loginName
     * @param email
     * @param password
     * @param listener
     */
    @Override
    public void register(String loginName, String email, String password, IApiCallbackListener listener) {

        // Each request starts from a new HashMap, so no parameters carry over between calls; a
        // null argument is stored as a null value rather than being dropped, because HashMap
        // accepts null values.
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("vs", API_VERSION);
        paramMap.put("loginName", loginName);
        paramMap.put("email", email);
        paramMap.put("password", password);

        // The anonymous TypeToken subclass lets Gson capture the response type at runtime; plain
        // ApiResponse is also the type used by updateProjectList, deleteCommentReply, saveTag,
        // deleteTag and saveMonitoringTime.
        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/userintmgt/user!saveRegister.action?", paramMap, type, listener);
    }

    /**
     * 登录
     *
     * @param loginName      用户登录名
     * @param password       密码
     * @param identification 设备唯一标识
     * @param system         系统版本
     * @param version        app版本
     * @param models         设备型号
     * @param brand          设备品牌厂商
     * @param listener       回调
     */
    @Override
    public void login(String loginName, String password,
                      String identification, String system,
                      String version, String models,
                      String brand, String deviceToken,
                      String pushUserId,
                      IApiCallbackListener listener) {

        // The device fields and the push identifiers deviceToken and pushUserId travel in the same
        // request as the credentials, so a login always reports the device and its push ids
        // together.
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("vs", API_VERSION);
        paramMap.put("loginName", loginName);
        paramMap.put("password", password);
        paramMap.put("identification", identification);
        paramMap.put("system", system);
        paramMap.put("version", version);
        paramMap.put("models", models);
        paramMap.put("brand", brand);
        // deviceType is fixed to "1" for every login made through this class; callers have no
        // parameter to change it.
        paramMap.put("deviceType", "1");
        paramMap.put("deviceToken", deviceToken);
        paramMap.put("pushUserId", pushUserId);
        Type type = new TypeToken<LoginApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/userintmgt/user!login.action?", paramMap, type, listener);

    }

    /**
     * Posts only the token to the index endpoint and expects a HomeApiResponse back through the
     * listener.
     */
    @Override
    public void getHome(String token, IApiCallbackListener listener) {

        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("token", token);

        Type type = new TypeToken<HomeApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/indexintmgt/index!index.action?", paramMap, type, listener);
    }

    /**
     * 获取项目列表
     *
     * @param token
     * @param listener
     */
    @Override
    public void getProjectList(String token, IApiCallbackListener listener) {
        // Needs nothing beyond the version and the login token; the list comes back as a
        // ProjectListApiResponse.
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("vs", API_VERSION);
        paramMap.put("token", token);

        Type type = new TypeToken<ProjectListApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/projectintmgt/project!getProjectList.action?", paramMap, type, listener);
    }

    /**
     * 获取公告列表
     *
     * @param token
     * @param listener
     */
    @Override
    public void getAnnounceList(String token, int page, int rp, IApiCallbackListener listener) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("vs", API_VERSION);
        paramMap.put("token", token);
        // page and rp are sent as decimal text, e.g. page 2 with rp 10 becomes "2" and "10"; no
        // range check is made here, so zero or negative values reach the server unchanged.
        paramMap.put("page", String.valueOf(page));
        paramMap.put("rp", String.valueOf(rp));

        Type type = new TypeToken<AnnounceListApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/announintmgt/announce!getAnnounceList.action?", paramMap, type, listener);
    }

    /**
     * 获取公告详情
     *
     * @param token
     * @param listener
     */
    @Override
    public void getAnnounceDetail(String token, int announceId, IApiCallbackListener listener) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("vs", API_VERSION);
        paramMap.put("token", token);
        // The announcement is picked by its numeric id alone, e.g. 57 is sent as "57".
        paramMap.put("announceId", String.valueOf(announceId));

        Type type = new TypeToken<AnnounceDetailApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/announintmgt/announce!getAnnounceDetailById.action?", paramMap, type, listener);
    }

    /**
     * 修改项目展示列表
     *
     * @param token
     * @param projectIdList
     * @param listener
     */
    @Override
    public void updateProjectList(String token, String projectIdList, IApiCallbackListener listener) {

        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("vs", API_VERSION);
        paramMap.put("token", token);
        // projectIdList is already a single string and is sent unchanged, so building its content
        // is left to the caller.
        paramMap.put("projectIdList", projectIdList);

        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/projectintmgt/project!updateProjectLisOrder.action?", paramMap, type, listener);
    }


    /**
     * 赞/取消赞
     *
     * @param token
     * @param targetType 作用对象类型
     * @param targetId   作用对象ID
     * @param listener
     */
    @Override
    public void zan(String token, String targetType, int targetId, IApiCallbackListener listener) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("vs", API_VERSION);
        paramMap.put("token", token);
        paramMap.put("targetType", targetType);
        // The targetType and targetId pair names what is liked, the same pair that collect uses;
        // this method only sends it, and the ZanApiResponse reports the outcome.
        paramMap.put("targetId", String.valueOf(targetId));

        Type type = new TypeToken<ZanApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/zanintmgt/zan!saveOrUpdateZan.action?", paramMap, type, listener);
    }


    /**
     * 收藏
     *
     * @param token
     * @param targetType 收藏目标类型
     * @param targetId   收藏目标ID
     * @param listener
     */
    @Override
    public void collect(String token, String targetType, int targetId, IApiCallbackListener listener) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("vs", API_VERSION);
        paramMap.put("token", token);
        paramMap.put("targetType", targetType);
        paramMap.put("targetId", String.valueOf(targetId));

        Type type = new TypeToken<CollectApiResponse>() {
        }.getType();
        // Saving yields a CollectApiResponse; cancelling later goes through collectCancel, which
        // needs the collect record id rather than the target pair sent here.
        mHttpEngine.postHandle(requestTag, "interfaceapi/collectintmgt/collect!saveCollect.action?", paramMap, type, listener);
    }

    /**
     * 取消收藏
     *
     * @param token
     * @param collectId 收藏记录ID
     * @param listener
     */
    @Override
    public void collectCancel(String token, int collectId, IApiCallbackListener listener) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("vs", API_VERSION);
        paramMap.put("token", token);
        // Cancels by the saved record's id, not by targetType and targetId, yet expects the same
        // CollectApiResponse type as collect.
        paramMap.put("collectId", String.valueOf(collectId));

        Type type = new TypeToken<CollectApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/collectintmgt/collect!cancelCollect.action?", paramMap, type, listener);
    }

    /**
     * 取消分享
     *
     * @param token
     * @param shareId  分享id
     * @param listener
     */
    @Override
    public void deleteShare(String token, int shareId, IApiCallbackListener listener) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("vs", API_VERSION);
        paramMap.put("token", token);
        // Integer.toString gives the same decimal text as the String.valueOf used elsewhere in
        // this class, e.g. 12 becomes "12".
        paramMap.put("shareId", Integer.toString(shareId));

        Type type = new TypeToken<ShareApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/shareintmgt/share!cancelShare.action?", paramMap, type, listener);
    }

    /**
     * 保存分享
     *
     * @param token      用户登录token
     * @param content    文本内容
     * @param targetType 分享目标类型
     * @param mapFile    图片文件
     * @param listener
     */
    @Override
    public void saveShare(String token, String content, String targetType, List<File> mapFile, int targetId, IApiCallbackListener listener) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("vs", API_VERSION);
        paramMap.put("token", token);
        // content is left out of the map entirely when it is null or empty, since
        // TextUtils.isEmpty is true for both; every other field is always put.
        if (!TextUtils.isEmpty(content)) paramMap.put("content", content);
        paramMap.put("targetType", targetType);
        paramMap.put("targetId", Integer.toString(targetId));
        Type type = new TypeToken<ShareApiResponse>() {
        }.getType();
        // Goes through postImageHandle so the image files are sent with the fields; unlike
        // postHandle it takes no requestTag.
        mHttpEngine.postImageHandle("interfaceapi/shareintmgt/share!saveShare.action?", paramMap, mapFile, type, listener);
    }

    /**
     * 保存分享
     *
     * @param token      用户登录token
     * @param content    文本内容
     * @param targetType 分享目标类型
     * @param files      图片文件
     * @param listener
     */
    public void saveShare(Context context, String token, String content, String targetType, List<File> files, int targetId, IApiCallbackListener listener) {
        // Builds the same map as the other saveShare overload and posts it to the same endpoint
        // through the same postImageHandle call, so both overloads send identical requests for
        // identical inputs.
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("vs", API_VERSION);
        paramMap.put("token", token);
        if (!TextUtils.isEmpty(content)) paramMap.put("content", content);
        paramMap.put("targetType", targetType);
        paramMap.put("targetId", Integer.toString(targetId));
        Type type = new TypeToken<ShareApiResponse>() {
        }.getType();
        mHttpEngine.postImageHandle("interfaceapi/shareintmgt/share!saveShare.action?", paramMap, files, type, listener);
    }

    /**
     * 删除评论或回复
     *
     * @param token      用户登录token
     * @param deleteId   删除记录的ID
     * @param targetType 作用目标类型
     * @param listener
     */
    @Override
    public void deleteCommentReply(String token, int deleteId, String targetType, IApiCallbackListener listener) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("vs", API_VERSION);
        paramMap.put("token", token);
        // deleteId and targetType together pick the record, because the one endpoint removes
        // either a comment or a reply.
        paramMap.put("deleteId", Integer.toString(deleteId));
        paramMap.put("targetType", targetType);
        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/commentintmgt/comment!deleteCommentOrReply.action?", paramMap, type, listener);
    }

    /**
     * 保存评论或回复
     *
     * @param token        用户登录token
     * @param targetId     作用目标ID
     * @param rootId       根评论id
     * @param parentId     父Id
     * @param parentUserId 父评论或回复的用户ID
     * @param targetType   作用目标类型
     * @param content      留言或回复文字内容
     * @param listener
     */
    @Override
    public void saveCommentReply(String token, int targetId, int rootId, int parentId, int parentUserId, String targetType, String content, IApiCallbackListener listener) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("vs", API_VERSION);
        paramMap.put("token", token);
        paramMap.put("targetId", Integer.toString(targetId));
        // rootId, parentId and parentUserId place the new entry in a thread; each is sent even
        // when zero, e.g. a rootId of 0 goes out as "0", so the server receives every key on every
        // call.
        paramMap.put("rootId", Integer.toString(rootId));
        paramMap.put("parentId", Integer.toString(parentId));
        paramMap.put("parentUserId", Integer.toString(parentUserId));
        paramMap.put("targetType", targetType);
        paramMap.put("content", content);
        Type type = new TypeToken<CommentApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/commentintmgt/comment!saveCommentOrReply.action?", paramMap, type, listener);
    }


    /**
     * 获取分页剩余回复列表(非根评论)
     *
     * @param token       用户登录token
     * @param commentId   根评论ID
     * @param targetId    作用目标ID
     * @param targetType  作用目标类型
     * @param firsetResult 分页起始位置
     * @param maxResult    分页最大结果数
     * @param listener
     */
    @Override
    public void getRestReplyList(String token, int commentId, int targetId, String targetType, int firsetResult, int maxResult, IApiCallbackListener listener) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("vs", API_VERSION);
        paramMap.put("token", token);
        paramMap.put("commentId", Integer.toString(commentId));
        paramMap.put("targetId", Integer.toString(targetId));
        // The key is sent with the spelling firsetResult as it stands; renaming it would change
        // the parameter name the server receives.
        paramMap.put("firsetResult", Integer.toString(firsetResult));
        paramMap.put("maxResult", Integer.toString(maxResult));
        paramMap.put("targetType", targetType);
        Type type = new TypeToken<ReplyApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/commentintmgt/comment!getRestReplyList.action?", paramMap, type, listener);
    }

    /**
     * 获取根评论列表
     *
     * @param token      用户登录token
     * @param targetId   作用目标ID
     * @param targetType 作用目标类型
     * @param page       页码
     * @param rp         每页数据量
     * @param listener
     */
    @Override
    public void getCommentReplyList(String token, int targetId, String targetType, int page, int rp, IApiCallbackListener listener) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("vs", API_VERSION);
        paramMap.put("token", token);
        paramMap.put("targetId", Integer.toString(targetId));
        paramMap.put("targetType", targetType);
        // Paging here follows the page and rp scheme of getAnnounceList, not the offset-and-count
        // pair used by getRestReplyList.
        paramMap.put("page", Integer.toString(page));
        paramMap.put("rp", Integer.toString(rp));
        Type type = new TypeToken<CommentListApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/commentintmgt/comment!getCommentList.action?", paramMap, type, listener);
    }

    /**
     * 获取标签列表
     *
     * @param token    用户登录token
     * @param listener
     */
    @Override
    public void getTagList(String token, IApiCallbackListener listener) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("vs", API_VERSION);
        paramMap.put("token", token);
        // Only the version and the token are sent; the tags come back as a TagApiResponse.
        Type type = new TypeToken<TagApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/tagintmgt/tag!getTagList.action?", paramMap, type, listener);
    }

    /**
     * 保存标签
     * @param token 用户登录token
     * @param tagName 标签名
     * @param collectId 收藏记录ID
     * @param listener
     */
    @Override
    public void saveTag(String token, String tagName, int collectId, IApiCallbackListener listener) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("vs", API_VERSION);
        paramMap.put("token", token);
        // collectId is put before tagName is checked, but the whole map is discarded when the
        // check below fails.
        paramMap.put("collectId", Integer.toString(collectId));

        // A null or empty tagName ends the call here: an error is logged and no request is posted,
        // so the listener is never invoked and a caller waiting on it gets no answer.
        if (TextUtils.isEmpty(tagName)) {
            MyLog.e("tagName = 标签面为\"\"或null");
        } else {
            paramMap.put("tagName", tagName);
            Type type = new TypeToken<ApiResponse>() {
            }.getType();
            mHttpEngine.postHandle(requestTag, "interfaceapi/tagintmgt/tag!saveTag.action?", paramMap, type, listener);
        }
    }

    /**
     * 删除标签
     * @param token 用户登录token
     * @param tagId 标签Id
     * @param listener
     */
    @Override
    public void deleteTag(String token, int tagId, IApiCallbackListener listener) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("vs", API_VERSION);
        paramMap.put("token", token);
        // The tag is removed by its id alone; no collect id is sent, unlike saveTag.
        paramMap.put("tagId", Integer.toString(tagId));

        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/tagintmgt/tag!deleteTag.action?", paramMap, type, listener);
    }

    /**
     * 保存分段监测时间
     * @param token 用户登录token
     * @param intoAppDate 进入app时间
     * @param outAppDate 退出app时间
     * @param identification 设备唯一标识
     * @param listener
     */
    @Override
    public void saveMonitoringTime(String token, long intoAppDate, long outAppDate, String identification, IApiCallbackListener listener) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("vs", API_VERSION);
        paramMap.put("token", token);

        // Both times are longs written as decimal text, e.g. 1500 becomes "1500"; nothing here
        // checks that outAppDate comes after intoAppDate.
        paramMap.put("intoAppDate", Long.toString(intoAppDate));
        paramMap.put("outAppDate", Long.toString(outAppDate));
        paramMap.put("identification", identification);
        Type type = new TypeToken<ApiResponse>() {}.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/userintmgt/user!monitoringTime.action?", paramMap, type, listener);

    }

    /**
     * 获取当前platform最新的版本
     * @param listener
     */
    @Override
    public void getNewestAPK(IApiCallbackListener listener) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("vs", API_VERSION);
        // Needs no token, only the version and the fixed platform type "ANDROID", which names the
        // platform whose newest build is requested.
        paramMap.put("type", "ANDROID");
        Type type = new TypeToken<ApkVersionApiResponse>() {}.getType();
        mHttpEngine.postHandle(requestTag, "interfaceapi/apkversion/apkversion!getNewestAPK.action?", paramMap, type, listener);
    }

}
