package com.weldano.sunmobile.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.weldano.sunmobile.stub.StubServer.fail;
import static com.weldano.sunmobile.stub.StubServer.ok;
import static com.weldano.sunmobile.stub.StubServer.page;

/** The stand-in server's ask paths: questions, answers, added text, best answers and rewards. */
class AskRoutes {

    private static final String PATH = "know/knowquestion!";

    static void register(final StubServer s) {
        s.route(PATH + "searchKnowQuestionList.action", req -> {
            String type = req.s("searchType");
            String key = req.s("searchContent").toLowerCase();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject q : live(s)) {
                int id = q.get("knowQuestionId").getAsInt();
                boolean match = "PENDING".equals(type) || "SOLVED".equals(type) ? type.equals(q.get("knowStatus").getAsString())
                        : "MYPROVIDE".equals(type) ? q.get("userId").getAsInt() == req.userId
                        : "MYANSWER".equals(type) ? answered(s, id, req.userId) : "ALL".equals(type);
                if (match && q.get("title").getAsString().toLowerCase().contains(key)) {
                    rows.add(0, listRow(s, q, req.userId));
                }
            }
            JsonObject reply = ok();
            reply.add("knowQuestionList", page(rows, req));
            return reply;
        });
        s.route(PATH + "getKnowQuestionDetail.action", req -> {
            JsonObject q = question(s, req.i("knowQuestionId"));
            if (q == null) {
                return fail(1, "This question has been deleted");
            }
            JsonObject reply = ok();
            for (String f : new String[]{"knowQuestionId", "title", "createDate", "goldCoins", "knowStatus", "knowImgList",
                    "addText", "addTextCreateDate"}) {
                reply.add(f, q.get(f));
            }
            reply.add("userEntity", AppRoutes.publicUser(s.user(q.get("userId").getAsInt())));
            reply.addProperty("isAuthor", q.get("userId").getAsInt() == req.userId ? 1 : 0);
            int shareId = own(s, "shares", "shareId", req.userId, "Q", q.get("knowQuestionId").getAsInt());
            reply.addProperty("shareId", shareId);
            reply.addProperty("alreadyShare", shareId > 0 ? 1 : 0);
            reply.addProperty("collectId", own(s, "collects", "collectId", req.userId, "Q", q.get("knowQuestionId").getAsInt()));
            int bestId = q.get("bestAnswerId").getAsInt();
            List<JsonObject> answers = new ArrayList<>();
            for (JsonObject a : s.where("answers", "knowQuestionId", q.get("knowQuestionId").getAsInt())) {
                if (a.get("knowAnswerId").getAsInt() == bestId) {
                    reply.add("bestAnswerEntity", answerRow(s, a, req.userId));
                } else {
                    answers.add(answerRow(s, a, req.userId));
                }
            }
            reply.add("knowAnswerList", page(answers, req));
            return reply;
        });
        s.route(PATH + "deleteAnswer.action", req -> {
            JsonObject a = s.find("answers", "knowAnswerId", req.i("knowAnswerId"));
            JsonObject q = question(s, req.i("knowQuestionId"));
            if (a == null || q == null || a.get("userId").getAsInt() != req.userId
                    || a.get("knowAnswerId").getAsInt() == q.get("bestAnswerId").getAsInt()) {
                return fail(1, "This answer can't be deleted");
            }
            s.table("answers").remove(a);
            return done("Answer deleted");
        });
        s.route(PATH + "deleteKnowQuestion.action", req -> {
            JsonObject q = question(s, req.i("knowQuestionId"));
            if (q == null || q.get("userId").getAsInt() != req.userId) {
                return fail(1, "Only the asker can delete this question");
            }
            q.addProperty("isDelete", 1);
            return done("Question deleted");
        });
        s.route(PATH + "saveQuestion.action", req -> {
            JsonObject user = s.user(req.userId);
            int gold = req.i("goldCoins");
            if (req.s("title").trim().isEmpty() || gold < 0) {
                return fail(1, "Enter the question and the reward");
            }
            if (gold > user.get("credits").getAsInt()) {
                return fail(1, "The reward is more than your credits");
            }
            user.addProperty("credits", user.get("credits").getAsInt() - gold);
            JsonObject q = new JsonObject();
            q.addProperty("knowQuestionId", s.nextId("questions", "knowQuestionId"));
            q.addProperty("userId", req.userId);
            q.addProperty("title", req.s("title"));
            q.addProperty("createDate", now());
            q.addProperty("goldCoins", gold);
            q.addProperty("knowStatus", "PENDING");
            q.addProperty("catelogId", req.i("catelogId"));
            q.addProperty("toUserIds", req.s("toUserIds"));
            q.add("knowImgList", files(req));
            q.add("addText", null);
            q.add("addTextCreateDate", null);
            q.addProperty("bestAnswerId", 0);
            q.addProperty("isDelete", 0);
            s.table("questions").add(q);
            return ok();
        });
        s.route(PATH + "getQuestionCatalog.action", req -> {
            List<JsonObject> rows = s.where("questionCatalogs", "parentId", req.i("questionCatalogId"));
            JsonArray list = new JsonArray();
            for (JsonObject c : rows) {
                list.add(c.deepCopy());
            }
            JsonObject reply = ok();
            reply.add("catalogList", list);
            return reply;
        });
        s.route(PATH + "saveAnswer.action", req -> {
            JsonObject q = question(s, req.i("knowQuestionId"));
            if (q == null || req.s("answerText").trim().isEmpty()) {
                return fail(1, "This question can't be answered");
            }
            JsonObject a = new JsonObject();
            a.addProperty("knowAnswerId", s.nextId("answers", "knowAnswerId"));
            a.addProperty("knowQuestionId", q.get("knowQuestionId").getAsInt());
            a.addProperty("userId", req.userId);
            a.addProperty("content", req.s("answerText"));
            a.addProperty("createDate", now());
            a.add("knowImgList", files(req));
            s.table("answers").add(a);
            return ok();
        });
        s.route(PATH + "saveQuestionAddText.action", req -> {
            JsonObject q = question(s, req.i("knowQuestionId"));
            if (q == null || q.get("userId").getAsInt() != req.userId || req.s("addText").trim().isEmpty()) {
                return fail(1, "Only the asker can add to this question");
            }
            q.addProperty("addText", req.s("addText"));
            q.addProperty("addTextCreateDate", now());
            return ok();
        });
        s.route(PATH + "setBestAnswer.action", req -> {
            JsonObject q = question(s, req.i("knowQuestionId"));
            JsonObject a = s.find("answers", "knowAnswerId", req.i("knowAnswerId"));
            if (q == null || a == null || q.get("userId").getAsInt() != req.userId
                    || a.get("knowQuestionId").getAsInt() != q.get("knowQuestionId").getAsInt()
                    || !"PENDING".equals(q.get("knowStatus").getAsString())) {
                return fail(1, "The best answer can't be set");
            }
            q.addProperty("knowStatus", "SOLVED");
            q.addProperty("bestAnswerId", a.get("knowAnswerId").getAsInt());
            JsonObject author = s.user(a.get("userId").getAsInt());
            author.addProperty("credits", author.get("credits").getAsInt() + q.get("goldCoins").getAsInt());
            return ok();
        });
        s.route(PATH + "preSaveQuestion.action", req -> {
            JsonObject reply = ok();
            reply.add("userCreditPoint", s.user(req.userId).get("credits"));
            return reply;
        });
        s.route(PATH + "searchAttentionUserListByType.action", req -> {
            boolean fans = "FANS".equals(req.s("searchType"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : s.where("attentions", fans ? "targetUserId" : "userId", req.userId)) {
                JsonObject user = s.user(f.get(fans ? "userId" : "targetUserId").getAsInt());
                JsonObject row = new JsonObject();
                for (String field : new String[]{"userId", "userName", "userImg", "sign"}) {
                    row.add(field, user.get(field));
                }
                rows.add(row);
            }
            JsonObject reply = ok();
            reply.add("relationList", page(rows, req));
            return reply;
        });
    }

