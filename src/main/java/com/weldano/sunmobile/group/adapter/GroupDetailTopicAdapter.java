package com.weldano.sunmobile.group.adapter;

import android.app.Activity;

import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.main.adapter.PublicCommentAdapter;
import com.weldano.sunmobile.model.app.home.CommentEntity;

import java.util.List;

/**
 * Comments of a topic: the same rows, replies and praise as the public comment list.
 */
public class GroupDetailTopicAdapter extends PublicCommentAdapter {

    public GroupDetailTopicAdapter(Activity activity, List<CommentEntity> list, AppActionImpl appActionImpl, int topicId, String targetType) {
        super(activity, list, appActionImpl, topicId, targetType);
    }
}
