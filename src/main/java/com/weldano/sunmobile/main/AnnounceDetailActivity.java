/*
 * Shows one announcement: the id from the launching intent drives a detail request, and the
 * returned entity fills the comment and like counters and then the content area. Content whose URL
 * ends in .pdf is downloaded to a file and shown in the PDF view. Any other URL is loaded in the
 * web view with the API base in front. A like flips the entity's state locally once the server
 * accepts it, and finish hands the list position and the current entity back to the caller.
 */
package com.weldano.sunmobile.main;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.joanzapata.pdfview.PDFView;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.utils.ApiConstants;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.model.api.AnnounceDetailApiResponse;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.app.home.AnnounceEntity;
import com.weldano.sunmobile.okhttp.OkHttpUtils;
import com.weldano.sunmobile.okhttp.callback.FileCallback;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.DrawableUtil;
import com.weldano.sunmobile.utils.util.FileUtils;
import com.weldano.sunmobile.utils.widget.CustomWebView;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 的首页进入公告详情页
 */
public class AnnounceDetailActivity extends BaseActivityWithTop {

    /**
     * Only one of this view and the PDF view is shown; updateUI picks which one from the URL
     * suffix.
     */
    @Bind(R.id.cwv_content_announce)
    CustomWebView mCwvContentAnnounce;
    @Bind(R.id.pdfView)
    PDFView mPdfView;
    /**
     * 底部子view: 评论数
     */
    @Bind(R.id.tv_comment_include)
    TextView mTvCommentInclude;
    /**
     * 底部子view: 点赞数
     */
    @Bind(R.id.tv_praise_include)
    TextView mTvPraiseInclude;

    /**
     * 当前详情信息
     */
    private AnnounceEntity mAnnounceEntity;

    /**
     * 执行动作类
     */
    private AppActionImpl mActionImpl;

    /**
     * 记录当前是那个item click
     */
    private int mPosition = -1;

