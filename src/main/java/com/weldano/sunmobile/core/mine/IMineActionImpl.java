/*
 * Forwards the app's "mine" requests (profile, attention and relation lists, notes, collections,
 * avatar and background uploads, feedback, password, logout and history lists) to an IMineApi,
 * adding a token and this instance's page and rp values to each call. Request methods other than
 * getAttentionListForSearch log an error and return without calling the API when the listener is
 * null. The token comes from the static CoreConstants.TOKEN, which getToken fills from shared
 * preferences the first time it is found empty. The static helpers need no instance: one removes
 * the stored login entries, and the others read and write the voice and Wi-Fi setting flags.
 */
package com.weldano.sunmobile.core.mine;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.mine.IMineApi;
import com.weldano.sunmobile.api.mine.MineApiImpl;
import com.weldano.sunmobile.api.utils.ApiConstants;
import com.weldano.sunmobile.core.utils.CoreConstants;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.MineCollectAskApiResponse;
import com.weldano.sunmobile.model.api.MineCollectCourseApiResponse;
import com.weldano.sunmobile.model.api.MineCollectNoteApiResponse;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.Des3;
import com.weldano.sunmobile.utils.util.SharedpreferencesUtil;

import java.io.File;
import java.util.List;

public class IMineActionImpl implements IMineAction {

    /**
     * Fixed at 10 with no setter here; it is passed with page to every paged API call on this
     * instance.
     */
    private int rp = 10;
    /**
     * Public and mutable, starting at 1; every paged call on this instance reads the current
     * value, so a caller moves through results by setting page before the call, and one value is
     * shared by all the list methods of this instance.
     */
    public int page = 1;

    private Context mContext;
    private IMineApi mMineApi;

    /**
     * The application context is kept instead of the Activity, so this object does not hold the
     * Activity after it is destroyed; the Activity's simple class name is passed to MineApiImpl.
     */
    public IMineActionImpl(Activity context) {
        this.mContext = context.getApplicationContext();
        this.mMineApi = new MineApiImpl(context.getClass().getSimpleName());
    }

    /**
     * Fragment.getContext() returns null while the fragment is not attached, and that null would
     * then reach the preference read in getToken, so build this after the fragment is attached.
     */
    public IMineActionImpl(Fragment context) {
        this.mContext = context.getContext();
        this.mMineApi = new MineApiImpl(context.getClass().getSimpleName());
    }

    /**
     * Keeps the given context as it is and builds MineApiImpl with its no-argument constructor, so
     * no class name is passed.
     */
    public IMineActionImpl(Context context) {
        this.mContext = context;
        this.mMineApi = new MineApiImpl();
    }

    /**
     * 获取Token
     *
     * @return
     */
    private String getToken() {
        // The preference is read only while the static token is null or empty; a value that is
        // found is kept in CoreConstants.TOKEN, so later calls skip the read. If nothing is
        // stored, the empty value is still returned and sent.
        if (TextUtils.isEmpty(CoreConstants.TOKEN)) {
            CoreConstants.TOKEN = SharedpreferencesUtil.readString(mContext,
                    "SP_TOKEN",
                    "SP_TOKEN_NAME");
        }
        return CoreConstants.TOKEN;
    }

    @Override
    public void getMineDetail(int accountId, final IApiCallbackListener listener) {
        // A null listener means there is nobody to receive the result, so the request is not sent
        // at all; the other request methods repeat this guard.
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.getMineDetail(getToken(), accountId, listener);
    }

    @Override
    public void getAttentionList(String type, final IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.getAttentionList(getToken(), this.page, this.rp, type, listener);
    }

    @Override
    public void getAttentionListForSearch(String type, String key, final IApiCallbackListener listener) {
        mMineApi.getAttentionListForSearch(getToken(), this.page, this.rp, type, key, listener);
    }

    @Override
    public void attentionOrCancelUser(int targetId, final IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.attentionOrCancelUser(getToken(), targetId, listener);
    }

