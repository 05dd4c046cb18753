/*
 * Reply describing one note: its id, title, content, note type and target id, plus int flags and
 * ids for the author, zan, share, collect, delete, public and allow-learn states. Title, content
 * and the zan, share and collect fields have setters, so they can be changed after the reply
 * arrives. The id, type, target and the author, delete, public and allow-learn flags can only be
 * read.
 */
package com.weldano.sunmobile.model.api;

public class MineNoteDetailApiResponse extends ApiResponse {
    private int noteId;
    private String title;
    private String content;
    private String noteType;
    private int targetId;
    private int isAuthor;
    /**
     * The count is set apart from alreadyZan and zanId, so changing one of them leaves the others
     * as they were.
     */
    private int zanTotal;
    private int alreadyZan;
    private int zanId;
    /**
     * alreadyShare and shareId have separate setters; nothing in this class keeps the two in step.
     */
    private int alreadyShare;
    private int shareId;
    /**
     * alreadyCollect and collectId are likewise set one at a time, with no check tying the flag to
     * the id.
     */
    private int alreadyCollect;
    private int collectId;
    private int isDelete;
    private int isPublic;
    private int isAllowLearn;

    public int getNoteId() {
        return noteId;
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

    public int getTargetId() {
        return targetId;
    }

    public int getIsAuthor() {
        return isAuthor;
    }

    public int getZanTotal() {
        return zanTotal;
    }

    public void setZanTotal(int zanTotal) {
        this.zanTotal = zanTotal;
    }

    public int getAlreadyZan() {
        return alreadyZan;
    }

    public void setAlreadyZan(int alreadyZan) {
        this.alreadyZan = alreadyZan;
    }

    public void setZanId(int zanId) {
        this.zanId = zanId;
    }

    public int getAlreadyShare() {
        return alreadyShare;
    }

    public void setAlreadyShare(int alreadyShare) {
        this.alreadyShare = alreadyShare;
    }

    public int getShareId() {
        return shareId;
    }

    public void setShareId(int shareId) {
        this.shareId = shareId;
    }

    public int getAlreadyCollect() {
        return alreadyCollect;
    }

    public void setAlreadyCollect(int alreadyCollect) {
        this.alreadyCollect = alreadyCollect;
    }

    public int getCollectId() {
        return collectId;
    }

    public void setCollectId(int collectId) {
        this.collectId = collectId;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public int getIsPublic() {
        return isPublic;
    }

    public int getIsAllowLearn() {
        return isAllowLearn;
    }
}
