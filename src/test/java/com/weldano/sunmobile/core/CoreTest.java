/*
 * Exercises the action classes and the course download path against the test server. route
 * replaces an endpoint with one that echoes request parameters into a single list row. call runs
 * an action with a listener that keeps either the success data or the failure message, and waits
 * until one of them arrives. The download test uses a Holder that records the last state a list
 * row was told to show. It blocks the download pool so a task can be paused before it runs, then
 * resumes the task and checks the file on disk and the course kept in the download store.
 */
package com.weldano.sunmobile.core;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.weldano.sunmobile.ServerTestBase;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.net.Download;
import com.weldano.sunmobile.core.db.DBDownloadController;
import com.weldano.sunmobile.core.download.DownloadItemViewHolder;
import com.weldano.sunmobile.core.download.DownloadTaskListener;
import com.weldano.sunmobile.core.download.DownloadTaskManager;
import com.weldano.sunmobile.core.examine.ExamineActionImpl;
import com.weldano.sunmobile.core.group.GroupActionImpl;
import com.weldano.sunmobile.core.schoolmate.ISchoolmateActionImpl;
import com.weldano.sunmobile.model.api.ExamineTestListApiResponse;
import com.weldano.sunmobile.model.api.GroupListApiResponse;
import com.weldano.sunmobile.model.api.SchoolmateListApiResponse;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.model.app.study.CourseResEntity;
import com.weldano.sunmobile.okhttp.server.download.DownloadInfo;
import com.weldano.sunmobile.stub.StubServer;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The action classes over the stand-in server, and downloads kept on disk and in the store (issue 3). */
public class CoreTest extends ServerTestBase {

