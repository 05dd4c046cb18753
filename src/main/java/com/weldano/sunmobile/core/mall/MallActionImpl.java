/*
 * Forwards the app's mall requests to IMallApi and reports each result to the caller's listener;
 * these cover goods lists, cart edits, exchanges, contact details, orders and goods comments. Each
 * instance builds its own MallApiImpl from the simple class name of the Activity, Context or
 * Fragment that creates it. The four paged requests read the public page and rp fields at call
 * time, so callers set them before each list request. Most methods take an
 * IActionCallbackListener, while getOrderList, submitOrder, sureGoodsGet and saveGoodsComment take
 * a raw IApiCallbackListener; both kinds get the same calls.
 */
package com.weldano.sunmobile.core.mall;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.mall.IMallApi;
import com.weldano.sunmobile.api.mall.MallApiImpl;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.utils.CoreConstants;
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

/**
 * Each action sends CoreConstants.TOKEN with its arguments to IMallApi and relays the result.
 * onSuccess is passed on only for a non-null response whose code is 0; any other code goes to
 * onFailure with the code and the server's codeDesc. A null response calls neither, so the caller
 * then hears nothing. With a null listener the request is still sent and the result dropped.
 */
public class MallActionImpl implements IMallAction {
    /**
     * Every request goes through this object. Each constructor sets it, so it is not null once
     * construction has finished.
     */
    private IMallApi mIMallApi;
    /**
     * Read each time a paged request is built; it starts at 1 and nothing here advances it, so
     * callers change it to fetch later pages.
     */
    public int page = 1;
    /**
     * Sent next to page on getGoodsList, getGoodsCommentList, getGoodsAttentionList and
     * getOrderList; it starts at 10.
     */
    public int rp = 10;

    /**
     * Only the argument's simple class name reaches MallApiImpl; a null argument throws a
     * NullPointerException at getClass.
     */
    public MallActionImpl(Activity pActivity) {
        mIMallApi = new MallApiImpl(pActivity.getClass().getSimpleName());
    }

    /**
     * Java picks the Activity constructor for an Activity argument as the more specific overload,
     * but both pass the same name.
     */
    public MallActionImpl(Context pContext) {
        mIMallApi = new MallApiImpl(pContext.getClass().getSimpleName());
    }

    /**
     * Takes the support-library Fragment and passes its simple class name the same way.
     */
    public MallActionImpl(Fragment pFragment) {
        mIMallApi = new MallApiImpl(pFragment.getClass().getSimpleName());
    }

