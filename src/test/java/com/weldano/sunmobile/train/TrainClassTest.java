/*
 * Exercises the training-class list, intro and detail screens under Robolectric against the base
 * class's in-memory server, logged in as a student. Each test builds an activity, then waits with
 * idleUntil until the asynchronous replies have filled its views. It then drives clicks,
 * load-more, refresh or activity results and checks both the visible text and the server's
 * "classes", "enrolls" and "signs" tables. The private helpers read one list row, unwrap header
 * adapters, open an intro page for a course id, read the enroll button and look up a user's
 * enrollment status.
 */
package com.weldano.sunmobile.train;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.ServerTestBase;
import com.weldano.sunmobile.examine.ExamineTestAnswerActivity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TrainClassTest extends ServerTestBase {

    /**
     * Renders row i afresh through the unwrapped adapter with no recycled view, so the text
     * reflects the adapter's current data rather than what happens to be on screen.
     */
    private static String row(ListView list, int i) {
        return texts(adapter(list).getView(i, null, list));
    }

    private static ListAdapter adapter(ListView list) {
        ListAdapter a = list.getAdapter();
        // A ListView with header or footer views wraps its adapter in HeaderViewListAdapter, and
        // unwrapping keeps getCount free of those extra entries, so a count of 10 means ten
        // classes.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static TrainClassIntroActivity intro(int courseId) {
        Intent intent = new Intent(context(), TrainClassIntroActivity.class).putExtra(AppConstants.ACTIVITY_ID, courseId);
        TrainClassIntroActivity intro = Robolectric.buildActivity(TrainClassIntroActivity.class, intent).setup().get();
        // The name field stays empty until the course reply is bound, so a non-empty name is the
        // signal that the page has loaded.
        idleUntil(() -> ((TextView) intro.findViewById(R.id.tv_name_train)).length() > 0);
        return intro;
    }

    private static String enrollButton(Activity intro) {
        View button = intro.findViewById(R.id.tv_enroll_train);
        // A hidden button reads as the empty string, which is how the closed course 105 is
        // recognised.
        return button.getVisibility() == View.VISIBLE ? ((TextView) button).getText().toString() : "";
    }

    /**
     * Returns the status of the first enrollment for this user on the course, or null when the
     * user has none.
     */
    private static String status(int userId, int courseId) {
        for (com.google.gson.JsonObject e : server.where("enrolls", "courseId", courseId)) {
            if (e.get("userId").getAsInt() == userId) {
                return e.get("enrollStatus").getAsString();
            }
        }
        return null;
    }

    @Test
    public void classListPagesAndAnEnrolledClassUpdatesItsRow() {
        login("student");
        TrainClassListActivity list = Robolectric.buildActivity(TrainClassListActivity.class).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.include_loadmore_lv);
        // The first page holds ten classes, and the wait lasts until all ten are bound.
        idleUntil(() -> adapter(lv) != null && adapter(lv).getCount() == 10);
        assertTrue(row(lv, 0), row(lv, 0).contains("Welding workshop") && row(lv, 0).contains("Enrolled"));
        list.onLoadMore();
        // Load-more appends the one remaining class, taking the count from 10 to 11.
        idleUntil(() -> adapter(lv).getCount() == 11);
        assertTrue(row(lv, 10).contains("Welding exam prep"));

        assertTrue(row(lv, 1).contains("Safety drill") && row(lv, 1).contains("Not enrolled"));
        // Opens the "Safety drill" row, which the status check below shows to be course 102.
        lv.performItemClick(null, 1, 0);
        Intent open = nextStarted(list);
        assertEquals(TrainClassIntroActivity.class.getName(), open.getComponent().getClassName());
        TrainClassIntroActivity intro = Robolectric.buildActivity(TrainClassIntroActivity.class, open).setup().get();
        idleUntil(() -> context().getString(R.string.train_immediately_enroll).equals(enrollButton(intro)));
        intro.findViewById(R.id.tv_enroll_train).performClick();
        // Waiting for the intro's RESULT_STATE_CODE means the enrollment reply has been handled,
        // so the server already holds the new status when it is read.
        idleUntil(() -> shadowOf(intro).getResultCode() == TrainClassListActivity.RESULT_STATE_CODE);
        assertEquals("ENROLLED", status(1, 102));
        assertEquals(TrainClassDetailActivity.class.getName(), nextStarted(intro).getComponent().getClassName());
        assertEquals("You are enrolled", ShadowToast.getTextOfLatestToast());

        // The intro's result is handed back to the list by hand because each activity here was
        // built on its own. The row is then checked with no wait, so the list updates it in place.
        shadowOf(list).receiveResult(open, shadowOf(intro).getResultCode(), shadowOf(intro).getResultIntent());
        assertTrue(row(lv, 1), row(lv, 1).contains("Enrolled") && !row(lv, 1).contains("Not enrolled"));
    }

    @Test
    public void aRefreshThatFindsNoClassesEmptiesTheList() {
        login("student");
        TrainClassListActivity list = Robolectric.buildActivity(TrainClassListActivity.class).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.include_loadmore_lv);
        idleUntil(() -> adapter(lv) != null && adapter(lv).getCount() == 10);
        // Empties the classes table while holding the server's lock, removing index 0 until the
        // size reaches zero.
        synchronized (server) {
            while (server.table("classes").size() > 0) {
                server.table("classes").remove(0);
            }
        }
        list.onRefresh();
        idleUntil(() -> adapter(lv).getCount() == 0);
        // An emptied list renders no text at all.
        assertEquals("", texts(lv));
    }

    @Test
    public void enrollmentWaitsForApprovalIsRefusedOrIsClosed() {
        login("student");
        // Course 103 needs approval. Enrolling switches the button to the approving label, records
        // APPROVING, and opens no detail page.
        TrainClassIntroActivity inspector = intro(103);
        assertTrue(texts(inspector.getWindow().getDecorView()).contains("For future weld inspectors."));
        inspector.findViewById(R.id.tv_enroll_train).performClick();
        idleUntil(() -> context().getString(R.string.train_immediately_approving).equals(enrollButton(inspector)));
        assertEquals("APPROVING", status(1, 103));
        assertNull(nextStarted(inspector));
        // A fresh intro for 103 shows that the approving state is served back, 104 shows the
        // refused label, and 105 hides the button.
        assertEquals(context().getString(R.string.train_immediately_approving), enrollButton(intro(103)));
        assertEquals(context().getString(R.string.train_immediately_refused), enrollButton(intro(104)));
        assertEquals("", enrollButton(intro(105)));
    }

    @Test
    public void aDetailReplyHandledBeforeThePageExistsFillsItOnceItDoes() {
        login("student");
        Intent intent = new Intent(context(), TrainClassDetailActivity.class).putExtra(AppConstants.ACTIVITY_ID, 101);
        // Only create() runs, so the reply can arrive and be handled before start and resume. The
        // test then checks that the name is already filled and that the resource list appears once
        // the page is visible.
        ActivityController<TrainClassDetailActivity> controller = Robolectric.buildActivity(TrainClassDetailActivity.class, intent).create();
        TextView name = (TextView) controller.get().findViewById(R.id.tv_name_train);
        idleUntil(() -> name.getText().length() > 0);
        TrainClassDetailActivity detail = controller.start().resume().visible().get();
        RecyclerView res = (RecyclerView) detail.findViewById(R.id.recyclerview);
        idleUntil(() -> res.getAdapter() != null);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("Workshop schedule"));
    }

    @Test
    public void aScannedSignInIsAcceptedAndAWrongCodeRefused() {
        login("student");
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(context(), TrainClassDetailActivity.class).putExtra(AppConstants.ACTIVITY_ID, 101);
        TrainClassDetailActivity detail;
        Robolectric.buildActivity(TrainClassDetailActivity.class).setup();
        // The lock is released only after setup returns, so the server cannot answer until the
        // page is fully laid out.
        synchronized (server) { // as on a phone, the pages are laid out before the reply
            detail = Robolectric.buildActivity(TrainClassDetailActivity.class, intent).setup().get();
        }
        RecyclerView res = (RecyclerView) detail.findViewById(R.id.recyclerview);
        idleUntil(() -> res.getAdapter() != null);
        String page = texts(detail.getWindow().getDecorView());
        assertTrue(page, page.contains("Welding workshop") && page.contains("Workshop schedule") && page.contains("Training Satisfaction"));

        // Each item is bound into a new holder by hand so its text can be read and the study_rl
        // view of the "Training Satisfaction" item clicked, without relying on the RecyclerView's
        // own layout.
        for (int i = 0; i < res.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = res.getAdapter().createViewHolder(res, res.getAdapter().getItemViewType(i));
            res.getAdapter().bindViewHolder(holder, i);
            if (texts(holder.itemView).startsWith("Training Satisfaction")) {
                holder.itemView.findViewById(R.id.study_rl).performClick();
            }
        }
        idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent survey = nextStarted(detail);
        assertEquals(ExamineTestAnswerActivity.class.getName(), survey.getComponent().getClassName());
        // The satisfaction item opens the answer screen with the isSurvey flag set, not as an
        // exam.
        assertTrue(survey.getBooleanExtra("isSurvey", false));

        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        detail.findViewById(R.id.topbar_tv_right1).performClick();
        // The right top-bar button starts the QR CaptureActivity, whose result is then simulated
        // with a scanned string.
        Intent scan = nextStarted(detail);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // "SIGN-999" does not match course 101, so a failure toast appears and no sign row is
        // stored. "SIGN-101" then succeeds and stores exactly one row.
        shadowOf(detail).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "SIGN-999"));
        idleUntil(() -> context().getString(R.string.hint_rq_code_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.where("signs", "courseId", 101).isEmpty());
        shadowOf(detail).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "SIGN-101"));
        idleUntil(() -> context().getString(R.string.hint_rq_code_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.where("signs", "courseId", 101).size());
    }
}