    /** Registers a route whose reply holds one row in the list, built from the request. */
    private static void route(String path, String list, String field, StubServer.Route value) {
        // The reply is StubServer.ok with the named list holding one row, whose field is computed
        // from the request, so assertions can see which parameters the action sent.
        server.route(path, req -> {
            JsonObject row = new JsonObject();
            row.add(field, value.handle(req));
            JsonArray rows = new JsonArray();
            rows.add(row);
            JsonObject reply = StubServer.ok();
            reply.add(list, rows);
            return reply;
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T call(Consumer<IApiCallbackListener> action) {
        // The one slot holds whichever callback fires: the data on success, or the message string
        // on failure.
        Object[] reply = new Object[1];
        action.accept(new IApiCallbackListener() {
            @Override
            public void onSuccess(Object data) {
                reply[0] = data;
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                reply[0] = errorMessage;
            }
        });
        idleUntil(() -> reply[0] != null);
        // The unchecked cast takes the caller's type on trust, so a failure message returned where
        // a response was expected surfaces as a ClassCastException at the caller's assignment.
        return (T) reply[0];
    }

    @Test
    public void actionsHandBackTheServersReply() {
        login("student");
        // The echoed name carries projectId and page, so one assertion checks both.
        route("testintmgt/test!getTestList.action", "testList", "examActivityName",
                req -> new JsonPrimitive("project " + req.i("projectId") + " page " + req.i("page")));
        route("groupintmgt/group!getGroupList.action", "memberGroupList", "title",
                req -> new JsonPrimitive("group of " + req.userId));
        route("shareintmgt/share!getDynamicList.action", "dynamicList", "content",
                req -> new JsonPrimitive("page " + req.i("page") + " of " + req.i("rp")));

        ExamineActionImpl examine = new ExamineActionImpl(context());
        // Setting page to 2 before the call shows that the action sends its page field.
        examine.page = 2;
        ExamineTestListApiResponse tests = call(l -> examine.getExamineTestList(1, l));
        assertEquals("project 1 page 2", tests.getTestList().get(0).getExamActivityName());

        GroupListApiResponse groups = call(l -> new GroupActionImpl(context()).getGroupList(l));
        // "group of 1" comes from the request's userId, which is the logged-in student's id, 1.
        assertEquals("group of 1", groups.getMemberGroupList().get(0).getTitle());

        SchoolmateListApiResponse dynamics = call(l -> new ISchoolmateActionImpl(context()).getSchoolmateList(l));
        // The dynamics action, given no page, sends page 1 and rp 10, as the route echoes them.
        assertEquals("page 1 of 10", dynamics.getDynamicList().get(0).getContent());
    }

    /** A list row as the screens' adapters make it, recording what it shows. */
    static class Holder extends DownloadItemViewHolder {
        /**
         * Holds only the latest callback's label, so a wait sees the current state.
         */
        String shown = "";

        Holder() {
            // A plain View satisfies the constructor; no layout is needed because the overrides
            // record labels instead of drawing.
            super(new View(context()));
        }

        @Override
        public void updateDownloadProgress(int progress) {
            shown = "progress";
        }

        @Override
        public void updateDownloadPaused(int progress) {
            shown = "paused";
        }

        @Override
        public void onError() {
            shown = "error";
        }

        @Override
        public void onFinish() {
            shown = "finished";
        }
    }

    @Test
    public void resourceDownloadsPausesResumesAndIsKept() throws Exception {
        login("student");
        DownloadTaskManager manager = DownloadTaskManager.getImpl(1);
        Gson gson = new Gson();
        // Gson's fromJson parses leniently, which accepts the unquoted keys and the single quotes.
        CourseEntity course = gson.fromJson("{courseId: 1, courseName: 'Arc welding'}", CourseEntity.class);
        CourseResEntity res = gson.fromJson("{resId: 5, resPath: 'resources/doc/download-sample.pdf'}", CourseResEntity.class);
        List<CourseResEntity> resList = Collections.singletonList(res);
        Holder holder = new Holder();
        holder.setDownloadListener(new DownloadTaskListener());
        // Binds the holder to the download info the manager keeps for this course and resource.
        holder.setDownloadInfo(manager.getResDownloadInfo(course, res));

        // keep the download pool busy, so that the task waits and can be paused
        CountDownLatch gate = new CountDownLatch(1);
        // Three blocked tasks fill the pool only if it runs at most three threads at once.
        for (int i = 0; i < 3; i++) {
            Download.getInstance().getDownloadManager().getThreadPool().getExecutor().execute(() -> {
                try {
                    // Each filler waits for the gate, and an interruption simply ends it.
                    gate.await();
                } catch (InterruptedException ignored) {
                }
            });
        }
        manager.download(course, res, resList, holder);
        // While the pool is full the holder still reaches progress, and pauseAllTask then moves it
        // to paused.
        idleUntil(() -> "progress".equals(holder.shown));
        manager.pauseAllTask();
        idleUntil(() -> "paused".equals(holder.shown));
        // Opening the gate frees the pool; the sleep and the idle give a wrongly resumed task time
        // to run, so the checks below are meaningful.
        gate.countDown();
        Thread.sleep(300);
        idleUntil(() -> true);
        File file = new File(res.getLocalPath());
        // No local file exists after the pause, and the info still reads PAUSE.
        assertFalse(file.exists());
        assertEquals(DownloadInfo.PAUSE, holder.downloadInfo.getState());

        // A second download call takes the same resource on to completion.
        manager.download(course, res, resList, holder);
        idleUntil(() -> "finished".equals(holder.shown));
        // The saved file must equal the file the server serves from the stubs folder, compared as
        // UTF-8 text.
        byte[] served = Files.readAllBytes(new File("stubs/resources/stub/files/download-sample.pdf").toPath());
        assertEquals(new String(served, "UTF-8"), new String(Files.readAllBytes(file.toPath()), "UTF-8"));

        // The store can lag the finish callback, so the test waits until the first resource of
        // user 1's first kept course reports state 4.
        idleUntil(() -> new DBDownloadController().getAllCourse(1).get(0).getDownloadResList().get(0).getState() == 4);
        CourseEntity kept = new DBDownloadController().getAllCourse(1).get(0);
        assertEquals("Arc welding", kept.getCourseName());
        assertEquals(file.getPath(), kept.getDownloadResList().get(0).getLocalPath());
        // isDownloadFinish agrees with the store once the download is complete.
        assertTrue(manager.isDownloadFinish(res));
    }
}
