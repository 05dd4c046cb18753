/*
 * Carries an order id and its new integer state so screens showing that order can update it.
 */
package com.weldano.sunmobile.utils.eventbus;

/**
 * 订单状态变化
 */
public class OrderStateMsgEvent {

    private int orderId;
    private int state;

    public OrderStateMsgEvent(int orderId, int state) {
        this.orderId = orderId;
        this.state = state;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getState() {
        return state;
    }
}
