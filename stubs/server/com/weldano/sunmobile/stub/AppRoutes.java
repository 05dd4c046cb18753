package com.weldano.sunmobile.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.weldano.sunmobile.stub.StubServer.fail;
import static com.weldano.sunmobile.stub.StubServer.ok;

/**
 * The stand-in server's user, home, project and notice paths, and the praise, collect, share,
 * comment and tag paths that every part uses for its targets.
 */
class AppRoutes {

    static void register(final StubServer s) {
        s.route("userintmgt/user!login.action", req -> {
            JsonObject user = s.find("users", "loginName", req.s("loginName"));
            if (req.s("loginName").isEmpty() || user == null || !user.get("password").getAsString().equals(req.s("password"))) {
                return fail(1, "Wrong user name or password");
            }
            JsonObject reply = ok();
            reply.add("userEntity", publicUser(user));
            reply.addProperty("token", s.tokenFor(user.get("userId").getAsInt()));
            reply.add("defaultProject", s.find("projects", "id", user.get("defaultProjectId").getAsInt()).deepCopy());
            return reply;
        });
        s.route("userintmgt/user!saveRegister.action", req -> {
            if (req.s("loginName").isEmpty() || req.s("password").isEmpty()) {
                return fail(1, "User name and password are required");
            }
            if (s.find("users", "loginName", req.s("loginName")) != null) {
                return fail(1, "This user name is taken");
            }
            JsonObject user = new JsonObject();
            user.addProperty("userId", s.nextId("users", "userId"));
            user.addProperty("loginName", req.s("loginName"));
            user.addProperty("userName", req.s("loginName"));
            user.addProperty("nickName", req.s("loginName"));
            user.addProperty("userAccount", req.s("loginName"));
            user.addProperty("email", req.s("email"));
            user.addProperty("password", req.s("password"));
            user.addProperty("defaultProjectId", s.table("projects").get(0).getAsJsonObject().get("id").getAsInt());
            s.table("users").add(user);
            return ok();
        });
        s.route("userintmgt/user!monitoringTime.action", req -> {
            JsonObject row = new JsonObject();
            row.addProperty("userId", req.userId);
            row.addProperty("intoAppDate", req.s("intoAppDate"));
            row.addProperty("outAppDate", req.s("outAppDate"));
            row.addProperty("identification", req.s("identification"));
            s.table("monitorings").add(row);
            return ok();
        });
        s.route("indexintmgt/index!index.action", req -> {
            JsonObject reply = ok();
            reply.add("userEntity", publicUser(s.user(req.userId)));
            reply.add("posterList", s.table("posters").deepCopy());
            reply.add("announceList", StubServer.page(StubServer.rows(s.table("announces")), new StubServer.Req()));
            List<JsonObject> courses = StubServer.rows(s.table("courses"));
            reply.add("newCourseList", StubServer.page(courses, new StubServer.Req()));
            List<JsonObject> hot = new ArrayList<>(courses);
            hot.sort((a, b) -> n(b, "viewTotal") - n(a, "viewTotal"));
            reply.add("hostCourseList", StubServer.page(hot, new StubServer.Req()));
            return reply;
        });
        s.route("projectintmgt/project!getProjectList.action", req -> {
            JsonObject user = s.user(req.userId);
            JsonArray list = s.table("projects").deepCopy();
            if (user.has("projectOrder")) {
                list = new JsonArray();
                for (int i = 0; i < user.getAsJsonArray("projectOrder").size(); i++) {
                    list.add(s.find("projects", "id", user.getAsJsonArray("projectOrder").get(i).getAsInt()).deepCopy());
                }
            }
            JsonObject reply = ok();
            reply.add("projectList", list);
            return reply;
        });
        s.route("projectintmgt/project!updateProjectLisOrder.action", req -> {
            JsonArray order = new JsonArray();
            for (String id : req.s("projectIdList").split(",")) {
                if (id.isEmpty()) {
                    continue;
                }
                if (s.find("projects", "id", id.trim()) == null) {
                    return fail(1, "Unknown project " + id);
                }
                order.add(Integer.parseInt(id.trim()));
            }
            if (order.size() == 0) {
                return fail(1, "Pick at least one project");
            }
            s.user(req.userId).add("projectOrder", order);
            return ok();
        });
        s.route("announintmgt/announce!getAnnounceList.action", req -> {
            JsonObject reply = ok();
            reply.add("announceList", StubServer.page(StubServer.rows(s.table("announces")), req));
            return reply;
        });
        s.route("announintmgt/announce!getAnnounceDetailById.action", req -> {
            JsonObject announce = s.find("announces", "announceId", req.i("announceId"));
            if (announce == null) {
                return fail(1, "This notice no longer exists");
            }
            announce = announce.deepCopy();
            announce.addProperty("alreadyZan", mine(s, "zans", req.userId, "I", req.i("announceId")) == null ? 0 : 1);
            JsonObject reply = ok();
            reply.add("announceEntity", announce);
            return reply;
        });
        registerShared(s);
    }

