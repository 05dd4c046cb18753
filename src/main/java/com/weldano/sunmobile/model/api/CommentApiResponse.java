/*
 * Reply carrying an int commentId and a commentTime kept as a plain string.
 */
package com.weldano.sunmobile.model.api;

public class CommentApiResponse extends ApiResponse {
    private int commentId;
    private String commentTime;

    public int getCommentId() {
        return commentId;
    }

    public String getCommentTime() {
        return commentTime;
    }
}
