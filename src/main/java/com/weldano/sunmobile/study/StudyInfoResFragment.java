/*
 * Shows a course's or a training class's study items as one vertical list and opens the item the
 * user taps. The host activity fills it through setStudyResExamShow (course) or
 * setTrainResOrSurvey (training class). Each setter stores the data and ids, then updateListView
 * appends title and content rows to mStudyInfoList and attaches a new adapter. A tapped resource
 * first gets an attendance record through StudyActionImpl unless the fragment is in download mode,
 * and then opens as a video or in a viewer. onResume later saves the study period from the start
 * timestamp that the attendance call returned.
 */
package com.weldano.sunmobile.study;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseActivity;
import com.weldano.sunmobile.base.app.BaseFragment;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.download.DownloadTaskManager;
import com.weldano.sunmobile.core.study.StudyActionImpl;
import com.weldano.sunmobile.examine.ExamineTestDetailActivity;
import com.weldano.sunmobile.model.api.StudyResAttendanceApiResponse;
import com.weldano.sunmobile.model.api.TrainClassDetailApiResponse;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.model.app.study.CourseExamEntity;
import com.weldano.sunmobile.model.app.study.CourseResEntity;
import com.weldano.sunmobile.model.app.train.TrainSurveyEntity;
import com.weldano.sunmobile.study.adapter.StudyInfoResAdapter;
import com.weldano.sunmobile.utils.IntentJumpUtil;
import com.weldano.sunmobile.utils.JumpPermissionUtil;
import com.weldano.sunmobile.utils.ViewUtils;
import com.weldano.sunmobile.utils.eventbus.StudyInfoDownloadMsgEvent;
import com.weldano.sunmobile.utils.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 学习资源
 */
