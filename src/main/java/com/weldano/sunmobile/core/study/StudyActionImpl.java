/*
 * Wraps IStudyApi course calls (read, required, recommended, catalog and search lists, course
 * detail, share URL, attendance and study-period saves). Each asynchronous method builds an
 * IApiCallbackListener adapter that turns the API's callback into IActionCallbackListener calls: a
 * response with code 0 goes to onSuccess, any other code goes to onFailure with the code as a
 * string and its codeDesc, and a transport failure passes through unchanged. The token is read
 * straight from CoreConstants.TOKEN at call time, with no fallback to preferences, so it must
 * already be set. List methods also send this instance's public page and rp fields.
 */
package com.weldano.sunmobile.core.study;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.study.IStudyApi;
import com.weldano.sunmobile.api.study.StudyApiImpl;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.utils.CoreConstants;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.StudyCatalogListApiResponse;
import com.weldano.sunmobile.model.api.StudyCourseDetailApiesponse;
import com.weldano.sunmobile.model.api.StudyCourseListApiResponse;
import com.weldano.sunmobile.model.api.StudyResAttendanceApiResponse;

public class StudyActionImpl implements IStudyAction {

    /**
     * Public and starting at 1; the five list methods read it at call time, while the detail,
     * share and save calls do not use it.
     */
    public int page = 1;

    /**
     * Public here and 10 by default; it is sent with page on each list request, so callers may
     * change it between calls.
     */
    public int rp = 10;

    private Context mContext;
    private IStudyApi mIApi;

    /**
     * The application context is kept instead of the Activity, and the Activity's simple class
     * name is passed to StudyApiImpl.
     */
    public StudyActionImpl(Activity context) {
        this.mContext = context.getApplicationContext();
        this.mIApi = new StudyApiImpl(context.getClass().getSimpleName());
    }

    public StudyActionImpl(Fragment context) {
        // Fragment.getContext() returns null when the fragment is not attached; mContext is only
        // stored here and not read by the methods of this class.
        this.mContext = context.getContext();
        this.mIApi = new StudyApiImpl(context.getClass().getSimpleName());
    }

    public StudyActionImpl(Context context) {
        this.mContext = context;
        this.mIApi = new StudyApiImpl();
    }

    @Override
    public void getCourseListForRead(int projectId, final IActionCallbackListener listener) {
        // The adapter works like this: a response with code 0 calls listener.onSuccess(o); a
        // response with code 3 calls listener.onFailure("3", codeDesc); a null response calls
        // neither callback. A null listener does not stop the request, it only silences the
        // result.
        final IApiCallbackListener<StudyCourseListApiResponse> apiListener = new IApiCallbackListener<StudyCourseListApiResponse>() {
            @Override
            public void onSuccess(StudyCourseListApiResponse o) {
                if (listener != null && o != null && o.getCode() == 0) {
                    listener.onSuccess(o);
                } else if (listener != null && o != null) {
                    listener.onFailure(String.valueOf(o.getCode()), o.getCodeDesc());
                }
            }

            @Override
            public void onFailure(String errorNo, String strMsg) {
                if (listener != null) {
                    listener.onFailure(errorNo, strMsg);
                }
            }
        };
        // The token is read at the moment of the call, so a token set later is picked up by the
        // next request, and an empty one is sent as it is.
        mIApi.getCourseListForRead(CoreConstants.TOKEN, projectId, page, rp, apiListener);
    }

    @Override
    public void getCourseListForRequired(int projectId, final IActionCallbackListener listener) {
        // Same adapter as the read list; only the API method differs, and it returns the same
        // response type.
        final IApiCallbackListener<StudyCourseListApiResponse> apiListener = new IApiCallbackListener<StudyCourseListApiResponse>() {
            @Override
            public void onSuccess(StudyCourseListApiResponse o) {
                if (listener != null && o != null && o.getCode() == 0) {
                    listener.onSuccess(o);
                } else if (listener != null && o != null) {
                    listener.onFailure(String.valueOf(o.getCode()), o.getCodeDesc());
                }
            }

            @Override
            public void onFailure(String errorNo, String strMsg) {
                if (listener != null) {
                    listener.onFailure(errorNo, strMsg);
                }
            }
        };
        mIApi.getCourseListForRequired(CoreConstants.TOKEN, projectId, page, rp, apiListener);
    }

    @Override
    public void getCourseListForRecommed(int projectId, final IActionCallbackListener listener) {
        // Same adapter as the read list, with the same response type.
        final IApiCallbackListener<StudyCourseListApiResponse> apiListener = new IApiCallbackListener<StudyCourseListApiResponse>() {
            @Override
            public void onSuccess(StudyCourseListApiResponse o) {
                if (listener != null && o != null && o.getCode() == 0) {
                    listener.onSuccess(o);
                } else if (listener != null && o != null) {
                    listener.onFailure(String.valueOf(o.getCode()), o.getCodeDesc());
                }
            }

            @Override
            public void onFailure(String errorNo, String strMsg) {
                if (listener != null) {
                    listener.onFailure(errorNo, strMsg);
                }
            }
        };
        mIApi.getCourseListForRecommed(CoreConstants.TOKEN, projectId, page, rp, apiListener);
    }

