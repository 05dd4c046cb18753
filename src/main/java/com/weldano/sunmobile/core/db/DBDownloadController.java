/*
 * Keeps downloaded courses and their resources in a local SQLite database. Course rows carry a
 * unique db_id and the owner's user id, and resource rows point at their course through
 * course_db_id. Every save updates by db_id first and inserts only when no row matched, so saving
 * twice overwrites. Reads deserialize the course and reattach its resources in insertion order.
 */
package com.weldano.sunmobile.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.model.app.study.CourseResEntity;
import com.weldano.sunmobile.okhttp.OkHttpUtils;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.SerializableUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 已下载课程及其资源的本地库, per user. Each entity is stored serialized in a data column; a
 * course's resources are kept in their own rows, keyed by dbId.
 */
public class DBDownloadController {

    private static DBHelper sHelper;

    /**
     * Synchronized so two threads cannot build two helpers. The helper caches the open database,
     * so later calls get the same connection.
     */
    private static synchronized SQLiteDatabase getDb() {
        // OkHttpUtils.init, run in the application's onCreate, must already have set the context
        // before the first database call.
        if (sHelper == null) {
            sHelper = new DBHelper(OkHttpUtils.getContext());
        }
        return sHelper.getWritableDatabase();
    }

    /**
     * 用户的全部课程, each with its downloadResList
     */
    public List<CourseEntity> getAllCourse(int userId) {
        List<CourseEntity> courseList = new ArrayList<CourseEntity>();
        // Ordered by _id, so courses come back in the order they were first inserted. An update
        // keeps the row and its place.
        Cursor cursor = getDb().rawQuery("SELECT db_id FROM course WHERE user_id = ? ORDER BY _id", new String[]{String.valueOf(userId)});
        try {
            while (cursor.moveToNext()) {
                CourseEntity course = getCourse(cursor.getString(0));
                // A row whose data fails to deserialize is skipped rather than added as null.
                if (course != null) courseList.add(course);
            }
        } finally {
            cursor.close();
        }
        return courseList;
    }

    /**
     * 保存资源 (insert or update by dbId)
     */
    public CourseResEntity addResTask(CourseResEntity res) {
        // With a null course id, an existing resource keeps its course link, while a new one is
        // inserted with none and so is not listed by getCourse.
        saveRes(getDb(), null, res);
        // The row is read back, so a serialization failure shows up as a null result.
        return getRes(res.getDbId());
    }

    /**
     * 保存课程及其资源 (insert or update by dbId)
     */
    public CourseEntity addCourse(CourseEntity course) {
        SQLiteDatabase db = getDb();
        // One transaction covers the course row and every resource row, so an exception part way
        // through leaves none of them written.
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("user_id", course.getUserId());
            values.put("data", toStr(course));
            // update returns the number of rows changed. Zero means there is no row with this
            // db_id, so the id is added and the row inserted.
            if (db.update("course", values, "db_id = ?", new String[]{course.getDbId()}) == 0) {
                values.put("db_id", course.getDbId());
                db.insert("course", null, values);
            }
            for (CourseResEntity res : course.getDownloadResList()) {
                saveRes(db, course.getDbId(), res);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Read back after the commit, so the result lists resources in row order, including rows
        // saved earlier and absent from this list.
        return getCourse(course.getDbId());
    }

    public boolean deleteCourse(CourseEntity course) {
        SQLiteDatabase db = getDb();
        // Resource rows are removed first by course id. The return value only reports whether the
        // course row existed.
        db.delete("course_res", "course_db_id = ?", new String[]{course.getDbId()});
        return db.delete("course", "db_id = ?", new String[]{course.getDbId()}) > 0;
    }

    /**
     * A null courseDbId keeps the course the row already belongs to.
     */
    private void saveRes(SQLiteDatabase db, String courseDbId, CourseResEntity res) {
        ContentValues values = new ContentValues();
        values.put("data", toStr(res));
        // Leaving course_db_id out of the values means an update does not touch that column.
        if (courseDbId != null) values.put("course_db_id", courseDbId);
        if (db.update("course_res", values, "db_id = ?", new String[]{res.getDbId()}) == 0) {
            values.put("db_id", res.getDbId());
            db.insert("course_res", null, values);
        }
    }

    private CourseEntity getCourse(String dbId) {
        // query gives null when no row matches, and fromStr passes null on, so a missing course
        // and an unreadable one both return null.
        CourseEntity course = (CourseEntity) fromStr(query("SELECT data FROM course WHERE db_id = ?", dbId));
        if (course == null) return null;
        List<CourseResEntity> resList = new ArrayList<CourseResEntity>();
        Cursor cursor = getDb().rawQuery("SELECT data FROM course_res WHERE course_db_id = ? ORDER BY _id", new String[]{dbId});
        try {
            while (cursor.moveToNext()) {
                CourseResEntity res = (CourseResEntity) fromStr(cursor.getString(0));
                if (res != null) resList.add(res);
            }
        } finally {
            cursor.close();
        }
        course.setDownloadResList(resList);
        return course;
    }

    private CourseResEntity getRes(String dbId) {
        return (CourseResEntity) fromStr(query("SELECT data FROM course_res WHERE db_id = ?", dbId));
    }

    private String query(String sql, String arg) {
        Cursor cursor = getDb().rawQuery(sql, new String[]{arg});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private static String toStr(Object entity) {
        try {
            return SerializableUtil.obj2Str(entity);
        } catch (Exception e) {
            MyLog.e(e);
            return null;
        }
    }

    private static Object fromStr(String str) {
        if (str == null) return null;
        try {
            return SerializableUtil.str2Obj(str);
        } catch (Exception e) {
            MyLog.e(e);
            return null;
        }
    }

    private static class DBHelper extends SQLiteOpenHelper {

        DBHelper(Context context) {
            super(context, "download.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // UNIQUE on db_id backs the update-then-insert saves, because a second insert with the
            // same id fails instead of adding a duplicate.
            db.execSQL("CREATE TABLE course (_id INTEGER PRIMARY KEY AUTOINCREMENT, db_id TEXT UNIQUE, user_id INTEGER, data TEXT)");
            db.execSQL("CREATE TABLE course_res (_id INTEGER PRIMARY KEY AUTOINCREMENT, db_id TEXT UNIQUE, course_db_id TEXT, data TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
