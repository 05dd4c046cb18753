/*
 * Reply carrying a list of CommentEntity items, null when the reply left the field out.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.home.CommentEntity;

import java.util.List;

public class CommentListApiResponse extends ApiResponse {
    private List<CommentEntity> commentList;

    public List<CommentEntity> getCommentList() {
        return commentList;
    }
}