    @Override
    public void getFindDepartList(final IApiCallbackListener listener) {
        // Department and post lists send an empty key, while experts take a department id and
        // talents take an expert id as the key, all through the same relation-list call with a
        // different type constant.
        getFindRelationList(ApiConstants.API_MINE_ATTENTION_DEPARTMENT, "", listener);
    }

    @Override
    public void getFindExpertList(String departId, final IApiCallbackListener listener) {
        getFindRelationList(ApiConstants.API_MINE_ATTENTION_EXPERT, departId, listener);
    }

    @Override
    public void getFindTalentList(String expertId, final IApiCallbackListener listener) {
        getFindRelationList(ApiConstants.API_MINE_ATTENTION_TALENT, expertId, listener);
    }

    @Override
    public void getFindPostList(final IApiCallbackListener listener) {
        getFindRelationList(ApiConstants.API_MINE_ATTENTION_POST, "", listener);
    }

    @Override
    public void getRecommendTalentList(final IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.getRecommendTalentList(getToken(), listener);
    }

    @Override
    public void getSearchTypeList(String type, final IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.getSearchTypeList(getToken(), type, listener);
    }

    /**
     * 通过type验证是部门源还是专家、人才、岗位源
     *
     * @param type
     * @param key
     * @param listener
     */
    private void getFindRelationList(String type, String key, final IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        // Here rp is passed before page, the opposite of the other paged calls in this class.
        mMineApi.getFindRelationList(getToken(), this.rp, this.page, type, key, listener);
    }

    @Override
    public void getNoteList(String searchKey, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.getNoteList(getToken(), this.page, this.rp, searchKey, listener);
    }

    @Override
    public void getNoteDetail(int id, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.getNoteDetail(getToken(), id, listener);
    }

    @Override
    public void saveNote(int noteId, String title, String content, String targetType, int targetId, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.saveNote(getToken(), noteId, title, content, targetType, targetId, listener);
    }

    @Override
    public void deleteNote(int noteId, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.deleteNote(getToken(), noteId, listener);
    }

    @Override
    public void getIntegralList(IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        // Sends only token, page and rp, so which points list is returned depends on the token
        // alone.
        mMineApi.getIntegralList(getToken(), this.page, this.rp, listener);
    }

    @Override
    public void saveMineHeadImg(List<File> fileList, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        // The file list is passed through as given; an empty or null list is not checked here.
        mMineApi.saveMineHeadImg(getToken(), fileList, listener);
    }

    /**
     * 保存背景图
     *
     * @param fileList
     * @param listener
     */
    @Override
    public void saveMineBackgroundImg(List<File> fileList, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.saveMineBackgroundImg(getToken(), fileList, listener);
    }

    @Override
    public void saveMineNickname(String nickName, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.saveMineNickname(getToken(), nickName, listener);
    }

    @Override
    public void saveMineSign(String sign, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.saveMineSign(getToken(), sign, listener);
    }

    /**
     * 收藏的问答列表
     */
    @Override
    public void getCollectAskList(int tagId, final String textSearch, final IApiCallbackListener listener) {
        // The one-letter type ("Q" for asks, "C" for courses, "N" for notes) picks the collection,
        // and the matching response class is passed along so the API call is given the type to
        // return.
        getMineCollectList("Q", tagId, textSearch, MineCollectAskApiResponse.class, listener);
    }

    /**
     * 收藏的课程列表
     */
    @Override
    public void getCollectCourseList(int tagId, final String textSearch, final IApiCallbackListener listener) {
        getMineCollectList("C", tagId, textSearch, MineCollectCourseApiResponse.class, listener);
    }

    /**
     * 收藏的笔记列表
     */
    @Override
    public void getCollectNoteList(int tagId, final String textSearch, final IApiCallbackListener<? extends ApiResponse> listener) {
        getMineCollectList("N", tagId, textSearch, MineCollectNoteApiResponse.class, listener);
    }

