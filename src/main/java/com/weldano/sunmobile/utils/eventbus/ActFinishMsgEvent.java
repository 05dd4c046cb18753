package com.weldano.sunmobile.utils.eventbus;

/**
 * 下单成功后关闭购物车界面
 */
public class ActFinishMsgEvent {
}
