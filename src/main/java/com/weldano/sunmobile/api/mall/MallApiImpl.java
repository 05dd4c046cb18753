/*
 * Builds the parameter maps for the shopping mall endpoints and sends each one through
 * HttpEngine.postHandle, along with the request tag, a relative action path and the response type
 * to expect. Lists, details, cart, orders and comments are covered. Each method starts from a new
 * HashMap that holds the token and the API_VERSION value under "vs", adds its own keys, and
 * returns nothing. Outcomes reach the caller only through the raw IApiCallbackListener. Some
 * methods parse into their own response model, while others that only report success, such as
 * adding to the cart or confirming receipt, use the base ApiResponse type.
 */
package com.weldano.sunmobile.api.mall;

import com.google.gson.reflect.TypeToken;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.net.HttpEngine;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.MallCartApiResponse;
import com.weldano.sunmobile.model.api.MallDetailApiResponse;
import com.weldano.sunmobile.model.api.MallGoodsApiResponse;
import com.weldano.sunmobile.model.api.MallGoodsCommentApiResponse;
import com.weldano.sunmobile.model.api.MallGoodsInfoApiResponse;
import com.weldano.sunmobile.model.api.MallOrderDetailApiResponse;
import com.weldano.sunmobile.model.api.MallOrderListApiResponse;
import com.weldano.sunmobile.model.api.MallPayApiResponse;
import com.weldano.sunmobile.model.api.MallSubmitOrderApiResponse;
import com.weldano.sunmobile.utils.util.StrUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import static com.weldano.sunmobile.api.utils.ApiConstants.API_VERSION;

public class MallApiImpl implements IMallApi {
    /**
     * The engine is fetched once from HttpEngine.getInstance() and used for every request of this
     * instance.
     */
    private HttpEngine mHttpEngine = HttpEngine.getInstance();
    /**
     * Stays null when the no-argument constructor is used. It is always the first argument passed
     * to postHandle.
     */
    private String requestTag;

    /**
     * The request tag stays null, and requests still go out with it.
     */
    public MallApiImpl() {
    }

    public MallApiImpl(String tag) {
        requestTag = tag;
    }

    /**
     * 获取商品列表
     */
    @Override
    public void getGoodsList(String token, String targetType, String searchName, int page, int rp,
                             IApiCallbackListener callbackListener) {
        // A HashMap keeps no insertion order, so the order of the put calls below has no bearing
        // on the order in which entries are iterated.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        // targetType is put even when it is null or empty, unlike searchName below.
        paramMap.put("type", targetType);
        // The searchName key is left out entirely when StrUtil.isEmpty reports it empty, so a
        // blank search sends no filter at all.
        if (!StrUtil.isEmpty(searchName)) {
            paramMap.put("searchName", searchName);
        }
        // String.valueOf gives the same decimal text as Integer.toString, so page 1 becomes "1".
        // No range check is made.
        paramMap.put("page", String.valueOf(page));
        paramMap.put("rp", String.valueOf(rp));
        Type type = new TypeToken<MallGoodsApiResponse>() {
        }.getType();
        this.mHttpEngine.postHandle(requestTag, "interfaceapi/shoppingmall/shoppingmain!list.action?", paramMap, type, callbackListener);
    }

    /**
     * 获取商品详情
     */
    @Override
    public void getGoodsInfo(String token, int goodsId, IApiCallbackListener callbackListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        paramMap.put("goodsId", String.valueOf(goodsId));
        Type type = new TypeToken<MallGoodsInfoApiResponse>() {
        }.getType();
        this.mHttpEngine.postHandle(requestTag, "interfaceapi/shoppingmall/shoppingmain!queryDetails.action?", paramMap, type, callbackListener);
    }

    /**
     * 添加商品
     */
    @Override
    public void addGoods(String token, int goodsId, int goodsNumber, IApiCallbackListener callbackListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        paramMap.put("goodsId", String.valueOf(goodsId));
        paramMap.put("goodsNumber", String.valueOf(goodsNumber));
        // Only the base ApiResponse type is expected here, so no goods-specific data is parsed
        // from the reply.
        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        this.mHttpEngine.postHandle(requestTag, "interfaceapi/shoppingmall/shoppingcart!addGoods.action?", paramMap, type, callbackListener);
    }

    /**
     * 添加关注
     */
    @Override
    public void attentionGoods(String token, int goodsId, IApiCallbackListener callbackListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        paramMap.put("goodsId", String.valueOf(goodsId));
        // Like addGoods, this parses into the base ApiResponse only.
        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        this.mHttpEngine.postHandle(requestTag, "interfaceapi/shoppingmall/shoppingmain!attentionGoods.action?", paramMap, type, callbackListener);
    }

