/*
 * Shows a course's resources, exams and survey in a RecyclerView, built from a flat list of
 * StudyInfoEntity rows prepared by the caller. Each row's mType picks both the layout and the fill
 * method. Title types share a header layout, and content types share an item layout whose holder
 * also receives download progress callbacks. The course constructor enables download controls for
 * video resources, while the exam constructor carries a survey entity and hides them. Clicking a
 * content row reports its bound position to the listener given in setOnItemClickListener, and
 * tapping the download ring checks the network type before DownloadTaskManager starts the
 * download.
 */
package com.weldano.sunmobile.study.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.core.download.DownloadItemViewHolder;
import com.weldano.sunmobile.core.download.DownloadTaskListener;
import com.weldano.sunmobile.core.download.DownloadTaskManager;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.model.app.study.CourseExamEntity;
import com.weldano.sunmobile.model.app.study.CourseResEntity;
import com.weldano.sunmobile.model.app.train.TrainSurveyEntity;
import com.weldano.sunmobile.utils.JumpPermissionUtil;
import com.weldano.sunmobile.utils.util.Network;
import com.weldano.sunmobile.utils.util.ToastUtil;
import com.weldano.sunmobile.utils.widget.RingProgressBar;

import java.util.List;

/**
 * @Description:课程详情资源列表Adapter
 */

