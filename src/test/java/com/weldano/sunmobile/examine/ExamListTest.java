/*
 * Checks the main screen's exam tab and the exam detail page against the stub server. examTab
 * builds MainActivity, taps the exam radio button and waits for the ExamineFragment to have a
 * view. list and rows then read a pager page's ListView by its FragmentPagerAdapter tag and join
 * one text view of each row through adapter.getView. The selected project is shared state: a test
 * sets AppConstants.selectProjectEntity and posts a sticky ProjectMsgEvent. The After method
 * clears sticky events so the next test starts without that event.
 */
package com.weldano.sunmobile.examine;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.ServerTestBase;
import com.weldano.sunmobile.main.MainActivity;
import com.weldano.sunmobile.model.app.ProjectEntity;
import com.weldano.sunmobile.stub.StubServer;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.eventbus.ProjectMsgEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The exam tab's list and the exam detail page. */
public class ExamListTest extends ServerTestBase {

    /** The exam tab of a freshly opened main screen. */
    static Fragment examTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_rb_examine).performClick();
        // The tab's fragment and its view exist only after the radio tap has been handled, so both
        // are waited for.
        idleUntil(() -> tab(main) != null && tab(main).getView() != null);
        return tab(main);
    }

    private static Fragment tab(MainActivity main) {
        // Scans every fragment the activity's manager holds and returns the first ExamineFragment,
        // or null if none has been added yet.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExamineFragment) {
                return f;
            }
        }
        return null;
    }

    /** The list of page n of the exam tab's pager. */
    static ListView list(Fragment tab, int n) {
        // The pages are children of the tab, so they are looked up in the tab's child fragment
        // manager by the pager tag.
        Fragment f = tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_context + ":" + n);
        return f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.include_loadmore_lv);
    }

    /** The texts of a view of every row of the list, joined by commas. */
    static String rows(ListView lv, int id) {
        StringBuilder sb = new StringBuilder();
        // A null list gives an empty string, so rows can be polled before the page exists. Rows
        // are built through getView with no view to reuse, not read from the screen.
        for (int i = 0; lv != null && i < lv.getAdapter().getCount(); i++) {
            sb.append(i == 0 ? "" : ",").append(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(id)).getText());
        }
        return sb.toString();
    }

    @After
    public void dropProjectEvent() {
        // The default EventBus outlives a single test, so a sticky project event left behind would
        // be delivered to the next test's screens.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void examListShowsTheProjectsExams() {
        login("student");
        final Fragment tab = examTab();
        assertEquals("Welding Basics", ((TextView) tab.getView().findViewById(R.id.topbar_tv_title)).getText().toString());
        final String firstPage = "Welding Safety Exam,Gas Cylinder Handling,Timed Quick Quiz,Arc Basics,Joint Types,TIG Basics,"
                + "Cutting Safety,Fume Control,Weld Defects,Electrode Care";
        // The first page holds ten exams.
        idleUntil(() -> firstPage.equals(rows(list(tab, 0), R.id.tv_examine_test_name)));
        ((ExamineTestFragment) tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_context + ":0")).onLoadMore();
        idleUntil(() -> (firstPage + ",First Aid").equals(rows(list(tab, 0), R.id.tv_examine_test_name)));
        // a tap opens the exam's detail
        ListView lv = list(tab, 0);
        // Position 2 is the timed quiz, whose detail opens with moduleId 3.
        lv.performItemClick(null, 2, 2);
        Intent detail = nextStarted(tab.getActivity());
        assertEquals(ExamineTestDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("moduleId", -1));
        // choosing the other project reloads the list and the title
        AppConstants.selectProjectEntity = StubServer.GSON.fromJson(server.find("projects", "id", 2), ProjectEntity.class);
        // The event is sticky, so a subscriber receives it even if it registers after the post.
        EventBus.getDefault().postSticky(new ProjectMsgEvent(2));
        idleUntil(() -> "Fire Drill Check".equals(rows(list(tab, 0), R.id.tv_examine_test_name)));
        assertEquals("Safety Training", ((TextView) tab.getView().findViewById(R.id.topbar_tv_title)).getText().toString());
    }

    @Test
    public void enrollingChangesTheButton() {
        login("student");
        final ExamineTestDetailActivity d = ExamAnswerTest.detail(2);
        final TextView btn = (TextView) d.findViewById(R.id.btn_examine_enroll_again);
        idleUntil(() -> btn.getVisibility() == View.VISIBLE);
        // The detail page's texts, joined with newlines, show the name, attempts left, duration,
        // total score and pass score in that order.
        assertTrue(texts(d.findViewById(android.R.id.content)).contains("Gas Cylinder Handling\nAttempts\n1 left\nDuration\n30 minutes\nTotal score\n20 points\nPass score\n60 points"));
        assertEquals("Enroll", btn.getText().toString());
        ExamAnswerTest.click(btn);
        // Enrolling changes the button text once the server answers. The server then holds the
        // enrollment as APPROVING.
        idleUntil(() -> "Awaiting approval".equals(btn.getText().toString()));
        assertEquals("APPROVING", server.find("examEnrolls", "moduleId", 2).get("status").getAsString());
        assertEquals("Enrolled; awaiting approval", ShadowToast.getTextOfLatestToast());
        // the button no longer enrolls
        assertFalse(btn.hasOnClickListeners());
        // and the server keeps the status
        final TextView again = (TextView) ExamAnswerTest.detail(2).findViewById(R.id.btn_examine_enroll_again);
        idleUntil(() -> "Awaiting approval".equals(again.getText().toString()));
    }
}
