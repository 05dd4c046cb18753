/*
 * Response type carrying a list of reply entries on top of the shared ApiResponse fields.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.CommentReplyEntity;

import java.util.List;

public class ReplyApiResponse extends ApiResponse {
    private List<CommentReplyEntity> replyList;

    public List<CommentReplyEntity> getReplyList() {
        return replyList;
    }
}