    @Override
    public void getCourseListForCatalog(int projectId, int catlogId, final IActionCallbackListener listener) {
        // Catalog results come back as StudyCatalogListApiResponse rather than the course-list
        // type, but the success and failure split is the same.
        final IApiCallbackListener<StudyCatalogListApiResponse> apiListener = new IApiCallbackListener<StudyCatalogListApiResponse>() {
            @Override
            public void onSuccess(StudyCatalogListApiResponse o) {
                if (listener != null && o != null && o.getCode() == 0) {
                    listener.onSuccess(o);
                } else if (listener != null && o != null) {
                    listener.onFailure(String.valueOf(o.getCode()), o.getCodeDesc());
                }
            }

            @Override
            public void onFailure(String errorNo, String strMsg) {
                if (listener != null) {
                    listener.onFailure(errorNo, strMsg);
                }
            }
        };
        // The catalog id goes between the project id and the paging values.
        mIApi.getCourseListForCatalog(CoreConstants.TOKEN, projectId, catlogId, page, rp, apiListener);
    }

    @Override
    public void getCourseListForSearch(int projectId, String textSearch, final IActionCallbackListener listener) {
        final IApiCallbackListener<StudyCourseListApiResponse> apiListener = new IApiCallbackListener<StudyCourseListApiResponse>() {
            @Override
            public void onSuccess(StudyCourseListApiResponse o) {
                if (listener != null && o != null && o.getCode() == 0) {
                    listener.onSuccess(o);
                } else if (listener != null && o != null) {
                    listener.onFailure(String.valueOf(o.getCode()), o.getCodeDesc());
                }
            }

            @Override
            public void onFailure(String errorNo, String strMsg) {
                if (listener != null) {
                    listener.onFailure(errorNo, strMsg);
                }
            }
        };
        // The search text is passed as given; an empty or null text is not checked here.
        mIApi.getCourseListForSearch(CoreConstants.TOKEN, projectId, textSearch, page, rp, apiListener);
    }

    @Override
    public void getCourseDetailById(int courseId, final IActionCallbackListener listener) {
        // Course detail uses no paging; only the token and course id are sent.
        final IApiCallbackListener<StudyCourseDetailApiesponse> apiListener = new IApiCallbackListener<StudyCourseDetailApiesponse>() {
            @Override
            public void onSuccess(StudyCourseDetailApiesponse o) {
                if (listener != null && o != null && o.getCode() == 0) {
                    listener.onSuccess(o);
                } else if (listener != null && o != null) {
                    listener.onFailure(String.valueOf(o.getCode()), o.getCodeDesc());
                }
            }

            @Override
            public void onFailure(String errorNo, String strMsg) {
                if (listener != null) {
                    listener.onFailure(errorNo, strMsg);
                }
            }
        };
        mIApi.getCourseDetailById(CoreConstants.TOKEN, courseId, apiListener);
    }

    @Override
    public String getShareUrl(int courseId) {
        // Returns synchronously with no callback; the URL is built from whatever token is set at
        // call time.
        return mIApi.getShareUrl(CoreConstants.TOKEN, courseId);
    }

    @Override
    public void saveResourceAttendance(int courseId, int resId, int moduleId, int actAttId, final IActionCallbackListener listener) {
        // Attendance results use StudyResAttendanceApiResponse; code 0 still selects onSuccess.
        final IApiCallbackListener<StudyResAttendanceApiResponse> apiListener = new IApiCallbackListener<StudyResAttendanceApiResponse>() {
            @Override
            public void onSuccess(StudyResAttendanceApiResponse o) {
                if (listener != null && o != null && o.getCode() == 0) {
                    listener.onSuccess(o);
                } else if (listener != null && o != null) {
                    listener.onFailure(String.valueOf(o.getCode()), o.getCodeDesc());
                }
            }

            @Override
            public void onFailure(String errorNo, String strMsg) {
                if (listener != null) {
                    listener.onFailure(errorNo, strMsg);
                }
            }
        };
        mIApi.saveResourceAttendance(CoreConstants.TOKEN, courseId, resId, moduleId, actAttId, apiListener);
    }

    @Override
    public void saveStudyPeriod(int resId, int moduleId, int actAttId, String startTimestamp, final IActionCallbackListener listener) {
        // Typed as the base ApiResponse, so the listener receives only the common code and
        // description fields.
        final IApiCallbackListener<ApiResponse> apiListener = new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse o) {
                if (listener != null && o != null && o.getCode() == 0) {
                    listener.onSuccess(o);
                } else if (listener != null && o != null) {
                    listener.onFailure(String.valueOf(o.getCode()), o.getCodeDesc());
                }
            }

            @Override
            public void onFailure(String errorNo, String strMsg) {
                if (listener != null) {
                    listener.onFailure(errorNo, strMsg);
                }
            }
        };
        // The start timestamp is a string sent as given; its format is not checked here.
        mIApi.saveStudyPeriod(CoreConstants.TOKEN, resId, moduleId, actAttId, startTimestamp, apiListener);
    }

}
