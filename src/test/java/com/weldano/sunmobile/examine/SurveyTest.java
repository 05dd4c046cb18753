/*
 * Walks one survey through the exam tab's second pager page: the list's statuses, answering its
 * three questions in the answer screen, the record the server stores, and the read-only view that
 * then opens from the same row. It borrows ExamListTest's tab and row readers and ExamAnswerTest's
 * tap, list, row and popup helpers, so it relies on the same pager tags and clock advance.
 */
package com.weldano.sunmobile.examine;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.ServerTestBase;
import com.weldano.sunmobile.model.api.ExamineQuestionResultApiResponse;

import org.junit.Test;

import static com.weldano.sunmobile.examine.ExamAnswerTest.click;
import static com.weldano.sunmobile.examine.ExamAnswerTest.list;
import static com.weldano.sunmobile.examine.ExamAnswerTest.next;
import static com.weldano.sunmobile.examine.ExamAnswerTest.popup;
import static com.weldano.sunmobile.examine.ExamAnswerTest.popupText;
import static com.weldano.sunmobile.examine.ExamAnswerTest.row;
import static com.weldano.sunmobile.examine.ExamListTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The survey tab: the list, taking a survey and viewing it once submitted. */
public class SurveyTest extends ServerTestBase {

    @Test
    public void surveyIsTakenSubmittedAndOpensReadOnlyAfterwards() {
        login("student");
        final Fragment tab = ExamListTest.examTab();
        ((ViewPager) tab.getView().findViewById(R.id.vp_context)).setCurrentItem(1);
        // Only the first three statuses are checked, so later rows may vary.
        idleUntil(() -> ExamListTest.rows(ExamListTest.list(tab, 1), R.id.tv_examine_survey_status)
                .startsWith("Not taken,Completed,Not taken"));
        final ListView lv = ExamListTest.list(tab, 1);
        assertEquals(10, lv.getAdapter().getCount());
        lv.performItemClick(null, 0, 0);
        Intent intent = ExamAnswerTest.awaitStarted(tab.getActivity());
        // The first row opens the shared answer screen with isSurvey set.
        assertTrue(intent.getBooleanExtra("isSurvey", false));
        ExamineTestAnswerActivity a = ExamAnswerTest.open(intent);
        assertEquals("Rating", ExamAnswerTest.title(a));
        // Rows 0 of the two choice questions are picked. The third question is free text.
        click(row(list(a, 0), 0).findViewById(R.id.examine_ll_option));
        next(a);
        click(row(list(a, 1), 0).findViewById(R.id.examine_ll_option));
        next(a);
        ((EditText) row(list(a, 2), 0).findViewById(R.id.et_test_qaetid)).setText("More welding time");
        click(a.findViewById(R.id.topbar_tv_right1));
        assertEquals(a.getString(R.string.dialog_examine_submit), popupText());
        click(popup().getContentView().findViewById(R.id.tv_sure_dialog));
        // Submitting closes the answer screen. This test checks that, not a started history
        // screen.
        idleUntil(a::isFinishing);
        JsonObject stored = server.find("surveyAnswers", "actTestHistoryId", 4);
        assertEquals(1, stored.get("userId").getAsInt());
        // Answers are stored as a JSON object keyed by question id: option ids for the choice
        // questions and the typed text for the free one.
        assertEquals("{\"901\":\"9011\",\"902\":\"9021\",\"903\":\"More welding time\"}", stored.get("answers").toString());
        // the row now shows the survey as completed, and opens it read-only with the share of each option
        idleUntil(() -> rows(lv, R.id.tv_examine_survey_status).startsWith("Completed,Completed"));
        lv.performItemClick(null, 0, 0);
        intent = ExamAnswerTest.awaitStarted(tab.getActivity());
        // The completed survey opens with isTest false, the read-only mode.
        assertFalse(intent.getBooleanExtra("isTest", true));
        a = ExamAnswerTest.open(intent);
        assertFalse(a.findViewById(R.id.topbar_tv_right1).isShown());
        assertTrue(row(list(a, 0), 0).findViewById(R.id.examine_iv_option).isSelected());
        // The two shares are consistent with 2 of 3 and 1 of 3 answers, cut to 66% and 33% rather
        // than rounded up.
        assertEquals("66%", ((TextView) row(list(a, 0), 0).findViewById(R.id.examine_tv_progress)).getText().toString());
        assertEquals("33%", ((TextView) row(list(a, 0), 1).findViewById(R.id.examine_tv_progress)).getText().toString());
        assertEquals("More welding time", ((TextView) row(list(a, 2), 0).findViewById(R.id.et_test_qaetid)).getText().toString());
        // its answer sheet comes from the survey's reply
        click(a.findViewById(R.id.btn_examine_current_item));
        Intent sheet = ExamAnswerTest.awaitStarted(a);
        // The sheet lists one result for each of the survey's three questions.
        assertEquals(3, ((ExamineQuestionResultApiResponse) sheet.getSerializableExtra("ExamineQuestionResultApiResponse"))
                .getQuestionResultList().size());
    }
}
