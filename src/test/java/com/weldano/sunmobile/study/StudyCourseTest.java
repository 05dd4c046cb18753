/*
 * Runs the course study screens for a logged-in student against the stub server. Covered are the
 * study tab's course lists and catalog grid, catalog drill-down, and the course detail with its
 * resource rows. Also covered are the web, PDF and video viewers, downloads, and praise, collect,
 * comment and notes. Several tests hold the server's lock while a screen is built, so replies
 * arrive only after its pages exist, as on a phone. Resource rows come from holders created and
 * bound from the RecyclerView adapter, so their clicks are live.
 */
package com.weldano.sunmobile.study;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.ServerTestBase;
import com.weldano.sunmobile.api.utils.ApiConstants;
import com.weldano.sunmobile.core.download.DownloadTaskManager;
import com.weldano.sunmobile.examine.ExamineTestDetailActivity;
import com.weldano.sunmobile.main.MainActivity;
import com.weldano.sunmobile.main.PublicCommentActivity;
import com.weldano.sunmobile.mine.MineNoteEditActivity;
import com.weldano.sunmobile.okhttp.OkHttpUtils;
import com.weldano.sunmobile.model.app.study.CatalogEntity;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.model.app.study.CourseResEntity;
import com.weldano.sunmobile.player.VideoPlayerActivity;
import com.weldano.sunmobile.stub.StubServer;
import com.weldano.sunmobile.utils.AppConstants;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.weldano.sunmobile.main.MainTestBase.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StudyCourseTest extends ServerTestBase {

    @After
    public void dropStickyProject() {
        // Clears sticky EventBus events after each test, so events posted in one test are not
        // delivered to the next.
        EventBus.getDefault().removeAllStickyEvents();
    }

    private static CourseEntity course(int id) {
        // Builds the CourseEntity expected in the Course extra from the server's own row.
        return StubServer.GSON.fromJson(server.find("courses", "courseId", id), CourseEntity.class);
    }

    /**
     * Starts the course screen as on a phone, where its pages are laid out before the server's reply:
     * once without a course (nothing is requested), to load its classes, then while the server waits.
     */
    private static ActivityController<StudyInfoActivity> info(int courseId) {
        Robolectric.buildActivity(StudyInfoActivity.class).setup();
        Intent intent = new Intent(context(), StudyInfoActivity.class).putExtra("Course", course(courseId));
        synchronized (server) {
            // Returning inside the synchronized block releases the lock only after setup. Requests
            // made during create, start and resume wait until then.
            return Robolectric.buildActivity(StudyInfoActivity.class, intent).setup();
        }
    }

    /** The bound rows of the course's resource list (the holders are live: their clicks work). */
    private static List<RecyclerView.ViewHolder> resRows(StudyInfoActivity activity) {
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.recyclerview);
        List<RecyclerView.ViewHolder> out = new ArrayList<>();
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            // Each call creates and binds a fresh holder per position, so a list read before a
            // change does not reflect later updates.
            RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(i));
            rv.getAdapter().bindViewHolder(holder, i);
            out.add(holder);
        }
        return out;
    }

    private static RecyclerView.ViewHolder resRow(StudyInfoActivity activity, String name) {
        for (RecyclerView.ViewHolder holder : resRows(activity)) {
            // Picks the first row whose texts start with the name. The AssertionError makes a
            // missing row fail the test at this point.
            if (texts(holder.itemView).startsWith(name)) {
                return holder;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static StudyInfoActivity loaded(int courseId) {
        StudyInfoActivity activity = info(courseId).get();
        // More than one bound row is taken as the sign that the course reply has been bound.
        idleUntil(() -> resRows(activity).size() > 1);
        return activity;
    }

    /** Taps a resource row and returns the screen it opened. */
    private static Intent open(StudyInfoActivity activity, String name) {
        resRow(activity, name).itemView.findViewById(R.id.study_rl).performClick();
        // Some rows start their screen only after a server call, so the test waits for a started
        // intent before taking it.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return nextStarted(activity);
    }

    private static <T extends Fragment> T fragment(List<Fragment> fragments, Class<T> cls, String type) {
        for (Fragment f : fragments) {
            // A null type accepts any instance of the class. Otherwise the fragment's
            // INTENT_STUDY_COURSETYPE argument must match.
            if (cls.isInstance(f) && (type == null || type.equals(f.getArguments().getString(AppConstants.INTENT_STUDY_COURSETYPE)))) {
                return cls.cast(f);
            }
        }
        return null;
    }

    private static List<String> list(StudyFragment study, String type) {
        Fragment f = fragment(study.getChildFragmentManager().getFragments(), StudyCourseListFragment.class, type);
        // Pages that are not created yet, or whose view does not exist, read as an empty list, so
        // the size checks can keep polling.
        return f == null || f.getView() == null ? new ArrayList<String>() : rows((ListView) f.getView().findViewById(R.id.include_loadmore_lv));
    }

    private static StudyFragment studyTab(MainActivity main) {
        // Clicking the study tab and idling once lets the main activity attach StudyFragment
        // before it is looked up.
        main.findViewById(R.id.main_rb_study).performClick();
        idleUntil(() -> true);
        return fragment(main.getSupportFragmentManager().getFragments(), StudyFragment.class, null);
    }

    @Test
    public void courseListsShowTheProjectsCoursesPageAndFollowAProjectSwitch() {
        login("student");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StudyFragment study = studyTab(main);
        idleUntil(() -> list(study, AppConstants.INTENT_STUDY_READ).size() == 3);
        // (?s) lets .* cross the line breaks in row texts. The three read courses must appear in
        // this order.
        assertTrue(String.join("|", list(study, AppConstants.INTENT_STUDY_READ)).matches("(?s)Welding symbols.*\\|Inspection.*\\|Soldering.*"));
        study.vpContext.setCurrentItem(2);
        idleUntil(() -> list(study, AppConstants.INTENT_STUDY_RECOMMED).size() == 3);
        assertTrue(list(study, AppConstants.INTENT_STUDY_RECOMMED).get(2).startsWith("Brazing"));
        study.vpContext.setCurrentItem(1);
        StudyCourseListFragment required = fragment(study.getChildFragmentManager().getFragments(),
                StudyCourseListFragment.class, AppConstants.INTENT_STUDY_REQUIRED);
        // The required list first shows 10 courses, and load-more adds the remaining 2 to make 12.
        idleUntil(() -> list(study, AppConstants.INTENT_STUDY_REQUIRED).size() == 10);
        required.onLoadMore();
        idleUntil(() -> list(study, AppConstants.INTENT_STUDY_REQUIRED).size() == 12);
        assertTrue(list(study, AppConstants.INTENT_STUDY_REQUIRED).get(11).startsWith("Welding codes"));

        // the title opens the project list; the other project's courses replace the pages read so far
        study.getView().findViewById(R.id.topbar_tv_title).performClick();
        idleUntil(() -> shadowOf((Application) context()).getLatestPopupWindow() != null);
        ListView projects = firstList(shadowOf((Application) context()).getLatestPopupWindow().getContentView());
        // Item 1 of the project popup is the second project. Picking it replaces the 12 required
        // rows with that project's single course.
        projects.performItemClick(null, 1, 1);
        idleUntil(() -> list(study, AppConstants.INTENT_STUDY_REQUIRED).size() == 1);
        assertTrue(list(study, AppConstants.INTENT_STUDY_REQUIRED).get(0).startsWith("Protective gear"));
        assertEquals("Safety Training", texts(study.getView().findViewById(R.id.topbar_tv_title)).trim());
        study.vpContext.setCurrentItem(3);
        AbsListView grid = (AbsListView) fragment(study.getChildFragmentManager().getFragments(),
                StudyCatalogListFragment.class, null).getView().findViewById(R.id.load_more_grid_view);
        // The catalog page follows the switch too, showing the new project's one catalog.
        idleUntil(() -> rows(grid).size() == 1);
        assertEquals("[Safety basics]", rows(grid).toString());
    }

    @Test
    public void aRecreatedCourseScreenFillsThePagesTheManagerRestored() {
        login("student");
        ActivityController<StudyInfoActivity> controller = info(1);
        idleUntil(() -> resRows(controller.get()).size() == 10);
        // recreate() builds a new activity whose fragment manager restores the old pages. Those
        // restored pages must still be filled with the 10 rows.
        StudyInfoActivity again = controller.recreate().get();
        idleUntil(() -> resRows(again).size() == 10);
        assertTrue(texts(again.getWindow().getDecorView()).contains("About arc welding."));
    }

    @Test
    public void aResourcesStudyTimeIsSavedOnceAfterItWasOpened() {
        login("student");
        ActivityController<StudyInfoActivity> controller = info(1);
        idleUntil(() -> resRows(controller.get()).size() > 1);
        // Opening a web resource creates attendance row resId 1. The next pause and resume then
        // saves a period on it.
        open(controller.get(), "Arc welding intro");
        JsonObject att = server.find("attendances", "resId", 1);
        controller.pause().resume();
        idleUntil(() -> att.has("period"));
        synchronized (server) {
            // The saved period is removed so that any second save would show up again.
            att.remove("period");
        }
        // later the user leaves the course screen and comes back without opening anything
        controller.pause().resume();
        // Nothing should be sent, so there is no event to wait for; the test idles one second of
        // wall-clock time instead.
        long end = System.currentTimeMillis() + 1000;
        idleUntil(() -> System.currentTimeMillis() > end);
        assertFalse(att.has("period"));
    }

    @Test
    public void aFailedCatalogRefreshLetsTheUserPullAgain() {
        login("student");
        CatalogEntity catalog = StubServer.GSON.fromJson(server.find("catalogs", "catalogId", 1), CatalogEntity.class);
        Intent intent = new Intent(context(), StudyCatalogListActivity.class).putExtra(AppConstants.INTENT_STUDY_CATALOGID, catalog);
        StudyCatalogListActivity methods = Robolectric.buildActivity(StudyCatalogListActivity.class, intent).setup().get();
        ListView list = (ListView) methods.findViewById(R.id.include_loadmore_lv);
        idleUntil(() -> rows(list).size() == 5);
        networkDown();
        // With the network down, a pull fails and shows the network warning dialog.
        pullDown(methods.findViewById(R.id.include_loadmore_ptr));
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss(); // the user reads the network warning
        // Two seconds of looper time let the failed pull finish its closing animation before the
        // next pull.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ApiConstants.API_URL = server.url();
        synchronized (server) {
            // Course 10 is removed so the second pull's result can be told apart: 5 rows become 4.
            server.table("courses").remove(server.find("courses", "courseId", 10));
        }
        pullDown(methods.findViewById(R.id.include_loadmore_ptr));
        idleUntil(() -> rows(list).size() == 4);
    }

    private static ListView firstList(View view) {
        // A depth-first search returning the first ListView found under the view, or null if there
        // is none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = firstList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void catalogOpensItsSubCatalogAndCourses() {
        login("student");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StudyFragment study = studyTab(main);
        study.vpContext.setCurrentItem(3);
        StudyCatalogListFragment catalogs = fragment(study.getChildFragmentManager().getFragments(), StudyCatalogListFragment.class, null);
        AbsListView grid = (AbsListView) catalogs.getView().findViewById(R.id.load_more_grid_view);
        idleUntil(() -> rows(grid).size() == 2);
        assertEquals("[Welding methods, Materials]", rows(grid).toString());

        grid.performItemClick(null, 0, 0);
        StudyCatalogListActivity methods = Robolectric.buildActivity(StudyCatalogListActivity.class, nextStarted(main)).setup().get();
        ListView list = (ListView) methods.findViewById(R.id.include_loadmore_lv);
        idleUntil(() -> rows(list).size() == 5);
        // Row 0 of the first catalog is a sub-catalog, and rows 1 to 4 are courses.
        assertTrue(rows(list).get(0).startsWith("Gas processes"));
        assertTrue(rows(list).get(1).startsWith("Arc welding") && rows(list).get(4).startsWith("Robotic welding"));

        list.performItemClick(null, 0, 0);
        Intent next = nextStarted(methods);
        // A sub-catalog opens another StudyCatalogListActivity, titled with its name.
        assertEquals("Gas processes", next.getStringExtra(AppConstants.ACTIVITY_TITLE));
        StudyCatalogListActivity gas = Robolectric.buildActivity(StudyCatalogListActivity.class, next).setup().get();
        ListView gasList = (ListView) gas.findViewById(R.id.include_loadmore_lv);
        idleUntil(() -> rows(gasList).size() == 3);
        gasList.performItemClick(null, 1, 0);
        // Item 1 of the sub-catalog is a course, opened with its entity in the Course extra.
        assertEquals("Cutting", ((CourseEntity) nextStarted(gas).getSerializableExtra("Course")).getCourseName());
    }

    @Test
    public void courseDetailShowsItsResourcesExamsAndDescription() {
        login("student");
        StudyInfoActivity activity = loaded(1);
        List<String> rows = new ArrayList<>();
        for (RecyclerView.ViewHolder holder : resRows(activity)) {
            rows.add(texts(holder.itemView).trim());
        }
        assertEquals(10, rows.size());
        // Ten rows: the exam and module headings sit among the resources. For example, row 1 is an
        // exam and row 3 a web page.
        assertTrue(rows.toString(), rows.get(1).equals("Arc Basics") && rows.get(3).equals("Arc welding intro")
                && rows.get(7).equals("Teacher notes") && rows.get(9).equals("Weld Defects"));
        String page = texts(activity.getWindow().getDecorView());
        assertTrue(page, page.contains("Arc welding") && page.contains("Zhang Wei") && page.contains("About arc welding."));
        // The server's viewTotal for course 1 reads 11 after this detail load.
        assertEquals(11, server.find("courses", "courseId", 1).get("viewTotal").getAsInt());
        resRow(activity, "Arc Basics").itemView.findViewById(R.id.study_rl).performClick();
        Intent exam = nextStarted(activity);
        assertEquals(ExamineTestDetailActivity.class.getName(), exam.getComponent().getClassName());
        // An exam row opens ExamineTestDetailActivity with its moduleId, 4 here.
        assertEquals(4, exam.getIntExtra("moduleId", 0));
    }

    @Test
    public void webAndPdfResourcesOpenTheirViewersAndTheStudyTimeIsSaved() {
        login("student");
        ActivityController<StudyInfoActivity> controller = info(1);
        StudyInfoActivity activity = controller.get();
        idleUntil(() -> resRows(activity).size() > 1);
        Intent web = open(activity, "Arc welding intro");
        assertEquals(StudyResWebActivity.class.getName(), web.getComponent().getClassName());
        // The viewer's url is the server address joined with the resource path, and urlType marks
        // it as a web page.
        assertEquals(server.url() + "resources/files/arc-intro.html", web.getStringExtra("url"));
        assertEquals("URL", web.getStringExtra("urlType"));
        JsonObject att = server.find("attendances", "resId", 1);
        assertEquals(1, att.get("userId").getAsInt());
        controller.pause().resume();
        idleUntil(() -> att.has("period"));

        Intent pdf = open(activity, "Arc welding guide");
        assertEquals(server.url() + "resources/files/arc-guide.pdf", pdf.getStringExtra("url"));
        // The storage permission is granted before the viewer starts, so it can download the file.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StudyResPDFActivity viewer = Robolectric.buildActivity(StudyResPDFActivity.class, pdf).setup().get();
        idleUntil(() -> viewer.findViewById(R.id.ll_study_loading).getVisibility() == View.GONE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // 591 bytes in the download folder is the whole served PDF.
        assertEquals(591, new File(OkHttpUtils.getDownloadFolder(), "arc-guide.pdf").length());
    }

    @Test
    public void anOfficeResourceOpensItsConvertedDocumentInThePdfViewer() {
        login("student");
        Intent office = open(loaded(2), "Gas welding slides");
        assertEquals(StudyResPDFActivity.class.getName(), office.getComponent().getClassName());
        // The office resource of course 2 opens the PDF viewer on the converted document's
        // address.
        assertEquals(server.url() + "resources/files/arc-guide.pdf", office.getStringExtra("url"));
        shadowOf((Application) context()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StudyResPDFActivity viewer = Robolectric.buildActivity(StudyResPDFActivity.class, office).setup().get();
        idleUntil(() -> viewer.findViewById(R.id.ll_study_loading).getVisibility() == View.GONE);
        assertEquals(591, new File(OkHttpUtils.getDownloadFolder(), "arc-guide.pdf").length());
    }

    @Test
    public void leavingThePdfViewerBeforeItsFileArrivesEndsTheDownload() {
        login("student");
        shadowOf((Application) context()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent pdf = new Intent(context(), StudyResPDFActivity.class).putExtra("url", server.url() + "resources/files/arc-guide.pdf");
        synchronized (server) { // the file is served only once the viewer is gone
            // The lock is held through create, pause, stop and destroy, so the file request is
            // answered only after the viewer is gone.
            Robolectric.buildActivity(StudyResPDFActivity.class, pdf).setup().pause().stop().destroy();
        }
        // No assertion follows: the test passes if one second of idling after the late reply
        // raises nothing.
        long end = System.currentTimeMillis() + 1000;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void aDetailReplyHandledBeforeThePagesExistFillsThemOnceTheyDo() {
        login("student");
        Intent intent = new Intent(context(), StudyInfoActivity.class).putExtra("Course", course(1));
        // Only create() runs, so the detail reply is handled before the pages are attached.
        ActivityController<StudyInfoActivity> controller = Robolectric.buildActivity(StudyInfoActivity.class, intent).create();
        TextView title = (TextView) controller.get().findViewById(R.id.study_tv_title);
        // A filled title shows that the reply was handled. Starting and resuming afterwards must
        // still fill the 10 rows.
        idleUntil(() -> title.getText().length() > 0);
        StudyInfoActivity activity = controller.start().resume().visible().get();
        idleUntil(() -> resRows(activity).size() == 10);
        assertTrue(texts(activity.getWindow().getDecorView()).contains("About arc welding."));
    }

    @Test
    public void aForbiddenResourceShowsItsToastAndOpensNothing() {
        login("student");
        StudyInfoActivity activity = loaded(1);
        resRow(activity, "Teacher notes").itemView.findViewById(R.id.study_rl).performClick();
        idleUntil(() -> true);
        assertEquals(context().getString(R.string.study_res_permission), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(activity));
        // A refused resource records no attendance for resId 5.
        assertNull(server.find("attendances", "resId", 5));
    }

    @Test
    public void aVideoStreamsDownloadsOnWifiOnlyAndThenPlaysFromTheFile() {
        login("student");
        // downloads kept by earlier tests (the app's download store lives on) are dropped first
        for (CourseEntity c : DownloadTaskManager.getImpl().getCourseList()) {
            DownloadTaskManager.getImpl().deleteCourseTask(c);
        }
        StudyInfoActivity activity = loaded(1);
        Intent stream = open(activity, "Arc welding demo");
        assertEquals(VideoPlayerActivity.class.getName(), stream.getComponent().getClassName());
        assertEquals(server.url() + "resources/files/arc-demo.mp4", stream.getStringExtra("url"));

        // study_pb_download is the row's download ring, and clicks on it start or refuse a
        // download.
        View ring = resRow(activity, "Arc welding demo").itemView.findViewById(R.id.study_pb_download);
        int tasks = DownloadTaskManager.getImpl().getAllTaskSize();
        network(ConnectivityManager.TYPE_MOBILE);
        ring.performClick();
        // On a mobile network the ring shows the alert_network_mobile_pd toast and adds no task.
        assertEquals(context().getString(R.string.alert_network_mobile_pd), ShadowToast.getTextOfLatestToast());
        assertEquals(tasks, DownloadTaskManager.getImpl().getAllTaskSize());
        network(ConnectivityManager.TYPE_WIFI);
        ring.performClick();
        CourseResEntity video = StubServer.GSON.fromJson(server.find("resources", "resId", 3), CourseResEntity.class);
        idleUntil(() -> DownloadTaskManager.getImpl().isDownloadFinish(video));
        CourseEntity downloaded = null;
        for (CourseEntity c : DownloadTaskManager.getImpl().getCourseList()) {
            // The loop keeps the last downloaded course whose id is 1.
            downloaded = c.getCourseId() == 1 ? c : downloaded;
        }
        assertEquals("Arc welding demo", downloaded.getDownloadResList().get(0).getModuleName());

        StudyInfoActivity again = loaded(1);
        Intent local = open(again, "Arc welding demo");
        File file = new File(local.getStringExtra("url"));
        // Opened again after the download, the video plays from the local 16-byte file rather than
        // from the server URL.
        assertTrue(local.getStringExtra("url"), file.isFile() && file.length() == 16);
        assertTrue(DownloadTaskManager.getImpl().deleteCourseTask(downloaded));
    }

    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets a connected active network of the given type with subtype 0, which the download
        // check reads.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                true, NetworkInfo.State.CONNECTED));
    }

    private static JsonObject own(String table, int courseId) {
        // Returns the first row in the table that user 1 made on course courseId with target type
        // "C", or null if there is none.
        for (JsonObject row : server.where(table, "targetId", courseId)) {
            if ("C".equals(row.get("targetType").getAsString()) && row.get("userId").getAsInt() == 1) {
                return row;
            }
        }
        return null;
    }

    private static void tap(View view) {
        // The Robolectric clock moves 600 ms before each click, so back-to-back taps are seen 600
        // ms apart rather than at the same instant.
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        view.performClick();
    }

    @Test
    public void praiseCollectAndCommentChangeWhatTheServerHolds() {
        login("student");
        StudyInfoActivity activity = info(2).get();
        TextView zan = (TextView) activity.findViewById(R.id.study_bt_zan);
        idleUntil(() -> texts(activity.getWindow().getDecorView()).contains("Zhang Wei"));
        tap(zan);
        // The praise count toggles from 0 to 1 and back, and the server gains and then loses the
        // user's row.
        idleUntil(() -> "1".contentEquals(zan.getText()));
        assertTrue(own("zans", 2) != null);
        tap(zan);
        idleUntil(() -> "0".contentEquals(zan.getText()));
        assertNull(own("zans", 2));

        tap(activity.findViewById(R.id.topbar_tv_right2));
        // The first collect stores a row and opens a popup. The second collect removes the row and
        // shows the hint_collect_cancel toast.
        idleUntil(() -> own("collects", 2) != null && shadowOf((Application) context()).getLatestPopupWindow() != null);
        tap(activity.findViewById(R.id.topbar_tv_right2));
        idleUntil(() -> context().getString(R.string.hint_collect_cancel).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(own("collects", 2));

        tap(activity.findViewById(R.id.study_bt_comment));
        Intent intent = nextStarted(activity);
        // The comment screen gets ACTIVITY_TYPE "C" for a course.
        assertEquals("C", intent.getStringExtra(AppConstants.ACTIVITY_TYPE));
        PublicCommentActivity comments = Robolectric.buildActivity(PublicCommentActivity.class, intent).setup().get();
        ((EditText) comments.findViewById(R.id.et_content_reply)).setText("Clear and short.");
        tap(comments.findViewById(R.id.tv_publish_reply));
        idleUntil(() -> own("comments", 2) != null);
        assertEquals("Clear and short.", own("comments", 2).get("content").getAsString());
        StudyInfoActivity again = info(2).get();
        // Course 2 opened anew shows a comment count of 1.
        idleUntil(() -> "1".contentEquals(((TextView) again.findViewById(R.id.study_bt_comment)).getText()));
    }

    @Test
    public void aCourseNoteIsSavedOnceAndThenEdited() {
        login("student");
        StudyInfoActivity activity = info(2).get();
        idleUntil(() -> texts(activity.getWindow().getDecorView()).contains("Zhang Wei"));
        for (String text : new String[]{"Keep the flame neutral.", "Keep the flame neutral and steady."}) {
            tap(activity.findViewById(R.id.study_bt_note));
            Intent intent = nextStarted(activity);
            MineNoteEditActivity edit = Robolectric.buildActivity(MineNoteEditActivity.class, intent).setup().get();
            ((EditText) edit.findViewById(R.id.et_content_note)).setText(text);
            tap(edit.findViewById(R.id.topbar_tv_right1));
            idleUntil(edit::isFinishing);
            // The editor's result is handed back to the course screen. The second pass then edits
            // the note saved in the first pass instead of making another.
            shadowOf(activity).receiveResult(intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        }
        List<JsonObject> notes = server.where("notes", "targetId", 2);
        notes.removeIf(n -> !"COURSE".equals(n.get("noteType").getAsString()));
        // A single COURSE note remains for course 2. It is titled with the course name and holds
        // the second text.
        assertEquals(1, notes.size());
        assertEquals("Gas welding", notes.get(0).get("title").getAsString());
        assertEquals("Keep the flame neutral and steady.", notes.get(0).get("content").getAsString());
    }

    @Test
    public void videosOfTwoCoursesStayWithTheirOwnCourseInTheDownloads() {
        login("student");
        for (CourseEntity c : DownloadTaskManager.getImpl().getCourseList()) {
            DownloadTaskManager.getImpl().deleteCourseTask(c);
        }
        // course 2 with video 18 and course 21 with video 8: their ids read alike when run together
        int[] courses = {2, 21};
        // Each new video is a copy of resource 3 with its own course, id, name and file.
        int[] videos = {18, 8};
        String[] files = {"arc-demo.mp4", "download-sample.pdf"};
        List<CourseResEntity> added = new ArrayList<>();
        for (int i = 0; i < courses.length; i++) {
            JsonObject res = server.find("resources", "resId", 3).deepCopy();
            res.addProperty("courseId", courses[i]);
            res.addProperty("resId", videos[i]);
            res.addProperty("moduleName", "Video of course " + courses[i]);
            res.addProperty("resPath", "resources/files/" + files[i]);
            server.table("resources").add(res);
            added.add(StubServer.GSON.fromJson(res, CourseResEntity.class));
        }
        network(ConnectivityManager.TYPE_WIFI);
        for (int course : courses) {
            StudyInfoActivity activity = loaded(course);
            // Both downloads are started from their own course screen over wifi.
            resRow(activity, "Video of course " + course).itemView.findViewById(R.id.study_pb_download).performClick();
        }
        idleUntil(() -> DownloadTaskManager.getImpl().isDownloadFinish(added.get(0)) && DownloadTaskManager.getImpl().isDownloadFinish(added.get(1)));
        List<String> kept = new ArrayList<>();
        for (CourseEntity c : DownloadTaskManager.getImpl().getCourseList()) {
            for (CourseResEntity r : c.getDownloadResList()) {
                kept.add(c.getCourseId() + ": " + r.getModuleName());
            }
            // Each course is deleted after its entries are read, so later tests start with an
            // empty download store.
            DownloadTaskManager.getImpl().deleteCourseTask(c);
        }
        // Each course lists only its own video.
        assertEquals("[2: Video of course 2, 21: Video of course 21]", kept.toString());
    }

    @Test
    public void aRefusedListStillEndsThePullOnEachStudyPage() {
        login("student");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StudyFragment study = studyTab(main);
        ViewGroup[] frames = new ViewGroup[4];
        for (int i = 0; i < frames.length; i++) {
            study.vpContext.setCurrentItem(i);
            idleUntil(() -> true);
            // Pages 0 to 2 are the read, required and recommended course lists, and page 3 is the
            // catalog grid.
            Fragment page = i < 3 ? fragment(study.getChildFragmentManager().getFragments(), StudyCourseListFragment.class,
                    new String[]{AppConstants.INTENT_STUDY_READ, AppConstants.INTENT_STUDY_REQUIRED, AppConstants.INTENT_STUDY_RECOMMED}[i])
                    : fragment(study.getChildFragmentManager().getFragments(), StudyCatalogListFragment.class, null);
            ViewGroup frame = (ViewGroup) page.getView().findViewById(R.id.include_loadmore_ptr);
            // Child 2 of the pull frame is the list and child 0 its header text. The wait lets
            // each page's first load arrive.
            idleUntil(() -> ((AbsListView) frame.getChildAt(2)).getCount() > 0);
            frames[i] = frame;
        }
        // From here both list actions answer with an error, so every pull is refused.
        server.route("courseintmgt/activity!getCourseListForType.action", req -> StubServer.fail(1, "Try again later"));
        server.route("courseintmgt/activity!getCourseListForCatalog.action", req -> StubServer.fail(1, "Try again later"));
        String complete = context().getString(R.string.ptr_complete);
        for (int i = 0; i < frames.length; i++) {
            study.vpContext.setCurrentItem(i);
            TextView header = (TextView) frames[i].getChildAt(0);
            pullDown(frames[i]);
            assertEquals(View.VISIBLE, header.getVisibility());
            // Even after a refusal, the header shows the ptr_complete text.
            idleUntil(() -> header.getText().toString().startsWith(complete));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // After two seconds the header is hidden, so the refused pull has ended.
            assertEquals(View.INVISIBLE, header.getVisibility());
        }
    }
}
