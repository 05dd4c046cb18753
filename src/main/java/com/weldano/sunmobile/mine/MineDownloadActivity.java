/*
 * Lists the courses that DownloadTaskManager holds, opens one when tapped, and deletes a course's
 * cache after confirmation. loadCourses is the single refresh path: it refills mList from the
 * manager, redraws and calls refreshComplete. It runs at start, on refresh, after a successful
 * delete and whenever the task-end listener fires. That listener is passed to the manager on each
 * load and replaced with null in onDestroy.
 */
package com.weldano.sunmobile.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.core.download.DownloadTaskEndListaner;
import com.weldano.sunmobile.core.download.DownloadTaskManager;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.study.StudyInfoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的下载：已下载的课程，点击离线打开，可删除整门课程的缓存
 */
public class MineDownloadActivity extends BaseActivityWithTopList {

    /**
     * The same list object the adapter draws, so it is only cleared and refilled, never replaced.
     */
    private List<CourseEntity> mList = new ArrayList<>();
    private DownloadAdapter mAdapter;
    /**
     * Created on the first delete request and reused after that. Its listener reads
     * mDeletePosition, so each confirm acts on the row asked for last.
     */
    private AppPopupWindow mDeletePopup;
    private int mDeletePosition;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initData() {
        setTopBarTitle(R.string.mine_download_title);
        mAdapter = new DownloadAdapter(mList);
        setAdapter(mAdapter);
        loadCourses();
    }

    private void loadCourses() {
        mList.clear();
        // Each load passes mTaskEndListener to getImpl; the delete path uses the no-argument
        // getImpl instead.
        mList.addAll(DownloadTaskManager.getImpl(mTaskEndListener).getCourseList());
        notifyDataSetChanged();
        // Called here as well so that a pull to refresh ends, since this load is a direct local
        // call with no reply to wait for.
        refreshComplete();
    }

    /**
     * A download finished or failed; may run off the main thread.
     */
    private DownloadTaskEndListaner mTaskEndListener = new DownloadTaskEndListaner() {
        @Override
        public void OnTaskEndListener() {
            // Posted to the main thread because loadCourses changes the adapter's list and redraws
            // views.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadCourses();
                }
            });
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or beyond the list size are ignored.
        if (position < mList.size()) {
            Intent intent = new Intent(getApplicationContext(), StudyInfoActivity.class);
            // putExtra needs CourseEntity to be Serializable or Parcelable to compile.
            intent.putExtra("Course", mList.get(position));
            intent.putExtra("isDownload", true);
            startActivity(intent);
        }
    }

    private void confirmDelete(int position) {
        // Stored so that the shared popup listener knows which row to delete.
        mDeletePosition = position;
        if (mDeletePopup == null) {
            mDeletePopup = new AppPopupWindow();
            mDeletePopup.setListener(new AppPopupWindow.OnClickPopupListener() {
                @Override
                public void onCancelClick(View v) {
                    mDeletePopup.dismiss();
                }

                @Override
                public void onSureClick(View v, String... params) {
                    mDeletePopup.dismiss();
                    // The index is checked again because a task end can reload the list while the
                    // popup is open. For example, if the list shrinks from 3 courses to 2,
                    // position 2 is no longer valid.
                    if (mDeletePosition < mList.size()
                            && DownloadTaskManager.getImpl().deleteCourseTask(mList.get(mDeletePosition))) {
                        // Reloads only when the manager reports the delete succeeded; otherwise
                        // the list stays as it is.
                        loadCourses();
                    }
                }
            });
        }
        mDeletePopup.showJudgePopupContent(getWindow(), R.string.dialog_delete_download);
    }

    @Override
    public void onRefresh() {
        loadCourses();
    }

    @Override
    public void onLoadMore() {
        // Nothing is paged here, so load more just ends the loading state at once.
        refreshComplete();
    }

    @Override
    public void onWidgetClick(View v) {
    }

    @Override
    protected void onDestroy() {
        // Passes null in place of mTaskEndListener to the same getImpl used by loadCourses; the
        // cast fixes the listener parameter type.
        DownloadTaskManager.getImpl((DownloadTaskEndListaner) null);
        super.onDestroy();
    }

    /**
     * An inner class, so it can call the activity's getString and confirmDelete.
     */
    private class DownloadAdapter extends BaseListAdapter<CourseEntity> {

        DownloadAdapter(List<CourseEntity> list) {
            super(MineDownloadActivity.this, list);
        }

        @Override
        protected int getLayout() {
            return R.layout.mine_adp_download;
        }

        @Override
        protected ViewHolder getViewHolder(View itemView) {
            return new DownloadViewHolder(itemView);
        }

        @Override
        protected void initializeViews(CourseEntity course, ViewHolder holder, final int position) {
            DownloadViewHolder viewHolder = (DownloadViewHolder) holder;
            ImageLoad.getInstance().displayImage(context, viewHolder.ivImg, course.getCourseImg(),
                    R.mipmap.include_course_default, R.mipmap.include_course_default);
            viewHolder.tvTitle.setText(course.getCourseName());
            // A null resource list counts as 0; a course with 4 resources shows 4.
            int count = course.getDownloadResList() == null ? 0 : course.getDownloadResList().size();
            viewHolder.tvCount.setText(getString(R.string.mine_download_count, count));
            // The position captured at bind time is the one confirmDelete stores.
            viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDelete(position);
                }
            });
        }
    }

    /**
     * Looks up the four row views once for each row view.
     */
    static class DownloadViewHolder extends BaseListAdapter.ViewHolder {
        ImageView ivImg;
        TextView tvTitle;
        TextView tvCount;
        TextView tvDelete;

        DownloadViewHolder(View view) {
            ivImg = (ImageView) view.findViewById(R.id.iv_download_img);
            tvTitle = (TextView) view.findViewById(R.id.tv_download_title);
            tvCount = (TextView) view.findViewById(R.id.tv_download_count);
            tvDelete = (TextView) view.findViewById(R.id.tv_download_delete);
        }
    }
}
