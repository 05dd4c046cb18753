/*
 * Shows one course's detail: a blurred header image with title and author, a tabbed pager built by
 * StudyInfoAdapter, top-right share and collect buttons, and bottom like, comment and note
 * buttons. The course arrives as the serialized "Course" extra, and the "isDownload" extra
 * switches to offline mode, which hides the bottom bar, skips every network request and fills the
 * pages from the downloaded course. Online, initData requests the course detail; on success the
 * reply's course replaces the intent's one, the reply is kept in mCourseDetail, and the header,
 * icons and adapter are filled from it. Pages ask for their data by posting
 * StudyInfoDownloadMsgEvent with their index, and a ShareMsgEvent tagged "share_course" starts
 * sharing or unsharing. initData reads isDownload and mStudyInfoAdapter, which initWidget sets, so
 * initWidget has to run first.
 */
package com.weldano.sunmobile.study;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.api.utils.ApiConstants;
import com.weldano.sunmobile.autolayout.utils.AutoUtils;
import com.weldano.sunmobile.base.IResultBackListener;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.core.app.IAppAction;
import com.weldano.sunmobile.core.study.IStudyAction;
import com.weldano.sunmobile.core.study.StudyActionImpl;
import com.weldano.sunmobile.main.PublicCommentActivity;
import com.weldano.sunmobile.mine.MineNoteEditActivity;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.CollectApiResponse;
import com.weldano.sunmobile.model.api.StudyCourseDetailApiesponse;
import com.weldano.sunmobile.model.api.ZanApiResponse;
import com.weldano.sunmobile.model.app.mine.MineNoteEntity;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.share.ShareActivity;
import com.weldano.sunmobile.study.adapter.StudyInfoAdapter;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.ViewUtils;
import com.weldano.sunmobile.utils.eventbus.ShareMsgEvent;
import com.weldano.sunmobile.utils.eventbus.StudyInfoDownloadMsgEvent;
import com.weldano.sunmobile.utils.util.DrawableUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;
import com.weldano.sunmobile.utils.widget.BlurView;
import com.weldano.sunmobile.utils.widget.PagerSlidingTabStrip;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程详情页面
 */
public class StudyInfoActivity extends BaseActivityWithTop {
    @Bind(R.id.coordinatorlayout)
    CoordinatorLayout coordinatorlayout;
    @Bind(R.id.appbarlayout)
    AppBarLayout appbarlayout;
    @Bind(R.id.study_bv_img)
    BlurView studyBvImg;
    @Bind(R.id.study_iv_img)
    ImageView studyIvImg;
    @Bind(R.id.study_tv_title)
    TextView studyTvTitle;
    @Bind(R.id.study_tv_author)
    TextView studyTvAuthor;
    @Bind(R.id.pager_tabs)
    PagerSlidingTabStrip pagerTabs;
    @Bind(R.id.vp_context)
    ViewPager vpContext;
    @Bind(R.id.study_ll_bottom)
    LinearLayout studyLlBottom;
    @Bind(R.id.study_bt_zan)
    Button studyBtZan;
    @Bind(R.id.study_bt_comment)
    Button studyBtComment;
    @Bind(R.id.study_bt_note)
    Button studyBtNote;

    /**
     * Built only in initData when an online course is present; it stays null in download mode,
     * where the bottom bar is hidden.
     */
    private IAppAction mIAppAction;
    /**
     * Created together with mIAppAction; besides the detail request it supplies the share URL used
     * by the first top-right button.
     */
    private IStudyAction mIStudyAction;
    /**
     * Starts as the intent's course and is swapped for the detail reply's course; the click and
     * result handlers then change its like, collect, share and note fields in place.
     */
    private CourseEntity mCourseEntity;
    private StudyInfoAdapter mStudyInfoAdapter;
    /**
     * Non-null only after a successful online detail reply; the page event handler uses it to tell
     * whether online data has arrived.
     */
    private StudyCourseDetailApiesponse mCourseDetail;