public class StudyInfoResAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //视图布局类型
    public static final int TYPE_PREXAM_TITLE = 0;
    /**
     * Even values are section titles and odd values their content rows; getItemViewType returns
     * these straight from StudyInfoEntity.mType.
     */
    public static final int TYPE_PREXAM_CONTENT = 1;
    public static final int TYPE_AFEXAM_TITLE = 2;
    public static final int TYPE_AFEXAM_CONTENT = 3;
    public static final int TYPE_RES_TITLE = 4;
    public static final int TYPE_RES_CONENT = 5;
    public static final int TYPE_SURVEY_TITLE = 6;
    public static final int TYPE_SURVEY_CONTENT = 7;

    // 声名数据源
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Rows in display order; positions passed to the listeners index this list.
     */
    private List<StudyInfoEntity> mStudyInfoList;
    /**
     * Handed to DownloadTaskManager with every download request and used again by
     * removeResListener. The exam constructor leaves it null.
     */
    private List<CourseResEntity> mVideoResList; // 视频资源列表
    private CourseEntity mCourseEntity;
    private TrainSurveyEntity mSurveyEntity;

    private AdapterView.OnItemClickListener mOnItemClickListener;
    /**
     * Set by the chosen constructor; when false, video rows never show the download ring.
     */
    private boolean mIsCourse = true; // 是课程还是考试

    /** 点击事件 */
    private View.OnClickListener itemOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only content rows set their holder as the tag of the clickable layout, in
            // onBindViewHolder. The listener must be set through setOnItemClickListener before
            // such a click. It receives just the position, with a null parent and view and an id
            // of 0.
            if (v.getTag() == null) {
                return;
            }
            StudyInfoResAdapter.ViewHolder viewHolder = (StudyInfoResAdapter.ViewHolder) v.getTag();
            mOnItemClickListener.onItemClick(null, null, viewHolder.position, 0);
        }
    };

    /**
     * 构造函数(课程)
     *
     * @param context
     * @param mCourseEntity
     * @param mStudyInfoList
     */
    public StudyInfoResAdapter(Context context, CourseEntity mCourseEntity, List<StudyInfoEntity> mStudyInfoList, List<CourseResEntity> mVideoResList) {
        mContext = context;
        this.mCourseEntity = mCourseEntity;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mStudyInfoList = mStudyInfoList;
        this.mVideoResList = mVideoResList;
        mIsCourse = true;
    }

    /**
     * 构造函数(考试)
     *
     * @param context
     * @param mSurveyEntity
     * @param mStudyInfoList
     */
    public StudyInfoResAdapter(Context context, TrainSurveyEntity mSurveyEntity, List<StudyInfoEntity> mStudyInfoList) {
        mContext = context;
        this.mSurveyEntity = mSurveyEntity;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mStudyInfoList = mStudyInfoList;
        mIsCourse = false;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Starts null and stays null for a view type outside the eight constants.
        RecyclerView.ViewHolder viewHolder = null;
        View mView = null;

        // The title types share one layout, and the content types share another.
        if (viewType == TYPE_RES_TITLE || viewType == TYPE_PREXAM_TITLE || viewType == TYPE_AFEXAM_TITLE || viewType == TYPE_SURVEY_TITLE) {  //资源标题以及前后期考试标题
            mView = mLayoutInflater.inflate(R.layout.study_adp_inforestop, null);
            viewHolder = new StudyInfoResAdapter.TitleViewHolder(mView);
        } else if (viewType == TYPE_RES_CONENT || viewType == TYPE_PREXAM_CONTENT || viewType == TYPE_AFEXAM_CONTENT || viewType == TYPE_SURVEY_CONTENT) {
            mView = mLayoutInflater.inflate(R.layout.study_adp_infores, null);
            viewHolder = new StudyInfoResAdapter.ViewHolder(mView);
        }
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof StudyInfoResAdapter.ViewHolder) {

            StudyInfoResAdapter.ViewHolder viewHolder = (StudyInfoResAdapter.ViewHolder) holder;
            // The position is stored on the holder so that the click and download listeners, which
            // only get the view, can find the row again through the tag.
            viewHolder.position = position;
            viewHolder.studyRl.setTag(viewHolder);
            viewHolder.studyRl.setOnClickListener(itemOnClickListener);

            // Both exam content types share fillViewByTest. Survey rows read the adapter's
            // mSurveyEntity rather than the row entity.
            switch (mStudyInfoList.get(position).mType) {
                case TYPE_RES_CONENT:
                    fillViewByRes(viewHolder, mStudyInfoList.get(position).mCourseResEntity, position);
                    break;
                case TYPE_AFEXAM_CONTENT:
                    fillViewByTest(viewHolder, mStudyInfoList.get(position).mCourseExamEntity);
                    break;
                case TYPE_PREXAM_CONTENT:
                    fillViewByTest(viewHolder, mStudyInfoList.get(position).mCourseExamEntity);
                    break;
                case TYPE_SURVEY_CONTENT:
                    fillViewBySurvey(viewHolder);
                    break;
                default:
                    break;
            }
        } else if (holder instanceof StudyInfoResAdapter.TitleViewHolder) {
            StudyInfoResAdapter.TitleViewHolder viewHolder = (StudyInfoResAdapter.TitleViewHolder) holder;

            // Title rows differ only in icon and string: resources use the resource icon, and the
            // three other sections share the test icon.
            switch (mStudyInfoList.get(position).mType) {
                case TYPE_RES_TITLE:
                    fillTitleView(viewHolder, R.drawable.study_info_res, R.string.study_info_restitle);
                    break;
                case TYPE_PREXAM_TITLE:
                    fillTitleView(viewHolder, R.drawable.study_info_test, R.string.study_info_prtitle);
                    break;
                case TYPE_AFEXAM_TITLE:
                    fillTitleView(viewHolder, R.drawable.study_info_test, R.string.study_info_aftitle);
                    break;
                case TYPE_SURVEY_TITLE:
                    fillTitleView(viewHolder, R.drawable.study_info_test, R.string.study_info_surveytitle);
                    break;
                default:
                    break;
            }
        }
    }

    private void fillTitleView(StudyInfoResAdapter.TitleViewHolder viewHolder, int img, int title) {
        viewHolder.studyIvTopimg.setBackgroundResource(img);
        viewHolder.studyTvToptitle.setText(title);
    }

    /** 考试信息 */
    private void fillViewByTest(ViewHolder viewHolder, CourseExamEntity testInfo) {
        //修改Test Icon
        viewHolder.studyIvImg.setBackgroundResource(R.drawable.study_info_test_res);
        //设置文本标题
        viewHolder.studyTvTitle.setText(testInfo.getModuleName());
        // Exam rows never offer a download, so the ring is hidden. This also clears it on a holder
        // recycled from a video row.
        viewHolder.studyPbDownload.setVisibility(View.GONE);
    }

    /** 调查问卷信息 */
    private void fillViewBySurvey(ViewHolder viewHolder) {
        viewHolder.studyIvImg.setBackgroundResource(R.drawable.study_info_test_res);
        viewHolder.studyTvTitle.setText(mSurveyEntity.getQnName());
        // Needs mSurveyEntity, which only the exam constructor sets.
        viewHolder.studyPbDownload.setVisibility(View.GONE);
    }

    /** 资源信息 */
    private void fillViewByRes(ViewHolder viewHolder, CourseResEntity res, int position) {

        viewHolder.studyTvTitle.setText(res.getModuleName());
        // Only resources whose type is exactly VIDEO can show a download ring. It also needs the
        // course constructor, a non-null course, and getStudyResDownloadPermission returning false
        // for the course's allowDownload value.
        if ("VIDEO".equals(res.getResType())) { // 资源类型为视频
            viewHolder.studyIvImg.setBackgroundResource(R.drawable.study_info_res_video);
            if (!mIsCourse) { // 非课程页面
                viewHolder.studyPbDownload.setVisibility(View.GONE);
            } else {
                // 课程内容页面
                if (mCourseEntity != null) {
                    //判断用户是否有权限下载该视频
                    if (JumpPermissionUtil.getStudyResDownloadPermission(mCourseEntity.getAllowDownload())) {
                        viewHolder.studyPbDownload.setVisibility(View.GONE);
                    } else {
                        viewHolder.studyPbDownload.setVisibility(View.VISIBLE);
                        //设置点击事件,设置下载监听
                        viewHolder.studyPbDownload.setOnClickListener(taskActionOnClickListener);
                        // The tag lets taskActionOnClickListener recover this holder. A fresh
                        // DownloadTaskListener and the manager's current download info for this
                        // course and resource are attached on every bind, so a recycled holder
                        // follows the row it now shows.
                        viewHolder.studyPbDownload.setTag(viewHolder);
                        viewHolder.setDownloadListener(new DownloadTaskListener());
                        viewHolder.setDownloadInfo(DownloadTaskManager.getImpl().getResDownloadInfo(mCourseEntity, res));
                    }
                } else {
                    viewHolder.studyPbDownload.setVisibility(View.GONE);
                }

            }
        } else { //否则的话图片显示资源图片，下载图标设置为GONE
            viewHolder.studyPbDownload.setVisibility(View.GONE);
            viewHolder.studyIvImg.setBackgroundResource(R.drawable.study_info_res_test);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mStudyInfoList.get(position).mType;
    }

    @Override
    public int getItemCount() {
        return mStudyInfoList.size();
    }

    private View.OnClickListener taskActionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() == null) {
                return;
            }
            // Network.getConnectedType values 2 and 4 start the download only when
            // IMineActionImpl.getWifiState returns false; otherwise a toast is shown. Value 3
            // starts it directly, and any other value shows the no-network toast.
            switch (Network.getConnectedType(mContext)) {
                case 2:
                case 4:
                    if (IMineActionImpl.getWifiState(mContext)) { //禁用流量
                        ToastUtil.showToast(mContext, R.string.alert_network_mobile_pd);
                    } else {
                        startDownLoad(v);
                    }
                    break;
                case 3:
                    startDownLoad(v);
                    break;
                default:
                    ToastUtil.showToast(mContext, R.string.alert_network_none);
                    break;
            }
        }
    };

    private void startDownLoad(View v) {
        // The tag is the content ViewHolder set in fillViewByRes. Its stored position selects the
        // resource from mStudyInfoList, and the holder itself is passed along to receive progress
        // callbacks.
        DownloadItemViewHolder viewHolder = (DownloadItemViewHolder) v.getTag();
        //请求下载
        DownloadTaskManager.getImpl().download(mCourseEntity, mStudyInfoList.get(viewHolder.position).mCourseResEntity, mVideoResList, viewHolder);
    }

    /** 移除资源下载的监听 */
    public void removeResListener() {
        // Removes the listeners DownloadTaskManager holds for the resources in mVideoResList.
        DownloadTaskManager.getImpl().removeResListener(mVideoResList);
    }

    /**
     * 标题layout
     */
    static class TitleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.study_iv_topimg)
        ImageView studyIvTopimg;
        @Bind(R.id.study_tv_toptitle)
        TextView studyTvToptitle;

        TitleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 缓存
     */
    static class ViewHolder extends DownloadItemViewHolder {
        @Bind(R.id.study_iv_img)
        ImageView studyIvImg;
        @Bind(R.id.study_tv_title)
        TextView studyTvTitle;
        @Bind(R.id.study_pb_download)
        RingProgressBar studyPbDownload;
        @Bind(R.id.study_rl)
        RelativeLayout studyRl;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * 更新下载进度
         *
         * @param progress
         */
        private void updateProgress(int progress) {
            // Progress is treated as a percentage of 100, and a negative value is drawn as 0, so
            // -5 shows an empty ring.
            if (progress < 0) progress = 0;
            studyPbDownload.setMax(100);
            studyPbDownload.setProgress(progress);
        }

        @Override
        public void updateDownloadProgress(int pro) {
            //更新进度
            updateProgress(pro);
            // While progress arrives the ring shows the pause icon. Once paused it shows the
            // continue icon, and onFinish switches it to the completed icon.
            studyPbDownload.setRingDrawable(R.drawable.study_down_pause);
        }

        @Override
        public void updateDownloadPaused(int pro) {
            //更新进度
            updateProgress(pro);
            studyPbDownload.setRingDrawable(R.drawable.study_down_continue);
        }

        @Override
        public void onError() {
        }

        @Override
        public void onFinish() {
            studyPbDownload.setRingDrawable(R.drawable.study_down_completed);
        }
    }

    /**
     * <p> 学习资源Entity,用于各类型条目的拼接
     */
    public static class StudyInfoEntity {

        /**
         * Chooses the layout and which field is read: resource content rows use mCourseResEntity,
         * exam content rows use mCourseExamEntity, and title and survey rows use neither.
         */
        public int mType; //类型

        public CourseResEntity mCourseResEntity; //资源实体
        public CourseExamEntity mCourseExamEntity; //考试实体

        public StudyInfoEntity(int type) {
            this.mType = type;
        }
    }
}
