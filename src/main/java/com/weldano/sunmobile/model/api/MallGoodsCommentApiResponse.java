/*
 * Reply carrying a list of GoodsCommentsEntity items under the field name goodsComments, with no
 * setter for the list.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.mall.GoodsCommentsEntity;

import java.util.List;

public class MallGoodsCommentApiResponse extends ApiResponse {
    private List<GoodsCommentsEntity> goodsComments;

    public List<GoodsCommentsEntity> getGoodsComments() {
        return goodsComments;
    }
}
