package com.weldano.sunmobile.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static com.weldano.sunmobile.stub.StubServer.fail;
import static com.weldano.sunmobile.stub.StubServer.ok;

/** The stand-in server's user, home and project paths. */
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
            user.addProperty("email", req.s("email"));
            user.addProperty("password", req.s("password"));
            user.addProperty("defaultProjectId", s.table("projects").get(0).getAsJsonObject().get("id").getAsInt());
            s.table("users").add(user);
            return ok();
        });
        s.route("indexintmgt/index!index.action", req -> {
            JsonObject reply = ok();
            reply.add("userEntity", publicUser(s.user(req.userId)));
            reply.add("posterList", s.table("posters").deepCopy());
            reply.add("announceList", StubServer.page(StubServer.rows(s.table("announces")), new StubServer.Req()));
            JsonArray courses = s.table("courses");
            reply.add("newCourseList", StubServer.page(StubServer.rows(courses), new StubServer.Req()));
            reply.add("hostCourseList", StubServer.page(StubServer.rows(courses), new StubServer.Req()));
            return reply;
        });
        s.route("projectintmgt/project!getProjectList.action", req -> {
            JsonObject reply = ok();
            reply.add("projectList", s.table("projects").deepCopy());
            return reply;
        });
    }

    /** The user as the app sees it: without the password. */
    static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }
}
