/*
 * Carries the input hint, row position, id, target user and CommentType needed to start a reply.
 */
package com.weldano.sunmobile.base;

import com.weldano.sunmobile.model.app.UserEntity;

/**
 * 点击评论/回复后, 打开回复输入框
 */
public interface OnClickReplyCallback {

    void updateUI(String hint, int position, int id, UserEntity user, CommentType type);
}
