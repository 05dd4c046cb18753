/*
 * Wraps each question-and-answer request of the IAskApi backend in the IActionCallbackListener
 * style used by the core layer. Every public method passes CoreConstants.TOKEN and its own
 * arguments to the matching IAskApi call, along with an anonymous IApiCallbackListener that
 * filters the reply. A reply reaches the caller's onSuccess only when it is non-null and its code
 * is 0, while errors pass through as an error code and message. The public page and rp fields are
 * shared by every paged request, so a caller sets them before starting a call and they stay in
 * effect for later calls.
 */
package com.weldano.sunmobile.core.ask;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.ask.AskApiImpl;
import com.weldano.sunmobile.api.ask.IAskApi;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.utils.CoreConstants;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.AskCatalogApiResponse;
import com.weldano.sunmobile.model.api.AskPreSaveQuestionApiResponse;
import com.weldano.sunmobile.model.api.AskQuestionListApiResponse;
import com.weldano.sunmobile.model.api.AskWhoUserApiResponse;
import com.weldano.sunmobile.model.app.ask.KnowQuestionDetailEntity;

import java.io.File;
import java.util.List;

public class AskActionImpl implements IAskAction {

    /**
     * Page number sent with each paged request, starting at 1. Nothing in this class changes it,
     * so to load the next page a caller sets page to 2 before calling. Every list method,
     * getKnowQuestionDetails and getAskWhoList then ask for page 2 until it is changed again.
     */
    public int page = 1;
    /**
     * Row count sent with page on the same calls, 10 by default. It is shared the same way, so
     * changing it for one list also changes it for every later paged call on this instance.
     */
    public int rp = 10;

    /**
     * Context captured by whichever constructor was used; each constructor decides what is stored
     * here.
     */
    private Context mContext;
    /**
     * Backend used by every request, built once per instance in the constructor, so the tag passed
     * to AskApiImpl there applies to all calls made through this object.
     */
    private IAskApi mIAskApi;

    /**
     * Stores the application context rather than the Activity, so this field does not hold the
     * Activity itself. It tags the API with the Activity's simple class name, for example
     * "MainActivity" for a class named MainActivity.
     */
    public AskActionImpl(Activity context) {
        this.mContext = context.getApplicationContext();
        this.mIAskApi = new AskApiImpl(context.getClass().getSimpleName());
    }

    /**
     * Stores the given context as it is and builds the API with the no-argument AskApiImpl
     * constructor, so no class-name tag is supplied.
     */
    public AskActionImpl(Context context) {
        this.mContext = context;
        this.mIAskApi = new AskApiImpl();
    }

    /**
     * Takes the context from the support Fragment, which returns null if the fragment is not
     * attached at that moment. The API is tagged with the fragment's simple class name, as in the
     * Activity constructor.
     */
    public AskActionImpl(Fragment context) {
        this.mContext = context.getContext();
        this.mIAskApi = new AskApiImpl(context.getClass().getSimpleName());
    }

