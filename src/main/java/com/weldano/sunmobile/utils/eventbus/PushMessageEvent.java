package com.weldano.sunmobile.utils.eventbus;

/**
 * 收到新推送消息
 */
public class PushMessageEvent {
}