    /** Praise, collect, share, comment and tag: the targets are named by targetType and targetId. */
    private static void registerShared(final StubServer s) {
        s.route("zanintmgt/zan!saveOrUpdateZan.action", req -> {
            String type = req.s("targetType");
            int id = req.i("targetId");
            JsonObject target = target(s, type, id, true);
            if (target == null) {
                return fail(1, "This item no longer exists");
            }
            JsonObject zan = mine(s, "zans", req.userId, type, id);
            int zanId = 0;
            if (zan != null) {
                s.table("zans").remove(zan);
            } else {
                zanId = add(s, "zans", "zanId", req.userId, type, id).get("zanId").getAsInt();
            }
            target.addProperty("zanTotal", Math.max(0, n(target, "zanTotal") + (zanId == 0 ? -1 : 1)));
            target.addProperty("alreadyZan", zanId == 0 ? 0 : 1);
            target.addProperty("zanId", zanId);
            JsonObject reply = ok();
            reply.addProperty("zanId", zanId);
            return reply;
        });
        s.route("collectintmgt/collect!saveCollect.action", req -> {
            String type = req.s("targetType");
            int id = req.i("targetId");
            JsonObject target = target(s, type, id, false);
            if (target == null) {
                return fail(1, "This item no longer exists");
            }
            JsonObject collect = mine(s, "collects", req.userId, type, id);
            if (collect == null) {
                collect = add(s, "collects", "collectId", req.userId, type, id);
                collect.addProperty("tagId", 0);
            }
            target.addProperty("alreadyCollect", 1);
            target.add("collectId", collect.get("collectId"));
            JsonObject reply = ok();
            reply.add("collectId", collect.get("collectId"));
            return reply;
        });
        s.route("collectintmgt/collect!cancelCollect.action", req -> {
            JsonObject collect = s.find("collects", "collectId", req.i("collectId"));
            if (collect == null || n(collect, "userId") != req.userId) {
                return fail(1, "This item is not in your collection");
            }
            s.table("collects").remove(collect);
            JsonObject target = target(s, collect.get("targetType").getAsString(), n(collect, "targetId"), false);
            if (target != null) {
                target.addProperty("alreadyCollect", 0);
                target.addProperty("collectId", 0);
            }
            JsonObject reply = ok();
            reply.addProperty("collectId", 0);
            return reply;
        });
        s.route("shareintmgt/share!saveShare.action", req -> {
            String type = req.s("targetType");
            int id = req.i("targetId");
            JsonObject target = id == 0 ? null : target(s, type, id, false);
            if (id != 0 && target == null) {
                return fail(1, "This item no longer exists");
            }
            JsonObject share = add(s, "shares", "shareId", req.userId, type, id);
            share.add("userEntity", publicUser(s.user(req.userId)));
            share.addProperty("content", req.s("content"));
            share.addProperty("title", target == null ? "" : target.has("courseName")
                    ? target.get("courseName").getAsString() : target.has("title") ? target.get("title").getAsString() : "");
            JsonArray images = new JsonArray();
            req.files.forEach(images::add);
            share.add("shareImgList", images);
            for (String field : new String[]{"commentTotal", "zanTotal", "alreadyZan", "zanId", "isDelete"}) {
                share.addProperty(field, 0);
            }
            share.addProperty("isPublic", 1);
            share.addProperty("isAllowLearn", 1);
            if (target != null) {
                target.addProperty("alreadyShare", 1);
                target.add("shareId", share.get("shareId"));
            }
            JsonObject reply = ok();
            reply.add("shareId", share.get("shareId"));
            return reply;
        });
        s.route("shareintmgt/share!cancelShare.action", req -> {
            JsonObject share = s.find("shares", "shareId", req.i("shareId"));
            if (share == null || n(share, "userId") != req.userId) {
                return fail(1, "This share no longer exists");
            }
            s.table("shares").remove(share);
            JsonObject target = n(share, "targetId") == 0 ? null : target(s, share.get("targetType").getAsString(), n(share, "targetId"), false);
            if (target != null) {
                target.addProperty("alreadyShare", 0);
                target.addProperty("shareId", 0);
            }
            JsonObject reply = ok();
            reply.addProperty("shareId", 0);
            return reply;
        });
        s.route("commentintmgt/comment!saveCommentOrReply.action", req -> {
            String type = req.s("targetType");
            JsonObject target = target(s, type, req.i("targetId"), false);
            if (target == null) {
                return fail(1, "This item no longer exists");
            }
            if (req.s("content").trim().isEmpty()) {
                return fail(1, "Please write a comment");
            }
            if (req.i("rootId") != 0 && (s.find("comments", "commentId", req.i("rootId")) == null
                    || s.find("comments", "commentId", req.i("parentId")) == null)) {
                return fail(1, "This comment has been deleted");
            }
            // A reply to the comment itself comes with parentUserId 0; a reply to a reply names its author.
            // A post's ("D") comments are one flat list (rootId 0), each naming the author it answers.
            JsonObject comment = add(s, "comments", "commentId", req.userId, type, req.i("targetId"));
            comment.addProperty("rootId", req.i("rootId"));
            comment.addProperty("parentId", req.i("rootId") == 0 ? 0 : req.i("parentId"));
            comment.addProperty("parentUserId", req.i("rootId") == 0 && !"D".equals(type) ? 0 : req.i("parentUserId"));
            comment.addProperty("content", req.s("content"));
            comment.addProperty("zanTotal", 0);
            target.addProperty("commentTotal", n(target, "commentTotal") + 1);
            JsonObject reply = ok();
            reply.add("commentId", comment.get("commentId"));
            reply.add("commentTime", comment.get("createDate"));
            return reply;
        });
        s.route("commentintmgt/comment!deleteCommentOrReply.action", req -> {
            JsonObject comment = s.find("comments", "commentId", req.i("deleteId"));
            if (comment == null || n(comment, "userId") != req.userId) {
                return fail(1, "You can only delete your own comments");
            }
            List<JsonObject> gone = n(comment, "rootId") == 0 ? s.where("comments", "rootId", n(comment, "commentId")) : new ArrayList<>();
            gone.add(comment);
            gone.forEach(s.table("comments")::remove);
            JsonObject target = target(s, comment.get("targetType").getAsString(), n(comment, "targetId"), false);
            if (target != null) {
                target.addProperty("commentTotal", Math.max(0, n(target, "commentTotal") - gone.size()));
            }
            return ok();
        });
        s.route("commentintmgt/comment!getCommentList.action", req -> {
            List<JsonObject> roots = new ArrayList<>();
            for (JsonObject c : s.where("comments", "targetId", req.i("targetId"))) {
                if (c.get("targetType").getAsString().equals(req.s("targetType")) && n(c, "rootId") == 0) {
                    roots.add(0, c);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject c : StubServer.rows(StubServer.page(roots, req))) {
                list.add(comment(s, c, req.userId));
            }
            JsonObject reply = ok();
            reply.add("commentList", list);
            return reply;
        });
        s.route("commentintmgt/comment!getRestReplyList.action", req -> {
            List<JsonObject> replies = s.where("comments", "rootId", req.i("commentId"));
            int first = Math.min(replies.size(), Math.max(0, req.i("firsetResult")));
            JsonObject reply = ok();
            reply.add("replyList", replies(s, replies.subList(first, Math.min(replies.size(), first + req.i("maxResult"))), req.userId));
            return reply;
        });
        s.route("tagintmgt/tag!getTagList.action", req -> {
            JsonArray tags = new JsonArray();
            s.where("tags", "userId", req.userId).forEach(t -> tags.add(t.deepCopy()));
            JsonObject reply = ok();
            reply.add("tagList", tags);
            return reply;
        });
        s.route("tagintmgt/tag!saveTag.action", req -> {
            JsonObject collect = s.find("collects", "collectId", req.i("collectId"));
            if (collect == null || n(collect, "userId") != req.userId) {
                return fail(1, "This item is not in your collection");
            }
            JsonObject tag = null;
            for (JsonObject t : s.where("tags", "userId", req.userId)) {
                tag = t.get("tagName").getAsString().equals(req.s("tagName").trim()) ? t : tag;
            }
            if (tag == null) {
                tag = new JsonObject();
                tag.addProperty("tagId", s.nextId("tags", "tagId"));
                tag.addProperty("userId", req.userId);
                tag.addProperty("tagName", req.s("tagName").trim());
                s.table("tags").add(tag);
            }
            collect.add("tagId", tag.get("tagId"));
            return ok();
        });
        s.route("tagintmgt/tag!deleteTag.action", req -> {
            JsonObject tag = s.find("tags", "tagId", req.i("tagId"));
            if (tag == null || n(tag, "userId") != req.userId) {
                return fail(1, "This tag no longer exists");
            }
            s.table("tags").remove(tag);
            s.where("collects", "tagId", req.i("tagId")).forEach(c -> c.addProperty("tagId", 0));
            return ok();
        });
    }

    /** The row a target type and id name: "Q" is an answer for praise, a question otherwise. */
    static JsonObject target(StubServer s, String type, int id, boolean zan) {
        switch (type) {
            case "C": return s.find("courses", "courseId", id);
            case "Q": return zan ? s.find("answers", "knowAnswerId", id) : s.find("questions", "knowQuestionId", id);
            case "N": return s.find("notes", "noteId", id);
            case "D": return s.find("shares", "shareId", id);
            case "T": return s.find("topics", "topicId", id);
            case "I": return s.find("announces", "announceId", id);
            case "P": return s.user(id);
            case "C_M":
            case "I_M":
            case "T_M": return s.find("comments", "commentId", id);
            default: return null;
        }
    }

    /** The user's row of zans, collects or shares for the target, or null. */
    static JsonObject mine(StubServer s, String table, int userId, String type, int id) {
        for (JsonObject o : s.where(table, "userId", userId)) {
            if (type.equals(o.get("targetType").getAsString()) && n(o, "targetId") == id) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject add(StubServer s, String table, String idField, int userId, String type, int id) {
        JsonObject o = new JsonObject();
        o.addProperty(idField, s.nextId(table, idField));
        o.addProperty("userId", userId);
        o.addProperty("targetType", type);
        o.addProperty("targetId", id);
        o.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        s.table(table).add(o);
        return o;
    }

    /** A comment as CommentEntity has it, with its first three replies. */
    static JsonObject comment(StubServer s, JsonObject c, int viewer) {
        JsonObject o = new JsonObject();
        o.add("commentId", c.get("commentId"));
        o.add("userEntity", publicUser(s.user(n(c, "userId"))));
        o.add("content", c.get("content"));
        o.add("createDate", c.get("createDate"));
        o.addProperty("zanTotal", n(c, "zanTotal"));
        o.addProperty("alreadyZan", mine(s, "zans", viewer, c.get("targetType").getAsString() + "_M", n(c, "commentId")) == null ? 0 : 1);
        List<JsonObject> replies = s.where("comments", "rootId", n(c, "commentId"));
        o.addProperty("replyTotal", replies.size());
        o.add("replyList", replies(s, replies.subList(0, Math.min(3, replies.size())), viewer));
        return o;
    }

    /** Replies as CommentReplyEntity has them; isAuthor marks the viewer's own. */
    private static JsonArray replies(StubServer s, List<JsonObject> rows, int viewer) {
        JsonArray out = new JsonArray();
        for (JsonObject r : rows) {
            JsonObject o = new JsonObject();
            o.add("replyId", r.get("commentId"));
            o.add("replyUserId", r.get("userId"));
            o.add("replyUserName", s.user(n(r, "userId")).get("userName"));
            o.add("replyContent", r.get("content"));
            o.add("beReplyUserId", r.get("parentUserId"));
            JsonObject be = s.user(n(r, "parentUserId"));
            o.addProperty("beReplyUserName", be == null ? "" : be.get("userName").getAsString());
            o.add("createDate", r.get("createDate"));
            o.addProperty("isAuthor", n(r, "userId") == viewer ? 1 : 0);
            out.add(o);
        }
        return out;
    }

    static int n(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : 0;
    }

    /** The user as the app sees it: without the password. */
    static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }
}