    /**
     * 上层传递的公告ID
     */
    private int mAnnounceId = -1;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_act_announce_detail;
    }

    @Override
    public void initWidget() {
        Intent intent = getIntent();
        // Both extras fall back to -1 when absent. An id of -1 makes requestData send nothing, so
        // the page stays empty.
        mAnnounceId = intent.getIntExtra("announceId",-1);
        mPosition = intent.getIntExtra(AppConstants.ACTIVITY_TYPE,-1);

        setTopBarTitle(R.string.announce_detail_title);
    }

    @Override
    public void initData() {
        // Must exist before requestData below calls it. Both counters route their clicks to
        // onWidgetClick.
        mActionImpl = new AppActionImpl(getApplicationContext());

        mTvCommentInclude.setOnClickListener(this);
        mTvPraiseInclude.setOnClickListener(this);

        requestData();
    }

    /**
     * 请求公告数据
     */
    private void requestData() {
        if (mAnnounceId != -1) {
            showProgressDialog(R.string.alert_load_ing);
            mActionImpl.getAnnounceDetail(mAnnounceId, new IApiCallbackListener<AnnounceDetailApiResponse>() {
                @Override
                public void onSuccess(AnnounceDetailApiResponse response) {
                    // A non-zero code still closes the dialog but leaves the entity and the screen
                    // unchanged; a failure likewise only closes the dialog.
                    if (response.getCode() == 0) {
                        mAnnounceEntity = response.getAnnounceEntity();
                        updateUI(true);
                    }
                    dismissDialog();
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    dismissDialog();
                }
            });
        }
    }

    /**
     * 更新当前UI
     */
    private void updateUI(boolean isLoadUrl){
        // Counters and the like icon are redrawn on every call. Only the call after loading passes
        // true, so a like toggle does not reload the page or download the PDF again.
        if (null != mAnnounceEntity) {
            mTvCommentInclude.setText(String.valueOf(mAnnounceEntity.getCommentTotal()));
            mTvPraiseInclude.setText(String.valueOf(mAnnounceEntity.getZanTotal()));

            // An alreadyZan of 1 selects the gray icon and any other value the normal one; both
            // counters get their icon with the same size arguments.
            int resId = (mAnnounceEntity.getAlreadyZan() == 1) ? R.drawable.study_bottom_zan_gray : R.drawable.study_bottom_zan;
            DrawableUtil.setControlsDrawable(getApplicationContext(), mTvPraiseInclude, resId, 48, getResources().getDimensionPixelSize(R.dimen.common_measure_6dp));

            resId = R.drawable.study_bottom_comments;
            DrawableUtil.setControlsDrawable(getApplicationContext(), mTvCommentInclude, resId, 48, getResources().getDimensionPixelSize(R.dimen.common_measure_6dp));

            if(isLoadUrl){
                //加载内容
                String urlFix = mAnnounceEntity.getAnnounceUrl();
                // The suffix alone picks the viewer, and the other view is hidden.
                if(urlFix.endsWith(".pdf")){//加载pdf内容
                    mCwvContentAnnounce.setVisibility(View.GONE);
                    mPdfView.setVisibility(View.VISIBLE);

                    // A path starting with resources is relative and gets the API base in front,
                    // e.g. resources/a.pdf becomes API_URL followed by resources/a.pdf. An http
                    // URL is used as it is.
                    if(urlFix.startsWith("http")||urlFix.startsWith("resources")){
                        if(urlFix.startsWith("resources")){
                            urlFix = ApiConstants.API_URL+urlFix;
                        }
                    }
                    final String url = urlFix;
                    MyLog.e(url);
                    showProgressDialog(R.string.loading);
                    OkHttpUtils.get(url)
                            .tag(this)
                            .execute(new FileCallback(FileUtils.getFileName(urlFix)){
                                @Override
                                public void onSuccess(File file, Call call, Response response) {
                                    display(file);
                                    dismissDialog();
                                }

                                @Override
                                public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    // The dialog is closed on error too, which leaves the PDF view
                                    // empty.
                                    super.onError(call, response, e);
                                    dismissDialog();
                                }
                            });
                }else{
                    mPdfView.setVisibility(View.GONE);
                    mCwvContentAnnounce.setVisibility(View.VISIBLE);
                    // Unlike the PDF branch, the raw announceUrl always gets the API base prefix
                    // here.
                    mCwvContentAnnounce.loadUrl(ApiConstants.API_URL + mAnnounceEntity.getAnnounceUrl());
                }
            }
        }
    }

    private void display(File file){
        // Nothing loads when no file arrived or the view is gone; otherwise the document opens
        // with default page 1.
        if(file != null && mPdfView != null){
            mPdfView.fromFile(file).defaultPage(1).load();
        }
    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()){
            case R.id.tv_praise_include://添加点赞
                praiseOperate();
                break;
            case R.id.tv_comment_include:
                if (mAnnounceEntity != null) {
                    Intent intent = new Intent(getApplicationContext(), PublicCommentActivity.class);
                    intent.putExtra(AppConstants.ACTIVITY_ID, mAnnounceEntity.getAnnounceId());
                    intent.putExtra(AppConstants.ACTIVITY_TYPE, "I");
                    intent.putExtra(AppConstants.ACTIVITY_TITLE,getString(R.string.announce_comment_title));
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 点赞操作
     */
    private void praiseOperate(){
        if(null!=mAnnounceEntity){
            mActionImpl.zan("I", mAnnounceEntity.getAnnounceId(), new IActionCallbackListener<ApiResponse>() {
                @Override
                public void onSuccess(ApiResponse response, Object... objects) {
                    if (response.getCode() == 0) {
                        // The reply only confirms the request. The new state is worked out here by
                        // flipping alreadyZan and moving the count by one, e.g. liked with 5
                        // becomes not liked with 4.
                        int praiseTotal = mAnnounceEntity.getZanTotal();
                        if(mAnnounceEntity.getAlreadyZan()==1){
                            mAnnounceEntity.setAlreadyZan(0);
                            mAnnounceEntity.setZanTotal(--praiseTotal);
                        }else{
                            mAnnounceEntity.setAlreadyZan(1);
                            mAnnounceEntity.setZanTotal(++praiseTotal);
                        }
                        //更新
                        updateUI(false);
                    }
                }

                // A failed request leaves the entity and the counters as they were.
                @Override
                public void onFailure(String errorCode, String errorMessage) {

                }
            });
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // Returns the position received at start and the entity as last changed, which is null if
        // the detail never loaded, under result code 1201.
        intent.putExtra(AppConstants.ACTIVITY_TYPE,mPosition);
        intent.putExtra(AppConstants.ACTIVITY_CONTENT,mAnnounceEntity);
        setResult(1201,intent);
        super.finish();
    }
}
