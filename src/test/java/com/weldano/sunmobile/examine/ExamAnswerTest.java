/*
 * Drives exam taking end to end against the stub server that ServerTestBase provides. A test logs
 * in, builds the detail activity for a module, taps its start button and opens the answer activity
 * from the intent that tap starts. Static helpers find each question's ListView by its pager
 * fragment tag, read rows as laid out, tap with a clock advance and a looper drain, and read the
 * submitted record back from the server's examHistory table. Activities are built one at a time,
 * so a result from one screen reaches another only through receiveResult. SurveyTest and
 * ExamListTest reuse these helpers.
 */
package com.weldano.sunmobile.examine;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.ServerTestBase;
import com.weldano.sunmobile.api.utils.ApiConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Taking an exam from its detail page: the questions, submitting, the answer sheet, the countdown, the review. */
public class ExamAnswerTest extends ServerTestBase {

    /** A user's tap that the view must handle; the main looper then runs what it posted. */
    public static void click(View v) {
        // Moves Robolectric's fake clock forward by 600 ms before every tap, so taps a test makes
        // back to back still lie apart in clock time.
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        // performClick returns true only when a click listener ran, so tapping a view that has no
        // listener fails the test instead of passing silently.
        assertTrue(v.performClick());
        // Runs the tasks the tap posted to the main looper, so the screen has reacted before the
        // next line checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the given one starts next, once the server has answered. */
    static Intent awaitStarted(android.app.Activity a) {
        // A one-element array lets the lambda store what it found, since a lambda can only capture
        // an effectively final local. The intent that satisfies the condition is the one returned.
        final Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = nextStarted(a)) != null);
        return next[0];
    }

    /**
     * setup() runs the activity through create, start and resume. The moduleId extra picks which
     * exam the stub server sends back.
     */
    static ExamineTestDetailActivity detail(int moduleId) {
        return Robolectric.buildActivity(ExamineTestDetailActivity.class,
                new Intent(context(), ExamineTestDetailActivity.class).putExtra("moduleId", moduleId)).setup().get();
    }

    static ExamineTestAnswerActivity open(Intent intent) {
        // The options arrive from the server after setup, so the answer screen is returned only
        // once question 0's list has an adapter.
        final ExamineTestAnswerActivity a = Robolectric.buildActivity(ExamineTestAnswerActivity.class, intent).setup().get();
        idleUntil(() -> list(a, 0) != null);
        return a;
    }

    /** Opens the exam's detail, presses its start button and opens the answer screen it starts. */
    static ExamineTestAnswerActivity start(int moduleId) {
        final ExamineTestDetailActivity d = detail(moduleId);
        final TextView btn = (TextView) d.findViewById(R.id.btn_examine_enroll_again);
        // The start button only becomes visible after the server has replied, so clicking earlier
        // would find no usable button.
        idleUntil(() -> btn.getVisibility() == View.VISIBLE);
        click(btn);
        Intent intent = awaitStarted(d);
        // Fails early if the start button opened some other screen.
        assertEquals(ExamineTestAnswerActivity.class.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    /** The list of question n (from 0), once its options are shown. */
    static ListView list(ExamineTestAnswerActivity a, int n) {
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives each page
        // fragment, so n is the zero-based question index.
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_content_test + ":" + n);
        ListView lv = f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.lv_content_examine);
        // Returns null while the fragment, its view or its adapter is missing. This lets idleUntil
        // use it as a readiness check.
        return lv == null || lv.getAdapter() == null ? null : lv;
    }

    /** Row i of the list as shown (0 = first option; past the options come the footers). */
    static View row(ListView lv, int i) {
        // Gives the list 50 ms of looper time to lay out its rows before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // getChildAt counts only laid-out children, starting at the first visible position. The
        // index therefore adds the header count and subtracts the scroll offset. For example, with
        // one header and nothing scrolled, option 0 is child 1.
        View row = lv.getChildAt(i + lv.getHeaderViewsCount() - lv.getFirstVisiblePosition());
        assertNotNull("row " + i + " not shown", row);
        return row;
    }

    static String title(android.app.Activity a) {
        return ((TextView) a.findViewById(R.id.topbar_tv_title)).getText().toString();
    }

    static void next(ExamineTestAnswerActivity a) {
        click(a.findViewById(R.id.btn_examine_next));
    }

    /**
     * The field a blank question keeps in each row.
     */
    static void fill(View row, String text) {
        EditText et = (EditText) row.findViewById(R.id.examine_et_f);
        // A touch-up at (0,0) reaches the field before its text changes, the same order as a user
        // touching and then typing.
        et.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        et.setText(text);
    }

    /**
     * Whatever popup was shown most recently anywhere in the application, such as the submit
     * confirmation.
     */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static String popupText() {
        return ((TextView) popup().getContentView().findViewById(R.id.tv_content_dialog)).getText().toString();
    }

    static JsonObject attempt(int id) {
        // Reads the stub server's stored attempt by actTestHistoryId. Starting module 1 as the
        // student uses attempt 2.
        return server.find("examHistory", "actTestHistoryId", id);
    }

    @Test
    public void startShowsTheFirstQuestionOfEachType() {
        login("student");
        ExamineTestAnswerActivity a = start(1);
        // Starting an exam already has an unsubmitted record on the server (isSubmit 0).
        assertEquals(0, attempt(2).get("isSubmit").getAsInt());
        assertEquals("1/5", ((TextView) a.findViewById(R.id.btn_examine_current_item)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.topbar_tv_right1).getVisibility());
        String[] titles = {"Single choice", "Multiple choice", "True or false", "Fill in the blanks", "Short answer"};
        String[] firstRows = {"A. Argon", "A. Helmet", "True", "Current is measured in", ""};
        // Each question type puts its first row's text in a different view: the option label for
        // the three choice types, the sentence part for fill-in, and the empty answer field for
        // short answer.
        int[] rowIds = {R.id.examine_tv_option, R.id.examine_tv_option, R.id.examine_tv_option, R.id.examine_tv_f, R.id.et_test_qaetid};
        for (int n = 0; n < titles.length; n++) {
            assertEquals(titles[n], title(a));
            // Question n's pager page is checked while it is the current one; next then moves to n
            // + 1.
            assertEquals(firstRows[n], ((TextView) row(list(a, n), 0).findViewById(rowIds[n])).getText().toString());
            next(a);
        }
        // Multiple choice has three option rows once its header views are taken off the adapter
        // count.
        assertEquals(3, list(a, 1).getAdapter().getCount() - list(a, 1).getHeaderViewsCount());
    }

    @Test
    public void submittingAllAnswersShowsTheServersScoreInTheHistory() {
        login("student");
        final ExamineTestAnswerActivity a = start(1);
        // Row 0 of each choice question is option A, tapped through its whole option layout.
        click(row(list(a, 0), 0).findViewById(R.id.examine_ll_option));
        next(a);
        View helmet = row(list(a, 1), 0);
        click(helmet.findViewById(R.id.examine_ll_option));
        // Rows 0 and 2 of multiple choice are picked, which the server stores as "1021,1023".
        click(row(list(a, 1), 2).findViewById(R.id.examine_ll_option));
        next(a);
        click(row(list(a, 2), 0).findViewById(R.id.examine_ll_option));
        next(a);
        fill(row(list(a, 3), 0), "amperes");
        // The leading space is kept as typed. It appears in the stored answer, which joins the
        // blanks with a comma: "amperes" + "," + " Volts".
        fill(row(list(a, 3), 1), " Volts");
        next(a);
        ((EditText) row(list(a, 4), 0).findViewById(R.id.et_test_qaetid)).setText("Short Circuit");
        // The top bar's right button submits. It asks for confirmation in a popup first.
        click(a.findViewById(R.id.topbar_tv_right1));
        // With all five questions answered, the popup shows the plain submit text rather than an
        // unanswered count.
        assertEquals(a.getString(R.string.dialog_examine_submit), popupText());
        click(popup().getContentView().findViewById(R.id.tv_sure_dialog));
        // Waits for the history screen the answer screen starts once the server accepts the
        // answers.
        Intent history = awaitStarted(a);
        // single, judge, fill-in and free text right; multiple wrong (Sandals chosen)
        JsonObject stored = attempt(2);
        assertEquals(1, stored.get("isSubmit").getAsInt());
        // Four of five questions right gives 80, which is consistent with the 20 points a single
        // right answer earns in the unanswered test below.
        assertEquals(80, stored.get("historyFinalScore").getAsInt());
        // Choice answers are stored by option id under the question id, and multiple picks are
        // comma joined.
        assertEquals("1011", stored.getAsJsonObject("answers").get("101").getAsString());
        assertEquals("1021,1023", stored.getAsJsonObject("answers").get("102").getAsString());
        assertEquals("amperes, Volts", stored.getAsJsonObject("answers").get("104").getAsString());
        // The answer screen closes itself after a successful submit.
        assertTrue(a.isFinishing());

        final ExamineTestHistoryActivity h = Robolectric.buildActivity(ExamineTestHistoryActivity.class, history).setup().get();
        final ListView lv = (ListView) h.findViewById(R.id.include_loadmore_lv);
        // The history list shows this attempt and the earlier one, newest first: 80, then 60.
        idleUntil(() -> lv.getAdapter().getCount() == 2);
        assertEquals("80 points", ((TextView) h.findViewById(R.id.tv_final_score)).getText().toString());
        assertEquals(h.getString(R.string.examine_test_pass), ((TextView) h.findViewById(R.id.tv_hint_score)).getText().toString());
        assertEquals("80 points", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_test_final_score)).getText().toString());
        assertEquals("60 points", ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_test_final_score)).getText().toString());
    }

    @Test
    public void blankReachedWithTheKeyboardsNextKeepsItsOwnAnswer() {
        login("student");
        ExamineTestAnswerActivity a = start(1);
        next(a);
        next(a);
        next(a);
        fill(row(list(a, 3), 0), "amperes");
        ((EditText) row(list(a, 3), 0).findViewById(R.id.examine_et_f)).onEditorAction(EditorInfo.IME_ACTION_NEXT);
        EditText second = (EditText) row(list(a, 3), 1).findViewById(R.id.examine_et_f);
        assertTrue(second.isFocused());
        second.setText("volts");
        click(a.findViewById(R.id.topbar_tv_right1));
        click(popup().getContentView().findViewById(R.id.tv_sure_dialog));
        idleUntil(() -> attempt(2).get("isSubmit").getAsInt() == 1);
        // Each blank keeps its own text: "amperes" from the first field, "volts" from the field
        // focus moved to, joined without a space.
        assertEquals("amperes,volts", attempt(2).getAsJsonObject("answers").get("104").getAsString());
    }

    @Test
    public void submittingWithQuestionsUnansweredShowsTheCountFirst() {
        login("student");
        ExamineTestAnswerActivity a = start(1);
        click(row(list(a, 0), 0).findViewById(R.id.examine_ll_option));
        click(a.findViewById(R.id.topbar_tv_right1));
        // Five questions with one answered leaves 4. That count is shown before anything is sent,
        // so the attempt is still unsubmitted.
        assertEquals("So 4 questions are still unanswered. Submit now?", popupText());
        assertEquals(0, attempt(2).get("isSubmit").getAsInt());
        click(popup().getContentView().findViewById(R.id.tv_sure_dialog));
        idleUntil(() -> attempt(2).get("isSubmit").getAsInt() == 1);
        // The single right answer alone scores 20.
        assertEquals(20, attempt(2).get("historyFinalScore").getAsInt());
    }

    @Test
    public void failedSubmitWarnsAndCanBeSentAgain() {
        login("student");
        final ExamineTestAnswerActivity a = start(1);
        click(a.findViewById(R.id.topbar_tv_right1));
        // The first confirm is made while the network is down, so it must fail.
        networkDown();
        click(popup().getContentView().findViewById(R.id.tv_sure_dialog));
        // The failure shows the network warning in the activity's dialog instead of submitting.
        idleUntil(() -> texts(a.getDialog().getWindow().getDecorView()).contains(a.getString(R.string.alert_warning_net)));
        // Pointing API_URL back at the stub server lets the second submit through the same screen
        // reach it.
        ApiConstants.API_URL = server.url();
        click(a.findViewById(R.id.topbar_tv_right1));
        click(popup().getContentView().findViewById(R.id.tv_sure_dialog));
        idleUntil(() -> attempt(2).get("isSubmit").getAsInt() == 1);
    }

    @Test
    public void answerSheetJumpsToQuestionN() {
        login("student");
        ExamineTestAnswerActivity a = start(1);
        click(a.findViewById(R.id.btn_examine_current_item));
        // The answer sheet is started for a result, so its intent is taken from the answer
        // screen's started-for-result record.
        Intent sheet = shadowOf(a).getNextStartedActivityForResult().intent;
        ExamineTestSearchActivity s = Robolectric.buildActivity(ExamineTestSearchActivity.class, sheet).setup().get();
        GridView grid = (GridView) s.findViewById(R.id.gv_examine_search);
        assertEquals(5, grid.getAdapter().getCount());
        // Grid position 3 is the fourth question. Tapping it closes the sheet with
        // RESULT_STATE_CODE.
        grid.performItemClick(null, 3, 3);
        assertTrue(s.isFinishing());
        assertEquals(ExamineTestAnswerActivity.RESULT_STATE_CODE, shadowOf(s).getResultCode());
        // The sheet's result code and intent are handed to the answer screen by hand, because the
        // two activities are not linked.
        shadowOf(a).receiveResult(sheet, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((ViewPager) a.findViewById(R.id.vp_content_test)).getCurrentItem());
        // The pager index is zero-based and the counter one-based, so item 3 shows as "4/5".
        assertEquals("4/5", ((TextView) a.findViewById(R.id.btn_examine_current_item)).getText().toString());
        assertEquals("Fill in the blanks", title(a));
    }

    @Test
    public void timedExamSubmitsItselfWhenTimeRunsOut() {
        login("student");
        // Module 3 is the timed exam, with a one-minute limit shown as "01:00".
        ExamineTestAnswerActivity a = start(3);
        TextView clock = (TextView) a.findViewById(R.id.chronometer_examine_time);
        assertEquals(View.VISIBLE, clock.getVisibility());
        assertEquals("01:00", clock.getText().toString());
        click(row(list(a, 0), 0).findViewById(R.id.examine_ll_option));
        // After 30 of the 60 seconds the clock reads under a minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(clock.getText().toString().startsWith("00:"));
        // Another 31 s takes the total to 61 s, past the limit. The screen then submits on its
        // own, with no popup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        Intent history = awaitStarted(a);
        assertEquals(ExamineTestHistoryActivity.class.getName(), history.getComponent().getClassName());
        JsonObject stored = attempt(2);
        assertEquals(1, stored.get("isSubmit").getAsInt());
        // Only the first question was answered, so the automatic submit scores 20.
        assertEquals(20, stored.get("historyFinalScore").getAsInt());
        // An unanswered question is stored as an empty string rather than left out.
        assertEquals("", stored.getAsJsonObject("answers").get("302").getAsString());
    }

    @Test
    public void pastAttemptOpensReadOnlyWithItsAnswers() {
        login("student");
        // Attempt 1 of module 1 is a finished one. Its history shows the single stored attempt.
        final ExamineTestHistoryActivity h = Robolectric.buildActivity(ExamineTestHistoryActivity.class,
                new Intent(context(), ExamineTestHistoryActivity.class).putExtra("moduleId", 1).putExtra("actTestAttId", 1)).setup().get();
        final ListView lv = (ListView) h.findViewById(R.id.include_loadmore_lv);
        idleUntil(() -> lv.getAdapter().getCount() == 1);
        assertEquals(h.getString(R.string.examine_state_pass),
                ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_test_status)).getText().toString());
        lv.performItemClick(null, 0, 0);
        Intent intent = awaitStarted(h);
        // A row of a past attempt opens the answer screen with isTest false. The default of true
        // makes a missing extra fail the check.
        assertFalse(intent.getBooleanExtra("isTest", true));
        ExamineTestAnswerActivity a = open(intent);
        // A past attempt has no submit button and no clock.
        assertFalse(a.findViewById(R.id.topbar_tv_right1).isShown());
        assertEquals(View.GONE, a.findViewById(R.id.chronometer_examine_time).getVisibility());
        View argon = row(list(a, 0), 0);
        // The option chosen in the stored attempt comes back selected.
        assertTrue(argon.findViewById(R.id.examine_tv_option).isSelected());
        assertFalse(row(list(a, 0), 1).findViewById(R.id.examine_tv_option).isSelected());
        // clicking an option of a past attempt changes nothing
        argon.findViewById(R.id.examine_ll_option).performClick();
        // The tap goes straight through performClick, without the clock advance or looper drain
        // that click adds, and the check afterwards sees no other option selected.
        assertFalse(row(list(a, 0), 1).findViewById(R.id.examine_iv_option).isSelected());
        // In a past attempt, row 3 comes after the three options and shows the correct answer.
        // Multiple choice lists its letters comma joined.
        assertEquals("Correct answer: A", ((TextView) row(list(a, 0), 3).findViewById(R.id.tv_test_true_answer)).getText().toString());
        assertEquals("Correct answer: A,B", ((TextView) row(list(a, 1), 3).findViewById(R.id.tv_test_true_answer)).getText().toString());
        EditText ohms = (EditText) row(list(a, 3), 1).findViewById(R.id.examine_et_f);
        assertEquals("ohms", ohms.getText().toString());
        // Blank fields of a past attempt show the stored text but cannot take focus.
        assertFalse(ohms.isFocusable());
        assertEquals("short circuit", ((TextView) row(list(a, 4), 0).findViewById(R.id.et_test_qaetid)).getText().toString());
        // the answer sheet of a past attempt marks what the server scored right
        click(a.findViewById(R.id.btn_examine_current_item));
        // Here the sheet intent is awaited, because the past attempt's sheet carries the server's
        // per-question results.
        Intent sheet = awaitStarted(a);
        List<?> results = ((com.weldano.sunmobile.model.api.ExamineQuestionResultApiResponse)
                sheet.getSerializableExtra("ExamineQuestionResultApiResponse")).getQuestionResultList();
        StringBuilder marks = new StringBuilder();
        for (Object r : results) {
            marks.append(((com.weldano.sunmobile.model.app.examine.ExamineQuestionResultEntity) r).getIsCorrect());
        }
        // One isCorrect digit per question, in question order: right, wrong, right, wrong, right.
        assertEquals("10101", marks.toString());
    }
}
