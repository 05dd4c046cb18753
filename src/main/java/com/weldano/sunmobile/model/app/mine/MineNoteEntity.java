/*
 * Serializable note record: ids for the note and its target, a title, content, a noteType string,
 * isAuthor and isDelete int values, a creation date string and a zanTotal count. Every field can
 * be set, and CourseEntity embeds one of these as its noteEntity.
 */
package com.weldano.sunmobile.model.app.mine;

import java.io.Serializable;

public class MineNoteEntity implements Serializable {
    private int noteId;
    /**
     * targetId is stored as a plain int with no validation and is 0 when never set.
     */
    private int targetId;
    private String title;
    private String content;
    private String noteType;
    private int zanTotal;
    /**
     * isAuthor and isDelete are ints, not booleans, so callers compare them against numbers whose
     * meaning this class does not define.
     */
    private int isAuthor;
    private int isDelete;
    private String createDate;

    public int getNoteId() {
        return noteId;
    }

    public void setNoteId(int noteId) {
        this.noteId = noteId;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNoteType() {
        return noteType;
    }

    public void setNoteType(String noteType) {
        this.noteType = noteType;
    }

    public void setZanTotal(int zanTotal) {
        this.zanTotal = zanTotal;
    }

    public int getIsAuthor() {
        return isAuthor;
    }

    public void setIsAuthor(int isAuthor) {
        this.isAuthor = isAuthor;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
