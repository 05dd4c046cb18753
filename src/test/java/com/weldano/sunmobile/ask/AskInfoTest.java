/*
 * Drives the question detail screen under Robolectric against the test server. Static helpers open
 * the screen the way a list row does, build whichever activity was started next, and read answers
 * off the list adapter, where position 0 is the question head and answer rows follow. They also
 * pick a picture through the album result path. The tests answer with a picture, mark a best
 * answer, add text to the question, recover from a failed load-more, and toggle praise, collect
 * and share, checking both the rows drawn and the rows stored on the server. The other ask tests
 * reuse open, start, head, list, click and popupSure.
 */
package com.weldano.sunmobile.ask;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.ServerTestBase;
import com.weldano.sunmobile.api.utils.ApiConstants;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.main.PublicTagActivity;
import com.weldano.sunmobile.model.app.ask.KnowQuestionEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.IntentJumpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The question detail: answer, best answer, added text, praise, collect and share. */
public class AskInfoTest extends ServerTestBase {

    /** Opens the detail as a list row does: the detail is fetched first, then the screen starts and loads the answers. */
    static AskInfoActivity open(int questionId) {
        // A plain host activity takes the list screen's place, giving IntentJumpUtil an activity
        // to start the detail from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the id is set on the entity, so the rest of the question has to come from the
        // server fetch.
        KnowQuestionEntity question = new KnowQuestionEntity();
        question.setKnowQuestionId(questionId);
        IntentJumpUtil.jumpAskInfoIntent(host, question);
        // start fails unless AskInfoActivity is what the jump launched.
        AskInfoActivity info = start(host, AskInfoActivity.class);
        // A count above 1 means the head row and at least one answer row have arrived, since the
        // head alone occupies position 0.
        idleUntil(() -> list(info).getAdapter().getCount() > 1);
        return info;
    }

    /** Builds the screen that the activity started last, once it has been started. */
    static <T extends Activity> T start(Activity from, Class<T> type) {
        // A one-slot array lets the lambda keep the intent it finds, because a lambda may only
        // read effectively final locals.
        final Intent[] next = new Intent[1];
        // Polls until the from activity reports a started intent; the assignment inside the
        // condition keeps that intent for the check below.
        idleUntil(() -> (next[0] = nextStarted(from)) != null);
        // Checking the target class before building makes a jump to the wrong screen fail here
        // rather than later in a cast at the caller.
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        // The real intent is passed to buildActivity so the new screen sees the same extras the
        // app put in.
        T activity = Robolectric.buildActivity(type, next[0]).setup().get();
        // The condition already holds, so this call serves only to let work the new screen queued
        // during setup run before it is returned.
        idleUntil(() -> true);
        return activity;
    }

    /**
     * Returns the popup most recently shown anywhere in the application, as Robolectric's
     * application shadow tracks it; it is null before any popup has opened, which is why the
     * collect step waits on it.
     */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Taps the confirm view of the latest popup, so that popup's layout has to contain
     * tv_sure_dialog.
     */
    static void popupSure() {
        popup().getContentView().findViewById(R.id.tv_sure_dialog).performClick();
    }

