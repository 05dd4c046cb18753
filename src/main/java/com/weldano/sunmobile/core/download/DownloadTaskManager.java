/*
 * Keeps one process-wide manager that links course resources stored in the download database with
 * the tasks run by Download. Callers start, pause and delete downloads through it. Each resource's
 * path is turned into a download URL, and the task's target file path is written back to the
 * resource as its local path. A cached list of the current user's courses is reloaded from the
 * database after writes. It is used to find courses by id and to match ended tasks back to
 * resources, whose state is then saved before the one registered listener is told.
 */
package com.weldano.sunmobile.core.download;

import com.weldano.sunmobile.api.net.Download;
import com.weldano.sunmobile.api.utils.ApiConstants;
import com.weldano.sunmobile.core.db.DBDownloadController;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.model.app.study.CourseResEntity;
import com.weldano.sunmobile.okhttp.server.download.DownloadInfo;
import com.weldano.sunmobile.okhttp.server.task.ExecutorWithListener;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程及列表的下载线程管理
 */
public class DownloadTaskManager {
    /**
     * Stays 0 until getImpl(int) is called. It forms the prefix of every course and resource
     * database id made here and selects which user's courses are loaded.
     */
    private int mUserId = 0;

    /**
     * 同步下载数据
     */
    private DownloadTaskManager setUserId(int userId) {
        mUserId = userId;
        // Reloads the cache at once so later lookups see the new user's courses, and returns this
        // so getImpl(int) can hand back the singleton.
        mCourseList = mDBDownloadController.getAllCourse(mUserId);
        return this;
    }

    /**
     * Field initializers run in textual order, so this controller exists before the next line uses
     * it; the course list is therefore first loaded for user id 0.
     */
    private DBDownloadController mDBDownloadController = new DBDownloadController();
    private List<CourseEntity> mCourseList = mDBDownloadController.getAllCourse(mUserId);
    private Download mDownload;

    public List<CourseEntity> getCourseList() {
        // Each call reloads from the database and replaces the cache, so the returned list
        // reflects writes made since the last refresh.
        mCourseList = mDBDownloadController.getAllCourse(mUserId);
        return mCourseList;
    }

    /**
     * 静态内部类单例实例化
     */
    private static final class HolderClass {
        /**
         * Created on the first call to any getImpl through the JVM's class initialization, which
         * runs once even when several threads call at the same time.
         */
        private static final DownloadTaskManager INSTANCE = new DownloadTaskManager();
    }

    public static DownloadTaskManager getImpl() {
        return HolderClass.INSTANCE;
    }

    /**
     * Switches the shared instance to this user before returning it, so every other holder of the
     * instance sees the change too.
     */
    public static DownloadTaskManager getImpl(int userId) {
        return HolderClass.INSTANCE.setUserId(userId);
    }

    /**
     * Stores the listener on the shared instance. Only one is held, so a later call replaces the
     * earlier one.
     */
    public static DownloadTaskManager getImpl(DownloadTaskEndListaner mDownloadTaskListener) {
        HolderClass.INSTANCE.mDownloadTaskListener = mDownloadTaskListener;
        return HolderClass.INSTANCE;
    }

