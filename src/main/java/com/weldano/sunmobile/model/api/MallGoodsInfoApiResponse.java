/*
 * Reply carrying one GoodDetailsEntity under goodDetailsEntity, null when the reply leaves it out.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.mall.GoodDetailsEntity;

public class MallGoodsInfoApiResponse extends ApiResponse {
    private GoodDetailsEntity goodDetailsEntity;

    public GoodDetailsEntity getGoodDetailsEntity() {
        return goodDetailsEntity;
    }
}
