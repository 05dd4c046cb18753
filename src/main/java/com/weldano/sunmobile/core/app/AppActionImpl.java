/*
 * Wraps the IAppApi network calls for accounts, home data, projects, likes, collections, shares,
 * comments and tags, adding token handling and local storage. Each call either passes its listener
 * straight to the API or wraps it in an adapter. Most adapters forward a response only when it is
 * non-null with code 0, and every adapter passes API failures through unchanged. The session token
 * lives in the static CoreConstants.TOKEN. Login sets it, getHome and getloggedInUser reload it
 * from shared preferences, and the other token-based calls read it as is, so one of those three
 * should run first in a process. Login serializes the user, token and default project into shared
 * preferences, which getloggedInUser reads back and setLoggedInProject replaces.
 */
package com.weldano.sunmobile.core.app;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.app.AppApiImpl;
import com.weldano.sunmobile.api.app.IAppApi;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.R;
import com.weldano.sunmobile.core.download.DownloadTaskManager;
import com.weldano.sunmobile.core.utils.CoreConstants;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.ApkVersionApiResponse;
import com.weldano.sunmobile.model.api.CollectApiResponse;
import com.weldano.sunmobile.model.api.HomeApiResponse;
import com.weldano.sunmobile.model.api.LoginApiResponse;
import com.weldano.sunmobile.model.api.ProjectListApiResponse;
import com.weldano.sunmobile.model.api.ZanApiResponse;
import com.weldano.sunmobile.model.app.ProjectEntity;
import com.weldano.sunmobile.model.app.UserEntity;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.AppUtil;
import com.weldano.sunmobile.utils.util.Des3;
import com.weldano.sunmobile.utils.util.SerializableUtil;
import com.weldano.sunmobile.utils.util.SharedpreferencesUtil;
import com.weldano.sunmobile.utils.util.StrUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the API client and a context chosen by the constructor. The public pagination fields
 * further down are shared by the announcement and comment list calls.
 */
public class AppActionImpl implements IAppAction {

    private IAppApi mIApi;
    private Context mContext;
    /**
     * Filled by getAppVersion from package info, and left null if that lookup throws.
     */
    private String curVersionName;

    /**
     * Keeps the application context rather than the Activity itself, and tags the API client with
     * the Activity's simple class name.
     */
    public AppActionImpl(Activity context) {
        mContext = context.getApplicationContext();
        mIApi = new AppApiImpl(context.getClass().getSimpleName());
        getAppVersion();
    }

    /**
     * Stores the given context unchanged and builds an untagged API client.
     */
    public AppActionImpl(Context context) {
        mContext = context;
        mIApi = new AppApiImpl();
        getAppVersion();
    }

    /**
     * Takes the fragment's current context, so the fragment must already be attached. The client
     * is tagged with the fragment's class name.
     */
    public AppActionImpl(Fragment context) {
        mContext = context.getContext();
        mIApi = new AppApiImpl(context.getClass().getSimpleName());
        getAppVersion();
    }

