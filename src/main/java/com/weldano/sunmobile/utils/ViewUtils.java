/*
 * Connects list and profile widgets to server actions and follow-up screens. Praise and share
 * requests go through AppActionImpl and hand the returned id to a caller's listener. Avatar and
 * background uploads go through IMineActionImpl, then update AppConstants.loginUserEntity and save
 * it. Image grids size themselves from the picture count and open PhotoPreview on tap, and the
 * survey launcher loads answers before opening ExamineTestAnswerActivity. The network helpers do
 * their UI changes, toasts, file deletion and navigation only inside callbacks, and a returned
 * praise id of 0 means the praise was cancelled.
 */
package com.weldano.sunmobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.base.IResultBackListener;
import com.weldano.sunmobile.base.OnPraiseClickListener;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseActivity;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.core.examine.ExamineActionImpl;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.examine.ExamineTestAnswerActivity;
import com.weldano.sunmobile.main.PublicTagActivity;
import com.weldano.sunmobile.model.api.ExamineTestAnswerApiResponse;
import com.weldano.sunmobile.model.api.ShareApiResponse;
import com.weldano.sunmobile.model.api.UpdateUserInfoApiResponse;
import com.weldano.sunmobile.model.api.ZanApiResponse;
import com.weldano.sunmobile.model.app.examine.ExamineSurveyEntity;
import com.weldano.sunmobile.photopicker.PhotoPreview;
import com.weldano.sunmobile.schoolmate.adapter.OriginalImageAdapter;
import com.weldano.sunmobile.utils.util.DisplayUtil;
import com.weldano.sunmobile.utils.util.DrawableUtil;
import com.weldano.sunmobile.utils.util.FileUtils;
import com.weldano.sunmobile.utils.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * View工具类
 */
public class ViewUtils {

    /**
     * 更新左边点赞UI
     *
     * @param tvPraise tvPraise
     */
    public static void updateLeftPraiseUI(TextView tvPraise, boolean isPraise) {
        int drawableId;
        // A praised item shows the green icon and an unpraised one the gray icon.
        if (isPraise) {
            //已点赞
            drawableId = R.drawable.include_zan_green;
        } else {
            drawableId = R.drawable.include_zan_gray;
        }
        // The icon sits to the left of the text. The last argument is the 6dp dimension converted
        // to pixels.
        DrawableUtil.setControlsDrawable(tvPraise.getContext(), tvPraise, drawableId, Gravity.LEFT, tvPraise.getContext().getResources().getDimensionPixelSize(R.dimen.common_measure_6dp));
    }

    /**
     * 更新上边点赞UI
     *
     * @param tvPraise tvPraise
     */
    public static void updateTopPraiseUI(TextView tvPraise, boolean isPraise) {
        int drawableId;
        // Here a praised item maps to study_bottom_zan_gray and an unpraised one to
        // study_bottom_zan, with the icon above the text and the same 6dp padding as the left
        // variant.
        if (isPraise) {
            //已点赞
            drawableId = R.drawable.study_bottom_zan_gray;
        } else {
            drawableId = R.drawable.study_bottom_zan;
        }
        DrawableUtil.setControlsDrawable(tvPraise.getContext(), tvPraise, drawableId, Gravity.TOP, tvPraise.getContext().getResources().getDimensionPixelSize(R.dimen.common_measure_6dp));
    }

    /**
     * 信息头像图片展示
     *
     * @param imageView imageView
     * @param imageUrl 头像地址
     */
    public static void setHeadImg(final ImageView imageView, final String imageUrl) {
        // The same head_img drawable is passed for both fallback image arguments.
        ImageLoad.getInstance().displayImage(imageView.getContext(), imageView, imageUrl, R.drawable.head_img, R.drawable.head_img);
    }

