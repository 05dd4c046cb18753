package com.weldano.sunmobile.utils.eventbus;

/**
 * 提问已保存, 列表刷新
 */
public class AskSaveMsgEvent {
}
