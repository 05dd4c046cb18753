/*
 * Turns a tap into navigation: it picks a target activity from the given data, fills extras and
 * starts the activity, or returns an intent for the caller to start. Resource addresses that begin
 * with "resources" get ApiConstants.API_URL put in front before being sent to a viewer or the
 * video player. The edit screen is reached in two steps: getJumpParam builds the Bundle, and
 * getJumpEditIntent wraps it with type and network flag. Opening a question waits for a details
 * request and navigates only from its success callback. The video and profile paths read
 * AppConstants.loginUserEntity directly, so a user must be logged in first.
 */
package com.weldano.sunmobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.utils.ApiConstants;
import com.weldano.sunmobile.ask.AskInfoActivity;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.ask.AskActionImpl;
import com.weldano.sunmobile.mine.MineInfoActivity;
import com.weldano.sunmobile.mine.MineOtherInfoActivity;
import com.weldano.sunmobile.mine.PublicEditActivity;
import com.weldano.sunmobile.model.app.ask.KnowQuestionDetailEntity;
import com.weldano.sunmobile.model.app.ask.KnowQuestionEntity;
import com.weldano.sunmobile.model.app.study.CourseResEntity;
import com.weldano.sunmobile.player.VideoPlayerActivity;
import com.weldano.sunmobile.study.StudyResPDFActivity;
import com.weldano.sunmobile.study.StudyResWebActivity;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;

/**
 * 页面跳转相关类
 */
public class IntentJumpUtil {

    /**
     * 课程资源观看页面跳转
     */
    public static void studyResWatchIntent(final Activity mContext, String resCode, String resContent, CourseResEntity resEntity) {
        Intent intent = new Intent();
        // URL is the default type; only the ARTICLE, IMAGE, AUDIO and SCORM branches override it.
        String urlType = AppConstants.STUDY_WEBTYPE_URL;
        String url = resEntity.getResUrl();
        // The remote URL is preferred, and the Android file path is used only when StrUtil.isEmpty
        // reports the URL empty.
        if (StrUtil.isEmpty(url)) {
            url = resEntity.getAndroidFilePath();
        }
        if (AppConstants.STUDY_RESCODE_ARTICLE.equals(resCode)) {
            intent.setClass(mContext, StudyResWebActivity.class);
            urlType = AppConstants.STUDY_WEBTYPE_HTML;
            // For ARTICLE the content itself, not an address, is sent as url with type HTML, so
            // the empty check below tests that content.
            url = resContent;
        } else if (AppConstants.STUDY_RESCODE_WEBFILE.equals(resCode)) {
            intent.setClass(mContext, StudyResWebActivity.class);
        } else if (AppConstants.STUDY_RESCODE_OFFICE.equals(resCode)) {
            String filePath = resEntity.getFilePath();
            // Only a filePath ending in .ppt or .pptx goes to the PDF viewer, and the test is
            // case-sensitive. For example, "a.PPTX" or a missing filePath opens in the web viewer
            // instead.
            if (!StrUtil.isEmpty(filePath) && (filePath.endsWith(".ppt") || filePath.endsWith(".pptx"))) {
                intent.setClass(mContext, StudyResPDFActivity.class);
            } else {
                intent.setClass(mContext, StudyResWebActivity.class);
            }
        } else if (AppConstants.STUDY_RESCODE_PDF.equals(resCode)) {
            intent.setClass(mContext, StudyResPDFActivity.class);
        } else if (AppConstants.STUDY_RESCODE_IMAGE.equals(resCode)) {
            intent.setClass(mContext, StudyResWebActivity.class);
            urlType = "IMAGE";
        } else if (AppConstants.STUDY_RESCODE_AUDIO.equals(resCode)) {
            intent.setClass(mContext, StudyResWebActivity.class);
            urlType = "AUDIO";
        } else if (AppConstants.STUDY_RESCODE_SCORM.equals(resCode)) {
            intent.setClass(mContext, StudyResWebActivity.class);
            urlType = "SCORM";
            // SCORM replaces the address chosen above with resPath.
            url = resEntity.getResPath();
        } else {
            // Any other code, VIDEO included, leaves without starting a screen or showing a toast.
            return;
        }

        // An empty final address shows the missing-resource toast instead of opening a screen.
        if(StrUtil.isEmpty(url)){
            ToastUtil.showToast(mContext.getApplicationContext(), mContext.getString(R.string.hint_resource_exit));
        }else {
            // 设置访问地址(资源加默认地址)
            if (url.startsWith("http") || url.startsWith("resources")) {
                if (url.startsWith("resources")) {
                    url = ApiConstants.API_URL + url;
                }
            }
            // The viewer receives the type and address under the literal keys urlType and url.
            intent.putExtra("urlType", urlType);
            intent.putExtra("url", url);
            mContext.startActivity(intent);
        }
    }

