/*
 * Drives the home tab of MainActivity as the logged-in student against the test server. One test
 * reads the poster banner, the notice line and the course lists, then taps a poster and checks the
 * web screen it asks to start. The other opens search and runs each search type in turn. Both
 * tests go through mainTabs, which returns only after the new-course list has rows, so later reads
 * see loaded data.
 */
package com.weldano.sunmobile.main;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.study.StudyResWebActivity;
import com.weldano.sunmobile.utils.widget.convenientbanner.ConvenientBanner;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HomeTest extends MainTestBase {

    /**
     * Logs in before starting MainActivity so its home requests run for that user. A child
     * appearing in home_ll_new_course is taken as the sign that the home content has arrived.
     */
    private static MainActivity mainTabs() {
        login("student");
        MainActivity main = start(MainActivity.class, new Intent(context(), MainActivity.class));
        ViewGroup newCourses = (ViewGroup) main.findViewById(R.id.home_ll_new_course);
        idleUntil(() -> newCourses.getChildCount() > 0);
        return main;
    }

    @Test
    public void homeShowsPostersNoticesAndCourses() {
        MainActivity main = mainTabs();
        ConvenientBanner banner = (ConvenientBanner) main.findViewById(R.id.home_bl_banner);
        // The banner's first child is its ViewPager, and an adapter count of 2 means two posters
        // are shown.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        assertEquals("Exam week starts on Monday", ((TextView) main.findViewById(R.id.home_atv_info)).getText().toString());
        // Joining both lists lets the check pass whichever list a course lands in.
        String courses = texts(main.findViewById(R.id.home_ll_new_course)) + texts(main.findViewById(R.id.home_ll_hot_course));
        assertTrue(courses, courses.contains("Arc welding") && courses.contains("Welding codes"));
        ((ViewPager) banner.getChildAt(0)).getChildAt(0).performClick();
        // Tapping the pager's first page should start the web viewer, and the url extra of that
        // intent carries the poster's page.
        Intent web = nextStarted(main);
        assertEquals(StudyResWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("resources/doc/notice1.html", web.getStringExtra("url"));
    }

    @Test
    public void eachSearchTypeShowsMatchingRows() {
        MainActivity main = mainTabs();
        click(main.findViewById(R.id.tv_search_title));
        SearchAllActivity search = startNext(main, SearchAllActivity.class);
        // The four arrays are parallel: index i pairs a popup search type with its key, a title
        // that must appear and one that must not. For example, i = 2 picks person search, types
        // "Wang", expects "Wang Fang" and rejects "Zhang Wei".
        int[] types = {R.id.tv_popup_course, R.id.tv_popup_question, R.id.tv_popup_person, R.id.tv_popup_train, R.id.tv_popup_note};
        String[] keys = {"Gas", "crack", "Wang", "drill", "day 3"};
        String[] found = {"Gas welding", "Why does my weld bead crack?", "Wang Fang", "Safety drill", "Note 3"};
        String[] missed = {"Arc welding", "What current suits", "Zhang Wei", "Welding workshop", "Note 2"};
        for (int i = 0; i < types.length; i++) {
            // The title reopens the type popup on each pass, and popup() then reads the newest
            // popup window.
            click(search.findViewById(R.id.search_tv_title));
            click(popup().findViewById(types[i]));
            EditText key = (EditText) search.findViewById(R.id.search_et);
            key.setText(keys[i]);
            // IME_ACTION_SEARCH runs the search as the keyboard's search key would.
            key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // The value is copied into a local because the lambda cannot capture the loop index i,
            // which changes.
            String want = found[i];
            idleUntil(() -> texts(search.findViewById(R.id.include_content_fl)).contains(want));
            // The negative check runs only after the wanted row shows, so it reads this search's
            // result rather than the previous one.
            assertFalse(texts(search.findViewById(R.id.include_content_fl)).contains(missed[i]));
        }
    }
}
