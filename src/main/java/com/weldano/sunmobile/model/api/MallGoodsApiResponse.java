/*
 * Reply carrying a list of GoodsEntity items under goodsList, null when the reply omits it.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.mall.GoodsEntity;

import java.util.List;

public class MallGoodsApiResponse extends ApiResponse {
    private List<GoodsEntity> goodsList;

    public List<GoodsEntity> getGoodsList() {
        return goodsList;
    }
}
