package com.weldano.sunmobile.utils.eventbus;

/**
 * 引导页结束
 */
public class GuideMsgEvent {
}
