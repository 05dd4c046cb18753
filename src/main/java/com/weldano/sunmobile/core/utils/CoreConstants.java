package com.weldano.sunmobile.core.utils;

/**
 * Values shared by the action layer.
 */
public class CoreConstants {
    /**
     * Session token; set on login and read by every action.
     */
    public static String TOKEN;
}