    /**
     * Reads the installed package's version name. Any failure, including a missing package, is
     * printed and leaves curVersionName unchanged.
     */
    private void getAppVersion() {
        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            int code = info.versionCode;
            curVersionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void register(String loginName, String email, String pwd, final IActionCallbackListener listener) {
        try {
            pwd = Des3.encode(pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mIApi.register(loginName, email, pwd, new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse o) {
                // Success reaches the caller only for a non-null response with code 0. Other
                // successful responses are dropped without calling the listener.
                if (listener != null && o != null && o.getCode() == 0) {
                    listener.onSuccess(o);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (listener != null)
                    listener.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void saveMonitoringTime(long intoAppDate, long outAppDate, final IActionCallbackListener listener) {
        // While no token is held in memory, nothing is sent and the listener is not called.
        final String token = CoreConstants.TOKEN;
        if (token != null) {
            // ANDROID_ID identifies the device to the server, alongside the entry and exit
            // timestamps.
            String identification = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            mIApi.saveMonitoringTime(token, intoAppDate, outAppDate,identification, new IApiCallbackListener<ApiResponse>() {
                @Override
                public void onSuccess(ApiResponse o) {
                    if (listener != null && o != null && o.getCode() == 0) {
                        listener.onSuccess(o);
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    if (listener != null)
                        listener.onFailure(errorCode, errorMessage);
                }
            });
        }
    }

    @Override
    public void getNewestAPK(final IActionCallbackListener listener) {
        mIApi.getNewestAPK(new IApiCallbackListener<ApkVersionApiResponse>() {
            @Override
            public void onSuccess(ApkVersionApiResponse o) {
                // A comparison is made only when the response has code 0 and carries a non-empty
                // version string. Otherwise the listener hears nothing.
                if (listener != null && o != null && o.getCode() == 0 && o.getApkversion() != null && !StrUtil.isEmpty(o.getApkversion().getCode())) {
                    boolean isUpdate = isUpload(mContext, o.getApkversion().getCode());//服务器版本是否高于当前版本
                    // If the server version is newer, isForces equal to 1 selects the two-argument
                    // onSuccess with the flag true, and any other value uses the one-argument
                    // form. If it is not newer, the listener gets onFailure with an empty code and
                    // message.
                    if (isUpdate) {
                        if (o.getApkversion().getIsForces() == 1) {
                            listener.onSuccess(o, true);
                        } else {
                            listener.onSuccess(o);
                        }
                    } else {
                        listener.onFailure("", "");
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (listener != null)
                    listener.onFailure(errorCode, errorMessage);
            }
        });
    }

    // Compares the dot-separated version segments; true if the new version is higher
    private boolean isUpload(Context context, String versionNewName) {
        boolean isUpdate = false;
        String[] versionNames;
        String[] versionNewNames;
        try {
            String versionName = AppUtil.getVersionName(context);
            // The installed version comes from AppUtil, not from curVersionName. An empty value on
            // either side means no update.
            if (StrUtil.isEmpty(versionName)) return isUpdate;

            if (StrUtil.isEmpty(versionNewName)) return isUpdate;

            versionNames = versionName.split("\\.");
            versionNewNames = versionNewName.split("\\.");

            // A server version with no dot, such as 5, is never treated as newer.
            if (versionNewNames.length <= 1) return isUpdate;

            for (int index = 0; index < versionNewNames.length; index++) {
                try {
                    if (versionNames.length > index) {
                        int current = Integer.valueOf(versionNames[index]);
                        int newCurent = Integer.valueOf(versionNewNames[index]);
                        if (newCurent > current) {
                            isUpdate = true;
                            break;
                        } else if (newCurent < current) {
                            isUpdate = false;
                            break;
                        }
                    } else {
                        if (Integer.valueOf(versionNewNames[index]) > 0) {
                            isUpdate = true;
                            break;
                        }
                    }
                } catch (Exception e) {
                    // A non-numeric segment only skips that position, and the loop moves on. So
                    // 1.x.3 against installed 1.2.2 still reaches the third segment and returns
                    // true.
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            return isUpdate;
        }
        return isUpdate;
    }

    @Override
    public void login(final String loginName, String pwd, String deviceToken, String pushUserId, final IActionCallbackListener listener) {
        // A blank name or password fails fast with the PARAM_NULL code and a localized message.
        // This happens before any device data is read or any request is sent.
        if (TextUtils.isEmpty(loginName)) {
            if (listener != null) {
                listener.onFailure("PARAM_NULL", mContext.getResources().getString(R.string.app_login_nameerror));
            }
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            if (listener != null) {
                listener.onFailure("PARAM_NULL", mContext.getResources().getString(R.string.app_login_pwderror));
            }
            return;
        }

        // The device id, OS release, model, brand and build display string are each passed through
        // StrUtil.encode with UTF-8 and sent with the login.
        String identification = StrUtil.encode(Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID), "UTF-8");
        String system = StrUtil.encode(android.os.Build.VERSION.RELEASE, "UTF-8");
        String models = StrUtil.encode(android.os.Build.MODEL, "UTF-8");
        String brand = StrUtil.encode(android.os.Build.BRAND, "UTF-8");
        String version = StrUtil.encode(android.os.Build.DISPLAY, "UTF-8");
        try {
            pwd = Des3.encode(pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mIApi.login(loginName, pwd, identification, system, version, models, brand, deviceToken, pushUserId, new IApiCallbackListener<LoginApiResponse>() {

            @Override
            public void onSuccess(LoginApiResponse loginApiResponse) {
                if (loginApiResponse != null) {
                    // Storage and the token update happen only when a listener is present and the
                    // code is 0.
                    if (listener != null && loginApiResponse.getCode() == 0) {
                        try {
                            // The server's user entity is given the login name the caller supplied
                            // before it is serialized, so the stored copy includes it.
                            loginApiResponse.getUserEntity().setLoginName(loginName);
                            String userStr = SerializableUtil.obj2Str(loginApiResponse.getUserEntity());
                            SharedpreferencesUtil.write(mContext, "SP_USER", "SP_USER_NAME", userStr);
                            // The token and the user are kept under separate preference files.
                            // getloggedInUser later requires both, plus a stored project.
                            SharedpreferencesUtil.write(mContext, "SP_TOKEN", "SP_TOKEN_NAME", loginApiResponse.getToken());
                            // Without a default project nothing is written for it, so any
                            // previously stored project stays in place.
                            if (loginApiResponse.getDefaultProject() != null) {
                                String projectStr = SerializableUtil.obj2Str(loginApiResponse.getDefaultProject());
                                SharedpreferencesUtil.write(mContext, "SP_PROJECT", "SP_PROJECT_NAME", projectStr);
                            }
                        } catch (IOException e) {
                            // A serialization failure is only printed. The in-memory token update
                            // and the callback below still run.
                            e.printStackTrace();
                        }
                        // The static token is set before the listener is notified, so the listener
                        // can start token-based calls at once.
                        CoreConstants.TOKEN = loginApiResponse.getToken();
                        listener.onSuccess(loginApiResponse.getUserEntity(), loginApiResponse.getDefaultProject());
                        // The download manager is set up with the user id only after the caller
                        // has been notified.
                        DownloadTaskManager.getImpl(loginApiResponse.getUserEntity().getUserId());
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (listener != null)
                    listener.onFailure(errorCode, errorMessage);
            }
        });
    }

    /**
     * Overwrites the same preference entry that login writes, so later getloggedInUser calls
     * return this user. A null user is ignored.
     */
    public static void saveUserInfo(Context context, UserEntity userEntity) {
        if (userEntity != null) {
            try {
                String userStr = SerializableUtil.obj2Str(userEntity);
                SharedpreferencesUtil.write(context, "SP_USER", "SP_USER_NAME", userStr);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writing false here flips isFirstUser, which reads true until this has run once.
     */
    public static void saveFristUser(Context context) {
        SharedpreferencesUtil.write(context, "SP_USER", "SP_USER_FIRST", false);
    }

    public static boolean isFirstUser(Context context) {
        return SharedpreferencesUtil.readBoolean(context, "SP_USER", "SP_USER_FIRST", true);
    }

    @Override
    public void getHome(final IActionCallbackListener listener) {
        // The token is reloaded from preferences on every call, replacing any value held in
        // memory. An empty result fails with PARAM_NULL and an empty message.
        CoreConstants.TOKEN = SharedpreferencesUtil.readString(mContext, "SP_TOKEN", "SP_TOKEN_NAME");
        if (StrUtil.isEmpty(CoreConstants.TOKEN)) {
            if (listener != null) {
                listener.onFailure("PARAM_NULL", "");
            }
            return;
        }
        mIApi.getHome(CoreConstants.TOKEN, new IApiCallbackListener<HomeApiResponse>() {
            @Override
            public void onSuccess(HomeApiResponse o) {
                if (listener != null && o != null && o.getCode() == 0)
                    listener.onSuccess(o);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (listener != null)
                    listener.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void getProjectList(final IActionCallbackListener listener) {
        // Uses the in-memory token without reloading it.
        mIApi.getProjectList(CoreConstants.TOKEN, new IApiCallbackListener<ProjectListApiResponse>() {
            @Override
            public void onSuccess(ProjectListApiResponse o) {
                if (listener != null && o != null && o.getCode() == 0)
                    listener.onSuccess(o);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (listener != null)
                    listener.onFailure(errorCode, errorMessage);
            }
        });
    }

    /**
     * Default pagination is the first page with ten rows, read by getAnnounceList and
     * getCommentReplyList. Callers page by changing these public fields.
     */
    public int page = 1;
    public int rp = 10;

    @Override
    public void getAnnounceList(final IApiCallbackListener listener) {
        // The listener goes straight to the API, so a missing one is logged and the request
        // skipped. Checking the response code is left to the caller.
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }

        mIApi.getAnnounceList(CoreConstants.TOKEN, page, rp, listener);
    }

    @Override
    public void getAnnounceDetail(int announceId, final IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }

        mIApi.getAnnounceDetail(CoreConstants.TOKEN, announceId, listener);
    }

    @Override
    public void updateProjectList(ArrayList<ProjectEntity> projectEntityList, final IApiCallbackListener listener) {
        // Builds a comma-terminated id list; for example, projects 3 and 7 give "3,7,". A null or
        // empty list sends nothing and calls no listener.
        if (projectEntityList != null && projectEntityList.size() != 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (ProjectEntity entity : projectEntityList) {
                stringBuffer.append(entity.getId()).append(",");
            }
            mIApi.updateProjectList(CoreConstants.TOKEN, stringBuffer.toString(), new IApiCallbackListener<ApiResponse>() {
                @Override
                public void onSuccess(ApiResponse o) {
                    // Unlike the other wrappers, this one hands every response to the listener,
                    // whatever its code.
                    if (listener != null) listener.onSuccess(o);
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    if (listener != null) listener.onFailure(errorCode, errorMessage);
                }
            });
        }
    }

    @Override
    public void getloggedInUser(IActionCallbackListener listener) {
        try {
            // Restores the session from preferences. The token, user and project must all be
            // present, and a missing user or project fails with PARAM_NULL.
            CoreConstants.TOKEN = SharedpreferencesUtil.readString(mContext, "SP_TOKEN", "SP_TOKEN_NAME");
            if (StrUtil.isEmpty(CoreConstants.TOKEN) && listener != null) {
                listener.onFailure("PARAM_NULL", "");
                return;
            }
            String userStr = SharedpreferencesUtil.readString(mContext, "SP_USER", "SP_USER_NAME");
            if (StrUtil.isEmpty(userStr)) {
                if (listener != null) {
                    listener.onFailure("PARAM_NULL", "");
                }
                return;
            }
            String projectStr = SharedpreferencesUtil.readString(mContext, "SP_PROJECT", "SP_PROJECT_NAME");
            if (StrUtil.isEmpty(projectStr)) {
                if (listener != null) {
                    listener.onFailure("PARAM_NULL", "");
                }
                return;
            }
            UserEntity userEntity = (UserEntity) SerializableUtil.str2Obj(userStr);
            ProjectEntity projectEntity = (ProjectEntity) SerializableUtil.str2Obj(projectStr);
            if (listener != null) {
                listener.onSuccess(userEntity, projectEntity);
            }
            // As after login, the download manager is set up with the restored user's id, after
            // the listener is notified.
            DownloadTaskManager.getImpl(userEntity.getUserId());
        } catch (IOException e) {
            // An I/O failure while deserializing is also reported as PARAM_NULL with an empty
            // message.
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure("PARAM_NULL", "");
            }
        }
    }

    @Override
    public void setLoggedInProject(ProjectEntity projectEntity) {
        // Replaces the stored project that getloggedInUser reads. A null project is ignored, and a
        // serialization error is only printed.
        if (projectEntity != null) {
            try {
                SharedpreferencesUtil.write(mContext, "SP_PROJECT", "SP_PROJECT_NAME", SerializableUtil.obj2Str(projectEntity));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void zan(String zanType, int targetId, final IActionCallbackListener listener) {
        // zanCourse and zanQuestion call this with a fixed type letter. Success is filtered to
        // code 0, like the other wrappers.
        mIApi.zan(CoreConstants.TOKEN, zanType, targetId, new IApiCallbackListener<ZanApiResponse>() {
            @Override
            public void onSuccess(ZanApiResponse o) {
                if (listener != null && o != null && o.getCode() == 0) {
                    listener.onSuccess(o);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (listener != null) listener.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void zanCourse(int targetId, IActionCallbackListener listener) {
        zan("C", targetId, listener);
    }

    @Override
    public void zanQuestion(int targetId, IActionCallbackListener listener) {
        zan("Q", targetId, listener);
    }

    @Override
    public void collect(String collectTargetType, int targetId, final IActionCallbackListener listener) {
        // Applies the same code-0 filter. collectCourse and collectQuestion supply the fixed
        // target types C and Q.
        mIApi.collect(CoreConstants.TOKEN, collectTargetType, targetId, new IApiCallbackListener<CollectApiResponse>() {
            @Override
            public void onSuccess(CollectApiResponse o) {
                if (listener != null && o != null && o.getCode() == 0) {
                    listener.onSuccess(o);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (listener != null) listener.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void collectCourse(int targetId, IActionCallbackListener listener) {
        collect("C", targetId, listener);
    }

    @Override
    public void collectQuestion(int targetId, IActionCallbackListener listener) {
        collect("Q", targetId, listener);
    }

    @Override
    public void collectCancel(int collectId, final IActionCallbackListener listener) {
        // Cancels by collection id, not by target id, and applies the same code-0 filter.
        mIApi.collectCancel(CoreConstants.TOKEN, collectId, new IApiCallbackListener<ApiResponse>() {

            @Override
            public void onSuccess(ApiResponse o) {
                if (listener != null && o != null && o.getCode() == 0) {
                    listener.onSuccess(o);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (listener != null) listener.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void deleteShare(int shareId, IApiCallbackListener listener) {
        // This method and the ones after it pass the raw listener through with the in-memory
        // token. A null listener is logged and the call skipped.
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }

        mIApi.deleteShare(CoreConstants.TOKEN, shareId, listener);
    }

    @Override
    public void saveShare(String content, String type, List<File> files, int targetId, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }

        mIApi.saveShare(CoreConstants.TOKEN, content, type, files, targetId, listener);
    }

    @Override
    public void deleteCommentReply(int commentId, String targetType, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }

        mIApi.deleteCommentReply(CoreConstants.TOKEN, commentId, targetType, listener);
    }

    @Override
    public void saveCommentReply(int targetId, int rootId, int replyId, int replyUserId, String targetType, String content, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }

        mIApi.saveCommentReply(CoreConstants.TOKEN, targetId, rootId, replyId, replyUserId, targetType, content, listener);
    }

    @Override
    public void getRestReplyList(int commentId, int targetId, String targetType, int page, int rp, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }

        // Uses its own page and rp arguments, which shadow the shared pagination fields.
        mIApi.getRestReplyList(CoreConstants.TOKEN, commentId, targetId, targetType, page, rp, listener);
    }

    @Override
    public void getCommentReplyList(int targetId, String targetType, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }

        // Uses the shared page and rp fields, so changes made for getAnnounceList apply here too.
        mIApi.getCommentReplyList(CoreConstants.TOKEN, targetId, targetType, page, rp, listener);
    }

    @Override
    public void getTagList(IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }

        // The tag list request needs only the token and carries no pagination.
        mIApi.getTagList(CoreConstants.TOKEN, listener);
    }

    @Override
    public void saveTag(String tagName, int collectId, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }

        // Links the tag name to the given collection id. The response reaches the listener
        // unfiltered.
        mIApi.saveTag(CoreConstants.TOKEN, tagName, collectId, listener);
    }

    @Override
    public void deleteTag(int tagId, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }

        mIApi.deleteTag(CoreConstants.TOKEN, tagId, listener);
    }
}
