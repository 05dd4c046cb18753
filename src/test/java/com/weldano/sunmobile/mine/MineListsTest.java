/*
 * Robolectric tests of the mine section's list screens: study, exam and class history, the points
 * ranking, collected courses split by tag, followed people split by tag, and the list of users who
 * praised the logged-in user. Each test logs in, starts a screen against the test server and waits
 * for seeded rows to appear. It then checks their order, a tab's contents or the intents that
 * clicks start. Several tests add copies of a seeded row so the shared failedPageComesNext helper
 * has a second page that can fail offline and then arrive on retry.
 */
package com.weldano.sunmobile.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.mine.frag.MineCollectCourseFragment;
import com.weldano.sunmobile.train.TrainClassDetailActivity;
import com.weldano.sunmobile.train.TrainClassIntroActivity;
import com.weldano.sunmobile.utils.AppConstants;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MineListsTest extends MineTestBase {

    /** The texts of tab i once it shows the expected one. */
    private static String tab(Activity activity, int i, String expected) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_context);
        // The adapter may still be null right after the screen starts, so it is waited for before
        // a page is selected.
        idleUntil(() -> pager.getAdapter() != null);
        pager.setCurrentItem(i);
        // getItem(i) gives the fragment whose view is read. The expected text is the sign that its
        // rows have loaded, since a half-loaded page would give a different text.
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        idleUntil(() -> page.getView() != null && texts(page.getView()).contains(expected));
        return texts(page.getView());
    }

    /**
     * Tab titles come from the adapter in pager order. Callers compare the whole list, so both
     * order and count matter.
     */
    private static List<String> titles(Activity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_context);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        return titles;
    }

    /** Opens the list and checks that its rows show in this order under its title. */
    private static <T extends Activity> void list(Class<T> cls, String title, String... rows) {
        T activity = start(cls);
        // Only the last row is waited for. The loop below still fails on any missing row, because
        // indexOf then gives -1, which is never greater than at.
        idleUntil(() -> screen(activity).contains(rows[rows.length - 1]));
        String shown = screen(activity);
        // Each row must start after the title and after the row before it. With the title at 10
        // and rows at 25 and 40 the checks pass, but a row at 20 after one at 25 fails. indexOf
        // takes the first match, so a row text that also appears earlier would be found too early.
        int at = shown.indexOf(title);
        for (String row : rows) {
            assertTrue(shown, shown.indexOf(row) > at);
            at = shown.indexOf(row);
        }
    }

    @Test
    public void historyListsShowTheirRows() {
        login("student");
        list(MineStudyHistoryActivity.class, "Recent courses", "Welding symbols", "Gas welding", "Arc welding");
        list(MineTestHistoryActivity.class, "My exams", "Welding Safety Exam");
        // The class list is checked by hand rather than through list(), because its rows are also
        // clicked to see which screen each one opens.
        MineTrainHistoryActivity classes = start(MineTrainHistoryActivity.class);
        idleUntil(() -> screen(classes).contains("Welding workshop"));
        assertTrue(screen(classes).contains("My classes"));
        ListView rows = (ListView) classes.findViewById(R.id.include_loadmore_lv);
        // Row 0 opens the class detail screen with class id 101 in its extras. Row 1 opens the
        // intro screen instead, so the two seeded classes lead to different screens.
        rows.performItemClick(null, 0, 0);
        Intent enrolled = nextStarted(classes);
        assertEquals(TrainClassDetailActivity.class.getName(), enrolled.getComponent().getClassName());
        assertEquals(101, enrolled.getIntExtra(AppConstants.ACTIVITY_ID, 0));
        rows.performItemClick(null, 1, 0);
        assertEquals(TrainClassIntroActivity.class.getName(), nextStarted(classes).getComponent().getClassName());
    }

    @Test
    public void studyHistoryLoadsAFailedPageNextTime() {
        login("student");
        // Ten copies with courseId 4 to 13 join the user's three seeded rows. The first page shows
        // 10, and the retried page must bring the total to 13.
        copies("studyHistory", row("studyHistory", "userId", 1), "courseId", 4, 13);
        MineStudyHistoryActivity history = start(MineStudyHistoryActivity.class);
        failedPageComesNext(history, history, (ListView) history.findViewById(R.id.include_loadmore_lv), 13);
    }

    @Test
    public void examHistoryLoadsAFailedPageNextTime() {
        login("student");
        // Eleven copies, moduleId 2 to 12, plus the one seeded exam give 12 rows, so the retried
        // page adds 2.
        copies("examHistory", row("examHistory", "userId", 1), "moduleId", 2, 12);
        MineTestHistoryActivity history = start(MineTestHistoryActivity.class);
        failedPageComesNext(history, history, (ListView) history.findViewById(R.id.include_loadmore_lv), 12);
    }

    @Test
    public void pointsRankingLoadsAFailedPageNextTime() {
        login("student");
        // Ten users with ids 10 to 19 are added. Since 13 rows are expected, the ranking holds
        // three rows besides the copies, all on the retried page.
        copies("users", row("users", "userId", 3), "userId", 10, 19);
        MineIntegralActivity points = start(MineIntegralActivity.class);
        failedPageComesNext(points, points, (ListView) points.findViewById(R.id.include_loadmore_lv), 13);
    }

    @Test
    public void collectTabLoadsAFailedPageNextTime() {
        login("student");
        // The seeded collect row 11 is copied with targetId 2 to 11. The All tab must end with 12
        // rows, 2 of them beyond the ten copies.
        copies("collects", row("collects", "collectId", 11), "targetId", 2, 11);
        MineCollectActivity collects = start(MineCollectActivity.class);
        // Opening tab 0 first gives its fragment a view; otherwise getView() below would be null
        // when the list is looked up.
        tab(collects, 0, "Welding codes");
        ViewPager pager = (ViewPager) collects.findViewById(R.id.vp_context);
        MineCollectCourseFragment all = (MineCollectCourseFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        failedPageComesNext(collects, all, (ListView) all.getView().findViewById(R.id.include_loadmore_lv), 12);
    }

    @Test
    public void collectScreenShowsTheCoursesOfEachTag() {
        login("student");
        MineCollectActivity collects = start(MineCollectActivity.class);
        String all = tab(collects, 0, "Welding codes");
        // Tab 0 shows both seeded courses, while tab 1 holds only one and tab 2 only the other, so
        // each tag filters its own courses.
        assertEquals(Arrays.asList("All", "Exam", "Later"), titles(collects));
        assertTrue(all, all.contains("Arc welding"));
        assertFalse(tab(collects, 1, "Welding codes").contains("Arc welding"));
        assertFalse(tab(collects, 2, "Arc welding").contains("Welding codes"));
    }

    @Test
    public void attentionScreenShowsThePeopleOfEachTag() {
        login("student");
        MineAttentionActivity people = start(MineAttentionActivity.class,
                new Intent(context(), MineAttentionActivity.class).putExtra(AppConstants.ACTIVITY_TITLE, "Contacts"));
        // Each call waits on a name that must be on that tab, then checks whether another name is
        // present or absent. For example, the second seeded person is among followers (tab 1) but
        // not among those followed (tab 0) or friends (tab 2).
        assertFalse(tab(people, 0, "Zhang Wei").contains("Wang Fang"));
        assertEquals(Arrays.asList("Following", "Followers", "Friends", "Arc experts", "Safety experts", "Talents",
                "Young welders"), titles(people));
        assertTrue(tab(people, 1, "Zhang Wei").contains("Wang Fang"));
        assertFalse(tab(people, 2, "Zhang Wei").contains("Wang Fang"));
        assertTrue(tab(people, 3, "Zhang Wei").contains("Welding shop"));
        assertFalse(tab(people, 4, "Wang Fang").contains("Zhang Wei"));
        assertFalse(tab(people, 5, "Wang Fang").contains("Li Ming"));
        assertTrue(tab(people, 6, "Wang Fang").contains("Li Ming"));
    }

    @Test
    public void praiseShowsInWhoLikedMe() {
        login("teacher");
        // The teacher opens user 1's page. The praise count goes from its seeded 3 to 4 once the
        // tap reaches the server.
        MineOtherInfoActivity page = start(MineOtherInfoActivity.class,
                new Intent(context(), MineOtherInfoActivity.class).putExtra(AppConstants.ACTIVITY_ID, 1));
        TextView praise = (TextView) page.findViewById(R.id.tv_praise_user);
        idleUntil(() -> "3".contentEquals(praise.getText()));
        click(praise);
        idleUntil(() -> "4".contentEquals(praise.getText()));
        // User 1 is the student, as the users rows in the other tests show, so after switching
        // back the praising user's name must appear under the list's title.
        login("student");
        list(MineZanUserListActivity.class, "Who liked me", "Zhang Wei");
    }
}