    /**
     * 获取购物车列表
     */
    @Override
    public void getGoodsCartList(String token, IApiCallbackListener callbackListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        // No id or paging is sent. The cart is chosen by the token alone.
        Type type = new TypeToken<MallCartApiResponse>() {
        }.getType();
        this.mHttpEngine.postHandle(requestTag, "interfaceapi/shoppingmall/shoppingcart!queryShoppingCart.action?", paramMap, type, callbackListener);
    }

    /**
     * 编辑购物车
     */
    @Override
    public void editGoods(String token, String goodsId, int goodsNumber, int type, IApiCallbackListener callbackListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        // goodsId is a String in this method, unlike the int used by the other goods calls, and it
        // is forwarded without conversion or checks.
        paramMap.put("goodsId", goodsId);
        paramMap.put("vs", API_VERSION);
        paramMap.put("goodsNumber", Integer.toString(goodsNumber));
        // The int action code is sent as its decimal text. This method does not interpret it.
        paramMap.put("type", Integer.toString(type));
        // The local is named typeToken because the int parameter already uses the name type.
        Type typeToken = new TypeToken<ApiResponse>() {
        }.getType();
        this.mHttpEngine.postHandle(requestTag, "interfaceapi/shoppingmall/shoppingcart!editGoods.action?", paramMap, typeToken, callbackListener);
    }

    /**
     * 提交校验订单
     */
    @Override
    public void exchangeGoods(String token, String goodsIds, int totalCredits, IApiCallbackListener callbackListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        // goodsIds is forwarded as one string. Its format is whatever the caller built, and this
        // method does not split or check it.
        paramMap.put("goodsIds", goodsIds);
        paramMap.put("vs", API_VERSION);
        paramMap.put("totalCredits", Integer.toString(totalCredits));
        // The reply parses into MallOrderDetailApiResponse, a different model from the
        // MallDetailApiResponse used by getOrderDetail.
        Type typeToken = new TypeToken<MallOrderDetailApiResponse>() {
        }.getType();
        this.mHttpEngine.postHandle(requestTag, "interfaceapi/shoppingmall/shoppingmain!exchangeGoods.action?", paramMap, typeToken, callbackListener);
    }

    /**
     * 保存联系人信息保存
     */
    @Override
    public void saveContactInfo(String token, int contacterId, String contacterName, String contacterAddr, String contacterTel, IApiCallbackListener callbackListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        // contacterId is sent as a number, while the name, address and phone strings are put as
        // given. HashMap accepts null values for them.
        paramMap.put("contacterId", Integer.toString(contacterId));
        paramMap.put("contacterName", contacterName);
        paramMap.put("contacterAddr", contacterAddr);
        paramMap.put("contacterTel", contacterTel);
        paramMap.put("vs", API_VERSION);
        Type typeToken = new TypeToken<ApiResponse>() {
        }.getType();
        this.mHttpEngine.postHandle(requestTag, "interfaceapi/shoppingmall/shoppingcart!addContacterView.action?", paramMap, typeToken, callbackListener);
    }

    /**
     * 支付或取消订单
     */
    @Override
    public void payOrCancelOrder(String token, int orderId, int totalCredits, int orderType, IApiCallbackListener callbackListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("orderId", Integer.toString(orderId));
        paramMap.put("totalCredits", Integer.toString(totalCredits));
        // orderType is forwarded unchanged. The one orderPay path receives both the pay and the
        // cancel requests, and only this value differs between them.
        paramMap.put("orderType", Integer.toString(orderType));
        paramMap.put("vs", API_VERSION);
        Type typeToken = new TypeToken<MallPayApiResponse>() {
        }.getType();
        // The response is parsed into MallPayApiResponse rather than the base ApiResponse.
        this.mHttpEngine.postHandle(requestTag, "interfaceapi/shoppingmall/shoppingmain!orderPay.action?", paramMap, typeToken, callbackListener);
    }

    /**
     * 获取商品评论
     */
    @Override
    public void getGoodsCommentList(String token, int goodsId, int page, int rp, IApiCallbackListener callbackListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        // Unlike getGoodsList, the paging values here use Integer.toString, but the text produced
        // is the same.
        paramMap.put("goodsId", Integer.toString(goodsId));
        paramMap.put("page", Integer.toString(page));
        paramMap.put("rp", Integer.toString(rp));
        paramMap.put("vs", API_VERSION);
        Type typeToken = new TypeToken<MallGoodsCommentApiResponse>() {
        }.getType();
        this.mHttpEngine.postHandle(requestTag, "interfaceapi/shoppingmall/goodscomments!queryGoodsComments.action?", paramMap, typeToken, callbackListener);
    }

