/*
 * Holds process-wide shared state alongside the fixed keys and codes the screens use. The user,
 * network, download, project and cart fields are plain mutable statics that any class may read or
 * overwrite. They start as null, true, false or 0 until other code assigns them. IntentJumpUtil
 * and ViewUtils read loginUserEntity without a null check, so it must be set before they run. The
 * remaining fields are Intent/Bundle extra names, resource-type codes that IntentJumpUtil maps to
 * viewer screens, and status and type strings whose exact text is what any comparison sees.
 */
package com.weldano.sunmobile.utils;

import com.weldano.sunmobile.model.app.ProjectEntity;
import com.weldano.sunmobile.model.app.UserEntity;

import java.util.ArrayList;

/**
 * 常量
 */
public class AppConstants {
    // 用户登录对象
    public static UserEntity loginUserEntity;
    // 是否WiFi网络下可以使用下载
    public static boolean isWifiUseDownload = true;
    // 是否有网络
    public static boolean isNet = true;
    // 当前选择的项目
    public static ProjectEntity selectProjectEntity;
    // 项目列表
    public static ArrayList<ProjectEntity> projectEntityList;
    // 项目是否调整
    public static boolean isProjectChanged = false;

    // 首页发布动态最多图片
    public static final int APP_IMAGE_NUM = 9;
    /**
     * Declared final, unlike the extra-name keys below, so it cannot be reassigned at runtime.
     */
    public static final String APP_QR_CODE = "ed3a472935ab2ffbc79c39ac62b27342";

    // Activity 跳转
    //=======================================================
    public static String ACTIVITY_TITLE = "title";
    /**
     * Extra key under which ViewUtils.intentJumpSurvey passes the ExamineSurveyEntity it builds.
     */
    public static String ACTIVITY_CONTENT = "content";
    /**
     * These ACTIVITY_* keys are static but not final, so reassigning one changes the extra name
     * for every sender and reader at once. This one carries a numeric id: the user id in
     * jumpPersonInfoIntent, the target id in showCollectWindow, and the id placed in the edit
     * Bundle by getJumpParam.
     */
    public static String ACTIVITY_ID = "id";
    public static String ACTIVITY_GROUP_ID = "groupId";
    /**
     * Key for the int content type that getJumpEditIntent adds, and only when both its context and
     * bundle are non-null.
     */
    public static String ACTIVITY_TYPE = "type";
    public static String ACTIVITY_FILE_NAME = "fileName";
    /**
     * Has the same text as the isNet field's name, but getJumpEditIntent stores the caller's
     * boolean under it, not the static isNet flag.
     */
    public static String ACTIVITY_IS_NET = "isNet";
    /**
     * This key and the next name the edit screen's hint and initial text, both filled by
     * getJumpParam.
     */
    public static String ACTIVITY_ET_HINT = "etHint";
    public static String ACTIVITY_ET_CONTENT = "etContent";

    // 课程/课堂/评测 Activity间跳转使用
    //=======================================================
    public static String INTENT_STUDY_COURSETYPE = "COURSETYPE";
    public static String INTENT_STUDY_READ = "STUDY_LISTTYPE_READ";
    public static String INTENT_STUDY_REQUIRED = "STUDY_LISTTYPE_REQUIRED";
    public static String INTENT_STUDY_RECOMMED = "STUDY_LISTTYPE_RECOMMED";
    public static String INTENT_STUDY_SEARCH = "INTENT_STUDY_SEARCH";
    public static String INTENT_STUDY_CATALOGID = "INTENT_STUDY_CATALOGID";
    public static String INTENT_STUDY_SEARCHALL = "INTENT_STUDY_SEARCHALL";
    public static String INTENT_STUDY_SEARCHCONTENT = "INTENT_STUDY_SEARCHCONTENT";
    // 资源类型
    public static final String STUDY_RESCODE_VIDEO = "VIDEO";
    /**
     * Every resource code except VIDEO is matched in IntentJumpUtil.studyResWatchIntent. That
     * method also uses the literal strings AUDIO, IMAGE and SCORM as urlType, so changing these
     * values does not change the urlType it sends.
     */
    public static final String STUDY_RESCODE_AUDIO = "AUDIO";
    public static final String STUDY_RESCODE_WEBFILE = "WEBFILE";
    public static final String STUDY_RESCODE_OFFICE = "OFFICE";
    public static final String STUDY_RESCODE_IMAGE = "IMAGE";
    public static final String STUDY_RESCODE_PDF = "PDF";
    public static final String STUDY_RESCODE_ARTICLE = "ARTICLE";
    public static final String STUDY_RESCODE_SCORM = "SCORM";
    // 知识地图类型
    public static final String STUDY_WEBTYPE_HTML = "HTML";
    /**
     * URL is the default urlType in studyResWatchIntent. HTML is used only for ARTICLE, whose url
     * is the passed-in content rather than an address.
     */
    public static final String STUDY_WEBTYPE_URL = "URL";