    /**
     * Requests the unfiltered question list for the current page and rp. As in every method here,
     * a null listener is allowed: the request is still sent and its outcome is dropped.
     */
    @Override
    public void getKnowQuestionListForAll(final IActionCallbackListener listener) {
        mIAskApi.getKnowQuestionListForAll(CoreConstants.TOKEN, this.page, this.rp, new IApiCallbackListener<AskQuestionListApiResponse>() {
            @Override
            public void onSuccess(AskQuestionListApiResponse knowQuestionListApiResponse) {
                // Success is forwarded only when the reply exists and its code is 0. A null reply
                // or one with any other code calls neither onSuccess nor onFailure, so the caller
                // hears nothing for that request.
                if (listener != null && knowQuestionListApiResponse != null && knowQuestionListApiResponse.getCode() == 0) {
                    listener.onSuccess(knowQuestionListApiResponse);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // Errors from the API layer are forwarded unchanged, with no check of the code or
                // message.
                if (listener != null) {
                    listener.onFailure(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Same flow as getKnowQuestionListForAll, routed to the API's list of questions the user
     * provided and paged by the shared fields.
     */
    @Override
    public void getKnowQuestionListForMyProvide(final IActionCallbackListener listener) {
        mIAskApi.getKnowQuestionListForMyProvide(CoreConstants.TOKEN, this.page, this.rp, new IApiCallbackListener<AskQuestionListApiResponse>() {
            @Override
            public void onSuccess(AskQuestionListApiResponse knowQuestionListApiResponse) {
                if (listener != null && knowQuestionListApiResponse != null && knowQuestionListApiResponse.getCode() == 0) {
                    listener.onSuccess(knowQuestionListApiResponse);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onFailure(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Same flow as the other list methods, routed to the list of questions the user answered,
     * using the shared page and rp.
     */
    @Override
    public void getKnowQuestionListForMyAnswer(final IActionCallbackListener listener) {
        mIAskApi.getKnowQuestionListForMyAnswer(CoreConstants.TOKEN, this.page, this.rp, new IApiCallbackListener<AskQuestionListApiResponse>() {
            @Override
            public void onSuccess(AskQuestionListApiResponse knowQuestionListApiResponse) {
                if (listener != null && knowQuestionListApiResponse != null && knowQuestionListApiResponse.getCode() == 0) {
                    listener.onSuccess(knowQuestionListApiResponse);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onFailure(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Same flow as the other list methods, routed to the solved list and paged by the shared
     * fields.
     */
    @Override
    public void getKnowQuestionListForSolved(final IActionCallbackListener listener) {
        mIAskApi.getKnowQuestionListForSolved(CoreConstants.TOKEN, this.page, this.rp, new IApiCallbackListener<AskQuestionListApiResponse>() {
            @Override
            public void onSuccess(AskQuestionListApiResponse knowQuestionListApiResponse) {
                if (listener != null && knowQuestionListApiResponse != null && knowQuestionListApiResponse.getCode() == 0) {
                    listener.onSuccess(knowQuestionListApiResponse);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onFailure(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Same flow as the other list methods, routed to the pending list and paged by the shared
     * fields.
     */
    @Override
    public void getKnowQuestionListForPending(final IActionCallbackListener listener) {
        mIAskApi.getKnowQuestionListForPending(CoreConstants.TOKEN, this.page, this.rp, new IApiCallbackListener<AskQuestionListApiResponse>() {
            @Override
            public void onSuccess(AskQuestionListApiResponse knowQuestionListApiResponse) {
                if (listener != null && knowQuestionListApiResponse != null && knowQuestionListApiResponse.getCode() == 0) {
                    listener.onSuccess(knowQuestionListApiResponse);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onFailure(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Search goes through the generic getKnowQuestionList, with IAskApi.ASK_TYPE_ALL as the type
     * and the caller's text as the filter. Page and rp still apply, so a search started while page
     * is 3 asks for page 3 of the results.
     */
    @Override
    public void getKnowQuestionListForSearch(String searchContent, final IActionCallbackListener listener) {
        mIAskApi.getKnowQuestionList(CoreConstants.TOKEN, IAskApi.ASK_TYPE_ALL, searchContent, this.page, this.rp, new IApiCallbackListener<AskQuestionListApiResponse>() {
            @Override
            public void onSuccess(AskQuestionListApiResponse knowQuestionListApiResponse) {
                if (listener != null && knowQuestionListApiResponse != null && knowQuestionListApiResponse.getCode() == 0) {
                    listener.onSuccess(knowQuestionListApiResponse);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onFailure(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Fetches one question by id and also sends page and rp. The reply is a
     * KnowQuestionDetailEntity, which carries its own code and is checked the same way as the list
     * replies.
     */
    @Override
    public void getKnowQuestionDetails(int knowQuestionId, final IActionCallbackListener listener) {
        mIAskApi.getKnowQuestionDetails(CoreConstants.TOKEN, knowQuestionId, this.page, this.rp, new IApiCallbackListener<KnowQuestionDetailEntity>() {
            @Override
            public void onSuccess(KnowQuestionDetailEntity knowQuestionDetailEntity) {
                if (listener != null && knowQuestionDetailEntity != null && knowQuestionDetailEntity.getCode() == 0) {
                    listener.onSuccess(knowQuestionDetailEntity);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onFailure(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Deletes one answer identified by both the question id and the answer id. On success the
     * caller receives the bare ApiResponse.
     */
    @Override
    public void deleteAnswer(int knowQuestionId, int knowAnswerId, final IActionCallbackListener listener) {
        mIAskApi.deleteAnswer(CoreConstants.TOKEN, knowQuestionId, knowAnswerId, new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                if (listener != null && apiResponse != null && apiResponse.getCode() == 0) {
                    listener.onSuccess(apiResponse);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onFailure(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Deletes a question by id; success again requires a non-null reply with code 0.
     */
    @Override
    public void deleteQuestion(int knowQuestionId, final IActionCallbackListener listener) {
        mIAskApi.deleteQuestion(CoreConstants.TOKEN, knowQuestionId, new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                if (listener != null && apiResponse != null && apiResponse.getCode() == 0) {
                    listener.onSuccess(apiResponse);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onFailure(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Posts a new question with its title, reward, catalog id, toUserIds string and attached
     * files, all passed through unchanged. This layer does no checking of empty titles, empty
     * lists or null values.
     */
    @Override
    public void saveQuestion(String title, int theReward, int questionCatalogId, String toUserIds, List<File> mapFile, final IActionCallbackListener listener) {
        mIAskApi.saveQuestion(CoreConstants.TOKEN, title, theReward, questionCatalogId, toUserIds, mapFile, new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                if (listener != null && apiResponse != null && apiResponse.getCode() == 0) {
                    listener.onSuccess(apiResponse);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onFailure(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Loads catalog entries under parentId, which is passed straight through to the API.
     */
    @Override
    public void getQuestionCatalog(int parentId, final IActionCallbackListener listener) {
        mIAskApi.getQuestionCatalog(CoreConstants.TOKEN, parentId, new IApiCallbackListener<AskCatalogApiResponse>() {
            @Override
            public void onSuccess(AskCatalogApiResponse askCatalogApiResponse) {
                if (listener != null && askCatalogApiResponse != null && askCatalogApiResponse.getCode() == 0) {
                    listener.onSuccess(askCatalogApiResponse);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onFailure(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Posts an answer with its text and files to the given question; the files list is handed over
     * as it is.
     */
    @Override
    public void saveAnswer(int knowQuestionId, String content, List<File> mapFile, final IActionCallbackListener listener) {
        mIAskApi.saveAnswer(CoreConstants.TOKEN, knowQuestionId, content, mapFile, new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                if (listener != null && apiResponse != null && apiResponse.getCode() == 0) {
                    listener.onSuccess(apiResponse);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onFailure(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Sends extra text to be added to an existing question, identified by its id.
     */
    @Override
    public void saveQuestionAddText(int knowQuestionId, String addText, final IActionCallbackListener listener) {
        mIAskApi.saveQuestionAddText(CoreConstants.TOKEN, knowQuestionId, addText, new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                if (listener != null && apiResponse != null && apiResponse.getCode() == 0) {
                    listener.onSuccess(apiResponse);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onFailure(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Marks an answer as the best one for a question; both ids go to the API unchanged.
     */
    @Override
    public void setBestAnswer(int knowQuestionId, int knowAnswerId, final IActionCallbackListener listener) {
        mIAskApi.setBestAnswer(CoreConstants.TOKEN, knowQuestionId, knowAnswerId, new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                if (listener != null && apiResponse != null && apiResponse.getCode() == 0) {
                    listener.onSuccess(apiResponse);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onFailure(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Requests the data prepared before a new question is saved. It sends only the token, and the
     * reply is an AskPreSaveQuestionApiResponse.
     */
    @Override
    public void preSaveQuestion(final IActionCallbackListener listener) {
        mIAskApi.preSaveQuestion(CoreConstants.TOKEN, new IApiCallbackListener<AskPreSaveQuestionApiResponse>() {
            @Override
            public void onSuccess(AskPreSaveQuestionApiResponse askPreSaveQuestionApiResponse) {
                if (listener != null && askPreSaveQuestionApiResponse != null && askPreSaveQuestionApiResponse.getCode() == 0) {
                    listener.onSuccess(askPreSaveQuestionApiResponse);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onFailure(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Loads users for searchType, reading the same shared rp and page fields as the list methods.
     */
    @Override
    public void getAskWhoList(String searchType, final IActionCallbackListener listener) {
        mIAskApi.getAskWhoList(CoreConstants.TOKEN, searchType, this.rp, this.page, new IApiCallbackListener<AskWhoUserApiResponse>() {
            @Override
            public void onSuccess(AskWhoUserApiResponse askWhoUserApiResponse) {
                if (listener != null && askWhoUserApiResponse != null && askWhoUserApiResponse.getCode() == 0) {
                    listener.onSuccess(askWhoUserApiResponse);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onFailure(errorCode, errorMessage);
                }
            }
        });
    }
}