    private DownloadTaskManager() {

        // The end listener is attached once, here, to the executor of Download's thread pool, so
        // it hears about every task that ends there, not only those started through this class.
        mDownload = Download.getInstance();
        mDownload.getDownloadManager().getThreadPool().getExecutor().addOnTaskEndListener(new ExecutorWithListener.OnTaskEndListener() {
            @Override
            public void onTaskEnd(Runnable r) {
                if (null == r) {
                    return;
                }
                // Finds the DownloadInfo whose task wraps this exact Runnable, compared by
                // reference; a runnable not found among Download's tasks ends the callback.
                DownloadInfo downloadInfo = null;
                for(DownloadInfo info :mDownload.getAllTask()){
                    if(info.getTask() != null && info.getTask().getRunnable() != null
                            && r == info.getTask().getRunnable()){
                        downloadInfo = info;
                        break;
                    }
                }
                if (downloadInfo == null) return;
                // The matching resource is the one whose local path equals the task's target path,
                // as startDownload recorded it. Its state is copied, saved and the cache reloaded.
                // The break leaves only the inner loop; the outer loop goes on over the list it
                // started with, because reassigning the field does not change its iterator.
                for (CourseEntity courseEntity : mCourseList) {

                    for (CourseResEntity mCourseResEntity : courseEntity.getDownloadResList()) {

                        if (downloadInfo.getTargetPath().equals(mCourseResEntity.getLocalPath())) {
                            mCourseResEntity.setState(downloadInfo.getState());

                            mDBDownloadController.addResTask(mCourseResEntity);

                            mCourseList = mDBDownloadController.getAllCourse(mUserId);

                            MyLog.e("OnTaskEndListener = " + mCourseResEntity.getState() + "    " + mCourseResEntity.getDbId());
                            if (null != mDownloadTaskListener)
                                mDownloadTaskListener.OnTaskEndListener();
                            break;
                        }
                    }

                }
            }
        });
    }

    /**
     * Uses whatever user getImpl(int) last set; with the default user 0, course 345 gets "0_345".
     */
    public void getCourseDbId(CourseEntity mCourseEntity) {
        // The ids are joined with "_": user 12 and course 345 give "12_345".
        mCourseEntity.setDbId("" + mUserId + "_" + mCourseEntity.getCourseId());
        mCourseEntity.setUserId(mUserId);
    }

    public void getResDbId(int CourseId, CourseResEntity mCourseResEntity) {
        // User 12, course 3 and resource 45 give "12_3_45".
        mCourseResEntity.setDbId("" + mUserId + "_" + CourseId + "_" + mCourseResEntity.getResId());
        mCourseResEntity.setUserId(mUserId);
    }

    /**
     * Searches only the cached list, not the database. A null or empty id, or no match, gives
     * null, and courses without a database id are skipped.
     */
    public CourseEntity getCourseByDBId(String dbId) {
        if (!StrUtil.isEmpty(dbId)) {
            for (CourseEntity mCourseEntity : mCourseList) {
                if (null == mCourseEntity.getDbId()) continue;
                if (mCourseEntity.getDbId().equals(dbId)) {
                    return mCourseEntity;
                }
            }

        }
        return null;
    }

    /**
     * 获取课程中单个资源下载DownloadInfo
     */
    public DownloadInfo getResDownloadInfo(CourseEntity mCourseEntity, CourseResEntity mDownloadResEntity) {
        // A path starting with "resources" is prefixed with ApiConstants.API_URL, so
        // "resources/a.mp4" becomes API_URL + "resources/a.mp4". A path starting with "http" is
        // used as is, and any other path leaves the URL empty before the lookup.
        String path = "";
        if ((mDownloadResEntity.getResPath().startsWith("http") || mDownloadResEntity.getResPath().startsWith("resources"))) {
            if (mDownloadResEntity.getResPath().startsWith("resources")) {
                path = ApiConstants.API_URL + mDownloadResEntity.getResPath();
            } else {
                path = mDownloadResEntity.getResPath();
            }
        }
        return mDownload.getDownloadInfo(path);
    }

    /**
     * Applies the same URL rule to a bare resource path; the URL is the key Download looks the
     * task up by, and callers here check the result for null.
     */
    public DownloadInfo getResDownloadInfo(String resPath) {
        String path = "";
        if ((resPath.startsWith("http") || resPath.startsWith("resources"))) {
            if (resPath.startsWith("resources")) {
                path = ApiConstants.API_URL + resPath;
            } else {
                path = resPath;
            }
        }
        return mDownload.getDownloadInfo(path);
    }