    // 问答/自考/学院/社交/通知 Activity间跳转使用
    //=======================================================
    // 第二层搜索类型
    public static final int INTENT_SEARCH_STUDY = 0;
    /**
     * The search kinds are the consecutive ints 0 to 4, and each value is distinct.
     */
    public static final int INTENT_SEARCH_ASK = 1;
    public static final int INTENT_SEARCH_PERSON = 2;
    public static final int INTENT_SEARCH_TRAIN = 3;
    public static final int INTENT_SEARCH_NOTE = 4;
    public static final String INTENT_SEARCH_TYPE = "INTENT_SEARCH_TYPE";

    // 公用
    //=======================================================
    // 首页菜单-评测
    public static final String API_EXAMINE_STATUS_STARTTEST = "STARTTEST";
    public static final String API_EXAMINE_STATUS_ASSESSING = "ASSESSING";
    public static final String API_EXAMINE_STATUS_APPROVING = "APPROVING";
    public static final String API_EXAMINE_STATUS_REJECTED = "REJECTED";
    public static final String API_EXAMINE_STATUS_TESTAGIN = "TESTAGIN";
    // 首页菜单-报名(已报名、已过期、参加考试按钮展示)
    public static final String API_EXAMINE_STATUS_ASSESSING_HISTORY = "ASSESSING_HISTORY";
    /**
     * The value is SIGNUP, not SIGN, and comparisons see only the value.
     */
    public static final String API_EXAMINE_STATUS_SIGN = "SIGNUP";

    //课程类型
    public static final String NOTE_TYPE_COUSE="COURSE";
    //文章类型
    public static final String NOTE_TYPE_ESSAY="ESSAY";

    // SharePreferences参数
    //=======================================================
    public static final String SP_DOWNLOAD_PATH = "SP_DOWNLOAD_PATH";
    /**
     * The preference key names are the same as their field names.
     */
    public static final String SP_DOWNLOAD_PATH_NAME = "SP_DOWNLOAD_PATH_NAME";

    // 问答类型
    public static final String ASK_TYPE_ALL="ALL";
    /**
     * Shares the text PENDING with GROUP_STATE_PENDING, so the string alone does not tell which
     * set it belongs to.
     */
    public static final String ASK_TYPE_PENDING="PENDING";
    public static final String ASK_TYPE_SOLVED="SOLVED";
    public static final String ASK_TYPE_MYPROVIDE="MYPROVIDE";
    public static final String ASK_TYPE_MYANSWER="MYANSWER";
    public static final String ASK_TYPE_FAQ="FAQ";
    /**
     * Unlike the other ask types, this value repeats the field name.
     */
    public static final String ASK_TYPE_SEARCH="ASK_TYPE_SEARCH";

    // 圈子状态
    public static final String GROUP_STATE_APPROVAL = "APPROVAL";
    public static final String GROUP_STATE_PENDING = "PENDING";
    // 圈子角色
    public static final String GROUP_ROLE_MEMBER = "MEMBER";
    /**
     * The value is HARMAST, not MASTER, so any comparison must use HARMAST.
     */
    public static final String GROUP_ROLE_MASTER = "HARMAST";
    public static final String GROUP_ROLE_ADMIN = "ADMIN";
    // 圈子类型
    public static final String GROUP_TYPE_PRIVATE = "PRIVATE";
    /**
     * The value is PUBLIC, although the field is named OPEN.
     */
    public static final String GROUP_TYPE_OPEN = "PUBLIC";

    public static final String EXAMINE_CATEGORY_N = "N";
    public static final String EXAMINE_CATEGORY_J = "J";
    public static final String EXAMINE_CATEGORY_Q = "Q";
    public static final String EXAMINE_CATEGORY_S = "S";
    public static final String EXAMINE_CATEGORY_F = "F";
    public static final String EXAMINE_CATEGORY_M = "M";

    public static final String TRAIN_ENROLLED = "ENROLLED";
    /**
     * This value and the next hold the same text as API_EXAMINE_STATUS_APPROVING and
     * API_EXAMINE_STATUS_REJECTED.
     */
    public static final String TRAIN_ENROLLED_APPROVING = "APPROVING";
    public static final String TRAIN_ENROLLED_REJECTED = "REJECTED";

    //商城购物车数量
    public static int MALL_GOODS_CAR_NUM=0;
}