    /**
     * 图片展示(1张单列，2-4张两列，4张以上三列)
     *
     * @param activity     点击item打开图片浏览 activity
     * @param mGvImagesSNS gvImagesSNS
     */
    public static void showImages(final Activity activity, GridView mGvImagesSNS, final ArrayList<String> imgUrl, int radius) {
        // A null list leaves the grid untouched. An empty list falls into the two-column branch.
        if (imgUrl != null) {
            Context mContext = mGvImagesSNS.getContext();
            // The width is the image columns plus 2dp gaps: one image is radius wide, two to four
            // are 2*radius + 2dp, and five or more are 3*radius + 4dp. For example, with radius
            // 100px and 2dp = 6px, 3 images give 206px and 6 images give 312px.
            int width = imgUrl.size() > 4 ? (radius * 3) + DisplayUtil.dip2px(mContext, 2) * 2 : imgUrl.size() == 1 ? radius : (radius * 2) + DisplayUtil.dip2px(mContext, 2);
            // The column count uses the same thresholds: 1 for a single image, 3 for more than
            // four, and otherwise 2 (zero included).
            mGvImagesSNS.setNumColumns(imgUrl.size() > 4 ? 3 : imgUrl.size() == 1 ? 1 : 2);

            int paddingToPixels = mGvImagesSNS.getContext().getResources().getDimensionPixelSize(R.dimen.common_measure_4dp);
            mGvImagesSNS.setVerticalSpacing(paddingToPixels);
            mGvImagesSNS.setHorizontalSpacing(paddingToPixels);
            // The LinearLayout params type matches a LinearLayout parent, and the height wraps the
            // content.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            mGvImagesSNS.setLayoutParams(lp);

            OriginalImageAdapter adapter = new OriginalImageAdapter(mContext, imgUrl, radius);
            mGvImagesSNS.setAdapter(adapter);
            // The listener captures imgUrl and activity, so the preview opens on the tapped index
            // of that same list.
            mGvImagesSNS.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // 点击后，打开大图浏览
                    PhotoPreview.builder()
                            .setShowDeleteButton(false)
                            .setPhotos(imgUrl)
                            .setCurrentItem(position)
                            .start(activity);
                }
            });
        }
    }

    /**
     * 保存头像/背景图片(上传图片，成功后赋值图片对象并保存用户信息)
     *
     * @param settingImg  图片对象
     * @param imgFilePath 图片路径
     */
    private static void saveHeadOrBackgroundImg(final ImageView settingImg, String imgFilePath, final Bitmap bitBackgroundImg, final int saveType) {
        List<File> fileList = new ArrayList<>();
        // If FileUtils.getFileExists returns null, nothing is uploaded and no callback runs.
        final File file = FileUtils.getFileExists(imgFilePath);
        if (file != null) {
            fileList.add(file);
            final Context context = settingImg.getContext();
            IApiCallbackListener<UpdateUserInfoApiResponse> iApiCallbackListener = new IApiCallbackListener<UpdateUserInfoApiResponse>() {
                @Override
                public void onSuccess(UpdateUserInfoApiResponse updateUserInfoApiResponse) {
                    // Only code 0 updates the view and user info and deletes the file. A non-zero
                    // code leaves the local file in place.
                    if (updateUserInfoApiResponse.getCode() == 0) {
                        settingImg.setImageBitmap(bitBackgroundImg);
                        if (bitBackgroundImg.isRecycled()) {
                            bitBackgroundImg.recycle();
                        }
                        //更新后删除原图片
                        FileUtils.delFile(file, context);
                        // saveHeadImg passes 1, which copies the returned img into the user.
                        // saveBackgroundImg passes 2, which copies the returned background.
                        if (saveType == 1) {
                            AppConstants.loginUserEntity.setUserImg(updateUserInfoApiResponse.getImg());
                        } else if (saveType == 2) {
                            AppConstants.loginUserEntity.setBgImg(updateUserInfoApiResponse.getBackgroundimg());
                        }
                        // This runs after the field copy above, so the saved user holds the new
                        // image address.
                        AppActionImpl.saveUserInfo(settingImg.getContext(), AppConstants.loginUserEntity);
                    }
                }

                @Override
                public void onFailure(String errorNo, String strMsg) {
                    //失败后删除原图片
                    FileUtils.delFile(file, context);
                }
            };

            IMineActionImpl action = new IMineActionImpl(settingImg.getContext());
            // Only saveType 1 or 2 starts an upload; any other value builds the list and callback
            // but sends nothing.
            if (saveType == 1) {
                action.saveMineHeadImg(fileList, iApiCallbackListener);
            } else if (saveType == 2) {
                action.saveMineBackgroundImg(fileList, iApiCallbackListener);
            }
        }
    }

    /**
     * 保存头像图片
     *
     * @param settingImg    头像图片对象
     * @param imgFilePath   头像路径
     * @param bitBackgroundImg  头像图片
     */
    public static void saveHeadImg(final ImageView settingImg, String imgFilePath, final Bitmap bitBackgroundImg) {
        // saveType 1 selects the avatar upload and the user-image field.
        saveHeadOrBackgroundImg(settingImg, imgFilePath, bitBackgroundImg, 1);
    }

    /**
     * 保存背景图片
     *
     * @param settingImg  背景图片对象
     * @param imgFilePath   背景图片路径
     * @param bitBackgroundImg  背景图片
     */
    public static void saveBackgroundImg(final ImageView settingImg, String imgFilePath, final Bitmap bitBackgroundImg) {
        // saveType 2 selects the background upload and the background field.
        saveHeadOrBackgroundImg(settingImg, imgFilePath, bitBackgroundImg, 2);
    }

    /**
     * 动态点赞
     *
     * @param tvPraise    tvPraise
     * @param id          id
     * @param position    position
     * @param targetType  targetType
     * @param listener    listener
     */
    public static void praiseOperate(final TextView tvPraise, int id, final int position, final String targetType, final OnPraiseClickListener listener) {

        AppActionImpl mActionImpl = new AppActionImpl(tvPraise.getContext());
        // The returned zanId gives the outcome: 0 shows the cancelled toast, and any other value
        // shows the praised toast.
        mActionImpl.zan(targetType, id, new IActionCallbackListener<ZanApiResponse>() {
            @Override
            public void onSuccess(ZanApiResponse zanApiResponse, Object... extras) {

                if (zanApiResponse.getCode() == 0) {
                    // Both the toasts and the callback need a listener, so with a null listener a
                    // successful response has no visible effect.
                    if (listener != null) {
                        if (zanApiResponse.getZanId() == 0) {
                            ToastUtil.showToast(tvPraise.getContext(), R.string.hint_zan_cancel);
                        } else {
                            ToastUtil.showToast(tvPraise.getContext(), R.string.hint_zan_already);
                        }
                        // The listener receives the TextView, the new zanId and the row position
                        // unchanged.
                        listener.zanSuccess(tvPraise, zanApiResponse.getZanId(), position);
                    }
                }
            }

            @Override
            public void onFailure(String errorNo, String strMsg) {
            }
        });
    }


    /**
     * 显示添加到收藏
     *
     * @param window   window
     * @param targetId targetId
     */
    public static void showCollectWindow(final Window window, final int targetId) {
        //显示PopupWindow
        final AppPopupWindow mCollectPopup = new AppPopupWindow();
        mCollectPopup.setListener(new AppPopupWindow.OnClickPopupListener() {
            @Override
            public void onCancelClick(View v) {
                mCollectPopup.dismiss();
            }

            // Confirming opens PublicTagActivity with targetId under ACTIVITY_ID, and the popup is
            // not dismissed here.
            @Override
            public void onSureClick(View v, String... params) {
                // 跳转收藏页面
                Context context = window.getContext();
                Intent intent = new Intent(context, PublicTagActivity.class);
                intent.putExtra(AppConstants.ACTIVITY_ID, targetId);
                context.startActivity(intent);
            }
        });
        // The listener is attached before the popup is shown.
        mCollectPopup.showJudgePopupCollect(window);
    }

    /**
     * 显示分享PopupWindow
     *
     * @param window      window
     * @param targetId    targetId
     * @param shareId     shareId
     * @param targetType  targetType
     * @param listener    listener
     */
    public static void showShareWindow(final Window window, final int targetId, final int shareId, final String targetType, final String shareTitle, final String shareContent, final IResultBackListener listener) {
        //显示PopupWindow
        final AppPopupWindow mSharePopup = new AppPopupWindow();
        mSharePopup.setListener(new AppPopupWindow.OnClickPopupListener() {
            @Override
            public void onCancelClick(View v) {
                mSharePopup.dismiss();
            }

            @Override
            public void onSureClick(View v, String... params) {
                // shareStatus is the first string the popup passes on confirm, or empty when it
                // passes none.
                String shareStatus = "";
                if (params != null && params.length > 0) {
                    shareStatus = params[0];
                }
                // The popup is handed on so that shareOperate can dismiss it once the request
                // returns.
                ViewUtils.shareOperate(window.getContext(), mSharePopup, targetId, shareId, targetType, shareStatus, listener);
            }
        });
        mSharePopup.showJudgePopupShare(window, shareTitle, shareContent);
    }


    /**
     * 社交信息分享
     *
     * @param context     context
     * @param targetId    targetId
     * @param shareId     shareId
     * @param targetType  targetType
     * @param shareStatus shareStatus
     * @param listener    listener
     */
    private static void shareOperate(final Context context, final AppPopupWindow mSharePopup, int targetId, final int shareId, String targetType, final String shareStatus, final IResultBackListener listener) {

        // 初始化Action对象
        AppActionImpl mActionImpl = new AppActionImpl(context);

        IApiCallbackListener<ShareApiResponse> mListener = new IApiCallbackListener<ShareApiResponse>() {
            @Override
            public void onSuccess(ShareApiResponse response) {

                // A returned shareId of 0 shows the cancel toast, and any other value shows the
                // shared toast. Passing a non-zero id back into showShareWindow later makes the
                // next confirm delete that share.
                if (response.getCode() == 0) {
                    if (listener != null) {
                        if (response.getShareId() == 0) {
                            ToastUtil.showToast(context, R.string.hint_share_cancel);
                        } else {
                            ToastUtil.showToast(context, R.string.hint_share_already);
                        }
                        listener.resultBack(response.getShareId());
                    }
                }
                // 关闭分享弹出框
                if (mSharePopup != null) {
                    mSharePopup.dismiss();
                }
            }

            @Override
            public void onFailure(String errorNo, String strMsg) {
                // 关闭分享弹出框
                if (mSharePopup != null) {
                    mSharePopup.dismiss();
                }
            }
        };
        // A shareId of 0 saves a new share with the popup's status and a null third argument.
        // Otherwise the existing share is deleted, and targetId, targetType and shareStatus are
        // unused.
        if (shareId == 0) {
            mActionImpl.saveShare(shareStatus, targetType, null, targetId, mListener);
        } else {
            mActionImpl.deleteShare(shareId, mListener);
        }
    }


    /**
     * 取消分享
     *
     * @param context     context
     * @param shareId     shareId
     * @param listener    listener
     */
    public static void shareOperateCancel(final Context context, final int shareId, final IResultBackListener listener) {
        // Zero means there is nothing to cancel, so no request is made. Otherwise shareOperate
        // deletes the share with a null popup.
        if (shareId != 0) {
            ViewUtils.shareOperate(context, null, 0, shareId, null, null, listener);
        }
    }

    /**
     * 跳转问卷调查页面
     *
     * @param activity activity
     * @param qnId qnId
     * @param position position
     */
    public static void intentJumpSurvey(final BaseActivity activity, int qnId, final int position) {
        // The progress dialog is dismissed in both onSuccess and onFailure.
        activity.showProgressDialog(R.string.alert_load_ing);
        ExamineActionImpl action = new ExamineActionImpl(activity);
        action.getSurveyAnswerList(qnId, new IApiCallbackListener<ExamineTestAnswerApiResponse>() {
            @Override
            public void onSuccess(ExamineTestAnswerApiResponse apiResponse) {
                activity.dismissDialog();
                // A non-zero code only closes the dialog: nothing opens and no toast is shown.
                if (apiResponse.getCode() == 0) {
                    // The entity combines ids and start time from the response with the qnId
                    // passed in.
                    ExamineSurveyEntity entity = new ExamineSurveyEntity();
                    entity.setActTestHistoryId(apiResponse.getActTestHistoryId());
                    entity.setTestId(apiResponse.getTestId());
                    entity.setQnId(qnId);
                    entity.setStartTimestamp(apiResponse.getStartTimestamp());
                    Intent intent = new Intent(activity, ExamineTestAnswerActivity.class);
                    // isTest is true exactly when the response's actTestHistoryId is 0, and
                    // isSurvey is always true on this path.
                    intent.putExtra("isTest", entity.getActTestHistoryId() == 0);
                    intent.putExtra("isSurvey", true);
                    intent.putExtra("testAnswer", apiResponse);
                    // position is forwarded unchanged from the caller.
                    intent.putExtra("position", position);
                    intent.putExtra("actTestHistoryId", entity.getActTestHistoryId());
                    // actTestHistoryId travels twice, inside the entity under ACTIVITY_CONTENT and
                    // on its own under the actTestHistoryId key.
                    intent.putExtra(AppConstants.ACTIVITY_CONTENT, entity);
                    activity.startActivity(intent);
                }
            }

            @Override
            public void onFailure(String errorNo, String strMsg) {
                activity.dismissDialog();
            }
        });
    }
}
