package com.weldano.sunmobile.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static com.weldano.sunmobile.stub.AppRoutes.mine;
import static com.weldano.sunmobile.stub.AppRoutes.n;
import static com.weldano.sunmobile.stub.StubServer.fail;
import static com.weldano.sunmobile.stub.StubServer.ok;
import static com.weldano.sunmobile.stub.StubServer.page;

/** The stand-in server's mine paths: profiles, contacts, notes, points, collections, history, settings, updates. */
class MineRoutes {

    static void register(final StubServer s) {
        s.route("userintmgt/user!getUserDetail.action", req -> {
            JsonObject user = s.user(req.i("friendId"));
            if (user == null) {
                return fail(1, "No such user");
            }
            JsonObject detail = AppRoutes.publicUser(user);
            detail.add("userDepartList", listOf(s.find("departs", "departId", n(user, "departId")), "departName"));
            detail.add("userPostList", listOf(s.find("posts", "postId", n(user, "postId")), "positionName"));
            detail.addProperty("attentionStatus", status(s, req.userId, req.i("friendId")));
            detail.addProperty("alreadyZan", mine(s, "zans", req.userId, "P", req.i("friendId")) == null ? 0 : 1);
            JsonObject reply = ok();
            reply.add("userEntity", detail);
            return reply;
        });
        s.route("attention/attention!attentionOrCancelUser.action", req -> {
            int target = req.i("targetUserId");
            if (s.user(target) == null || target == req.userId) {
                return fail(1, "This user can't be followed");
            }
            JsonObject row = follow(s, req.userId, target);
            if (row != null) {
                s.table("attentions").remove(row);
            } else {
                row = new JsonObject();
                row.addProperty("attentionId", s.nextId("attentions", "attentionId"));
                row.addProperty("userId", req.userId);
                row.addProperty("targetUserId", target);
                s.table("attentions").add(row);
            }
            JsonObject reply = ok();
            reply.addProperty("attentionStatus", status(s, req.userId, target));
            return reply;
        });
        s.route("attention/attention!getRelationList.action", req -> {
            String type = req.s("searchType");
            String key = req.s("searchContent").toLowerCase();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject user : s.where("users", "userId", null)) {
                int id = n(user, "userId");
                boolean following = follow(s, req.userId, id) != null;
                boolean follower = follow(s, id, req.userId) != null;
                boolean match = "ATTENTION".equals(type) ? following : "CARE".equals(type) ? follower
                        : "FRIEND".equals(type) ? following && follower : id != req.userId;
                if (match && (user.get("userName").getAsString() + " " + user.get("nickName").getAsString()).toLowerCase().contains(key)) {
                    rows.add(relation(s, user, req.userId));
                }
            }
            return relations(rows, req);
        });
        s.route("attention/attention!searchUserListByType.action", req -> {
            String type = req.s("searchType");
            List<JsonObject> rows = new ArrayList<>();
            if ("DEPART".equals(type) || "POSIT".equals(type)) {
                String field = "DEPART".equals(type) ? "departId" : "postId";
                int id = req.s("searchId").isEmpty() ? n(s.user(req.userId), field) : req.i("searchId");
                for (JsonObject user : s.where("users", field, id)) {
                    rows.add(relation(s, user, req.userId));
                }
            } else if ("EXPERT".equals(type) || "TALENT".equals(type)) {
                for (JsonObject row : s.where("EXPERT".equals(type) ? "experts" : "talents", "typeId", req.i("searchId"))) {
                    rows.add(relation(s, s.user(n(row, "userId")), req.userId));
                }
            } else {
                return fail(1, "Unknown search type");
            }
            return relations(rows, req);
        });
        s.route("attention/attention!getRecommendTalentList.action", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : s.where("talents", "recommend", 1)) {
                rows.add(relation(s, s.user(n(row, "userId")), req.userId));
            }
            return relations(rows, req);
        });
        s.route("attention/attention!getSearchTypeList.action", req -> {
            JsonArray types = new JsonArray();
            for (JsonObject row : s.where("searchTypes", "searchType", req.s("searchType"))) {
                types.add(pick(row, "tagId", "tagName"));
            }
            JsonObject reply = ok();
            reply.add("typeList", types);
            return reply;
        });

        s.route("noteintmgt/note!getNoteList.action", req -> {
            String key = req.s("searchContent").toLowerCase();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject note : s.where("notes", "userId", req.userId)) {
                if ((note.get("title").getAsString() + " " + note.get("content").getAsString()).toLowerCase().contains(key)) {
                    rows.add(noteRow(note, req.userId));
                }
            }
            rows.sort(Comparator.comparing((JsonObject o) -> o.get("createDate").getAsString())
                    .thenComparing(o -> n(o, "noteId")).reversed());
            JsonObject reply = ok();
            reply.add("noteList", page(rows, req));
            return reply;
        });
        s.route("noteintmgt/note!getNoteDetailById.action", req -> {
            JsonObject note = s.find("notes", "noteId", req.i("noteId"));
            if (note == null) {
                return fail(1, "This note has been deleted");
            }
            JsonObject reply = ok();
            noteRow(note, req.userId).entrySet().forEach(e -> reply.add(e.getKey(), e.getValue()));
            // the viewer's own praise, share and collect of the note
            for (String[] own : new String[][]{{"zans", "alreadyZan", "zanId"}, {"shares", "alreadyShare", "shareId"},
                    {"collects", "alreadyCollect", "collectId"}}) {
                JsonObject row = mine(s, own[0], req.userId, "N", n(note, "noteId"));
                reply.addProperty(own[1], row == null ? 0 : 1);
                reply.addProperty(own[2], row == null ? 0 : n(row, own[2]));
            }
            JsonObject course = "COURSE".equals(note.get("noteType").getAsString())
                    ? s.find("courses", "courseId", n(note, "targetId")) : null;
            if (course != null) {
                reply.add("isDelete", course.get("isDelete"));
                reply.add("isPublic", course.get("isPublic"));
                reply.add("isAllowLearn", course.get("isAllowLearn"));
            }
            return reply;
        });
        s.route("noteintmgt/note!saveOrUpdateNote.action", req -> {
            if (req.s("title").trim().isEmpty() || req.s("content").trim().isEmpty()) {
                return fail(1, "A note needs a title and a content");
            }
            JsonObject note;
            if (req.i("noteId") == 0) {
                note = new JsonObject();
                note.addProperty("noteId", s.nextId("notes", "noteId"));
                note.addProperty("userId", req.userId);
                note.addProperty("noteType", req.s("noteType").isEmpty() ? "ESSAY" : req.s("noteType"));
                note.addProperty("targetId", req.i("targetId"));
                note.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                s.table("notes").add(note);
            } else {
                note = ownNote(s, req);
                if (note == null) {
                    return fail(1, "This note can't be changed");
                }
            }
            note.addProperty("title", req.s("title"));
            note.addProperty("content", req.s("content"));
            JsonObject reply = ok();
            reply.add("noteId", note.get("noteId"));
            return reply;
        });
        s.route("noteintmgt/note!deleteNote.action", req -> {
            JsonObject note = ownNote(s, req);
            if (note == null) {
                return fail(1, "This note can't be deleted");
            }
            s.table("notes").remove(note);
            return ok();
        });

        s.route("integral/integral!getMyIntegral.action", req -> {
            List<JsonObject> users = s.where("users", "userId", null);
            users.sort(Comparator.comparing((JsonObject o) -> n(o, "credits")).reversed());
            List<JsonObject> ranks = new ArrayList<>();
            JsonObject total = new JsonObject();
            for (JsonObject user : users) {
                JsonObject rank = pick(user, "userId", "userName", "userImg");
                rank.add("creditPoint", user.get("credits"));
                rank.addProperty("creditRank", ranks.size() + 1);
                ranks.add(rank);
                if (n(user, "userId") == req.userId) {
                    total.add("creditPoint", rank.get("creditPoint"));
                    total.add("creditRank", rank.get("creditRank"));
                }
            }
            JsonObject reply = ok();
            reply.add("totalIntegral", total);
            reply.add("rankingList", page(ranks, req));
            return reply;
        });

        s.route("userintmgt/user!updateHeadImg.action", req -> updateImg(s, req, "userImg", "img"));
        s.route("userintmgt/user!updateBackgroundImg.action", req -> updateImg(s, req, "bgImg", "backgroundimg"));
        s.route("userintmgt/user!updateNickName.action", req -> updateField(s, req, "nickName"));
        s.route("userintmgt/user!updateSign.action", req -> updateField(s, req, "sign"));
        s.route("userintmgt/user!updatePassword.action", req -> {
            JsonObject user = s.user(req.userId);
            if (!user.get("password").getAsString().equals(req.s("oldPassword"))) {
                return fail(1, "The old password is wrong");
            }
            if (req.s("newPassword").isEmpty()) {
                return fail(1, "The new password is empty");
            }
            user.addProperty("password", req.s("newPassword"));
            return ok();
        });
        s.route("user/user!logout.action", req -> {
            s.tokens.remove(req.s("token"));
            return ok();
        });
        s.route("feedbackintmgt/feedback!save.action", req -> {
            if (req.s("content").trim().isEmpty()) {
                return fail(1, "The feedback is empty");
            }
            JsonObject row = new JsonObject();
            row.addProperty("feedbackId", s.nextId("feedbacks", "feedbackId"));
            row.addProperty("userId", req.userId);
            for (String key : new String[]{"content", "system", "models", "version", "brand"}) {
                row.addProperty(key, req.s(key));
            }
            s.table("feedbacks").add(row);
            return ok();
        });

        s.route("collectintmgt/collect!getCollectList.action", req -> {
            String type = req.s("targetType");
            String table = "C".equals(type) ? "courses" : "Q".equals(type) ? "questions" : "N".equals(type) ? "notes" : null;
            if (table == null) {
                return fail(1, "Unknown collect type");
            }
            String idField = "C".equals(type) ? "courseId" : "Q".equals(type) ? "knowQuestionId" : "noteId";
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject collect : s.where("collects", "userId", req.userId)) {
                JsonObject target = s.find(table, idField, n(collect, "targetId"));
                if (type.equals(collect.get("targetType").getAsString()) && target != null
                        && (req.i("tagId") == 0 || req.i("tagId") == n(collect, "tagId"))) {
                    JsonObject row = "N".equals(type) ? noteRow(target, req.userId) : target.deepCopy();
                    row.addProperty("alreadyCollect", 1);
                    row.add("collectId", collect.get("collectId"));
                    rows.add(row);
                }
            }
            JsonObject reply = ok();
            reply.add("collectList", page(rows, req));
            return reply;
        });

        s.route("userintmgt/user!getZanUserList.action", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject zan : s.where("zans", "targetType", "P")) {
                if (n(zan, "targetId") == req.userId) {
                    rows.add(relation(s, s.user(n(zan, "userId")), req.userId));
                }
            }
            return relations(rows, req);
        });
        s.route("courseintmgt/activity!getMyCourseList.action", req -> {
            List<JsonObject> visits = s.where("studyHistory", "userId", req.userId);
            visits.sort(Comparator.comparing((JsonObject o) -> o.get("date").getAsString()).reversed());
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject visit : visits) {
                rows.add(s.find("courses", "courseId", n(visit, "courseId")));
            }
            JsonObject reply = ok();
            reply.add("courseList", page(rows, req));
            return reply;
        });
        s.route("testintmgt/test!getMyTestList.action", req -> {
            List<JsonObject> attempts = s.where("examHistory", "userId", req.userId);
            attempts.sort(Comparator.comparing((JsonObject o) -> o.get("submitDate").getAsString()).reversed());
            List<Integer> modules = new ArrayList<>();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject attempt : attempts) {
                if (!modules.contains(n(attempt, "moduleId"))) {
                    modules.add(n(attempt, "moduleId"));
                    rows.add(pick(s.find("exams", "moduleId", n(attempt, "moduleId")),
                            "moduleId", "examActivityName", "examStartDate", "examEndDate"));
                }
            }
            JsonObject reply = ok();
            reply.add("testList", page(rows, req));
            return reply;
        });
        s.route("courseintmgt/class!getMyClassList.action", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject enroll : s.where("enrolls", "userId", req.userId)) {
                JsonObject row = pick(s.find("classes", "courseId", n(enroll, "courseId")),
                        "courseId", "courseName", "courseImg", "startDate", "endDate");
                row.add("enrollStatus", enroll.get("enrollStatus"));
                rows.add(row);
            }
            JsonObject reply = ok();
            reply.add("courseList", page(rows, req));
            return reply;
        });

        s.route("apkversion/apkversion!getNewestAPK.action", req -> {
            if (!"ANDROID".equals(req.s("type"))) {
                return fail(1, "Unknown device type");
            }
            JsonObject reply = ok();
            reply.add("apkversion", s.db.get("apkversion"));
            return reply;
        });
    }

    /** 0 no relation, 1 following, 2 following each other. */
    private static int status(StubServer s, int userId, int other) {
        return follow(s, userId, other) == null ? 0 : follow(s, other, userId) == null ? 1 : 2;
    }

    private static JsonObject follow(StubServer s, int userId, int target) {
        for (JsonObject row : s.where("attentions", "userId", userId)) {
            if (n(row, "targetUserId") == target) {
                return row;
            }
        }
        return null;
    }

    private static JsonObject relation(StubServer s, JsonObject user, int viewer) {
        JsonObject row = pick(user, "userId", "userName", "userImg", "sign");
        JsonObject depart = s.find("departs", "departId", n(user, "departId"));
        row.add("departName", depart == null ? null : depart.get("departName"));
        row.addProperty("attentionStatus", status(s, viewer, n(user, "userId")));
        return row;
    }

    private static JsonObject relations(List<JsonObject> rows, StubServer.Req req) {
        JsonObject reply = ok();
        reply.add("relationList", page(rows, req));
        return reply;
    }

    private static JsonObject noteRow(JsonObject note, int viewer) {
        JsonObject row = note.deepCopy();
        row.addProperty("isAuthor", n(note, "userId") == viewer ? 1 : 0);
        return row;
    }

    private static JsonObject ownNote(StubServer s, StubServer.Req req) {
        JsonObject note = s.find("notes", "noteId", req.i("noteId"));
        return note != null && n(note, "userId") == req.userId ? note : null;
    }

    private static JsonObject updateImg(StubServer s, StubServer.Req req, String field, String replyField) {
        if (req.files.isEmpty()) {
            return fail(1, "No picture was sent");
        }
        s.user(req.userId).addProperty(field, req.files.get(0));
        JsonObject reply = ok();
        reply.addProperty(replyField, req.files.get(0));
        return reply;
    }

    private static JsonObject updateField(StubServer s, StubServer.Req req, String field) {
        if (req.s(field).trim().isEmpty()) {
            return fail(1, "The text is empty");
        }
        s.user(req.userId).addProperty(field, req.s(field));
        return ok();
    }

    /** A list of the row's field alone, or an empty list. */
    private static JsonArray listOf(JsonObject row, String field) {
        JsonArray list = new JsonArray();
        if (row != null) {
            list.add(pick(row, field));
        }
        return list;
    }

    private static JsonObject pick(JsonObject row, String... fields) {
        JsonObject out = new JsonObject();
        for (String field : fields) {
            out.add(field, row.get(field));
        }
        return out;
    }
}
