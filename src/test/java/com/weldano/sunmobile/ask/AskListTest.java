/*
 * Checks the ask tab's five pager lists and the question search against seeded questions,
 * identifying each drawn row by looking its title up on the server and reporting question ids.
 * Helpers open the main screen's ask tab and fetch a pager page by the tag FragmentPagerAdapter
 * gives its fragments. They also turn a list into a comma-joined id string that the tests poll for
 * after each change. The delete test borrows AskInfoTest's helpers to delete from the detail
 * screen, then checks the lists again.
 */
package com.weldano.sunmobile.ask;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.ServerTestBase;
import com.weldano.sunmobile.main.MainActivity;
import com.weldano.sunmobile.main.SearchModuleActivity;
import com.weldano.sunmobile.utils.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;

import static org.junit.Assert.assertEquals;

/** The ask tab's lists and the question search. */
public class AskListTest extends ServerTestBase {

    /** The question titles the list shows, by their ids in the seed, joined by commas. */
    static String shown(Fragment f) {
        // A page the pager has not created, or whose view it has destroyed, reads as empty instead
        // of failing, so callers can poll until it appears.
        if (f == null || f.getView() == null) {
            return "";
        }
        ListView lv = (ListView) f.getView().findViewById(R.id.include_loadmore_lv);
        StringBuilder sb = new StringBuilder();
        ListAdapter adapter = lv.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built without a recycled view and read through its title view.
            String title = ((TextView) adapter.getView(i, null, lv).findViewById(R.id.ask_tv_title)).getText().toString();
            // The title lookup maps each row back to a question id; only ids after the first get a
            // leading comma, so 12 then 11 gives "12,11".
            sb.append(sb.length() == 0 ? "" : ",").append(server.find("questions", "title", title).get("knowQuestionId").getAsInt());
        }
        return sb.toString();
    }

    /** The ask tab's list fragment at the pager position. */
    static Fragment page(Fragment ask, int position) {
        // Follows the android:switcher:<pager id>:<position> tag format that FragmentPagerAdapter
        // uses, so it returns null for a position the pager has not created.
        return ask.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_context + ":" + position);
    }

    /** The ask tab of the main screen, as its radio button opens it. */
    static Fragment askTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_rb_ask).performClick();
        // The pager exists only once the ask fragment's view is created, so finding it shows the
        // tab has loaded.
        idleUntil(() -> main.findViewById(R.id.vp_context) != null);
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fl_content);
    }

    @Test
    public void eachTabShowsItsQuestions() {
        login("student");
        Fragment ask = askTab();
        ViewPager pager = (ViewPager) ask.getView().findViewById(R.id.vp_context);
        // One expected id list per tab, in pager order; the first tab shows a first page of ten,
        // with the highest id first.
        String[] expected = {"12,11,10,9,8,7,6,5,4,3", "8,5,3", "4,1", "9,5,1", "12,11,10,8,7,6,4,3,2"};
        for (int i = 0; i < expected.length; i++) {
            pager.setCurrentItem(i);
            // Final copies of the loop values let the lambda use them.
            final String rows = expected[i];
            final int tab = i;
            idleUntil(() -> rows.equals(shown(page(ask, tab))));
        }
        // the next page is added below the first
        pager.setCurrentItem(0);
        idleUntil(() -> expected[0].equals(shown(page(ask, 0))));
        ((AskListFragment) page(ask, 0)).onLoadMore();
        idleUntil(() -> "12,11,10,9,8,7,6,5,4,3,2,1".equals(shown(page(ask, 0))));
    }

    @Test
    public void searchShowsOnlyMatches() {
        login("student");
        // Opens the search screen with the ask search type, which makes the content fragment a
        // question list.
        SearchModuleActivity search = Robolectric.buildActivity(SearchModuleActivity.class, new Intent(context(), SearchModuleActivity.class)
                .putExtra(AppConstants.INTENT_SEARCH_TYPE, AppConstants.INTENT_SEARCH_ASK)).setup().get();
        final Fragment f = search.getSupportFragmentManager().findFragmentById(R.id.include_content_fl);
        // Ten ids before any query means the unfiltered first page has loaded.
        idleUntil(() -> shown(f).split(",").length == 10);
        EditText et = (EditText) search.findViewById(R.id.search_et);
        et.setText("steel");
        // onEditorAction with the search action runs the query the way the keyboard's search key
        // would.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Each query replaces the list: "steel" leaves questions 4 and 1, and "aluminium" leaves
        // question 7.
        idleUntil(() -> "4,1".equals(shown(f)));
        et.setText("aluminium");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> "7".equals(shown(f)));
    }

    @Test
    public void deletedQuestionLeavesTheListsAfterThePagerRebuiltThem() {
        login("student");
        Fragment ask = askTab();
        ViewPager pager = (ViewPager) ask.getView().findViewById(R.id.vp_context);
        // Visiting all five tabs first makes the pager create views and destroy them again, so the
        // deletion is checked against rebuilt pages.
        for (int i = 0; i < 5; i++) {
            pager.setCurrentItem(i);
            final int tab = i;
            idleUntil(() -> !shown(page(ask, tab)).isEmpty());
        }
        // back on All, the pager has rebuilt the views of All and My questions; the others are away
        pager.setCurrentItem(0);
        idleUntil(() -> shown(page(ask, 0)).equals("12,11,10,9,8,7,6,5,4,3"));
        ListView lv = (ListView) page(ask, 0).getView().findViewById(R.id.include_loadmore_lv);
        // Position 4 in "12,11,10,9,8,..." is question 8.
        lv.performItemClick(null, 4, 0);
        AskInfoActivity info = AskInfoTest.start(ask.getActivity(), AskInfoActivity.class);
        // The delete icon sits on the detail head, and confirming its popup deletes the question
        // and closes the screen.
        AskInfoTest.click(AskInfoTest.head(info).findViewById(R.id.ask_iv_del));
        AskInfoTest.popupSure();
        idleUntil(info::isFinishing);
        // The server keeps the row and marks it with isDelete 1.
        assertEquals(1, server.find("questions", "knowQuestionId", 8).get("isDelete").getAsInt());
        // All drops 8 without a manual refresh, and My questions goes from "8,5,3" to "5,3".
        idleUntil(() -> shown(page(ask, 0)).equals("12,11,10,9,7,6,5,4,3"));
        assertEquals("5,3", shown(page(ask, 1)));
        pager.setCurrentItem(4);
        // The fifth tab is rebuilt when it is shown again, and it no longer lists 8 either.
        idleUntil(() -> "12,11,10,7,6,4,3,2".equals(shown(page(ask, 4))));
    }
}
