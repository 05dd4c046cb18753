/*
 * Tests the ask-question screen against the server. Helpers read a view's text, walk the catalog
 * screen down two levels, and pick users on a separate picker screen while the question screen is
 * stopped and later restarted. Another helper opens the screen and waits until the credit balance
 * is drawn. The first test fills every part of a question from the ask tab and checks the saved
 * row, the credits taken and the question's place at the top of the lists. The second shows that a
 * reward above the balance is refused and no row is added.
 */
package com.weldano.sunmobile.ask;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.weldano.sunmobile.ask.AskInfoTest.click;
import static com.weldano.sunmobile.ask.AskInfoTest.list;
import static com.weldano.sunmobile.ask.AskInfoTest.start;
import static com.weldano.sunmobile.ask.AskListTest.page;
import static com.weldano.sunmobile.ask.AskListTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Asking a question from the ask tab: balance, catalog, users to ask, picture and reward. */
public class AskQuestionTest extends ServerTestBase {

    static String text(AskQuestionActivity q, int id) {
        return ((TextView) q.findViewById(id)).getText().toString();
    }

    /** Welding processes, then its first child, MIG welding (catalog 3). */
    static void pickCatalog(AskQuestionActivity q) {
        // The catalog button has to start AskCatalogActivity, which start checks.
        click(q.findViewById(R.id.ask_bt_choosetype));
        AskCatalogActivity catalogs = start(q, AskCatalogActivity.class);
        ListView lv = list(catalogs);
        // The first level has loaded once its first item is "Welding processes"; tapping that item
        // loads its children into the same list.
        idleUntil(() -> lv.getCount() > 0 && "Welding processes".equals(lv.getItemAtPosition(0)));
        lv.performItemClick(null, 0, 0);
        idleUntil(() -> lv.getCount() > 0 && "MIG welding".equals(lv.getItemAtPosition(0)));
        // Tapping the leaf, MIG welding, finishes the catalog screen with the choice.
        lv.performItemClick(null, 0, 0);
        idleUntil(catalogs::isFinishing);
    }

    /** Opens the picker, taps the user at the position among the fans, confirms and comes back. */
    static void tapUser(ActivityController<AskQuestionActivity> qc, int position) {
        click(qc.get().findViewById(R.id.ask_bt_chooseuser));
        // Pauses and stops the question screen, as happens when the picker covers it; restart and
        // resume follow once the picker is done.
        qc.pause().stop();
        AskUserActivity users = start(qc.get(), AskUserActivity.class);
        // The picker lists exactly two fans; positions 0 and 1 are Zhang Wei and Wang Fang.
        idleUntil(() -> list(users).getCount() == 2);
        // Tapping a user who is already selected deselects them, which is why tapping position 0
        // twice clears the choice.
        list(users).performItemClick(null, position, 0);
        // The right top-bar text confirms the selection and leaves the picker.
        click(users.findViewById(R.id.topbar_tv_right1));
        qc.restart().resume();
    }

    static ActivityController<AskQuestionActivity> openQuestion(Intent intent, String balance) {
        // setup takes the activity through create, start and resume before polling begins.
        ActivityController<AskQuestionActivity> qc = Robolectric.buildActivity(AskQuestionActivity.class, intent).setup();
        // The balance label containing the expected number shows that the user data has loaded.
        idleUntil(() -> text(qc.get(), R.id.ask_tv_count).contains(balance));
        return qc;
    }

    @Test
    public void askedQuestionShowsFirstWithRewardTaken() throws Exception {
        login("student");
        Fragment ask = AskListTest.askTab();
        // Waiting for question 12 at the head makes sure the list has loaded, so the new
        // question's arrival shows up as a change.
        idleUntil(() -> shown(page(ask, 0)).startsWith("12,"));
        click(ask.getView().findViewById(R.id.topbar_tv_right1));
        // nextStarted gives the intent the top-bar button launched, so the question screen opens
        // exactly as the tab opened it.
        ActivityController<AskQuestionActivity> qc = openQuestion(nextStarted(ask.getActivity()), "500");
        AskQuestionActivity q = qc.get();
        pickCatalog(q);
        assertEquals("MIG welding", text(q, R.id.ask_tv_catalogName));
        tapUser(qc, 0);
        assertEquals("Zhang Wei", text(q, R.id.ask_tv_who));
        // deselecting everyone clears the choice
        tapUser(qc, 0);
        assertEquals("", text(q, R.id.ask_tv_who));
        tapUser(qc, 1);
        assertEquals("Wang Fang", text(q, R.id.ask_tv_who));
        // pickPicture casts the activity to the popup listener, so the question screen has to
        // implement it.
        AskInfoTest.pickPicture(q);
        ((EditText) q.findViewById(R.id.include_edit_desc)).setText("Which wire suits 2 mm steel?");
        ((EditText) q.findViewById(R.id.ask_et_gold)).setText("50");
        click(q.findViewById(R.id.topbar_tv_right1));
        idleUntil(q::isFinishing);
        JsonObject saved = server.find("questions", "title", "Which wire suits 2 mm steel?");
        // Catalog 3 is the MIG welding entry picked above.
        assertEquals(3, saved.get("catelogId").getAsInt());
        // toUserIds holds only user 3, from the last tap, because the first choice was deselected.
        assertEquals("3", saved.get("toUserIds").getAsString());
        assertEquals(1, saved.getAsJsonArray("knowImgList").size());
        // The student's balance of 500 drops by the reward of 50, to 450.
        assertEquals(450, server.user(1).get("credits").getAsInt());
        // The new question gets id 13 and heads the All tab.
        idleUntil(() -> shown(page(ask, 0)).startsWith("13,12,"));
        ((ViewPager) ask.getView().findViewById(R.id.vp_context)).setCurrentItem(1);
        // The second tab also lists 13 first, ahead of 8, 5 and 3.
        idleUntil(() -> "13,8,5,3".equals(shown(page(ask, 1))));
    }

    @Test
    public void rewardAboveBalanceIsRefused() {
        login("wang");
        // wang opens the screen with a balance of 20, below the reward of 30 entered next.
        AskQuestionActivity q = openQuestion(new Intent(context(), AskQuestionActivity.class), "20").get();
        pickCatalog(q);
        ((EditText) q.findViewById(R.id.include_edit_desc)).setText("Can I weld copper to steel?");
        ((EditText) q.findViewById(R.id.ask_et_gold)).setText("30");
        click(q.findViewById(R.id.topbar_tv_right1));
        // The toast is checked without any idling, so the refusal happens before any request
        // completes, and the screen stays open.
        assertEquals(q.getString(R.string.hint_ask_gold_beyond), ShadowToast.getTextOfLatestToast());
        assertFalse(q.isFinishing());
        // The questions table still holds its 12 seeded rows.
        assertEquals(12, server.table("questions").size());
    }
}
