package com.weldano.sunmobile.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import static com.weldano.sunmobile.stub.StubServer.fail;
import static com.weldano.sunmobile.stub.StubServer.ok;

/** The stand-in server's push paths: the user's messages, by group, and marking one read. */
class PushRoutes {

    static void register(final StubServer s) {
        s.route("messageintmgt/message!getMessageList.action", req -> {
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject m : s.where("messages", "userId", req.userId)) {
                JsonObject group = groups.get(m.get("messageGroup").getAsString());
                if (group == null) {
                    group = new JsonObject();
                    group.add("messageGroup", m.get("messageGroup"));
                    group.add("groupName", m.get("groupName"));
                    group.addProperty("unreadTotal", 0);
                    groups.put(m.get("messageGroup").getAsString(), group);
                }
                if (!m.get("isRead").getAsBoolean()) {
                    group.addProperty("unreadTotal", group.get("unreadTotal").getAsInt() + 1);
                }
            }
            JsonArray list = new JsonArray();
            groups.values().forEach(list::add);
            JsonObject reply = ok();
            reply.add("messageGroupList", list);
            return reply;
        });
        s.route("messageintmgt/message!getMessageListByGroup.action", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject m : s.where("messages", "userId", req.userId)) {
                if (m.get("messageGroup").getAsString().equals(req.s("messageGroup"))) {
                    list.add(m.deepCopy());
                }
            }
            JsonObject reply = ok();
            reply.add("messageList", list);
            return reply;
        });
        s.route("messageintmgt/message!readMessage.action", req -> {
            JsonObject message = s.find("messages", "messageId", req.i("messageId"));
            if (message == null || message.get("userId").getAsInt() != req.userId) {
                return fail(1, "This message no longer exists");
            }
            message.addProperty("isRead", true);
            JsonObject reply = ok();
            reply.addProperty("isRead", true);
            return reply;
        });
    }
}
