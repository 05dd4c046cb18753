/*
 * Reply carrying a list of orders, each element a full MallOrderDetailApiResponse with its own
 * inherited code.
 */
package com.weldano.sunmobile.model.api;

import java.util.List;

public class MallOrderListApiResponse extends ApiResponse {
    private List<MallOrderDetailApiResponse> orderList;

    public List<MallOrderDetailApiResponse> getOrderList() {
        return orderList;
    }
}