    @Override
    public void saveFeedback(String content, IApiCallbackListener listener) {
        try {
            // The device details are read before the listener check. The whole body sits in a try
            // block whose catch only logs, so an exception thrown during the call is swallowed and
            // the listener gets no callback from this method.
            String sdk = android.os.Build.VERSION.SDK;//SDK版本
            String model = android.os.Build.MODEL;//机型
            String version = android.os.Build.VERSION.RELEASE;//系统版本
            String brand = android.os.Build.BRAND;//手机品牌
            if (listener == null) {
                MyLog.e("IApiCallbackListener (listener) is null");
                return;
            }
            mMineApi.saveFeedback(getToken(), content, sdk, model, version, brand, listener);
        } catch (Exception e) {
            MyLog.e(e);
        }
    }

    @Override
    public void logout(IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.logout(getToken(), listener);
    }

    @Override
    public void updatePassword(String oldPsw, String newPsw, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        try {
            //传加密后的密码
            oldPsw = Des3.encode(oldPsw);
            newPsw = Des3.encode(newPsw);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        mMineApi.updatePassword(getToken(), oldPsw, newPsw, listener);
    }

    @Override
    public void getZanUserList(IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.getZanUserList(getToken(), this.page, this.rp, listener);
    }

    @Override
    public void getStudyHistoryList(IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.getStudyHistoryList(getToken(), this.page, this.rp, listener);
    }

    @Override
    public void getTestHistoryList(IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.getTestHistoryList(getToken(), this.page, this.rp, listener);
    }

    @Override
    public void getTrainHistoryList(IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mMineApi.getTrainHistoryList(getToken(), this.page, this.rp, listener);
    }

    /**
     * 收藏 列表
     *
     * @param type       收藏类型
     * @param tagId      标签id
     * @param textSearch 搜索关键字
     * @param clazz      返回数据类型
     * @param listener   接口回调接口
     */
    private void getMineCollectList(String type, int tagId, String textSearch, Class<? extends ApiResponse> clazz, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }

        // Collection lists pass the type, tag id and search text first, then page and rp from this
        // instance.
        mMineApi.getMineCollectList(getToken(), type, tagId, textSearch, this.page, this.rp, clazz, listener);
    }

    /**
     * 取消登录信息
     *
     * @param context
     */
    public static void cancelLogin(Context context) {
        //清除本地登录信息
        SharedpreferencesUtil.remove(context, "SP_USER", "SP_USER_NAME");
        // Only the stored copy of the token is removed; CoreConstants.TOKEN keeps its value, and
        // getToken returns it for as long as it is non-empty.
        SharedpreferencesUtil.remove(context, "SP_TOKEN", "SP_TOKEN_NAME");
        SharedpreferencesUtil.remove(context, "SP_PROJECT", "SP_PROJECT_NAME");
    }

    /**
     * 设置语音播放读出状态
     *
     * @param context
     * @param state
     */
    public static void setVoiceState(Context context, boolean state) {
        SharedpreferencesUtil.write(context, "SP_SETTING", "SP_SETTING_VOICE", state);
    }

    /**
     * 设置wifi播放提示状态
     *
     * @param context
     * @param state
     */
    public static void setWifiState(Context context, boolean state) {
        SharedpreferencesUtil.write(context, "SP_SETTING", "SP_SETTING_WIFI", state);
    }

    /**
     * 获取语音播放读出状态
     *
     * @param context
     */
    public static boolean getVoiceState(Context context) {
        // This read uses the overload without an explicit default, so the value before any write
        // depends on SharedpreferencesUtil.
        return SharedpreferencesUtil.readBoolean(context, "SP_SETTING", "SP_SETTING_VOICE");
    }

    /**
     * 获取wifi播放提示状态
     *
     * @param context
     */
    public static boolean getWifiState(Context context) {
        // This flag defaults to true, so the Wi-Fi prompt counts as on until setWifiState stores
        // false.
        return SharedpreferencesUtil.readBoolean(context, "SP_SETTING", "SP_SETTING_WIFI", true);
    }

}
