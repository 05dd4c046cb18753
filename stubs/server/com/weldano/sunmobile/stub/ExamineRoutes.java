package com.weldano.sunmobile.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.weldano.sunmobile.stub.StubServer.fail;
import static com.weldano.sunmobile.stub.StubServer.ok;
import static com.weldano.sunmobile.stub.StubServer.page;

/**
 * The stand-in server's examine paths. An exam row holds its questions in categories with the right
 * answers (chop "right" for option types, "answer" for a fill-in blank and for free text), which
 * never leave the server except as trueAnswer when the exam shows answers. Attempts live in
 * examHistory, enrolments in examEnrolls, survey replies in surveyAnswers.
 */
class ExamineRoutes {

    static void register(final StubServer s) {
        s.route("testintmgt/test!getTestList.action", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : page(s.where("exams", "projectId", req.i("projectId")), req)) {
                list.add(pick(e.getAsJsonObject(), "moduleId", "examActivityName", "examStartDate", "examEndDate"));
            }
            JsonObject reply = ok();
            reply.add("testList", list);
            return reply;
        });
        s.route("testintmgt/test!getTestDetailById.action", req -> {
            JsonObject exam = s.find("exams", "moduleId", req.i("moduleId"));
            if (exam == null) {
                return fail(1, "No such exam");
            }
            JsonObject reply = ok();
            reply.add("examActivityEntity", detail(s, exam, req.userId));
            return reply;
        });
        s.route("testintmgt/test!enrollTest.action", req -> {
            JsonObject exam = s.find("exams", "moduleId", req.i("moduleId"));
            if (exam == null || !is(exam, "needEnroll")) {
                return fail(1, "This exam takes no enrolment");
            }
            if (enrolment(s, exam, req.userId) != null) {
                return fail(1, "You are already enrolled");
            }
            JsonObject row = new JsonObject();
            row.addProperty("moduleId", exam.get("moduleId").getAsInt());
            row.addProperty("userId", req.userId);
            row.addProperty("status", is(exam, "approveEnroll") ? "APPROVING" : "APPROVED");
            s.table("examEnrolls").add(row);
            JsonObject entity = detail(s, exam, req.userId);
            entity.addProperty("tip", is(exam, "approveEnroll") ? "Enrolled; awaiting approval" : "Enrolled");
            JsonObject reply = ok();
            reply.add("examActivityEntity", entity);
            return reply;
        });
        s.route("testintmgt/test!startTest.action", req -> {
            JsonObject exam = s.find("exams", "moduleId", req.i("moduleId"));
            if (exam == null) {
                return fail(1, "No such exam");
            }
            String now = now();
            JsonObject entity = new JsonObject();
            entity.addProperty("allowTest", false);
            String status = buttonStatus(s, exam, req.userId);
            if (!"STARTTEST".equals(status) && !"TESTAGIN".equals(status)) {
                entity.addProperty("tip", "Enrol first");
            } else if (rest(s, exam, req.userId) == 0) {
                entity.addProperty("tip", "No attempts left");
            } else if (now.compareTo(exam.get("examStartDate").getAsString()) < 0
                    || now.compareTo(exam.get("examEndDate").getAsString()) > 0) {
                entity.addProperty("tip", "The exam is not open now");
            } else {
                int moduleId = exam.get("moduleId").getAsInt();
                JsonObject attempt = new JsonObject();
                attempt.addProperty("actTestHistoryId", s.nextId("examHistory", "actTestHistoryId"));
                attempt.addProperty("actTestAttId", attId(s, moduleId, req.userId));
                attempt.addProperty("moduleId", moduleId);
                attempt.addProperty("userId", req.userId);
                attempt.addProperty("startTimestamp", System.currentTimeMillis());
                attempt.addProperty("submitDate", now);
                attempt.addProperty("isSubmit", 0);
                attempt.addProperty("historyFinalScore", 0);
                attempt.addProperty("historyStatus", "NOTSTART");
                s.table("examHistory").add(attempt);
                entity = pick(attempt, "actTestAttId", "actTestHistoryId", "moduleId", "startTimestamp");
                entity.addProperty("allowTest", true);
                entity.add("answerTime", exam.get("answerTime"));
                entity.add("examActivityId", exam.get("examActivityId"));
            }
            JsonObject reply = ok();
            reply.add("examActivityEntity", entity);
            return reply;
        });
        s.route("testintmgt/test!getQuestionList.action", req -> {
            JsonObject exam = s.find("exams", "moduleId", req.i("moduleId"));
            if (exam == null) {
                return fail(1, "No such exam");
            }
            JsonObject answers = null;
            if (req.i("actTestHistoryId") != 0) {
                JsonObject attempt = own(s, "examHistory", req.i("actTestHistoryId"), req.userId);
                if (attempt == null || attempt.get("isSubmit").getAsInt() != 1) {
                    return fail(1, "No such submitted attempt");
                }
                answers = attempt.getAsJsonObject("answers");
            }
            boolean show = answers != null && is(exam, "displayAnswer");
            JsonObject reply = paper(s, exam, answers, show, null);
            JsonObject history = new JsonObject();
            history.addProperty("displayAnswer", show);
            reply.add("testHistoryEntity", history);
            reply.addProperty("actTestHistoryId", req.i("actTestHistoryId"));
            return reply;
        });
        s.route("testintmgt/test!save.action", req -> {
            JsonObject attempt = own(s, "examHistory", req.i("actTestHistoryId"), req.userId);
            if (attempt == null || attempt.get("moduleId").getAsInt() != req.i("moduleId")) {
                return fail(1, "No such attempt");
            }
            if (attempt.get("isSubmit").getAsInt() == 1) {
                return fail(1, "This attempt was already submitted");
            }
            JsonObject exam = s.find("exams", "moduleId", req.i("moduleId"));
            JsonObject answers = new JsonObject();
            double score = 0;
            for (JsonObject q : questions(exam)) {
                String id = q.get("questionId").getAsString();
                answers.addProperty(id, req.s(id));
                if (correct(q, req.s(id))) {
                    score += q.get("score").getAsDouble();
                }
            }
            attempt.add("answers", answers);
            attempt.addProperty("isSubmit", 1);
            attempt.addProperty("submitDate", now());
            attempt.addProperty("historyFinalScore", score);
            attempt.addProperty("historyStatus", score >= exam.get("passingScore").getAsDouble() ? "P" : "F");
            JsonObject reply = ok();
            reply.add("examResultEntity", result(s, exam, req.userId, attempt));
            return reply;
        });
        s.route("testintmgt/test!getTestHistoryList.action", req -> {
            JsonObject exam = s.find("exams", "moduleId", req.i("moduleId"));
            if (exam == null) {
                return fail(1, "No such exam");
            }
            List<JsonObject> attempts = attempts(s, exam, req.userId);
            Collections.reverse(attempts);
            JsonArray list = new JsonArray();
            for (JsonElement e : page(attempts, req)) {
                list.add(pick(e.getAsJsonObject(), "actTestHistoryId", "submitDate", "historyFinalScore", "historyStatus", "isSubmit"));
            }
            JsonObject reply = ok();
            reply.add("examResultEntity", result(s, exam, req.userId, attempts.isEmpty() ? null : attempts.get(0)));
            reply.add("historyList", list);
            return reply;
        });
        s.route("testintmgt/test!getQuestionResultList.action", req -> {
            boolean survey = req.i("survey") == 1;
            JsonObject row = own(s, survey ? "surveyAnswers" : "examHistory", req.i("actTestHistoryId"), req.userId);
            if (row == null || !row.has("answers")) {
                return fail(1, "No such submitted attempt");
            }
            JsonObject paper = survey ? s.find("surveys", "qnId", row.get("qnId").getAsInt())
                    : s.find("exams", "moduleId", row.get("moduleId").getAsInt());
            JsonArray list = new JsonArray();
            for (JsonObject q : questions(paper)) {
                String answer = answer(row.getAsJsonObject("answers"), q);
                JsonObject item = pick(q, "questionId");
                item.addProperty("isCorrect", (survey ? !answer.replace(",", "").trim().isEmpty() : correct(q, answer)) ? 1 : 0);
                list.add(item);
            }
            JsonObject reply = ok();
            reply.add("questionResultList", list);
            return reply;
        });

        s.route("testintmgt/questionnaire!getQuestionNaireList.action", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : page(StubServer.rows(s.table("surveys")), req)) {
                JsonObject survey = e.getAsJsonObject();
                JsonObject row = surveyReply(s, survey.get("qnId").getAsInt(), req.userId);
                JsonObject item = pick(survey, "qnId", "qnName", "testId");
                item.addProperty("qnStatus", row == null ? "N" : "C");
                item.addProperty("actTestHistoryId", row == null ? 0 : row.get("actTestHistoryId").getAsInt());
                list.add(item);
            }
            JsonObject reply = ok();
            reply.add("questionNaireList", list);
            return reply;
        });
        s.route("testintmgt/questionnaire!getQuestionList.action", req -> {
            JsonObject survey = s.find("surveys", "qnId", req.i("qnId"));
            if (survey == null) {
                return fail(1, "No such survey");
            }
            JsonObject row = surveyReply(s, req.i("qnId"), req.userId);
            JsonObject reply = paper(s, survey, row == null ? null : row.getAsJsonObject("answers"), false,
                    row == null ? null : s.where("surveyAnswers", "qnId", req.i("qnId")));
            reply.add("testId", survey.get("testId"));
            reply.addProperty("actTestHistoryId", row == null ? 0 : row.get("actTestHistoryId").getAsInt());
            return reply;
        });
        s.route("testintmgt/questionnaire!save.action", req -> {
            JsonObject survey = s.find("surveys", "qnId", req.i("qnId"));
            if (survey == null) {
                return fail(1, "No such survey");
            }
            if (surveyReply(s, req.i("qnId"), req.userId) != null) {
                return fail(1, "You have already submitted this survey");
            }
            JsonObject answers = new JsonObject();
            for (JsonObject q : questions(survey)) {
                String id = q.get("questionId").getAsString();
                answers.addProperty(id, req.s(id));
            }
            JsonObject row = new JsonObject();
            row.addProperty("actTestHistoryId", s.nextId("surveyAnswers", "actTestHistoryId"));
            row.addProperty("qnId", req.i("qnId"));
            row.addProperty("userId", req.userId);
            row.addProperty("submitDate", now());
            row.add("answers", answers);
            s.table("surveyAnswers").add(row);
            JsonObject reply = ok();
            reply.add("actTestHistoryId", row.get("actTestHistoryId"));
            return reply;
        });
    }

    /** The exam as the detail page shows it, with the user's button status. */
    private static JsonObject detail(StubServer s, JsonObject exam, int userId) {
        JsonObject entity = pick(exam, "examActivityId", "examActivityName", "answerTime", "passingScore",
                "examStartDate", "examEndDate", "examObjective", "examDesc");
        entity.addProperty("score", total(exam));
        entity.addProperty("restAttemptCounts", rest(s, exam, userId));
        entity.addProperty("buttonStatus", buttonStatus(s, exam, userId));
        entity.addProperty("actTestAttId", attId(s, exam.get("moduleId").getAsInt(), userId));
        return entity;
    }

    private static String buttonStatus(StubServer s, JsonObject exam, int userId) {
        if (is(exam, "needEnroll")) {
            JsonObject enrolment = enrolment(s, exam, userId);
            if (enrolment == null) {
                return "SIGNUP";
            }
            if (!"APPROVED".equals(enrolment.get("status").getAsString())) {
                return enrolment.get("status").getAsString();
            }
        }
        return attempts(s, exam, userId).isEmpty() ? "STARTTEST" : "TESTAGIN";
    }

    /** Attempts left; 99 stands for no limit. */
    private static int rest(StubServer s, JsonObject exam, int userId) {
        int counts = exam.get("attemptCounts").getAsInt();
        return counts == 99 ? 99 : Math.max(0, counts - attempts(s, exam, userId).size());
    }

    private static JsonObject enrolment(StubServer s, JsonObject exam, int userId) {
        for (JsonObject row : s.where("examEnrolls", "moduleId", exam.get("moduleId").getAsInt())) {
            if (row.get("userId").getAsInt() == userId) {
                return row;
            }
        }
        return null;
    }

    /** The user's attempts at the exam, oldest first. */
    private static List<JsonObject> attempts(StubServer s, JsonObject exam, int userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : s.where("examHistory", "moduleId", exam.get("moduleId").getAsInt())) {
            if (row.get("userId").getAsInt() == userId) {
                out.add(row);
            }
        }
        return out;
    }

    /** The user's attendance of the exam: the id its attempts share, a new one for a first attempt. */
    private static int attId(StubServer s, int moduleId, int userId) {
        for (JsonObject row : s.where("examHistory", "moduleId", moduleId)) {
            if (row.get("userId").getAsInt() == userId) {
                return row.get("actTestAttId").getAsInt();
            }
        }
        return s.nextId("examHistory", "actTestAttId");
    }

    /** The exam's result for the user by its score policy: F first, L last, A average, M best attempt. */
    private static JsonObject result(StubServer s, JsonObject exam, int userId, JsonObject attempt) {
        List<Double> scores = new ArrayList<>();
        for (JsonObject row : attempts(s, exam, userId)) {
            if (row.get("isSubmit").getAsInt() == 1) {
                scores.add(row.get("historyFinalScore").getAsDouble());
            }
        }
        double finalScore = 0;
        if (!scores.isEmpty()) {
            switch (exam.get("scorePolicy").getAsString()) {
                case "F":
                    finalScore = scores.get(0);
                    break;
                case "L":
                    finalScore = scores.get(scores.size() - 1);
                    break;
                case "A":
                    for (double score : scores) {
                        finalScore += score / scores.size();
                    }
                    break;
                default:
                    finalScore = Collections.max(scores);
            }
        }
        JsonObject entity = pick(exam, "moduleId", "passingScore", "scorePolicy");
        entity.addProperty("score", total(exam));
        entity.addProperty("finalScore", finalScore);
        entity.addProperty("examStatus", finalScore >= exam.get("passingScore").getAsDouble() ? "P" : "F");
        if (attempt != null) {
            entity.add("actTestHistoryId", attempt.get("actTestHistoryId"));
            entity.add("actTestAttId", attempt.get("actTestAttId"));
        }
        return entity;
    }

    /** The row of a table with the id, if it is the user's. */
    private static JsonObject own(StubServer s, String table, int id, int userId) {
        JsonObject row = s.find(table, "actTestHistoryId", id);
        return row != null && row.get("userId").getAsInt() == userId ? row : null;
    }

    private static JsonObject surveyReply(StubServer s, int qnId, int userId) {
        for (JsonObject row : s.where("surveyAnswers", "qnId", qnId)) {
            if (row.get("userId").getAsInt() == userId) {
                return row;
            }
        }
        return null;
    }

    /**
     * The paper as the app shows it: without the right answers; with the given answers marked, and
     * for a survey (all replies given) the share of replies that chose each option.
     */
    private static JsonObject paper(StubServer s, JsonObject paper, JsonObject answers, boolean showAnswer, List<JsonObject> replies) {
        JsonArray categories = new JsonArray();
        for (JsonElement c : paper.getAsJsonArray("categoryList")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : c.getAsJsonObject().getAsJsonArray("questionList")) {
                JsonObject q = e.getAsJsonObject();
                JsonObject out = pick(q, "questionId", "questionType", "questionText");
                String answer = answers == null ? null : answer(answers, q);
                List<String> given = answer == null ? new ArrayList<>() : Arrays.asList(answer.split(",", -1));
                JsonArray chops = new JsonArray();
                for (JsonElement ce : q.getAsJsonArray("chopOptionList")) {
                    JsonObject chop = pick(ce.getAsJsonObject(), "chopId", "chopLabel", "chopText");
                    String chopId = chop.get("chopId").getAsString();
                    if (answer != null && "F".equals(q.get("questionType").getAsString())) {
                        chop.addProperty("chopUserAnswer", chops.size() < given.size() ? given.get(chops.size()) : "");
                    } else if (answer != null) {
                        chop.addProperty("chopChecked", given.contains(chopId));
                    }
                    if (replies != null) {
                        int chosen = 0;
                        for (JsonObject reply : replies) {
                            chosen += Arrays.asList(answer(reply.getAsJsonObject("answers"), q).split(",")).contains(chopId) ? 1 : 0;
                        }
                        chop.addProperty("chopRatio", String.valueOf(Math.round(chosen * 1000.0 / replies.size()) / 10.0));
                    }
                    chops.add(chop);
                }
                out.add("chopOptionList", chops);
                if (answer != null) {
                    out.addProperty("userAnswerText", "Q".equals(q.get("questionType").getAsString()) ? answer : "");
                }
                if (answer != null && replies == null) {
                    out.addProperty("questionCorrect", correct(q, answer));
                }
                if (showAnswer) {
                    out.addProperty("trueAnswer", trueAnswer(q));
                }
                list.add(out);
            }
            JsonObject category = pick(c.getAsJsonObject(), "categoryTitle");
            category.add("questionList", list);
            categories.add(category);
        }
        JsonObject reply = ok();
        reply.add("categoryList", categories);
        reply.addProperty("startTimestamp", System.currentTimeMillis());
        return reply;
    }

    /** Whether the answer (comma-joined chop ids, or blank texts, or a free text) is right. */
    private static boolean correct(JsonObject q, String answer) {
        String type = q.get("questionType").getAsString();
        if ("Q".equals(type)) {
            return norm(answer).equals(norm(q.get("answer").getAsString()));
        }
        JsonArray chops = q.getAsJsonArray("chopOptionList");
        if ("F".equals(type)) {
            String[] blanks = answer.split(",", -1);
            for (int i = 0; i < chops.size(); i++) {
                if (i >= blanks.length || !norm(blanks[i]).equals(norm(chops.get(i).getAsJsonObject().get("answer").getAsString()))) {
                    return false;
                }
            }
            return true;
        }
        Set<String> right = new HashSet<>();
        for (JsonElement e : chops) {
            if (is(e.getAsJsonObject(), "right")) {
                right.add(e.getAsJsonObject().get("chopId").getAsString());
            }
        }
        return right.equals(new HashSet<>(Arrays.asList(answer.split(","))));
    }

    private static String trueAnswer(JsonObject q) {
        String type = q.get("questionType").getAsString();
        if ("Q".equals(type)) {
            return q.get("answer").getAsString();
        }
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : q.getAsJsonArray("chopOptionList")) {
            JsonObject chop = e.getAsJsonObject();
            String part = "F".equals(type) ? chop.get("answer").getAsString()
                    : is(chop, "right") ? chop.get("J".equals(type) ? "chopText" : "chopLabel").getAsString() : null;
            if (part != null) {
                sb.append(sb.length() > 0 ? "," : "").append(part);
            }
        }
        return sb.toString();
    }

    private static String answer(JsonObject answers, JsonObject q) {
        JsonElement a = answers.get(q.get("questionId").getAsString());
        return a == null ? "" : a.getAsString();
    }

    private static List<JsonObject> questions(JsonObject paper) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement c : paper.getAsJsonArray("categoryList")) {
            out.addAll(StubServer.rows(c.getAsJsonObject().getAsJsonArray("questionList")));
        }
        return out;
    }

    private static double total(JsonObject exam) {
        double total = 0;
        for (JsonObject q : questions(exam)) {
            total += q.get("score").getAsDouble();
        }
        return total;
    }

    private static JsonObject pick(JsonObject row, String... fields) {
        JsonObject out = new JsonObject();
        for (String f : fields) {
            if (row.has(f)) {
                out.add(f, row.get(f).deepCopy());
            }
        }
        return out;
    }

    private static boolean is(JsonObject row, String field) {
        return row.has(field) && row.get(field).getAsBoolean();
    }

    private static String norm(String text) {
        return text.trim().replaceAll("\\s+", " ").toLowerCase();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