    /**
     * 课程资源观看页面 - 播放视频(不做解密处理)
     */
    public static void studyVideoIntent(Context context, String title, String url, boolean isDecode) {
        // A null or empty url does nothing and shows no toast.
        if (!StrUtil.isEmpty(url)) {
            // 设置访问地址(资源加默认地址)
            if (url.startsWith("http") || url.startsWith("resources")) {
                if (url.startsWith("resources")) {
                    url = ApiConstants.API_URL + url;
                }
            }
            // Both branches build the same player: fit-parent scaling, full screen only, the given
            // title, and the logged-in account as the logo text.
            if (!isDecode) {

                VideoPlayerActivity.configPlayer(context).setScaleType("fitParent").setFullScreenOnly(true)
                        .setTitle(title)
                        .setLogoText(AppConstants.loginUserEntity.getUserAccount())
                        .play(url);
            } else {
                VideoPlayerActivity.configPlayer(context).setScaleType("fitParent").setFullScreenOnly(true)
                        .setTitle(title)
                        .setLogoText(AppConstants.loginUserEntity.getUserAccount())
                        .play(url);
            }
        }
    }

    /**
     * 课程资源观看页面 - 跳转人物页面
     *
     * @param context context
     * @param userId  userId
     */
    public static void jumpPersonInfoIntent(Context context, int userId) {
        Intent intent = new Intent();
        // The id is compared with the logged-in user's id to choose the own-profile or
        // other-profile screen. Both screens get userId under ACTIVITY_ID.
        if (userId == AppConstants.loginUserEntity.getUserId()) {
            intent.setClass(context, MineInfoActivity.class);
        } else {
            intent.setClass(context, MineOtherInfoActivity.class);
        }
        // 传递参数(用户ID)
        intent.putExtra(AppConstants.ACTIVITY_ID, userId);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity, such as
        // the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 获取跳转编辑页面的意图
     *
     * @param context  context
     * @param type     type
     * @param bundle   bundle
     * @param isNet    isNet
     * @return Intent
     */
    public static Intent getJumpEditIntent(Context context, int type, Bundle bundle, boolean isNet) {
        // The intent always targets PublicEditActivity. If context or bundle is null, a bare
        // intent with no extras is returned.
        Intent intent = new Intent(context, PublicEditActivity.class);
        if (context != null && bundle != null) {
            // 内容类型
            intent.putExtra(AppConstants.ACTIVITY_TYPE, type);
            // 是否有网络
            intent.putExtra(AppConstants.ACTIVITY_IS_NET, isNet);
            // The Bundle is merged after type and isNet, so a Bundle entry with the same key would
            // replace them.
            intent.putExtras(bundle);
        }
        return intent;
    }

    /**
     * 获取跳转参数
     *
     * @param id        id
     * @param maxLength inputLength
     * @param etContent etContent
     * @param title     title
     * @param etHint    etHint
     * @return Bundle
     */
    public static Bundle getJumpParam(int id, int maxLength, String title, String etContent, String etHint) {
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants.ACTIVITY_ID, id);
        // inputLength is a literal key with no AppConstants entry. The Bundle is meant to be
        // passed as getJumpEditIntent's bundle argument.
        bundle.putInt("inputLength", maxLength);
        // EditText初始内容
        bundle.putString(AppConstants.ACTIVITY_ET_CONTENT, etContent);
        // 标题
        bundle.putString(AppConstants.ACTIVITY_TITLE, title);
        // 输入提示
        bundle.putString(AppConstants.ACTIVITY_ET_HINT, etHint);
        return bundle;
    }

    /**
     * 跳转问答详情
     */
    public static void jumpAskInfoIntent(Context context, KnowQuestionEntity entity) {
        // A null entity does nothing.
        if (entity != null) {
            AskActionImpl action = new AskActionImpl(context);
            // The screen opens only when the details request succeeds with code 0. A failure or a
            // non-zero code is dropped silently.
            action.getKnowQuestionDetails(entity.getKnowQuestionId(), new IActionCallbackListener<KnowQuestionDetailEntity>() {
                @Override
                public void onSuccess(KnowQuestionDetailEntity knowQuestionEntity, Object... extras) {
                    if (knowQuestionEntity.getCode() == 0) {
                        Intent intent = new Intent(context, AskInfoActivity.class);
                        // Both the list entity and the fetched detail are passed, under the
                        // literal keys KnowQuestion and KnowQuestionDetailEntity.
                        intent.putExtra("KnowQuestion", entity);
                        intent.putExtra("KnowQuestionDetailEntity", knowQuestionEntity);
                        // Unlike jumpPersonInfoIntent, no NEW_TASK flag is added, so context must
                        // be able to start an activity on its own, such as an Activity.
                        context.startActivity(intent);
                    }
                }

                @Override
                public void onFailure(String errorNo, String strMsg) {
                }
            });
        }
    }
}