    /**
     * Read from the intent in initWidget; it decides whether network actions, the bottom bar and
     * the collect icon are used at all.
     */
    private boolean isDownload=false;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.study_act_courseinfo1;
    }

    /**
     * isChoose true selects the gray like icon, which marks a course the user has already liked.
     * Each dimension resource is converted to pixels and scaled with AutoUtils.getPercentWidthSize
     * before DrawableUtil places the icon with Gravity.TOP.
     */
    private void changeZanDrawable(boolean isChoose) {
        int drawable_id = R.drawable.study_bottom_zan;
        if (isChoose) {
            drawable_id = R.drawable.study_bottom_zan_gray;
        }
        DrawableUtil.setControlsDrawable(this, studyBtZan, drawable_id,
                AutoUtils.getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_20dp)),
                AutoUtils.getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_19dp)), Gravity.TOP,
                AutoUtils.getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_5dp)));
    }

    /**
     * Refreshes both top-right icons from the course flags: alreadyShare equal to 1 shows the
     * filled share icon, and alreadyCollect equal to 1 shows the filled collect icon. A null
     * course leaves the icons as they are.
     */
    private void updateTitleUI(){
        if(mCourseEntity!=null){
            if(mCourseEntity.getAlreadyShare()== 1){
                setTopRight1Img(R.drawable.include_share_s,R.dimen.common_measure_21dp,R.dimen.common_measure_21dp);
            }else {
                setTopRight1Img(R.drawable.include_share,R.dimen.common_measure_21dp,R.dimen.common_measure_21dp);
            }
            changeCollectDrawable(mCourseEntity.getAlreadyCollect() == 1);
        }
    }

    /**
     * Only swaps the second top-right icon; the collect state itself lives in the course's
     * collectId.
     */
    private void changeCollectDrawable(boolean isChoose){
        if(isChoose){
            setTopRight2Img(R.drawable.include_collect_s,R.dimen.common_measure_21dp,R.dimen.common_measure_21dp);
        }else {
            setTopRight2Img(R.drawable.include_collect,R.dimen.common_measure_21dp,R.dimen.common_measure_21dp);
        }
    }

    @Override
    protected ITopClickListener getTopRight1Listener(){
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                //分享模块跳转
                if (mCourseEntity != null) {
                    // The image URL is API_URL followed by the course's image path, and the share
                    // link comes from mIStudyAction for the course id. The "share_course" tag is
                    // the same one onShareEventMain checks on ShareMsgEvent.
                    ShareActivity.jumpIntentShare(getApplicationContext(), "share_course", ApiConstants
                            .API_URL + mCourseEntity.getCourseImg(), mCourseEntity.getCourseName(),mIStudyAction.getShareUrl(mCourseEntity.getCourseId()),
                            mCourseEntity.getCourseDesc());
                }
            }
        };
    }

    @Override
    protected ITopClickListener getTopRight2Listener(){
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                // A positive collectId means the course is collected. Cancelling resets it to 0,
                // so the next tap collects again. Failures are ignored and leave the icon and the
                // id unchanged. Without a course there is nothing to collect.
                if (mCourseEntity == null) {
                    return;
                }
                if (mCourseEntity.getCollectId() > 0) {
                    mIAppAction.collectCancel(mCourseEntity.getCollectId(), new IActionCallbackListener<ApiResponse>() {
                        @Override
                        public void onSuccess(ApiResponse response, Object... args) {
                            mCourseEntity.setCollectId(0);
                            changeCollectDrawable(false);
                            ToastUtil.showToast(getApplicationContext(), R.string.hint_collect_cancel);
                        }

                        @Override
                        public void onFailure(String errorEvent, String message) {
                        }
                    });
                } else {
                    mIAppAction.collectCourse(mCourseEntity.getCourseId(), new IActionCallbackListener<CollectApiResponse>() {
                        @Override
                        public void onSuccess(CollectApiResponse response, Object... args) {
                            // Only a positive id counts as collected; a zero or negative reply
                            // changes neither the icon nor the stored id.
                            int newCollectId=response.getCollectId();
                            if(newCollectId>0){
                                //修改收藏图标
                                changeCollectDrawable(true);
                                mCourseEntity.setCollectId(newCollectId);
                                // The popup receives the new collect id so that it can act on this
                                // collect record.
                                ViewUtils.showCollectWindow(getWindow(),newCollectId);
                            }
                        }

                        @Override
                        public void onFailure(String errorEvent, String message) {
                        }
                    });
                }
            }
        };
    }

    @Override
    public void initWidget() {
        // Subscribes onShareEventMain and onStudyInfoDownloadEventMain, so pages that post their
        // index can already be answered.
        registerEventBus();
        // Read before anything else, because the branches below and later initData and
        // initMainView depend on it.
        isDownload=getIntent().getBooleanExtra("isDownload",false);
        setTopBarBackText(R.string.main_back);
        setTopBarTitle(R.string.study_course_info);
        // Online, the icons start as not shared and not liked until the detail reply arrives and
        // fillCourseDetail and updateTitleUI correct them.
        if(!isDownload){
            //打开时默认未收藏
            setTopRight1Img(R.drawable.include_share, R.dimen.common_measure_18dp, R.dimen.common_measure_18dp);
            changeCollectDrawable(false);
            initBottomMenu();
        }else{
            // Offline there is no like, comment or note bar, and no share or collect icon is set.
            studyLlBottom.setVisibility(View.GONE);
        }
        // Built in both modes; the adapter receives isDownload so its pages can work offline.
        initMainView();
    }

    /**
     * Sets the three bottom icons and makes this activity the click listener for those buttons,
     * whose ids onWidgetClick switches on.
     */
    private void initBottomMenu() {
        changeZanDrawable(false);
        DrawableUtil.setControlsDrawable(this, studyBtComment, R.drawable.study_bottom_comments,
                AutoUtils.getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_21dp)),
                AutoUtils.getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_19dp)), Gravity.TOP,
                AutoUtils.getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_5dp)));

        DrawableUtil.setControlsDrawable(this, studyBtNote, R.drawable.study_bottom_notes,
                AutoUtils.getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_19dp)),
                AutoUtils.getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_19dp)), Gravity.TOP,
                AutoUtils.getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_5dp)));

        studyBtZan.setOnClickListener(this);
        studyBtNote.setOnClickListener(this);
        studyBtComment.setOnClickListener(this);
    }

    private void initMainView() {
        // Tab titles come from the study_infotitle array; the pages stay empty until course data
        // is pushed in by the detail reply or by the download event.
        mStudyInfoAdapter = new StudyInfoAdapter(getSupportFragmentManager(), getResources().getStringArray
                (R.array.study_infotitle),isDownload);
        vpContext.setAdapter(mStudyInfoAdapter);
        // Keeps up to two neighbouring pages alive, so data pushed into them is not lost when
        // swiping between tabs.
        vpContext.setOffscreenPageLimit(2);
        pagerTabs.setViewPager(vpContext);
    }

    @Override
    public void initData() {
        // With no "Course" extra, nothing is requested or shown, and mCourseEntity stays null,
        // which each click handler checks.
        mCourseEntity = (CourseEntity) getIntent().getSerializableExtra("Course");
        if (mCourseEntity != null) {
            if(!isDownload){
                mIAppAction = new AppActionImpl(this);
                mIStudyAction=new StudyActionImpl(this);
                // Only the course id from the intent is sent; the rest of the screen waits for
                // this reply.
                mIStudyAction.getCourseDetailById(mCourseEntity.getCourseId(), new IActionCallbackListener<StudyCourseDetailApiesponse>() {
                    @Override
                    public void onSuccess(StudyCourseDetailApiesponse studyCourseDetailApiesponse,Object... args) {
                        // A null reply or a reply without a course is ignored, leaving the screen
                        // with the intent's data and the default icons.
                        if(studyCourseDetailApiesponse!=null&&studyCourseDetailApiesponse.getCourseEntity()!=null){
                            // From here on, clicks use the server's zanId, collectId, share flags
                            // and note instead of the intent's copy.
                            mCourseEntity=studyCourseDetailApiesponse.getCourseEntity();
                            mCourseDetail=studyCourseDetailApiesponse;
                            initCourseInfo();
                            updateTitleUI();
                            // Feeds pages that already exist; pages built later ask for the same
                            // data through StudyInfoDownloadMsgEvent.
                            mStudyInfoAdapter.setCourseResEntity(mCourseEntity,studyCourseDetailApiesponse.getResourceList(),
                                    studyCourseDetailApiesponse.getPreCourseEntity(),studyCourseDetailApiesponse.getAfterCourseEntity());
                            mStudyInfoAdapter.setCourseDescEntity(mCourseEntity);
                            fillCourseDetail();
                        }

                    }
                    @Override
                    public void onFailure(String errorEvent, String message) {
                    }
                });
            }else {
                // Offline only the title and image are set here; author and counts are filled once
                // a page posts StudyInfoDownloadMsgEvent.
                initCourseInfo();
            }
        }
    }

    private void initCourseInfo() {
        // Reads mCourseEntity without a check; both callers only reach here with a course present.
        studyTvTitle.setText(mCourseEntity.getCourseName());
        // 获取图片
        ImageLoad.getInstance().displayImage(this, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                studyIvImg.setImageBitmap(resource);
                studyBvImg.setBlurredView(studyIvImg);
                studyBvImg.postInvalidate();
            }
        }, mCourseEntity.getCourseImg(),R.mipmap.include_course_default,R.mipmap.include_course_default);
    }

    private void fillCourseDetail(){
        // The author label is the study_info_author string followed directly by the creator name.
        studyTvAuthor.setText(getResources().getString(R.string.study_info_author) + mCourseEntity.getCreator());
        studyBtZan.setText(String.valueOf(mCourseEntity.getZanTotal()));
        studyBtComment.setText(String.valueOf(mCourseEntity.getCommentTotal()));
        //点赞、收藏图标初始化
        if(mCourseEntity.getZanId()>0){
            changeZanDrawable(true);
        }else {
            changeZanDrawable(false);
        }
        // The collect icon is only used online; offline it was never shown.
        if(!isDownload){
            if(mCourseEntity.getCollectId()>0){
                //修改收藏图标
                changeCollectDrawable(true);
            }else {
                changeCollectDrawable(false);
            }
        }

    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.study_bt_zan:
                // Without a course there is nothing to like, so the click is dropped.
                if (mCourseEntity == null) {
                    break;
                }
                // The server toggles the like: a positive zanId in the reply means the course is
                // now liked and the total goes up by one, otherwise it goes down by one. Example:
                // total 5, reply zanId 12 gives 6 and the gray icon; tapping again with reply 0
                // gives 5 and the normal icon.
                mIAppAction.zanCourse(mCourseEntity.getCourseId(), new IActionCallbackListener<ZanApiResponse>() {
                    @Override
                    public void onSuccess(ZanApiResponse zanApiResponse, Object... args) {
                        if (zanApiResponse.getZanId() > 0) {
                            mCourseEntity.setZanId(zanApiResponse.getZanId());
                            mCourseEntity.setZanTotal(mCourseEntity.getZanTotal() + 1);
                            changeZanDrawable(true);
                            ToastUtil.showToast(getApplicationContext(), R.string.hint_zan_already);
                        } else {
                            mCourseEntity.setZanId(zanApiResponse.getZanId());
                            mCourseEntity.setZanTotal(mCourseEntity.getZanTotal() - 1);
                            changeZanDrawable(false);
                            ToastUtil.showToast(getApplicationContext(), R.string.hint_zan_cancel);
                        }
                        // The count text is refreshed in both branches from the updated total.
                        studyBtZan.setText(String.valueOf(mCourseEntity.getZanTotal()));
                    }

                    @Override
                    public void onFailure(String errorEvent, String message) {
                    }
                });
                break;
            case R.id.study_bt_comment:
                if (mCourseEntity != null) {
                    Intent intent = new Intent(getApplicationContext(), PublicCommentActivity.class);
                    intent.putExtra(AppConstants.ACTIVITY_ID, mCourseEntity.getCourseId());
                    // "C" marks the comment target as a course, and the course id goes with it.
                    intent.putExtra(AppConstants.ACTIVITY_TYPE, "C");
                    intent.putExtra(AppConstants.ACTIVITY_TITLE, getString(R.string.study_course_comment));
                    startActivity(intent);
                }
                break;
            case R.id.study_bt_note:
                if (mCourseEntity != null) {
                    MineNoteEntity noteEntity = mCourseEntity.getNoteEntity();
                    // A course with no note opens the editor with id 0 and empty content;
                    // otherwise the existing note's id and text are edited.
                    int noteId = noteEntity == null ? 0 : noteEntity.getNoteId();
                    String noteContent = noteEntity == null ? "" : noteEntity.getContent();
                    // The editor is started with EDIT_COURSE_NEW_CODE, which onActivityResult
                    // compares against the returned result code.
                    MineNoteEditActivity.jumpNoteEdit(this, noteId, mCourseEntity.getCourseName(), noteContent,
                            mCourseEntity.getCourseId(), "COURSE", MineNoteEditActivity.EDIT_COURSE_NEW_CODE,
                            getString(R.string.mine_edit_note_title));
                }
                break;
        }
    }

    //消息订阅者,订阅方法必须为public的
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEventMain(ShareMsgEvent messageEvent) {
        // Share events carrying any other tag belong to other screens and are ignored.
        if ("share_course".equals(messageEvent.getShareType())) {
            shareSchoolmate();
        }
    }

    private void shareSchoolmate(){
        if (mCourseEntity != null) {
            // Runs after either sharing or unsharing succeeds: it flips alreadyShare between 0 and
            // 1, stores the returned share id and redraws the top-right icons.
            IResultBackListener shareResultListener = new IResultBackListener() {
                @Override
                public void resultBack(int shareId) {
                    if (mCourseEntity.getAlreadyShare() == 1) {
                        mCourseEntity.setAlreadyShare(0);
                    } else {
                        mCourseEntity.setAlreadyShare(1);
                    }
                    mCourseEntity.setShareId(shareId);
                    updateTitleUI();
                }
            };

            if (mCourseEntity.getAlreadyShare() == 1) {
                //如果已经分享过，则执行取消分享操作
                int shareId = mCourseEntity.getShareId();
                ViewUtils.shareOperateCancel(getApplicationContext(), shareId, shareResultListener);
            } else {
                // A new share starts with id 0; the real id comes back through resultBack.
                int shareId = 0;
                ViewUtils.showShareWindow(getWindow(), mCourseEntity.getCourseId(), shareId, "C",
                        mCourseEntity.getCourseName(), mCourseEntity.getCourseImg(), shareResultListener);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStudyInfoDownloadEventMain(StudyInfoDownloadMsgEvent messageEvent) {
        // A downloaded course is filled this way: index 0 loads the downloaded resource list
        // with no previous or next course, index 1 loads the description, and any index refreshes
        // the author and counts. Online, a page built after the detail reply fills itself from it.
        if(isDownload){
            if (messageEvent.getIndex() == 0) {
                mStudyInfoAdapter.setCourseResEntity(mCourseEntity,mCourseEntity.getDownloadResList(),null,null);
            }else if (messageEvent.getIndex() == 1) {
                mStudyInfoAdapter.setCourseDescEntity(mCourseEntity);
            }
            fillCourseDetail();
        }else if (mCourseDetail != null) {
            if (messageEvent.getIndex() == 0) {
                mStudyInfoAdapter.setCourseResEntity(mCourseEntity,mCourseDetail.getResourceList(),
                        mCourseDetail.getPreCourseEntity(),mCourseDetail.getAfterCourseEntity());
            }else if (messageEvent.getIndex() == 1) {
                mStudyInfoAdapter.setCourseDescEntity(mCourseEntity);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code, not the request code, carries EDIT_COURSE_NEW_CODE here, and a result
        // without data changes nothing.
        if (resultCode == MineNoteEditActivity.EDIT_COURSE_NEW_CODE) {
            if (data != null) {
                // mCourseEntity is non-null here because the note editor is only opened when a
                // course is present.
                MineNoteEntity mineNoteEntity=mCourseEntity.getNoteEntity();
                // A course without a note gets a new one, so the next edit keeps its id.
                if (mineNoteEntity == null) {
                    mineNoteEntity = new MineNoteEntity();
                    mCourseEntity.setNoteEntity(mineNoteEntity);
                }
                // Copies the saved note's id, title, content and type from the result extras; a
                // missing id becomes 0.
                mineNoteEntity.setNoteId(data.getIntExtra("noteId",0));
                mineNoteEntity.setTitle(data.getStringExtra("noteTitle"));
                mineNoteEntity.setContent(data.getStringExtra("noteContent"));
                mineNoteEntity.setNoteType(data.getStringExtra("noteType"));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
