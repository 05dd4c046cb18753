/*
 * Robolectric tests of the note screens: the note list, the editor, search, and the detail
 * screen's praise, share, collect and delete actions. Tests move between screens with the intents
 * returned by nextStarted and pass results back with receiveResult. They then check both the views
 * and the rows the test server stored. own is polled together with toasted or popupShown inside
 * one idleUntil, so a step counts as done only once the server row has changed and the screen has
 * shown its reply.
 */
package com.weldano.sunmobile.mine;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.main.SearchModuleActivity;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.study.StudyInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineNoteTest extends MineTestBase {

    /**
     * Finds the logged-in user's share or collect row for a note. Rows are matched on targetId,
     * then kept only with targetType N and userId 1; null means none exists, which the toggle-off
     * checks wait for. The lock keeps the table from changing while it is scanned.
     */
    private static JsonObject own(String table, int noteId) {
        synchronized (server) {
            for (JsonObject row : server.where(table, "targetId", noteId)) {
                if ("N".equals(row.get("targetType").getAsString()) && row.get("userId").getAsInt() == 1) {
                    return row;
                }
            }
        }
        return null;
    }

    /** The screen has taken the server's reply: a toast or a popup shows it after the server stored the change. */
    private static boolean toasted(int text) {
        // Only the newest toast is compared, so the same text left over from an earlier step would
        // also match.
        return context().getString(text).equals(ShadowToast.getTextOfLatestToast());
    }

    private static boolean popupShown() {
        // Only the newest popup is checked. After collecting a note the screen answers with a
        // popup rather than a toast.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing();
    }

    private static MineNoteListActivity noteList() {
        MineNoteListActivity notes = start(MineNoteListActivity.class);
        // A seeded note's text marks that the first page has arrived.
        idleUntil(() -> screen(notes).contains("Keep the arc short."));
        return notes;
    }

    @Test
    public void noteIsWrittenFoundPraisedSharedCollectedAndDeleted() {
        login("student");
        MineNoteListActivity notes = noteList();
        // The new-note button starts the editor. Its intent is kept so the editor's result can be
        // fed back to the list afterwards.
        click(notes.findViewById(R.id.et_new_note));
        Intent editIntent = nextStarted(notes);
        MineNoteEditActivity edit = start(MineNoteEditActivity.class, editIntent);
        ((EditText) edit.findViewById(R.id.et_title_note)).setText("Bead shapes");
        ((EditText) edit.findViewById(R.id.et_content_note)).setText("Weave for wide beads.");
        // The right top-bar button saves, and the editor finishes once the save is done. A note
        // written from the list is stored with type ESSAY.
        click(edit.findViewById(R.id.topbar_tv_right1));
        idleUntil(edit::isFinishing);
        JsonObject note = row("notes", "title", "Bead shapes");
        int noteId = note.get("noteId").getAsInt();
        assertEquals("ESSAY", note.get("noteType").getAsString());
        // Robolectric does not deliver a result between activities by itself. The editor's code
        // and intent are therefore handed to the list, which must then show the new note as its
        // first row.
        shadowOf(notes).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        idleUntil(() -> true);
        ListView list = (ListView) notes.findViewById(R.id.lv_loadmore_swipe);
        assertTrue(texts(list.getChildAt(0)).startsWith("Bead shapes"));

        click(notes.findViewById(R.id.topbar_tv_right1));
        SearchModuleActivity search = start(SearchModuleActivity.class, nextStarted(notes));
        EditText key = (EditText) search.findViewById(R.id.search_et);
        key.setText("bead");
        // The lowercase key must still find the capitalised title, and the other seeded note must
        // drop out of the results.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> screen(search).contains("Bead shapes") && !screen(search).contains("Keep the arc short."));
        ListView found = (ListView) search.findViewById(R.id.include_loadmore_lv);
        found.performItemClick(null, 0, 0);
        MineNoteDetailActivity detail = start(MineNoteDetailActivity.class, nextStarted(search));
        idleUntil(() -> screen(detail).contains("Weave for wide beads."));

        // In the author's own detail, the first top-bar button shares behind a confirm popup, and
        // the second collects.
        TextView praise = (TextView) detail.findViewById(R.id.mine_note_praise_tv);
        click(praise);
        idleUntil(() -> "1".contentEquals(praise.getText()));
        click(detail.findViewById(R.id.topbar_tv_right1));
        clickInPopup(R.id.tv_sure_dialog);
        // Sharing answers with a toast and collecting with a popup; undoing either answers with
        // its cancel toast.
        idleUntil(() -> own("shares", noteId) != null && toasted(R.string.hint_share_already));
        click(detail.findViewById(R.id.topbar_tv_right2));
        idleUntil(() -> own("collects", noteId) != null && popupShown());
        // both toggle back
        click(detail.findViewById(R.id.topbar_tv_right1));
        idleUntil(() -> own("shares", noteId) == null && toasted(R.string.hint_share_cancel));
        click(detail.findViewById(R.id.topbar_tv_right2));
        idleUntil(() -> own("collects", noteId) == null && toasted(R.string.hint_collect_cancel));

        // swipe the row open and delete
        click(((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1)).getChildAt(0));
        clickInPopup(R.id.tv_sure_dialog);
        idleUntil(() -> row("notes", "noteId", noteId) == null);
        idleUntil(() -> !screen(notes).contains("Bead shapes"));
    }

    @Test
    public void noteListLoadsAFailedPageNextTime() {
        login("student");
        MineNoteListActivity notes = noteList();
        // No rows are added here: the seeded notes fill the first page of 10, and the retried page
        // brings the 11th.
        failedPageComesNext(notes, notes, (ListView) notes.findViewById(R.id.lv_loadmore_swipe), 11);
    }

    @Test
    public void courseNoteOpensItsCourseAndKeepsItsDate() {
        login("student");
        MineNoteListActivity notes = noteList();
        ListView list = (ListView) notes.findViewById(R.id.lv_loadmore_swipe);
        // The whole row text is kept so the check after returning can show that title and date are
        // unchanged.
        String row = texts(list.getChildAt(0));
        assertTrue(row, row.startsWith("Arc welding"));
        list.performItemClick(null, 0, 0);
        Intent detailIntent = nextStarted(notes);
        MineNoteDetailActivity detail = start(MineNoteDetailActivity.class, detailIntent);
        // The note-type label shows once the course note has loaded; only then is its title row
        // clicked.
        idleUntil(() -> detail.findViewById(R.id.tv_note_type).isShown());
        click(detail.findViewById(R.id.mine_note_title_ll));
        Intent course = nextStarted(detail);
        assertEquals(StudyInfoActivity.class.getName(), course.getComponent().getClassName());
        // The course travels as a serializable CourseEntity under the Course key, here the note's
        // target course 1.
        assertEquals(1, ((CourseEntity) course.getSerializableExtra("Course")).getCourseId());
        detail.finish();
        // Feeding the detail's result back must leave the first row with the same text, date
        // included.
        shadowOf(notes).receiveResult(detailIntent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        idleUntil(() -> true);
        assertEquals(row, texts(list.getChildAt(0)));

        // another user's note offers collect alone (seeded as collected)
        MineNoteDetailActivity other = start(MineNoteDetailActivity.class, new Intent(context(), MineNoteDetailActivity.class)
                .putExtra("noteId", 12).putExtra("isAuthor", false));
        idleUntil(() -> screen(other).contains("Check the hoses first."));
        assertTrue(other.findViewById(R.id.topbar_tv_right1).isShown());
        assertFalse(other.findViewById(R.id.mine_note_edit_tv).isShown());
        // For a note by someone else, the first top-bar button is collect, while in the author's
        // view it was share.
        click(other.findViewById(R.id.topbar_tv_right1));
        idleUntil(() -> own("collects", 12) == null && toasted(R.string.hint_collect_cancel));

        // a note written from a course keeps the course
        Intent intent = new Intent(context(), MineNoteEditActivity.class).putExtra("noteTitle", "Gas welding")
                .putExtra("targetId", 2).putExtra("noteType", "COURSE").putExtra("requestCode", 207)
                .putExtra("topTitle", "Edit note");
        // noteType COURSE with targetId 2 ties the note to a course. requestCode 207 must come
        // back as the editor's result code. Only the content is typed.
        MineNoteEditActivity edit = start(MineNoteEditActivity.class, intent);
        ((EditText) edit.findViewById(R.id.et_content_note)).setText("Mind the flame.");
        click(edit.findViewById(R.id.topbar_tv_right1));
        idleUntil(edit::isFinishing);
        assertEquals(207, shadowOf(edit).getResultCode());
        JsonObject note = row("notes", "content", "Mind the flame.");
        // The stored note keeps the type and target from the intent rather than the ESSAY type a
        // list-written note gets.
        assertEquals("COURSE", note.get("noteType").getAsString());
        assertEquals(2, note.get("targetId").getAsInt());
    }
}
