/*
 * Response type carrying comments as CommentReplyEntity items, the same entry type the reply
 * response uses.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.CommentReplyEntity;

import java.util.List;

public class SchoolmateCommentApiResponse extends ApiResponse {
    private List<CommentReplyEntity> commentList;

    public List<CommentReplyEntity> getCommentList() {
        return commentList;
    }
}