public class StudyInfoResFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    private StudyInfoResAdapter mStudyInfoResAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private TrainSurveyEntity mTrainSurveyEntity;
    private StudyActionImpl mStudyAction;
    private List<CourseResEntity> mResourceEntityList;
    private List<StudyInfoResAdapter.StudyInfoEntity> mStudyInfoList;
    /**
     * Set by whichever setter ran last; it chooses both which rows updateListView builds and how a
     * tap is handled.
     */
    private boolean mIsCourse = true;
    private CourseExamEntity mCoursePREntity;
    private CourseExamEntity mCourseAFEntity;
    private CourseEntity mCourseEntity;
    private TrainClassDetailApiResponse mTrainClassDetailApiResponse;
    /**
     * Filled by updateResView with the VIDEO resources only, and handed to the course-mode
     * adapter.
     */
    private List<CourseResEntity> mVideoResList;
    /**
     * Read from the arguments in initData. When true, a tap skips the permission check and the
     * attendance request, and onResume saves no study period.
     */
    private boolean isDownload = false;
    /**
     * The last tapped resource, shared by the tap handler, the attendance callback, startResource
     * and onResume.
     */
    private CourseResEntity clickResEntity;
    /**
     * courseId and actAttId come from whichever setter ran last and are sent with the attendance
     * and study-period requests.
     */
    private int courseId;
    private int actAttId;
    /**
     * Built in initWidget, so initWidget must run before updateListView; otherwise the adapter is
     * given null.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener;
    /**
     * Attendance callback for a tapped resource; a failure is ignored and nothing is opened.
     */
    private IActionCallbackListener mActionCallbackListener = new IActionCallbackListener<StudyResAttendanceApiResponse>() {

        @Override
        public void onSuccess(StudyResAttendanceApiResponse response, Object... objects) {
            // This server start time is what onResume later sends when saving the study period.
            clickResEntity.setStartTimestamp(response.getStartTimestamp());
            startResource();
            dismissDialog();
        }

        @Override
        public void onFailure(String errorCode, String errorMessage) {
        }
    };

    /**
     * The flag goes into the arguments Bundle so it is still there when the fragment is recreated;
     * initData reads it back.
     */
    public static StudyInfoResFragment newInstance(boolean isDownload) {
        StudyInfoResFragment fragment = new StudyInfoResFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isDownload", isDownload);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each time the host activity is created, a StudyInfoDownloadMsgEvent with 0 is posted on
        // the default EventBus for any registered subscriber.
        EventBus.getDefault().post(new StudyInfoDownloadMsgEvent(0));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.study_frag_infores1;
    }

    @Override
    public void initWidget() {
        showContent();
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mLayoutManager);
        // Row types come from updateListView. 0 and 2 are the pre and after exam titles, 1 and 3
        // are their exam rows, 4 is the resource title and 5 is a resource, 6 and 7 the survey
        // title and row. Only types 1, 3, 5 and 7 react to a tap.
        mOnItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mIsCourse) {
                    switch (mStudyInfoList.get(position).mType) {
                        case StudyInfoResAdapter.TYPE_PREXAM_CONTENT:
                            // mCoursePREntity is set here, because this row exists only when
                            // updatePRTestView passed its null and module-id check.
                            Intent DetailActivityIntent = new Intent(getContext(), ExamineTestDetailActivity.class);
                            DetailActivityIntent.putExtra("moduleId", mCoursePREntity.getModuleId());
                            getContext().startActivity(DetailActivityIntent);
                            break;
                        case StudyInfoResAdapter.TYPE_AFEXAM_CONTENT:
                            Intent intent = new Intent(getContext(), ExamineTestDetailActivity.class);
                            intent.putExtra("moduleId", mCourseAFEntity.getModuleId());
                            getContext().startActivity(intent);
                            break;
                        case StudyInfoResAdapter.TYPE_RES_CONENT:
                            clickResEntity = mStudyInfoList.get(position).mCourseResEntity;
                            saveResourceAttendance();
                            break;
                    }
                } else {
                    // Train mode adds no exam rows: resource rows open the resource, the survey row
                    // opens the class survey.
                    if (mStudyInfoList.get(position).mType == StudyInfoResAdapter.TYPE_RES_CONENT) {
                        clickResEntity = mStudyInfoList.get(position).mCourseResEntity;
                        saveResourceAttendance();
                    } else if (mStudyInfoList.get(position).mType == StudyInfoResAdapter.TYPE_SURVEY_CONTENT) {
                        // The list position is passed along with the questionnaire id.
                        ViewUtils.intentJumpSurvey((BaseActivity) getActivity(), mTrainSurveyEntity.getQnId(), position);
                    }
                }
            }
        };
    }

    @Override
    public void initData() {
        // With no arguments, isDownload keeps its default of false.
        if (getArguments() != null) {
            isDownload = getArguments().getBoolean("isDownload");
        }

        mStudyAction = new StudyActionImpl(getContext());
        mStudyInfoList = new ArrayList<>();
        mVideoResList = new ArrayList<>();
    }

    @Override
    public void onWidgetClick(View v) {
    }

    /**
     * Left empty; taps are handled by mOnItemClickListener, which the adapter receives.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    public void setStudyResExamShow(CourseEntity courseEntity, List<CourseResEntity> studyResourceEntity, CourseExamEntity mCoursePREntity, CourseExamEntity mCourseAFEntity) {
        mCourseEntity = courseEntity;
        mResourceEntityList = studyResourceEntity;
        this.mCoursePREntity = mCoursePREntity;
        this.mCourseAFEntity = mCourseAFEntity;

        // courseEntity must not be null, because its ids are read right away.
        courseId = mCourseEntity.getCourseId();
        actAttId = mCourseEntity.getActAttId();
        mIsCourse = true;
        updateListView();
    }

    public void setTrainResOrSurvey(TrainClassDetailApiResponse trainClassDetail) {
        mTrainClassDetailApiResponse = trainClassDetail;
        // A null resource list is replaced with an empty one in updateListView.
        mResourceEntityList = trainClassDetail.getResourceList();
        mTrainSurveyEntity = trainClassDetail.getSurveyEntity();

        courseId = mTrainClassDetailApiResponse.getCourseId();
        actAttId = mTrainClassDetailApiResponse.getActAttId();
        mIsCourse = false;
        updateListView();
    }

    /**
     * Course mode builds its rows in this order: pre-exam title and row, resource title, resource
     * rows, after-exam title and row. For example, two resources and only a pre-exam give five
     * rows: PRE title, PRE exam, RES title and two resources. Train mode gives the resource rows
     * followed by the survey rows.
     */
    private void updateListView() {
        if (mResourceEntityList == null) {
            mResourceEntityList = new ArrayList<>();
        }
        if (mIsCourse) {
            updatePRTestView();
            updateResView();
            updateAFTestView();

            mStudyInfoResAdapter = new StudyInfoResAdapter(getContext(), mCourseEntity, mStudyInfoList, mVideoResList);
        } else {
            updateResView();
            updateSurveyView();

            mStudyInfoResAdapter = new StudyInfoResAdapter(getContext(), mTrainSurveyEntity, mStudyInfoList);
        }
        mStudyInfoResAdapter.setOnItemClickListener(mOnItemClickListener);
        // A new adapter replaces the previous one each time this runs.
        recyclerview.setAdapter(mStudyInfoResAdapter);
    }

    private void updateResView() {
        // The resource title is always added, so an empty resource list still shows the title
        // alone.
        StudyInfoResAdapter.StudyInfoEntity titleEntity = new StudyInfoResAdapter.StudyInfoEntity(StudyInfoResAdapter.TYPE_RES_TITLE);
        mStudyInfoList.add(titleEntity);

        StudyInfoResAdapter.StudyInfoEntity contentEntity;
        for (CourseResEntity resEntity : mResourceEntityList) {
            contentEntity = new StudyInfoResAdapter.StudyInfoEntity(StudyInfoResAdapter.TYPE_RES_CONENT);
            contentEntity.mCourseResEntity = resEntity;
            mStudyInfoList.add(contentEntity);
            // 存下视频数据, 提供下载
            if ("VIDEO".equals(resEntity.getResType())) {
                mVideoResList.add(resEntity);
            }
        }
    }

    private void updateSurveyView() {
        // A missing survey or a questionnaire id of 0 or less adds no survey rows.
        if (mTrainSurveyEntity == null || mTrainSurveyEntity.getQnId() <= 0) return;
        mStudyInfoList.add(new StudyInfoResAdapter.StudyInfoEntity(StudyInfoResAdapter.TYPE_SURVEY_TITLE));
        mStudyInfoList.add(new StudyInfoResAdapter.StudyInfoEntity(StudyInfoResAdapter.TYPE_SURVEY_CONTENT));
    }

    private void updatePRTestView() {
        // A module id of 0 or less counts as no pre-exam.
        if (mCoursePREntity == null || mCoursePREntity.getModuleId() <= 0) return;

        StudyInfoResAdapter.StudyInfoEntity titleEntity = new StudyInfoResAdapter.StudyInfoEntity(StudyInfoResAdapter.TYPE_PREXAM_TITLE);
        StudyInfoResAdapter.StudyInfoEntity contentEntity = new StudyInfoResAdapter.StudyInfoEntity(StudyInfoResAdapter.TYPE_PREXAM_CONTENT);
        contentEntity.mCourseExamEntity = mCoursePREntity;
        mStudyInfoList.add(titleEntity);
        mStudyInfoList.add(contentEntity);
    }

    private void updateAFTestView() {
        // A module id of 0 or less counts as no after-exam.
        if (mCourseAFEntity == null || mCourseAFEntity.getModuleId() <= 0) return;

        StudyInfoResAdapter.StudyInfoEntity titleEntity = new StudyInfoResAdapter.StudyInfoEntity(StudyInfoResAdapter.TYPE_AFEXAM_TITLE);
        StudyInfoResAdapter.StudyInfoEntity contentEntity = new StudyInfoResAdapter.StudyInfoEntity(StudyInfoResAdapter.TYPE_AFEXAM_CONTENT);
        contentEntity.mCourseExamEntity = mCourseAFEntity;
        mStudyInfoList.add(titleEntity);
        mStudyInfoList.add(contentEntity);
    }

    private void saveResourceAttendance() {
        // The dialog opened here is closed by the attendance success, by the blocked branch below,
        // or by onResume.
        showProgressDialog(R.string.alert_load_ing);
        if (isDownload) {
            // Download mode opens the resource at once, with no attendance record and no start
            // timestamp.
            startResource();
        } else {
            // When this check returns true the resource is not opened; a toast is shown and the
            // dialog is closed instead.
            if (JumpPermissionUtil.getStudyResEnterPermission(clickResEntity.getAllowEnter())) {
                ToastUtil.showToast(getContext(), R.string.study_res_permission);
                dismissDialog();
            } else {
                // The resource opens only when this request succeeds, in mActionCallbackListener.
                mStudyAction.saveResourceAttendance(courseId, clickResEntity.getResId(), clickResEntity.getModuleId(), actAttId, mActionCallbackListener);
            }
        }
    }

    private void startResource() {
        if ("VIDEO".equals(clickResEntity.getResType())) {
            // A finished download plays from getLocalPath with true; otherwise getResPath is
            // played with false.
            if (DownloadTaskManager.getImpl().isDownloadFinish(clickResEntity)) {
                IntentJumpUtil.studyVideoIntent(getContext(), clickResEntity.getModuleName(),
                        clickResEntity.getLocalPath(), true);
            } else {
                IntentJumpUtil.studyVideoIntent(getContext(), clickResEntity.getModuleName(),
                        clickResEntity.getResPath(), false);
            }
        } else {
            // Every type other than VIDEO is passed to the watch intent with its type and content.
            IntentJumpUtil.studyResWatchIntent(getActivity(), clickResEntity.getResType(), clickResEntity.getResContent(), clickResEntity);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from an opened resource. It saves the study
        // period once from the stored start timestamp, which is then cleared, and its result is
        // ignored.
        if (!isDownload && clickResEntity != null && clickResEntity.getStartTimestamp() != null) {
            mStudyAction.saveStudyPeriod(clickResEntity.getResId(), clickResEntity.getModuleId(), actAttId, clickResEntity.getStartTimestamp(), new IActionCallbackListener() {
                @Override
                public void onSuccess(Object result, Object... objects) {
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                }
            });
            // Clearing the timestamp stops later resumes from saving the same period again.
            clickResEntity.setStartTimestamp(null);
        }
        // Closes any progress dialog left open by saveResourceAttendance, for example after
        // download mode opened a resource.
        dismissDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is still null if neither setter ran.
        if (mStudyInfoResAdapter != null) {
            mStudyInfoResAdapter.removeResListener();
        }
        // After unbinding, recyclerview can no longer be used until the view is created again.
        ButterKnife.unbind(this);
    }

}
