package com.weldano.sunmobile.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import static com.weldano.sunmobile.stub.AppRoutes.mine;
import static com.weldano.sunmobile.stub.AppRoutes.n;
import static com.weldano.sunmobile.stub.AppRoutes.publicUser;
import static com.weldano.sunmobile.stub.StubServer.fail;
import static com.weldano.sunmobile.stub.StubServer.ok;
import static com.weldano.sunmobile.stub.StubServer.page;

/**
 * The stand-in server's group paths. A group row holds its ownerId, admins and members (user ids),
 * openingDegree (PUBLIC joins at once, PRIVATE makes a groupRequests row) and tops (the users who
 * pinned it). Topics live in topics(topicId, groupId, userId); their comments and praise go through
 * AppRoutes (types T and T_M).
 */
class GroupRoutes {
    private static final String G = "groupintmgt/group!";
    private static final String T = "groupintmgt/topic!";

    static void register(final StubServer s) {
        s.route(G + "getGroupList.action", req -> {
            JsonArray admin = new JsonArray();
            JsonArray member = new JsonArray();
            for (boolean pinned : new boolean[]{true, false}) {
                for (JsonObject g : s.where("groups", "groupId", null)) {
                    String role = role(g, req.userId);
                    if (role == null || has(g, "tops", req.userId) != pinned) {
                        continue;
                    }
                    JsonObject o = new JsonObject();
                    for (String key : new String[]{"groupId", "title", "groupImg", "openingDegree"}) {
                        o.add(key, g.get(key));
                    }
                    o.addProperty("groupRole", role);
                    o.addProperty("alreadyTop", pinned ? 1 : 0);
                    ("MEMBER".equals(role) ? member : admin).add(o);
                }
            }
            JsonObject reply = ok();
            reply.add("adminGroupList", admin);
            reply.add("memberGroupList", member);
            return reply;
        });
        s.route(G + "operateGroup.action", req -> {
            JsonObject g = s.find("groups", "groupId", req.i("groupId"));
            String role = g == null ? null : role(g, req.userId);
            if (role == null) {
                return fail(1, "You are not in this group");
            }
            switch (req.i("operateType")) {
                case 1:
                    if (!has(g, "tops", req.userId)) {
                        g.getAsJsonArray("tops").add(req.userId);
                    }
                    return ok();
                case 2:
                    remove(g, "tops", req.userId);
                    return ok();
                case 3:
                    if ("HARMAST".equals(role)) {
                        return fail(1, "The owner can't leave the group; delete it instead");
                    }
                    for (String key : new String[]{"admins", "members", "tops"}) {
                        remove(g, key, req.userId);
                    }
                    return ok();
                case 4:
                    if (!"HARMAST".equals(role)) {
                        return fail(1, "Only the owner can delete the group");
                    }
                    s.table("groups").remove(g);
                    s.where("topics", "groupId", g.get("groupId")).forEach(s.table("topics")::remove);
                    s.where("groupRequests", "groupId", g.get("groupId")).forEach(s.table("groupRequests")::remove);
                    return ok();
                default:
                    return fail(1, "Unknown operation");
            }
        });
        s.route(G + "getDiscoverList.action", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : s.where("groups", "groupId", null)) {
                if (g.get("title").getAsString().toLowerCase().contains(req.s("searchContent").toLowerCase())) {
                    JsonObject o = new JsonObject();
                    for (String key : new String[]{"groupId", "title", "groupImg", "groupDesc", "openingDegree"}) {
                        o.add(key, g.get(key));
                    }
                    o.addProperty("groupStatus", status(s, g, req.userId));
                    rows.add(o);
                }
            }
            JsonObject reply = ok();
            reply.add("groupList", page(rows, req));
            return reply;
        });
        s.route(G + "getGroupInfo.action", req -> {
            JsonObject g = s.find("groups", "groupId", req.i("groupId"));
            if (g == null) {
                return fail(1, "This group no longer exists");
            }
            JsonObject reply = ok();
            for (String key : new String[]{"groupId", "title", "groupImg", "groupDesc", "openingDegree"}) {
                reply.add(key, g.get(key));
            }
            JsonArray list = new JsonArray();
            list.add(member(s, n(g, "ownerId"), "HARMAST"));
            list.addAll(members(s, g, "admins", "ADMIN"));
            list.addAll(members(s, g, "members", "MEMBER"));
            reply.addProperty("memberTotal", list.size());
            reply.add("memberList", list);
            reply.addProperty("groupStatus", status(s, g, req.userId));
            return reply;
        });
        s.route(G + "joinGroup.action", req -> {
            JsonObject g = s.find("groups", "groupId", req.i("groupId"));
            if (g == null) {
                return fail(1, "This group no longer exists");
            }
            if (!status(s, g, req.userId).isEmpty()) {
                return fail(1, "You have already joined or applied");
            }
            JsonObject reply = ok();
            if ("PRIVATE".equals(g.get("openingDegree").getAsString())) {
                JsonObject r = new JsonObject();
                r.addProperty("requestId", s.nextId("groupRequests", "requestId"));
                r.add("groupId", g.get("groupId"));
                r.addProperty("userId", req.userId);
                r.addProperty("reason", req.s("reason"));
                s.table("groupRequests").add(r);
                reply.addProperty("groupStatus", "PENDING");
            } else {
                g.getAsJsonArray("members").add(req.userId);
                reply.addProperty("groupStatus", "APPROVAL");
            }
            return reply;
        });
        s.route(G + "saveOrModifiedGroup.action", req -> {
            int type = req.i("modifiedType");
            JsonObject g;
            if (req.i("groupId") == 0) {
                if (req.s("title").trim().isEmpty()) {
                    return fail(1, "Please give the group a name");
                }
                g = new JsonObject();
                g.addProperty("groupId", s.nextId("groups", "groupId"));
                g.addProperty("title", req.s("title").trim());
                g.addProperty("groupImg", req.files.isEmpty() ? "" : req.files.get(0));
                g.addProperty("groupDesc", req.s("groupDesc"));
                g.addProperty("openingDegree", "PRIVATE".equals(req.s("openingDegree")) ? "PRIVATE" : "PUBLIC");
                g.addProperty("ownerId", req.userId);
                for (String key : new String[]{"admins", "members", "tops"}) {
                    g.add(key, new JsonArray());
                }
                s.table("groups").add(g);
            } else {
                g = s.find("groups", "groupId", req.i("groupId"));
                String role = g == null ? null : role(g, req.userId);
                if (!"HARMAST".equals(role) && !"ADMIN".equals(role)) {
                    return fail(1, "Only the owner or an admin can edit the group");
                }
                if (type == 1 && !req.files.isEmpty()) {
                    g.addProperty("groupImg", req.files.get(0));
                } else if (type == 2 && !req.s("title").trim().isEmpty()) {
                    g.addProperty("title", req.s("title").trim());
                } else if (type == 3) {
                    g.addProperty("groupDesc", req.s("groupDesc").trim());
                } else if (type == 4 && req.s("openingDegree").matches("PUBLIC|PRIVATE")) {
                    g.addProperty("openingDegree", req.s("openingDegree"));
                } else {
                    return fail(1, "Nothing to change");
                }
            }
            JsonObject reply = ok();
            for (String key : new String[]{"groupId", "title", "groupImg", "groupDesc", "openingDegree"}) {
                reply.add(key, g.get(key));
            }
            return reply;
        });
        s.route(G + "getMemberList.action", req -> {
            JsonObject g = s.find("groups", "groupId", req.i("groupId"));
            if (g == null) {
                return fail(1, "This group no longer exists");
            }
            JsonObject reply = ok();
            JsonArray owner = new JsonArray();
            owner.add(member(s, n(g, "ownerId"), "HARMAST"));
            reply.add("harmastList", owner);
            reply.add("adminList", members(s, g, "admins", "ADMIN"));
            reply.add("memberList", members(s, g, "members", "MEMBER"));
            return reply;
        });
        s.route(G + "setGroupAdmin.action", req -> {
            JsonObject g = s.find("groups", "groupId", req.i("groupId"));
            if (g == null || n(g, "ownerId") != req.userId) {
                return fail(1, "Only the owner can set admins");
            }
            int userId = req.i("userId");
            String from = has(g, "members", userId) ? "members" : has(g, "admins", userId) ? "admins" : null;
            if (from == null) {
                return fail(1, "This user is not a member");
            }
            remove(g, from, userId);
            g.getAsJsonArray("members".equals(from) ? "admins" : "members").add(userId);
            return ok();
        });
        s.route(G + "deleteGroupMember.action", req -> {
            JsonObject g = s.find("groups", "groupId", req.i("groupId"));
            String role = g == null ? null : role(g, req.userId);
            List<Integer> ids = ids(req.s("userIds"));
            for (int id : ids) {
                String theirs = g == null ? null : role(g, id);
                if (theirs == null || "HARMAST".equals(theirs) || !("HARMAST".equals(role)
                        || "ADMIN".equals(role) && "MEMBER".equals(theirs))) {
                    return fail(1, "You can't remove this member");
                }
            }
            for (int id : ids) {
                for (String key : new String[]{"admins", "members", "tops"}) {
                    remove(g, key, id);
                }
            }
            return ids.isEmpty() ? fail(1, "No member chosen") : ok();
        });
        s.route(G + "getAddMemberList.action", req -> {
            JsonObject g = s.find("groups", "groupId", req.i("groupId"));
            if (g == null) {
                return fail(1, "This group no longer exists");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : s.where("users", "userId", null)) {
                if (role(g, n(u, "userId")) == null) {
                    rows.add(member(s, n(u, "userId"), "MEMBER"));
                }
            }
            JsonObject reply = ok();
            reply.add("memberList", page(rows, req));
            return reply;
        });
        s.route(G + "addGroupMember.action", req -> {
            JsonObject g = s.find("groups", "groupId", req.i("groupId"));
            String role = g == null ? null : role(g, req.userId);
            if (!"HARMAST".equals(role) && !"ADMIN".equals(role)) {
                return fail(1, "Only the owner or an admin can add members");
            }
            List<Integer> ids = ids(req.s("userIds"));
            for (int id : ids) {
                if (s.user(id) == null || role(g, id) != null) {
                    return fail(1, "This user can't be added");
                }
            }
            for (int id : ids) {
                g.getAsJsonArray("members").add(id);
                JsonObject r = request(s, n(g, "groupId"), id);
                if (r != null) {
                    s.table("groupRequests").remove(r);
                }
            }
            return ok();
        });
        s.route(G + "getPendingList.action", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : s.where("groupRequests", "requestId", null)) {
                JsonObject g = s.find("groups", "groupId", r.get("groupId"));
                String role = g == null ? null : role(g, req.userId);
                if ("HARMAST".equals(role) || "ADMIN".equals(role)) {
                    JsonObject o = member(s, n(r, "userId"), null);
                    o.add("groupId", g.get("groupId"));
                    o.add("title", g.get("title"));
                    o.add("reason", r.get("reason"));
                    rows.add(o);
                }
            }
            JsonObject reply = ok();
            reply.add("pendingList", page(rows, req));
            return reply;
        });
        s.route(G + "approvalAgree.action", req -> approve(s, req, true));
        s.route(G + "approvalRefuse.action", req -> approve(s, req, false));
        s.route(T + "getTopicList.action", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : s.where("topics", "groupId", req.i("groupId"))) {
                rows.add(0, topic(s, t, req.userId));
            }
            JsonObject reply = ok();
            reply.add("topicList", page(rows, req));
            return reply;
        });
        s.route(T + "getTopicDetail.action", req -> {
            JsonObject t = s.find("topics", "topicId", req.i("topicId"));
            if (t == null) {
                return fail(1, "This topic has been deleted");
            }
            JsonObject reply = topic(s, t, req.userId);
            reply.addProperty("code", 0);
            reply.addProperty("codeDesc", "OK");
            reply.addProperty("isAuthor", n(t, "userId") == req.userId ? 1 : 0);
            List<JsonObject> roots = new ArrayList<>();
            for (JsonObject c : s.where("comments", "targetId", n(t, "topicId"))) {
                if ("T".equals(c.get("targetType").getAsString()) && n(c, "rootId") == 0) {
                    roots.add(c);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : page(roots, req)) {
                list.add(AppRoutes.comment(s, e.getAsJsonObject(), req.userId));
            }
            reply.add("commentList", list);
            return reply;
        });
        s.route(T + "deleteTopic.action", req -> {
            JsonObject t = s.find("topics", "topicId", req.i("topicId"));
            if (t == null || n(t, "userId") != req.userId) {
                return fail(1, "You can only delete your own topics");
            }
            s.table("topics").remove(t);
            for (JsonObject c : s.where("comments", "targetId", n(t, "topicId"))) {
                if ("T".equals(c.get("targetType").getAsString())) {
                    s.table("comments").remove(c);
                }
            }
            return ok();
        });
    }

    /** HARMAST, ADMIN or MEMBER, or null for a user outside the group. */
    private static String role(JsonObject g, int userId) {
        return n(g, "ownerId") == userId ? "HARMAST" : has(g, "admins", userId) ? "ADMIN"
                : has(g, "members", userId) ? "MEMBER" : null;
    }

    /** The user's standing as GroupListEntity.groupStatus: APPROVAL (in), PENDING (asked) or "". */
    private static String status(StubServer s, JsonObject g, int userId) {
        return role(g, userId) != null ? "APPROVAL" : request(s, n(g, "groupId"), userId) != null ? "PENDING" : "";
    }

    private static JsonObject request(StubServer s, int groupId, int userId) {
        for (JsonObject r : s.where("groupRequests", "groupId", groupId)) {
            if (n(r, "userId") == userId) {
                return r;
            }
        }
        return null;
    }

    private static JsonElement approve(StubServer s, StubServer.Req req, boolean agree) {
        JsonObject g = s.find("groups", "groupId", req.i("groupId"));
        String role = g == null ? null : role(g, req.userId);
        JsonObject r = request(s, req.i("groupId"), req.i("userId"));
        if (!"HARMAST".equals(role) && !"ADMIN".equals(role) || r == null) {
            return fail(1, "This request is no longer pending");
        }
        s.table("groupRequests").remove(r);
        if (agree) {
            g.getAsJsonArray("members").add(req.i("userId"));
        }
        return ok();
    }

    private static boolean has(JsonObject g, String key, int userId) {
        return g.getAsJsonArray(key).contains(new JsonPrimitive(userId));
    }

    private static void remove(JsonObject g, String key, int userId) {
        g.getAsJsonArray(key).remove(new JsonPrimitive(userId));
    }

    private static List<Integer> ids(String text) {
        List<Integer> ids = new ArrayList<>();
        for (String id : text.split(",")) {
            if (id.trim().matches("\\d+")) {
                ids.add(Integer.parseInt(id.trim()));
            }
        }
        return ids;
    }

    /** A user as MemberListEntity (and GroupPendingEntity) has it. */
    private static JsonObject member(StubServer s, int userId, String role) {
        JsonObject u = s.user(userId);
        JsonObject o = new JsonObject();
        o.addProperty("userId", userId);
        o.add("userName", u.get("userName"));
        o.add("userImg", u.get("userImg"));
        o.addProperty("groupRole", role);
        return o;
    }

    private static JsonArray members(StubServer s, JsonObject g, String key, String role) {
        JsonArray out = new JsonArray();
        g.getAsJsonArray(key).forEach(id -> out.add(member(s, id.getAsInt(), role)));
        return out;
    }

    /** A topic as TopicListEntity has it; alreadyZan is the viewer's. */
    private static JsonObject topic(StubServer s, JsonObject t, int viewer) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"topicId", "topicContent", "topicImgList", "modifiedDate"}) {
            o.add(key, t.get(key));
        }
        o.add("userEntity", publicUser(s.user(n(t, "userId"))));
        o.addProperty("commentTotal", n(t, "commentTotal"));
        o.addProperty("zanTotal", n(t, "zanTotal"));
        o.addProperty("alreadyZan", mine(s, "zans", viewer, "T", n(t, "topicId")) == null ? 0 : 1);
        return o;
    }
}
