/*
 * Declares the points-mall calls for goods, cart, orders, contact info and goods comments. Each
 * takes the token first and reports only through its callback listener, with no return value.
 */
package com.weldano.sunmobile.api.mall;

import com.weldano.sunmobile.api.IApiCallbackListener;

/**
 * Points mall api.
 */
public interface IMallApi {
    void getGoodsList(String token, String targetType, String searchName, int page, int rp, IApiCallbackListener callbackListener);
    void getGoodsInfo(String token, int goodsId, IApiCallbackListener callbackListener);
    void addGoods(String token, int goodsId, int goodsNumber, IApiCallbackListener callbackListener);
    void attentionGoods(String token, int goodsId, IApiCallbackListener callbackListener);
    void getGoodsCartList(String token, IApiCallbackListener callbackListener);
    /**
     * editGoods takes goodsId as a String, unlike the int id of getGoodsInfo, addGoods and
     * attentionGoods, plus an int type.
     */
    void editGoods(String token, String goodsId, int goodsNumber, int type, IApiCallbackListener callbackListener);
    /**
     * goodsIds and totalCredits travel together here and in submitOrder, whose argument order
     * differs: totalCredits comes first there.
     */
    void exchangeGoods(String token, String goodsIds, int totalCredits, IApiCallbackListener callbackListener);
    /**
     * saveContactInfo and submitOrder both take a contacterId.
     */
    void saveContactInfo(String token, int contacterId, String contacterName, String contacterAddr, String contacterTel, IApiCallbackListener callbackListener);
    void payOrCancelOrder(String token, int orderId, int totalCredits, int orderType, IApiCallbackListener callbackListener);
    void getGoodsCommentList(String token, int goodsId, int page, int rp, IApiCallbackListener callbackListener);
    void getGoodsAttentionList(String token, int page, int rp, IApiCallbackListener callbackListener);
    void getOrderDetail(String token, int orderId, IApiCallbackListener callbackListener);
    void getOrderList(String token, int status, int page, int rp, IApiCallbackListener callbackListener);
    void submitOrder(String token, int totalCredits, String goodsIds, int contacterId, IApiCallbackListener callbackListener);
    void sureGoodsGet(String token, int orderId, IApiCallbackListener callbackListener);
    /**
     * commentsLevel is an int and isAnonymity a boolean; how they are encoded is left to the
     * implementation.
     */
    void saveGoodsComment(String token, int goodsId, int orderId, String comments, int commentsLevel, boolean isAnonymity, IApiCallbackListener callbackListener);
}