    /** Picks one picture from the album, as the picture popup's album row does. */
    static void pickPicture(Activity activity) throws Exception {
        // A real temporary file of three bytes gives the picked path something that exists on
        // disk.
        File picture = File.createTempFile("weld", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        ((AppPopupWindow.OnClickPopupListener) activity).onSureClick(null);
        ShadowActivity shadow = shadowOf(activity);
        // The picker's reply goes back against the intent it was started with, carrying a
        // one-entry SELECTED_PHOTOS list; if no picker was started,
        // getNextStartedActivityForResult returns null and this line throws.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(picture.getPath()))));
    }

    /**
     * The detail, catalog and user screens each find their list under include_loadmore_lv, so this
     * one helper serves all of them.
     */
    static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.include_loadmore_lv);
    }

    /**
     * Adapter position 0 is the question head, drawn above the answers.
     */
    static View head(AskInfoActivity info) {
        return list(info).getAdapter().getView(0, null, list(info));
    }

    /** The answer row at the position, as the list draws it. */
    static View row(AskInfoActivity info, int position) {
        // Answers are shifted by the head: answer 0 comes from adapter position 1, and answer 1
        // from position 2.
        return list(info).getAdapter().getView(position + 1, null, list(info));
    }

    static String answers(AskInfoActivity info) {
        StringBuilder sb = new StringBuilder();
        ListAdapter adapter = list(info).getAdapter();
        // Starts at 1 to skip the head; with three adapter rows it reads answers 0 and 1 and
        // returns each content followed by a newline, for example "a\nb\n".
        for (int i = 1; i < adapter.getCount(); i++) {
            sb.append(((TextView) row(info, i - 1).findViewById(R.id.ask_tv_context)).getText()).append('\n');
        }
        return sb.toString();
    }

    @Test
    public void answerWithPictureAppearsInDetail() throws Exception {
        login("student");
        AskInfoActivity info = open(2);
        // The delete icon on the head stays hidden for this student on question 2.
        assertEquals(View.GONE, head(info).findViewById(R.id.ask_iv_del).getVisibility());
        click(info.findViewById(R.id.ask_bt_answer));
        // The answer button has to start AskAnswerActivity, which start checks by class name.
        AskAnswerActivity answer = start(info, AskAnswerActivity.class);
        pickPicture(answer);
        ((EditText) answer.findViewById(R.id.include_edit_desc)).setText("Preheat the plate a little.");
        // The right top-bar text submits the answer, and the screen finishing marks the submit as
        // done.
        click(answer.findViewById(R.id.topbar_tv_right1));
        idleUntil(answer::isFinishing);
        // The answer's server row holds exactly one image, the picked picture.
        assertEquals(1, server.find("answers", "content", "Preheat the plate a little.").getAsJsonArray("knowImgList").size());
        // The new answer comes last; reading it as row 1 relies on question 2 having exactly one
        // answer before it.
        idleUntil(() -> answers(info).endsWith("Preheat the plate a little.\n"));
        GridView images = (GridView) row(info, 1).findViewById(R.id.ask_nsgv_img);
        assertEquals(View.VISIBLE, images.getVisibility());
        assertEquals(1, images.getAdapter().getCount());
    }

    @Test
    public void bestAnswerSolvesAndGoesFirst() {
        login("student");
        AskInfoActivity info = open(3);
        // Before any choice, the seed order puts the gas-flow answer first.
        assertEquals("Check the gas flow and shield the work from wind.\nClean the metal of oil and rust.\n", answers(info));
        // Marks the second answer as best.
        click(row(info, 1).findViewById(R.id.ask_tv_setbest));
        // The best badge shows on that row without a reload.
        idleUntil(() -> row(info, 1).findViewById(R.id.ask_tv_best).getVisibility() == View.VISIBLE);
        // Once a best answer exists, the set-best control is hidden on the other rows too.
        assertEquals(View.GONE, row(info, 0).findViewById(R.id.ask_tv_setbest).getVisibility());
        JsonObject question = server.find("questions", "knowQuestionId", 3);
        assertEquals("SOLVED", question.get("knowStatus").getAsString());
        // the reward goes to the answer's author
        assertEquals(40, server.user(3).get("credits").getAsInt());
        // Only after a refresh does the list come back with the best answer first.
        info.onRefresh();
        idleUntil(() -> answers(info).equals("Clean the metal of oil and rust.\nCheck the gas flow and shield the work from wind.\n"));
        assertEquals(View.VISIBLE, row(info, 0).findViewById(R.id.ask_tv_best).getVisibility());
    }

    @Test
    public void addedTextShowsInDetail() {
        login("student");
        AskInfoActivity info = open(3);
        // Before any added text, the head offers the add-question block.
        assertEquals(View.VISIBLE, head(info).findViewById(R.id.ask_rl_addquestion).getVisibility());
        click(head(info).findViewById(R.id.ask_bt_addquestion));
        AskAddTextActivity add = start(info, AskAddTextActivity.class);
        ((EditText) add.findViewById(R.id.include_edit_desc)).setText("The wire is 0.8 mm.");
        click(add.findViewById(R.id.topbar_tv_right1));
        idleUntil(add::isFinishing);
        TextView addText = (TextView) head(info).findViewById(R.id.ask_tv_addtext);
        // Waits until the head shows the added text; the add block is hidden afterwards.
        idleUntil(() -> addText.getVisibility() == View.VISIBLE && addText.getText().toString().contains("The wire is 0.8 mm."));
        assertEquals(View.GONE, head(info).findViewById(R.id.ask_rl_addquestion).getVisibility());
    }

    /** Pulls the answer list up from its end, as a finger asking for more would. */
    static void pullUp(AskInfoActivity info) {
        // Selecting the last row scrolls the list to its end, which the pull-up needs in order to
        // ask for more.
        list(info).setSelection(list(info).getAdapter().getCount() - 1);
        // Idles the main looper so the selection is laid out before the drag starts.
        shadowOf(Looper.getMainLooper()).idle();
        // Drags the pull frame upward, from y 600 to y 100.
        drag(info.findViewById(R.id.include_loadmore_ptr), 600, 100);
    }

    @Test
    public void failedLoadMoreClosesAndTheSamePageComesNextTime() {
        login("student");
        // twenty more answers to question 1: two more pages
        for (int n = 1; n <= 20; n++) {
            // Copying answer 2 keeps its question link, so each copy adds an answer to question 1.
            JsonObject answer = server.find("answers", "knowAnswerId", 2).deepCopy();
            // Each copy gets a fresh id so it does not collide with a seeded answer.
            answer.addProperty("knowAnswerId", server.nextId("answers", "knowAnswerId"));
            answer.addProperty("content", "Answer " + n);
            server.table("answers").add(answer);
        }
        AskInfoActivity info = open(1);
        // split drops the trailing empty piece, so its length counts the answers: 11 after the
        // first load, and 21 after one more page.
        idleUntil(() -> answers(info).split("\n").length == 11);
        networkDown();
        pullUp(info);
        // The failed page surfaces as the activity's dialog carrying the network warning text.
        idleUntil(() -> texts(info.getDialog().getWindow().getDecorView()).contains(info.getString(R.string.alert_warning_net)));
        // Two seconds of looper time let the pull frame finish closing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A translation of zero shows the list has sprung back rather than staying pulled open.
        assertEquals(0f, list(info).getTranslationY(), 0f);
        // Pointing ApiConstants.API_URL back at the server's address undoes networkDown for the
        // next pull.
        ApiConstants.API_URL = server.url();
        pullUp(info);
        idleUntil(() -> answers(info).split("\n").length == 21);
        // Answer 10 followed directly by Answer 11 shows the failed page was fetched again rather
        // than skipped.
        assertTrue(answers(info).contains("Answer 10\nAnswer 11\n"));
    }

    /** The student's row of zans, collects or shares for a question or answer, or null. */
    static JsonObject stored(String table, int targetId) {
        // Searches only user 1's rows; a match needs targetType Q and the given id, and the first
        // match is returned.
        for (JsonObject o : server.where(table, "userId", 1)) {
            if ("Q".equals(o.get("targetType").getAsString()) && o.get("targetId").getAsInt() == targetId) {
                return o;
            }
        }
        // Returns null when no such row exists, which the later assertNull checks rely on.
        return null;
    }

    @Test
    public void praiseCollectAndShareAreStored() {
        login("student");
        AskInfoActivity info = open(1);
        // Praising the second answer turns its count to 1 and stores a zan row with target 2.
        click(row(info, 1).findViewById(R.id.ask_tv_zan));
        idleUntil(() -> "1".equals(((TextView) row(info, 1).findViewById(R.id.ask_tv_zan)).getText().toString()));
        assertNotNull(stored("zans", 2));

        // The second top-bar button collects; confirming its popup leads on to PublicTagActivity.
        click(info.findViewById(R.id.topbar_tv_right2));
        idleUntil(() -> popup() != null);
        popupSure();
        int collectId = stored("collects", 1).get("collectId").getAsInt();
        // The tag screen receives the new collect's id under ACTIVITY_ID, and 0 stands for an
        // absent extra.
        assertEquals(collectId, start(info, PublicTagActivity.class).getIntent().getIntExtra(AppConstants.ACTIVITY_ID, 0));
        // A second tap on the same button removes the collect instead.
        click(info.findViewById(R.id.topbar_tv_right2));
        idleUntil(() -> info.getString(R.string.hint_collect_cancel).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(stored("collects", 1));

        // The first top-bar button shares once its popup is confirmed, and a second tap removes
        // the share row.
        click(info.findViewById(R.id.topbar_tv_right1));
        popupSure();
        idleUntil(() -> info.getString(R.string.hint_share_already).equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(stored("shares", 1));
        click(info.findViewById(R.id.topbar_tv_right1));
        idleUntil(() -> stored("shares", 1) == null);
    }
}
