/*
 * Stores one boolean, whether unread push messages exist, under a fixed key in the SP_PUSH
 * preferences file. A missing value reads as false, and each write replaces the previous one.
 */
package com.weldano.sunmobile.push;

import android.content.Context;

import com.weldano.sunmobile.utils.util.SharedpreferencesUtil;

/**
 * 推送消息工具: 记录是否还有未读消息(首页消息图标的红点)
 */
public class PushUtils {

    private static final String SP_PUSH = "SP_PUSH";
    private static final String SP_PUSH_HAS_MESSAGE = "SP_PUSH_HAS_MESSAGE";

    public static boolean isHasMessage(Context context) {
        return SharedpreferencesUtil.readBoolean(context, SP_PUSH, SP_PUSH_HAS_MESSAGE, false);
    }

    public static void setHasMessage(Context context, boolean hasMessage) {
        SharedpreferencesUtil.write(context, SP_PUSH, SP_PUSH_HAS_MESSAGE, hasMessage);
    }
}
