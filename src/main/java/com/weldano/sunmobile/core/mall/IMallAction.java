/*
 * Declares the points-mall operations: browsing and following goods, managing the cart, exchanging
 * goods for credits, saving contact details, and placing, paying, cancelling, confirming and
 * reviewing orders. Every method returns void and reports through a listener. The first twelve
 * take an IActionCallbackListener, while getOrderList, submitOrder, sureGoodsGet and
 * saveGoodsComment take an IApiCallbackListener, so a caller must supply the listener type each
 * method expects.
 */
package com.weldano.sunmobile.core.mall;

import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.core.IActionCallbackListener;

/**
 * Points mall actions.
 */
public interface IMallAction {
    void getGoodsList(String type, String searchName, IActionCallbackListener listener);
    void getGoodsInfo(int goodsId, IActionCallbackListener listener);
    void addGoods(int goodsId, int goodsNumber, IActionCallbackListener listener);
    void attentionGoods(int goodsId, IActionCallbackListener listener);
    void getGoodsCartList(IActionCallbackListener listener);
    /**
     * goodsId is a String here, unlike the int used by getGoodsInfo and addGoods, and an extra int
     * type is passed with it.
     */
    void editGoods(String goodsId, int goodsNumber, int type, IActionCallbackListener listener);
    /**
     * goodsIds carries several goods in one String, and totalCredits travels with it as an int.
     */
    void exchangeGoods(String goodsIds, int totalCredits, IActionCallbackListener listener);
    void saveContactInfo(int contacterId, String contacterName, String contacterAddr, String contacterTel, IActionCallbackListener listener);
    void payOrCancelOrder(int orderId, int creditPoints, int orderType, IActionCallbackListener listener);
    void getGoodsCommentList(int goodsId, IActionCallbackListener listener);
    void getGoodsAttentionList(IActionCallbackListener listener);
    void getOrderDetail(int orderId, IActionCallbackListener listener);
    void getOrderList(int status, IApiCallbackListener listener);
    void submitOrder(int totalCredits, String goodsIds, int contacterId, IApiCallbackListener listener);
    void sureGoodsGet(int orderId, IApiCallbackListener listener);
    void saveGoodsComment(int goodsId, int orderId, String comments, int commentsLevel, boolean isAnonymity, IApiCallbackListener listener);
}