    /**
     * 是否已经下载完成
     */
    public boolean isDownloadFinish(CourseResEntity mCourseResEntity) {

        DownloadInfo downloadInfo = getResDownloadInfo(mCourseResEntity.getResPath());
        boolean isFinish = false;
        // Only FINISH counts as finished; when it does, the entity's local path is set to the
        // download's target path.
        if (null != downloadInfo && downloadInfo.getState() == DownloadInfo.FINISH) {

            mCourseResEntity.setLocalPath(downloadInfo.getTargetPath());
            isFinish = true;
        }
        return isFinish;
    }

    /**
     * 添加下载列表程
     */
    public CourseResEntity addResTask(CourseResEntity mCourseResEntity) {

        // Saves the resource through the database controller and returns its result, which may be
        // null; the cached course list is not reloaded here.
        CourseResEntity resolveEntity = mDBDownloadController.addResTask(mCourseResEntity);
        if (resolveEntity != null) {
            MyLog.e("addResTask add model = " + resolveEntity.getLocalPath());
        }
        return resolveEntity;

    }

    /**
     * 删除某个课程所有缓存
     */
    public boolean deleteCourseTask(CourseEntity mCourseEntity) {

        if (null == mCourseEntity) return false;
        String path = "";
        // Each resource's task is removed from Download by its resolved URL before the course row
        // is deleted. Null entries are skipped, and a null or empty list goes straight to the
        // delete.
        List<CourseResEntity> courseResList = mCourseEntity.getDownloadResList();
        if (null != courseResList && courseResList.size() > 0) {
            for (CourseResEntity mCourseResEntity : courseResList) {
                if (null == mCourseResEntity) continue;
                if ((mCourseResEntity.getResPath().startsWith("http") || mCourseResEntity.getResPath().startsWith("resources"))) {
                    if (mCourseResEntity.getResPath().startsWith("resources")) {
                        path = ApiConstants.API_URL + mCourseResEntity.getResPath();
                    } else {
                        path = mCourseResEntity.getResPath();
                    }
                }
                mDownload.removeTask(path);
            }
        }

        // The cache is reloaded only when the database delete succeeds; on failure it still holds
        // the course's entry.
        boolean isSuccess = mDBDownloadController.deleteCourse(mCourseEntity);
        if (isSuccess) {
            mCourseList = mDBDownloadController.getAllCourse(mUserId);
        }
        return isSuccess;
    }

    public CourseEntity addCourse(CourseEntity mCourseEntity) {

        CourseEntity courseEntity = null;
        // A null course or a null resource list returns null without touching the database.
        if (null == mCourseEntity || null == mCourseEntity.getDownloadResList()) {
            return courseEntity;
        }

        courseEntity = getCourseByDBId(mCourseEntity.getDbId());

        // A cached entry with the same database id is replaced, so the cache holds one entry per
        // id. The object returned by the database controller, not the argument, is what goes into
        // the cache.
        if (null != courseEntity) {
            mCourseList.remove(courseEntity);
            courseEntity = mDBDownloadController.addCourse(mCourseEntity);
            mCourseList.add(courseEntity);
        } else {
            courseEntity = mDBDownloadController.addCourse(mCourseEntity);
            if (null != courseEntity) {
                mCourseList.add(courseEntity);
            }
        }
        return courseEntity;
    }


