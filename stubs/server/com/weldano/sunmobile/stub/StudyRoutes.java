package com.weldano.sunmobile.stub;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.weldano.sunmobile.stub.StubServer.fail;
import static com.weldano.sunmobile.stub.StubServer.ok;
import static com.weldano.sunmobile.stub.StubServer.page;

/** The stand-in server's study paths: course lists, catalogs, course detail and study time. */
class StudyRoutes {

    static void register(final StubServer s) {
        s.route("courseintmgt/activity!getCourseListForType.action", req -> {
            String type = req.s("courseType");
            String key = req.s("searchContent").toLowerCase();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : StubServer.rows(s.table("courses"))) {
                if ((req.i("projectId") == 0 || c.get("projectId").getAsInt() == req.i("projectId"))
                        && ("ALL".equals(type) || type.equals(c.get("courseType").getAsString()))
                        && c.get("courseName").getAsString().toLowerCase().contains(key)) {
                    rows.add(course(s, c, req.userId));
                }
            }
            JsonObject reply = ok();
            reply.add("courseList", page(rows, req));
            return reply;
        });
        s.route("courseintmgt/activity!getCourseListForCatalog.action", req -> {
            List<JsonObject> catalogs = new ArrayList<>();
            for (JsonObject c : s.where("catalogs", "parentId", req.i("catalogId"))) {
                if (c.get("projectId").getAsInt() == req.i("projectId")) {
                    catalogs.add(c);
                }
            }
            List<JsonObject> courses = new ArrayList<>();
            for (JsonObject c : s.where("courses", "catalogId", req.i("catalogId"))) {
                if (req.i("catalogId") > 0 && c.get("projectId").getAsInt() == req.i("projectId")) {
                    courses.add(course(s, c, req.userId));
                }
            }
            JsonObject reply = ok();
            reply.add("catalogList", page(catalogs, req));
            reply.add("courseList", page(courses, req));
            return reply;
        });
        s.route("courseintmgt/activity!getCourseDetailById.action", req -> {
            JsonObject row = s.find("courses", "courseId", req.i("courseId"));
            if (row == null) {
                return fail(1, "This course has been deleted");
            }
            row.addProperty("viewTotal", row.get("viewTotal").getAsInt() + 1);
            JsonObject reply = ok();
            reply.add("courseEntity", course(s, row, req.userId));
            reply.add("resourceList", StubServer.GSON.toJsonTree(s.where("resources", "courseId", req.i("courseId"))));
            reply.add("preCourseEntity", row.get("preExam"));
            reply.add("afterCourseEntity", row.get("afterExam"));
            return reply;
        });
        s.route("courseintmgt/activity!saveResourceAttendance.action", req -> {
            JsonObject res = s.find("resources", "resId", req.i("resId"));
            if (res == null || res.get("courseId").getAsInt() != req.i("courseId")) {
                return fail(1, "This resource has been removed");
            }
            if (res.get("allowEnter").getAsInt() != 1) {
                return fail(1, "This resource is not open to you");
            }
            String start = String.valueOf(System.currentTimeMillis());
            JsonObject att = new JsonObject();
            att.addProperty("attId", s.nextId("attendances", "attId"));
            att.addProperty("userId", req.userId);
            att.addProperty("courseId", req.i("courseId"));
            att.addProperty("resId", req.i("resId"));
            att.addProperty("moduleId", req.i("moduleId"));
            att.addProperty("actAttId", req.i("actAttId"));
            att.addProperty("startTimestamp", start);
            s.table("attendances").add(att);
            if (s.find("courses", "courseId", req.i("courseId")) != null) {
                s.table("studyHistory").remove(visit(s, req.userId, req.i("courseId")));
                JsonObject visit = new JsonObject();
                visit.addProperty("userId", req.userId);
                visit.addProperty("courseId", req.i("courseId"));
                visit.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                s.table("studyHistory").add(visit);
            }
            JsonObject reply = ok();
            reply.addProperty("startTimestamp", start);
            return reply;
        });
        s.route("courseintmgt/activity!saveStudyPeriod.action", req -> {
            for (JsonObject att : s.where("attendances", "userId", req.userId)) {
                if (att.get("resId").getAsInt() == req.i("resId") && att.get("startTimestamp").getAsString().equals(req.s("startTimestamp"))) {
                    long end = System.currentTimeMillis();
                    att.addProperty("endTimestamp", String.valueOf(end));
                    att.addProperty("period", (end - Long.parseLong(req.s("startTimestamp"))) / 1000);
                    return ok();
                }
            }
            return fail(1, "No study of this resource was started");
        });
    }

    /** The course as the user sees it: counts and the user's own praise, collect, share and note. */
    static JsonObject course(StubServer s, JsonObject row, int userId) {
        JsonObject c = row.deepCopy();
        int id = row.get("courseId").getAsInt();
        c.addProperty("zanTotal", count(s, "zans", "C", id));
        c.addProperty("commentTotal", count(s, "comments", "C", id));
        JsonObject zan = own(s, "zans", userId, "C", id);
        c.addProperty("zanId", zan == null ? 0 : zan.get("zanId").getAsInt());
        JsonObject collect = own(s, "collects", userId, "C", id);
        c.addProperty("alreadyCollect", collect == null ? 0 : 1);
        c.addProperty("collectId", collect == null ? 0 : collect.get("collectId").getAsInt());
        JsonObject share = own(s, "shares", userId, "C", id);
        c.addProperty("alreadyShare", share == null ? 0 : 1);
        c.addProperty("shareId", share == null ? 0 : share.get("shareId").getAsInt());
        for (JsonObject note : s.where("notes", "userId", userId)) {
            if ("COURSE".equals(note.get("noteType").getAsString()) && note.get("targetId").getAsInt() == id) {
                c.add("noteEntity", note.deepCopy());
            }
        }
        return c;
    }

    private static int count(StubServer s, String table, String type, int targetId) {
        int n = 0;
        for (JsonObject row : s.where(table, "targetType", type)) {
            n += row.get("targetId").getAsInt() == targetId ? 1 : 0;
        }
        return n;
    }

    private static JsonObject own(StubServer s, String table, int userId, String type, int targetId) {
        for (JsonObject row : s.where(table, "userId", userId)) {
            if (type.equals(row.get("targetType").getAsString()) && row.get("targetId").getAsInt() == targetId) {
                return row;
            }
        }
        return null;
    }

    private static JsonObject visit(StubServer s, int userId, int courseId) {
        for (JsonObject v : s.where("studyHistory", "userId", userId)) {
            if (v.get("courseId").getAsInt() == courseId) {
                return v;
            }
        }
        return null;
    }
}
