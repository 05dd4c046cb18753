/*
 * Reply carrying one int orderId, 0 when the reply omits it.
 */
package com.weldano.sunmobile.model.api;

public class MallSubmitOrderApiResponse extends ApiResponse {
    private int orderId;

    public int getOrderId() {
        return orderId;
    }
}
