/*
 * Holds the shared constants used by the API layer and the screens. These are the server base
 * address, the version code sent as "vs", an upload field name and an HTTPS flag. The rest are
 * groups of letter or word codes for review states, content types, praise and comment targets,
 * note kinds and contact filters.
 */
package com.weldano.sunmobile.api.utils;

public class ApiConstants {
    /**
     * Unlike the other members this is not final, so code elsewhere can reassign the base address
     * at runtime.
     */
    public static String API_URL = "https://api.example/";
    /**
     * TrainApiImpl sends this value under the "vs" key in every request it builds.
     */
    public static final String API_VERSION = "1.0.1";
    public static final String API_POST_IMG = "fileImg";
    public static final boolean API_CONFIG_HTTPS = false;

    public static final String API_EXAMINE_PASS = "P";
    public static final String API_EXAMINE_NOT_PASS = "F";
    public static final String API_EXAMINE_ASSESSING = "ASSESSING";
    public static final String API_EXAMINE_NOT_STATE = "NOTSTART";

    /**
     * Letters are reused across groups: "C" here and for the course type, and "D" and "P" in more
     * than one group. A code only has meaning together with the group it is read against.
     */
    public static final String API_SURVEY_STATE = "C";

    public static final String API_TYPE_DYNAMIC = "D";  //动态类型
    public static final String API_TYPE_QUESTION = "Q"; //提问类型
    public static final String API_TYPE_NOTE = "N";     //笔记类型
    public static final String API_TYPE_COURSE = "C";   //课程类型

    public static final String API_PRAISE_COMMENT_DYNAMIC = "D";  //动态
    public static final String API_PRAISE_COMMENT_COURSE = "C";   //课程
    public static final String API_PRAISE_COMMENT_ANNOUNCE = "I"; //公告
    public static final String API_PRAISE_COMMENT_TOPIC = "T";   //话题
    public static final String API_PRAISE_USER = "P"; //用户

    public static final String API_COMMENT_PRAISE_COURSE = "C_M"; //学过的课的点赞与评论
    public static final String API_COMMENT_PRAISE_ANNOUNCE = "I_M"; //通知公告点赞与评论
    public static final String API_COMMENT_PRAISE_TOPIC = "T_M"; //话题点赞与评论

    public static final String API_NOTE_ESSAY = "ESSAY";  //笔记，文章
    public static final String API_NOTE_KNOWLEDGE = "KNOWLEDGE";   //笔记，知识库
    public static final String API_NOTE_COURSE = "COURSE"; //笔记，课程

    public static final String API_MINE_ATTENTION = "ATTENTION";  //好友
    public static final String API_MINE_ATTENTION_CARE = "CARE";   //关注我的
    public static final String API_MINE_ATTENTION_ALREADY = "ALREADY";//已开放
    public static final String API_MINE_ATTENTION_ALL = "ALL";//所有
    public static final String API_MINE_ATTENTION_FRIEND = "FRIEND";//好友
    public static final String API_MINE_STRANGE = "STRANGE"; //陌生人
    public static final String API_MINE_ATTENTION_POST = "POSIT";//行业精英
    public static final String API_MINE_ATTENTION_DEPARTMENT = "DEPART";//二级部门学员
    public static final String API_MINE_ATTENTION_EXPERT = "EXPERT";//专家
    public static final String API_MINE_ATTENTION_TALENT = "TALENT";//专业人才库


}
