package com.weldano.sunmobile.stub;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.weldano.sunmobile.stub.StubServer.fail;
import static com.weldano.sunmobile.stub.StubServer.ok;
import static com.weldano.sunmobile.stub.StubServer.page;

/** The stand-in server's train paths: classes, enrollment and sign-in. */
class TrainRoutes {

    private static final String[] LIST_FIELDS = {"courseId", "courseName", "courseImg", "startDate", "endDate"};

    static void register(final StubServer s) {
        s.route("courseintmgt/class!getClassList.action", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : StubServer.rows(s.table("classes"))) {
                if (c.get("courseName").getAsString().toLowerCase().contains(req.s("searchContent").toLowerCase())) {
                    JsonObject row = new JsonObject();
                    for (String f : LIST_FIELDS) {
                        row.add(f, c.get(f));
                    }
                    row.addProperty("enrollStatus", status(s, req.userId, c));
                    rows.add(row);
                }
            }
            JsonObject reply = ok();
            reply.add("courseList", page(rows, req));
            return reply;
        });
        s.route("courseintmgt/class!getClassIntro.action", req -> {
            JsonObject c = s.find("classes", "courseId", req.i("courseId"));
            if (c == null) {
                return fail(1, "This class has been removed");
            }
            JsonObject reply = c.deepCopy();
            reply.remove("signCode");
            reply.add("code", ok().get("code"));
            reply.add("codeDesc", ok().get("codeDesc"));
            reply.addProperty("enrollStatus", status(s, req.userId, c));
            reply.addProperty("canEnrol", open(c) && enroll(s, req.userId, c) == null);
            return reply;
        });
        s.route("courseintmgt/class!enrollClass.action", req -> {
            JsonObject c = s.find("classes", "courseId", req.i("courseId"));
            if (c == null) {
                return fail(1, "This class has been removed");
            }
            JsonObject e = enroll(s, req.userId, c);
            if (e != null) {
                JsonObject reply = fail(-2, "You have already applied for this class");
                reply.add("enrollStatus", e.get("enrollStatus"));
                return reply;
            }
            if (!open(c)) {
                return fail(1, "Enrollment for this class has closed");
            }
            e = new JsonObject();
            e.addProperty("enrollId", s.nextId("enrolls", "enrollId"));
            e.addProperty("userId", req.userId);
            e.add("courseId", c.get("courseId"));
            boolean approve = c.has("needApprove") && c.get("needApprove").getAsInt() == 1;
            e.addProperty("enrollStatus", approve ? "APPROVING" : "ENROLLED");
            s.table("enrolls").add(e);
            JsonObject reply = fail(0, approve ? "Your application waits for approval" : "You are enrolled");
            reply.add("enrollStatus", e.get("enrollStatus"));
            return reply;
        });
        s.route("courseintmgt/class!getClassDetailById.action", req -> {
            JsonObject c = s.find("classes", "courseId", req.i("courseId"));
            if (c == null || !"ENROLLED".equals(status(s, req.userId, c))) {
                return fail(1, "You are not enrolled in this class");
            }
            JsonObject reply = ok();
            for (String f : LIST_FIELDS) {
                reply.add(f, c.get(f));
            }
            reply.add("actAttId", enroll(s, req.userId, c).get("enrollId"));
            reply.add("resourceList", StubServer.GSON.toJsonTree(s.where("resources", "courseId", req.i("courseId"))));
            reply.add("surveyEntity", c.get("surveyEntity"));
            return reply;
        });
        s.route("courseintmgt/class!signClass.action", req -> {
            JsonObject c = s.find("classes", "courseId", req.i("courseId"));
            if (c == null || !"ENROLLED".equals(status(s, req.userId, c))) {
                return fail(1, "You are not enrolled in this class");
            }
            JsonObject reply = ok();
            if (!req.s("scannResult").equals(c.get("signCode").getAsString())) {
                reply.addProperty("codeDesc", "This code is not the sign-in code of the class");
                reply.addProperty("alreadySign", 0);
                return reply;
            }
            if (sign(s, req.userId, c) == null) {
                JsonObject sign = new JsonObject();
                sign.addProperty("userId", req.userId);
                sign.add("courseId", c.get("courseId"));
                sign.addProperty("signAddress", req.s("signAddress"));
                sign.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                s.table("signs").add(sign);
            }
            reply.addProperty("alreadySign", 1);
            return reply;
        });
    }

    private static boolean open(JsonObject c) {
        return c.has("enrollOpen") && c.get("enrollOpen").getAsInt() == 1;
    }

    private static JsonObject enroll(StubServer s, int userId, JsonObject c) {
        return mine(s, "enrolls", userId, c);
    }

    private static JsonObject sign(StubServer s, int userId, JsonObject c) {
        return mine(s, "signs", userId, c);
    }

    private static JsonObject mine(StubServer s, String table, int userId, JsonObject c) {
        for (JsonObject row : s.where(table, "userId", userId)) {
            if (row.get("courseId").getAsInt() == c.get("courseId").getAsInt()) {
                return row;
            }
        }
        return null;
    }

    /** The user's enrollment status, "" when not enrolled. */
    private static String status(StubServer s, int userId, JsonObject c) {
        JsonObject e = enroll(s, userId, c);
        return e == null ? "" : e.get("enrollStatus").getAsString();
    }
}