    /**
     * 开始或暂停单个下载
     */
    public void download(CourseEntity courseEntity, CourseResEntity downloadResEntity, List<CourseResEntity> videoResList, DownloadItemViewHolder holder) {


        // A holder with no DownloadInfo has no task yet, so the press always starts one.
        if (holder.downloadInfo == null) {
            startDownload(courseEntity, downloadResEntity, videoResList, holder);
        } else {
            // NONE, PAUSE and ERROR start the task, DOWNLOADING pauses it, and any other state leaves it
            // as is.
            switch (holder.downloadInfo.getState()) {
                case DownloadInfo.NONE:
                case DownloadInfo.PAUSE:
                case DownloadInfo.ERROR:
                    startDownload(courseEntity, downloadResEntity, videoResList, holder);
                    break;
                case DownloadInfo.DOWNLOADING:
                    pauseDownload(downloadResEntity);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 下载
     *
     * @param courseEntity     课程
     * @param downloadResEntity 当前下载资源
     * @param videoResList      下载列表
     */
    public void startDownload(CourseEntity courseEntity, CourseResEntity downloadResEntity, List<CourseResEntity> videoResList, DownloadItemViewHolder holder) {
        // The course's database id is set first so that the resource ids made below and
        // addCourse's lookup both use it.
        getCourseDbId(courseEntity);
        // Only the resource whose id equals downloadResEntity's is queued; it takes the task's
        // target path as local path and the WAITING state. Every resource in the list, queued or
        // not, gets a database id if it has none.
        for (CourseResEntity mCourseResEntity : videoResList) {    //所有课件
            if (mCourseResEntity.getResId() == downloadResEntity.getResId()) {      //课件当前ID ==当前默认
                String path = null;
                if ((mCourseResEntity.getResPath().startsWith("http") || mCourseResEntity.getResPath().startsWith("resources"))) {
                    if (mCourseResEntity.getResPath().startsWith("resources")) {
                        path = ApiConstants.API_URL + mCourseResEntity.getResPath();
                    } else {
                        path = mCourseResEntity.getResPath();
                    }
                }
                DownloadInfo downloadInfo = mDownload.addTask(path, holder.downloadListener);
                mCourseResEntity.setLocalPath(downloadInfo.getTargetPath());//下载目录设置
                mCourseResEntity.setState(DownloadInfo.WAITING);
                MyLog.e("startDownload LocalPath = " + mCourseResEntity.getLocalPath());
            }
            if (StrUtil.isEmpty(mCourseResEntity.getDbId())) {
                getResDbId(courseEntity.getCourseId(), mCourseResEntity);
            }
        }

        // The course's resource list is replaced with a new list holding all of videoResList, so
        // every resource is saved with the course. The registered listener is called right after
        // the save, before any task ends.
        courseEntity.setDownloadResList(new ArrayList<CourseResEntity>());
        courseEntity.getDownloadResList().addAll(videoResList);
        addCourse(courseEntity);
        if (null != mDownloadTaskListener) mDownloadTaskListener.OnTaskEndListener();
    }

    public void pauseDownload(CourseResEntity downloadResEntity) {
        // Resolves the URL by the same prefix rule and pauses the task found under it.
        String path = "";
        if ((downloadResEntity.getResPath().startsWith("http") || downloadResEntity.getResPath().startsWith("resources"))) {
            if (downloadResEntity.getResPath().startsWith("resources")) {
                path = ApiConstants.API_URL + downloadResEntity.getResPath();
            } else {
                path = downloadResEntity.getResPath();
            }
        }
        mDownload.pauseTask(path);
    }


    public void removeResListener(List<CourseResEntity> videoResList) {
        // A null list does nothing. Resources with no DownloadInfo are skipped, and the others
        // have the listener removed from their DownloadInfo.
        if (null != videoResList) {
            for (CourseResEntity downloadResEntity : videoResList) {
                DownloadInfo downloadInfo = getResDownloadInfo(downloadResEntity.getResPath());
                if (null != downloadInfo) {
                    downloadInfo.removeListener();
                }
            }
        }
    }

    /**
     * Set only by getImpl with a listener argument. It is called after an ended task's state is
     * saved and after startDownload saves its course.
     */
    private DownloadTaskEndListaner mDownloadTaskListener;

    public void pauseAllTask() {
        mDownload.pauseAllTask();
    }

    public int getAllTaskSize() {

        // Counts every task Download holds, whatever its state.
        return mDownload.getAllTask().size();

    }
}
