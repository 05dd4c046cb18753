/*
 * Carries the new status of an exam or survey record to list screens, which can find the record by
 * list position, by history id, or by both.
 */
package com.weldano.sunmobile.utils.eventbus;

/**
 * 考试/问卷提交后更新列表状态; position 或 actTestHistoryId 为 -1 表示未知
 */
public class ExamineUpdateData {

    /**
     * Fields start at -1, so a constructor that skips them leaves the unknown marker; the no-arg
     * constructor also leaves status null.
     */
    private int position = -1;
    private int actTestHistoryId = -1;
    private String status;

    public ExamineUpdateData() {
    }

    public ExamineUpdateData(int actTestHistoryId, String status) {
        this.actTestHistoryId = actTestHistoryId;
        this.status = status;
    }

    public ExamineUpdateData(int position, int actTestHistoryId, String status) {
        this.position = position;
        this.actTestHistoryId = actTestHistoryId;
        this.status = status;
    }

    public int getPosition() {
        return position;
    }

    public int getActTestHistoryId() {
        return actTestHistoryId;
    }

    public String getStatus() {
        return status;
    }
}
