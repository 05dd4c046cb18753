package com.weldano.sunmobile.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.weldano.sunmobile.stub.AppRoutes.n;
import static com.weldano.sunmobile.stub.StubServer.fail;
import static com.weldano.sunmobile.stub.StubServer.ok;

/** The stand-in server's schoolmate paths: the class circle feed, one post, a user's posts, comments on own posts. */
class SchoolmateRoutes {

    static void register(final StubServer s) {
        s.route("shareintmgt/share!getDynamicList.action", req -> {
            JsonObject reply = ok();
            reply.add("userEntity", AppRoutes.publicUser(s.user(req.userId)));
            reply.add("dynamicList", dynamics(s, s.where("shares", "userId", null), req));
            return reply;
        });
        s.route("shareintmgt/share!getDynamicDetail.action", req -> {
            JsonObject share = s.find("shares", "shareId", req.i("shareId"));
            if (share == null) {
                return fail(1, "This post has been deleted");
            }
            JsonObject reply = ok();
            reply.add("shareEntity", dynamic(s, share, req.userId));
            return reply;
        });
        s.route("shareintmgt/share!getShareList.action", req -> {
            if (s.user(req.i("friendId")) == null) {
                return fail(1, "Unknown user");
            }
            JsonObject reply = ok();
            reply.add("dynamicList", dynamics(s, s.where("shares", "userId", req.i("friendId")), req));
            return reply;
        });
        s.route("shareintmgt/share!getSelfCommentList.action", req -> {
            List<JsonObject> comments = new ArrayList<>();
            for (JsonObject c : s.where("comments", "targetType", "D")) {
                JsonObject share = s.find("shares", "shareId", n(c, "targetId"));
                if (share != null && n(share, "userId") == req.userId && n(c, "userId") != req.userId) {
                    comments.add(0, c);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject c : comments) {
                JsonObject o = reply(s, c, req.userId);
                o.add("shareId", c.get("targetId"));
                list.add(o);
            }
            JsonObject reply = ok();
            reply.add("commentList", StubServer.page(StubServer.rows(list), req));
            return reply;
        });
    }

    /** One page of the shares, newest first, as the viewer sees them. */
    private static JsonArray dynamics(StubServer s, List<JsonObject> shares, StubServer.Req req) {
        shares.sort((a, b) -> n(b, "shareId") - n(a, "shareId"));
        JsonArray out = new JsonArray();
        for (JsonObject share : StubServer.rows(StubServer.page(shares, req))) {
            out.add(dynamic(s, share, req.userId));
        }
        return out;
    }

    /** A share as SchoolmateDynamicEntity has it: author, shared card, praise and replies. */
    private static JsonObject dynamic(StubServer s, JsonObject share, int viewer) {
        JsonObject d = share.deepCopy();
        int id = n(share, "shareId");
        String type = share.get("targetType").getAsString();
        d.add("userEntity", AppRoutes.publicUser(s.user(n(share, "userId"))));
        d.addProperty("isAuthor", n(share, "userId") == viewer ? 1 : 0);
        if (!"D".equals(type)) {
            // the shared course, question or note as it is now
            JsonObject target = AppRoutes.target(s, type, n(share, "targetId"), false);
            d.addProperty("isDelete", target == null ? 1 : n(target, "isDelete"));
            if (target != null) {
                d.addProperty("title", target.has("courseName") ? target.get("courseName").getAsString() : target.get("title").getAsString());
                for (String flag : new String[]{"isPublic", "isAllowLearn"}) {
                    if (target.has(flag)) {
                        d.add(flag, target.get(flag));
                    }
                }
                if (d.getAsJsonArray("shareImgList").size() == 0 && target.has("courseImg")) {
                    d.getAsJsonArray("shareImgList").add(target.get("courseImg"));
                }
            }
        }
        JsonArray zanList = new JsonArray();
        JsonObject own = null;
        for (JsonObject zan : s.where("zans", "targetId", id)) {
            if ("D".equals(zan.get("targetType").getAsString())) {
                zanList.add(AppRoutes.publicUser(s.user(n(zan, "userId"))));
                own = n(zan, "userId") == viewer ? zan : own;
            }
        }
        JsonArray reversed = new JsonArray();
        for (int i = zanList.size() - 1; i >= 0; i--) {
            reversed.add(zanList.get(i));
        }
        d.add("zanList", reversed);
        d.addProperty("zanTotal", zanList.size());
        d.addProperty("alreadyZan", own == null ? 0 : 1);
        d.addProperty("zanId", own == null ? 0 : n(own, "zanId"));
        JsonArray replies = new JsonArray();
        for (JsonObject c : s.where("comments", "targetId", id)) {
            if ("D".equals(c.get("targetType").getAsString())) {
                replies.add(reply(s, c, viewer));
            }
        }
        d.add("replyList", replies);
        d.addProperty("commentTotal", replies.size());
        return d;
    }

    /** A comment on a post as CommentReplyEntity has it; beReply names the author of the comment it answers. */
    private static JsonObject reply(StubServer s, JsonObject c, int viewer) {
        JsonObject o = new JsonObject();
        o.add("replyId", c.get("commentId"));
        o.add("replyUserId", c.get("userId"));
        o.add("replyUserName", s.user(n(c, "userId")).get("userName"));
        o.add("replyContent", c.get("content"));
        JsonObject be = s.user(n(c, "parentUserId"));
        o.addProperty("beReplyUserId", be == null ? 0 : n(be, "userId"));
        o.addProperty("beReplyUserName", be == null ? "" : be.get("userName").getAsString());
        o.add("createDate", c.get("createDate"));
        o.addProperty("isAuthor", n(c, "userId") == viewer ? 1 : 0);
        return o;
    }
}