    /** The questions not deleted, oldest first. */
    private static List<JsonObject> live(StubServer s) {
        return s.where("questions", "isDelete", 0);
    }

    private static JsonObject question(StubServer s, int id) {
        JsonObject q = s.find("questions", "knowQuestionId", id);
        return q == null || q.get("isDelete").getAsInt() != 0 ? null : q;
    }

    private static boolean answered(StubServer s, int questionId, int userId) {
        for (JsonObject a : s.where("answers", "knowQuestionId", questionId)) {
            if (a.get("userId").getAsInt() == userId) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject listRow(StubServer s, JsonObject q, int viewer) {
        JsonObject row = new JsonObject();
        for (String f : new String[]{"knowQuestionId", "title", "createDate", "goldCoins", "knowStatus", "isDelete"}) {
            row.add(f, q.get(f));
        }
        int id = q.get("knowQuestionId").getAsInt();
        row.add("userEntity", AppRoutes.publicUser(s.user(q.get("userId").getAsInt())));
        row.addProperty("answerTotal", s.where("answers", "knowQuestionId", id).size());
        row.addProperty("shareId", own(s, "shares", "shareId", viewer, "Q", id));
        row.addProperty("collectId", own(s, "collects", "collectId", viewer, "Q", id));
        return row;
    }

    /** An answer as the app reads it; praise comes from the shared zans table (type "Q", the answer id). */
    private static JsonObject answerRow(StubServer s, JsonObject a, int viewer) {
        JsonObject row = new JsonObject();
        for (String f : new String[]{"knowAnswerId", "content", "createDate", "knowImgList"}) {
            row.add(f, a.get(f));
        }
        int id = a.get("knowAnswerId").getAsInt();
        row.add("userEntity", AppRoutes.publicUser(s.user(a.get("userId").getAsInt())));
        int total = 0;
        for (JsonObject z : s.where("zans", "targetType", "Q")) {
            total += z.get("targetId").getAsInt() == id ? 1 : 0;
        }
        row.addProperty("zanTotal", total);
        row.addProperty("zanId", own(s, "zans", "zanId", viewer, "Q", id));
        return row;
    }

    /** The id of the viewer's row in a shared table (zans, collects, shares) for a target, or 0. */
    private static int own(StubServer s, String table, String idField, int userId, String type, int targetId) {
        JsonObject o = AppRoutes.mine(s, table, userId, type, targetId);
        return o == null ? 0 : o.get(idField).getAsInt();
    }

    private static JsonArray files(StubServer.Req req) {
        JsonArray list = new JsonArray();
        for (String f : req.files) {
            list.add(f);
        }
        return list;
    }

    /** A success whose codeDesc the app shows as a toast. */
    private static JsonObject done(String desc) {
        JsonObject o = ok();
        o.addProperty("codeDesc", desc);
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