    /**
     * 获取商品关注列表
     */
    @Override
    public void getGoodsAttentionList(String token, int page, int rp, IApiCallbackListener callbackListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        paramMap.put("page", String.valueOf(page));
        paramMap.put("rp", String.valueOf(rp));
        // It reuses MallGoodsApiResponse, the same model as getGoodsList, so the followed-goods
        // list parses like the main goods list.
        Type type = new TypeToken<MallGoodsApiResponse>() {
        }.getType();
        this.mHttpEngine.postHandle(requestTag, "interfaceapi/shoppingmall/shoppingmain!queryAttentionGoods.action?", paramMap, type, callbackListener);
    }

    /**
     * 订单详情
     */
    @Override
    public void getOrderDetail(String token, int orderId, IApiCallbackListener callbackListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        paramMap.put("orderId", String.valueOf(orderId));
        // Expects MallDetailApiResponse, not the MallOrderDetailApiResponse that exchangeGoods
        // receives.
        Type type = new TypeToken<MallDetailApiResponse>() {
        }.getType();
        this.mHttpEngine.postHandle(requestTag, "interfaceapi/shoppingmall/shoppingmain!queryGoodsDetailsByOrder.action?", paramMap, type, callbackListener);
    }

    /**
     * 订单列表
     *
     * @param status           订单状态
     */
    @Override
    public void getOrderList(String token, int status, int page, int rp, IApiCallbackListener callbackListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        // The status filter is sent as the decimal text of the given int. This method does not
        // check which values are valid.
        paramMap.put("status", String.valueOf(status));
        paramMap.put("page", String.valueOf(page));
        paramMap.put("rp", String.valueOf(rp));
        Type type = new TypeToken<MallOrderListApiResponse>() {
        }.getType();
        this.mHttpEngine.postHandle(requestTag, "interfaceapi/shoppingmall/shoppingmain!queryMyGoods.action?", paramMap, type, callbackListener);
    }

    /**
     * 提交订单
     *
     * @param goodsIds         商品id
     * @param contacterId      联系人id
     */
    @Override
    public void submitOrder(String token, int totalCredits, String goodsIds, int contacterId, IApiCallbackListener callbackListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        paramMap.put("totalCredits", String.valueOf(totalCredits));
        // goodsIds is passed through as the caller built it, like in exchangeGoods.
        paramMap.put("goodsIds", goodsIds);
        // The contact id ties the order to a contact record, like the one saveContactInfo posts.
        paramMap.put("contacterId", String.valueOf(contacterId));
        Type type = new TypeToken<MallSubmitOrderApiResponse>() {
        }.getType();
        this.mHttpEngine.postHandle(requestTag, "interfaceapi/shoppingmall/shoppingmain!submitOrder.action?", paramMap, type, callbackListener);
    }

    /**
     * 确定收货
     */
    @Override
    public void sureGoodsGet(String token, int orderId, IApiCallbackListener callbackListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        paramMap.put("orderId", String.valueOf(orderId));
        // Confirming receipt expects only the base ApiResponse.
        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        this.mHttpEngine.postHandle(requestTag, "interfaceapi/shoppingmall/shoppingmain!confirmReceipt.action?", paramMap, type, callbackListener);
    }

    /**
     * 保存商品评论
     */
    @Override
    public void saveGoodsComment(String token, int goodsId, int orderId, String comments, int commentsLevel, boolean isAnonymity, IApiCallbackListener callbackListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("vs", API_VERSION);
        // The comment text is put as given, with no trimming or length check in this method.
        paramMap.put("comments", comments);
        paramMap.put("goodsId", String.valueOf(goodsId));
        paramMap.put("orderId", String.valueOf(orderId));
        paramMap.put("commentsLevel", String.valueOf(commentsLevel));
        // The boolean becomes "1" for anonymous and "0" otherwise. For example, isAnonymity=true
        // sends isAnonymity=1.
        if (isAnonymity) {
            paramMap.put("isAnonymity", String.valueOf(1));
        } else {
            paramMap.put("isAnonymity", String.valueOf(0));
        }
        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        // The reply is read as the base ApiResponse, so the listener receives no comment-specific
        // data.
        this.mHttpEngine.postHandle(requestTag, "interfaceapi/shoppingmall/goodscomments!save.action?", paramMap, type, callbackListener);
    }
}
