package com.weldano.sunmobile.utils.eventbus;

/**
 * 问答详情需要刷新
 */
public class AskInfoRefreshMsgEvent {
}