    /**
     * Sends type and searchName with the current page and rp; a successful MallGoodsApiResponse is
     * handed on whole.
     */
    @Override
    public void getGoodsList(String type, String searchName, final IActionCallbackListener listener) {
        mIMallApi.getGoodsList(CoreConstants.TOKEN, type, searchName, page, rp, new IApiCallbackListener<MallGoodsApiResponse>() {
            @Override
            public void onSuccess(MallGoodsApiResponse mallGoodsApiResponse) {
                if (listener != null && mallGoodsApiResponse != null) {
                    // Code 0 is the only success. A response with code 5, for example, reaches the
                    // listener as onFailure("5", codeDesc).
                    if (mallGoodsApiResponse.getCode() == 0) {
                        listener.onSuccess(mallGoodsApiResponse);
                    } else {
                        listener.onFailure(String.valueOf(mallGoodsApiResponse.getCode()), mallGoodsApiResponse.getCodeDesc());
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String message) {
                // Failures from the API layer pass through with their own code and message, while
                // server codes above are turned into strings first.
                if (listener != null) {
                    listener.onFailure(errorCode, message);
                }
            }
        });

    }

    /**
     * Asks for one goods item by id, with no paging.
     */
    @Override
    public void getGoodsInfo(int goodsId, final IActionCallbackListener listener) {
        mIMallApi.getGoodsInfo(CoreConstants.TOKEN, goodsId, new IApiCallbackListener<MallGoodsInfoApiResponse>() {
            @Override
            public void onSuccess(MallGoodsInfoApiResponse mallGoodsInfoApiResponse) {
                if (listener != null && mallGoodsInfoApiResponse != null) {
                    if (mallGoodsInfoApiResponse.getCode() == 0) {

                        listener.onSuccess(mallGoodsInfoApiResponse);
                    } else {
                        listener.onFailure(String.valueOf(mallGoodsInfoApiResponse.getCode()), mallGoodsInfoApiResponse.getCodeDesc());
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String message) {
                if (listener != null) {
                    listener.onFailure(errorCode, message);
                }
            }
        });
    }

    /**
     * Sends goodsId and goodsNumber as given; success carries a plain ApiResponse.
     */
    @Override
    public void addGoods(int goodsId, int goodsNumber, final IActionCallbackListener listener) {
        mIMallApi.addGoods(CoreConstants.TOKEN, goodsId, goodsNumber, new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                if (listener != null && apiResponse != null) {
                    if (apiResponse.getCode() == 0) {

                        listener.onSuccess(apiResponse);
                    } else {
                        listener.onFailure(String.valueOf(apiResponse.getCode()), apiResponse.getCodeDesc());
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String message) {
                if (listener != null) {
                    listener.onFailure(errorCode, message);
                }
            }
        });
    }

    /**
     * Sends only goodsId with the token; success carries a plain ApiResponse.
     */
    @Override
    public void attentionGoods(int goodsId, final IActionCallbackListener listener) {
        mIMallApi.attentionGoods(CoreConstants.TOKEN, goodsId, new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                if (listener != null && apiResponse != null) {
                    if (apiResponse.getCode() == 0) {

                        listener.onSuccess(apiResponse);
                    } else {
                        listener.onFailure(String.valueOf(apiResponse.getCode()), apiResponse.getCodeDesc());
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String message) {
                if (listener != null) {
                    listener.onFailure(errorCode, message);
                }
            }
        });
    }

    /**
     * Needs only the token; the cart comes back as a MallCartApiResponse.
     */
    @Override
    public void getGoodsCartList(final IActionCallbackListener listener) {
        mIMallApi.getGoodsCartList(CoreConstants.TOKEN, new IApiCallbackListener<MallCartApiResponse>() {
            @Override
            public void onSuccess(MallCartApiResponse mallCartApiResponse) {
                if (listener != null && mallCartApiResponse != null) {
                    if (mallCartApiResponse.getCode() == 0) {

                        listener.onSuccess(mallCartApiResponse);
                    } else {
                        listener.onFailure(String.valueOf(mallCartApiResponse.getCode()), mallCartApiResponse.getCodeDesc());
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String message) {
                if (listener != null) {
                    listener.onFailure(errorCode, message);
                }
            }
        });
    }

    /**
     * goodsId is a String here, unlike the int used by the other goods calls, and it is sent with
     * goodsNumber and type exactly as given.
     */
    @Override
    public void editGoods(String goodsId, int goodsNumber, int type, final IActionCallbackListener listener) {
        mIMallApi.editGoods(CoreConstants.TOKEN, goodsId, goodsNumber, type, new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                if (listener != null && apiResponse != null) {
                    if (apiResponse.getCode() == 0) {

                        listener.onSuccess(apiResponse);
                    } else {
                        listener.onFailure(String.valueOf(apiResponse.getCode()), apiResponse.getCodeDesc());
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String message) {
                if (listener != null) {
                    listener.onFailure(errorCode, message);
                }
            }
        });
    }

    /**
     * goodsIds is a single String and totalCredits an int, both passed through unchanged; success
     * carries a MallOrderDetailApiResponse.
     */
    @Override
    public void exchangeGoods(String goodsIds, int totalCredits, final IActionCallbackListener listener) {
        mIMallApi.exchangeGoods(CoreConstants.TOKEN, goodsIds, totalCredits, new IApiCallbackListener<MallOrderDetailApiResponse>() {
            @Override
            public void onSuccess(MallOrderDetailApiResponse mallOrderDetailApiResponse) {
                if (listener != null && mallOrderDetailApiResponse != null) {
                    if (mallOrderDetailApiResponse.getCode() == 0) {

                        listener.onSuccess(mallOrderDetailApiResponse);
                    } else {
                        listener.onFailure(String.valueOf(mallOrderDetailApiResponse.getCode()), mallOrderDetailApiResponse.getCodeDesc());
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String message) {
                if (listener != null) {
                    listener.onFailure(errorCode, message);
                }
            }
        });
    }

    /**
     * The four contact fields are sent as given, with no check here on empty or null values.
     */
    @Override
    public void saveContactInfo(int contacterId, String contacterName, String contacterAddr, String
            contacterTel, final IActionCallbackListener listener) {
        mIMallApi.saveContactInfo(CoreConstants.TOKEN, contacterId, contacterName, contacterAddr, contacterTel, new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                if (listener != null && apiResponse != null) {
                    if (apiResponse.getCode() == 0) {

                        listener.onSuccess(apiResponse);
                    } else {
                        listener.onFailure(String.valueOf(apiResponse.getCode()), apiResponse.getCodeDesc());
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String message) {
                if (listener != null) {
                    listener.onFailure(errorCode, message);
                }
            }
        });
    }

    /**
     * orderType is passed through unchanged and decides nothing in this class; success carries a
     * MallPayApiResponse.
     */
    @Override
    public void payOrCancelOrder(int orderId, int creditPoints, int orderType, final IActionCallbackListener listener) {
        mIMallApi.payOrCancelOrder(CoreConstants.TOKEN, orderId, creditPoints, orderType, new IApiCallbackListener<MallPayApiResponse>() {
            @Override
            public void onSuccess(MallPayApiResponse mallPayApiResponse) {
                if (listener != null && mallPayApiResponse != null) {
                    if (mallPayApiResponse.getCode() == 0) {

                        listener.onSuccess(mallPayApiResponse);
                    } else {
                        listener.onFailure(String.valueOf(mallPayApiResponse.getCode()), mallPayApiResponse.getCodeDesc());
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String message) {
                if (listener != null) {
                    listener.onFailure(errorCode, message);
                }
            }
        });
    }

    /**
     * Paged by the shared page and rp fields, so changing page for a goods list also changes which
     * comment page is fetched next.
     */
    @Override
    public void getGoodsCommentList(int goodsId, final IActionCallbackListener listener) {

        mIMallApi.getGoodsCommentList(CoreConstants.TOKEN, goodsId, page, rp, new IApiCallbackListener<MallGoodsCommentApiResponse>() {
            @Override
            public void onSuccess(MallGoodsCommentApiResponse mallGoodsCommentApiResponse) {
                if (listener != null && mallGoodsCommentApiResponse != null) {
                    if (mallGoodsCommentApiResponse.getCode() == 0) {

                        listener.onSuccess(mallGoodsCommentApiResponse);
                    } else {
                        listener.onFailure(String.valueOf(mallGoodsCommentApiResponse.getCode()), mallGoodsCommentApiResponse.getCodeDesc());
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String message) {
                if (listener != null) {
                    listener.onFailure(errorCode, message);
                }
            }
        });
    }

    /**
     * Sends only the token and the paging fields; results use the same MallGoodsApiResponse type
     * as getGoodsList.
     */
    @Override
    public void getGoodsAttentionList(final IActionCallbackListener listener) {
        mIMallApi.getGoodsAttentionList(CoreConstants.TOKEN, page, rp, new IApiCallbackListener<MallGoodsApiResponse>() {
            @Override
            public void onSuccess(MallGoodsApiResponse mallGoodsApiResponse) {
                if (listener != null && mallGoodsApiResponse != null) {
                    if (mallGoodsApiResponse.getCode() == 0) {

                        listener.onSuccess(mallGoodsApiResponse);
                    } else {
                        listener.onFailure(String.valueOf(mallGoodsApiResponse.getCode()), mallGoodsApiResponse.getCodeDesc());
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String message) {
                if (listener != null) {
                    listener.onFailure(errorCode, message);
                }
            }
        });

    }

    /**
     * Asks for one order by id; the reply type is MallDetailApiResponse, not the
     * MallOrderDetailApiResponse that exchangeGoods gets.
     */
    @Override
    public void getOrderDetail(int orderId, final IActionCallbackListener listener) {

        mIMallApi.getOrderDetail(CoreConstants.TOKEN, orderId, new IApiCallbackListener<MallDetailApiResponse>() {
            @Override
            public void onSuccess(MallDetailApiResponse mallDetailApiResponse) {
                if (listener != null && mallDetailApiResponse != null) {
                    if (mallDetailApiResponse.getCode() == 0) {

                        listener.onSuccess(mallDetailApiResponse);
                    } else {
                        listener.onFailure(String.valueOf(mallDetailApiResponse.getCode()), mallDetailApiResponse.getCodeDesc());
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String message) {
                if (listener != null) {
                    listener.onFailure(errorCode, message);
                }
            }
        });
    }

    /**
     * status is sent with page and rp. The listener is a raw IApiCallbackListener, so it receives
     * the MallOrderListApiResponse without a cast.
     */
    @Override
    public void getOrderList(int status, final IApiCallbackListener listener) {

        mIMallApi.getOrderList(CoreConstants.TOKEN, status, page, rp, new IApiCallbackListener<MallOrderListApiResponse>() {
            @Override
            public void onSuccess(MallOrderListApiResponse mallOrderListApiResponse) {
                if (listener != null && mallOrderListApiResponse != null) {
                    if (mallOrderListApiResponse.getCode() == 0) {

                        listener.onSuccess(mallOrderListApiResponse);
                    } else {
                        listener.onFailure(String.valueOf(mallOrderListApiResponse.getCode()), mallOrderListApiResponse.getCodeDesc());
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String message) {
                if (listener != null) {
                    listener.onFailure(errorCode, message);
                }
            }
        });
    }

    /**
     * Sends totalCredits, goodsIds and contacterId in that order, the reverse of exchangeGoods'
     * goodsIds-then-totalCredits order.
     */
    @Override
    public void submitOrder(int totalCredits, String goodsIds, int contacterId, final IApiCallbackListener listener) {

        mIMallApi.submitOrder(CoreConstants.TOKEN, totalCredits, goodsIds, contacterId,new IApiCallbackListener<MallSubmitOrderApiResponse>() {
            @Override
            public void onSuccess(MallSubmitOrderApiResponse mallSubmitOrderApiResponse) {
                if (listener != null && mallSubmitOrderApiResponse != null) {
                    if (mallSubmitOrderApiResponse.getCode() == 0) {

                        listener.onSuccess(mallSubmitOrderApiResponse);
                    } else {
                        listener.onFailure(String.valueOf(mallSubmitOrderApiResponse.getCode()), mallSubmitOrderApiResponse.getCodeDesc());
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String message) {
                if (listener != null) {
                    listener.onFailure(errorCode, message);
                }
            }
        });
    }

    /**
     * Sends only orderId; a plain ApiResponse with code 0 counts as success.
     */
    @Override
    public void sureGoodsGet(int orderId, final IApiCallbackListener listener) {

        mIMallApi.sureGoodsGet(CoreConstants.TOKEN, orderId, new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                if (listener != null && apiResponse != null) {
                    if (apiResponse.getCode() == 0) {

                        listener.onSuccess(apiResponse);
                    } else {
                        listener.onFailure(String.valueOf(apiResponse.getCode()), apiResponse.getCodeDesc());
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String message) {
                if (listener != null) {
                    listener.onFailure(errorCode, message);
                }
            }
        });
    }


    /**
     * All six values, including commentsLevel and isAnonymity, reach the API as given;
     * commentsLevel gets no range check here.
     */
    @Override
    public void saveGoodsComment(int goodsId, int orderId, String comments, int commentsLevel, boolean isAnonymity, final IApiCallbackListener listener) {

        mIMallApi.saveGoodsComment(CoreConstants.TOKEN, goodsId, orderId,comments,commentsLevel,isAnonymity, new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                if (listener != null && apiResponse != null) {
                    if (apiResponse.getCode() == 0) {

                        listener.onSuccess(apiResponse);
                    } else {
                        listener.onFailure(String.valueOf(apiResponse.getCode()), apiResponse.getCodeDesc());
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String message) {
                if (listener != null) {
                    listener.onFailure(errorCode, message);
                }
            }
        });
    }
}
