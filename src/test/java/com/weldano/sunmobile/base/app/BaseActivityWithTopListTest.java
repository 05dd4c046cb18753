package com.weldano.sunmobile.base.app;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.weldano.sunmobile.ServerTestBase;
import com.weldano.sunmobile.main.AnnounceListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Pull-to-refresh and load more of a list screen reach its ILoadMoreListener (issue 3). */
public class BaseActivityWithTopListTest extends ServerTestBase {

    /** Drags the frame as a finger would, from one height to another. */
    private static void drag(BaseActivityWithTopList activity, float fromY, float toY) {
        // the user scrolls to the end before pulling up, to the top before pulling down
        activity.mLoadMoreListView.setSelection(toY < fromY ? rows(activity) - 1 : 0);
        shadowOf(Looper.getMainLooper()).idle();
        drag(activity.mPtrFrameLayout, fromY, toY);
    }

    private static int rows(BaseActivityWithTopList activity) {
        return activity.mLoadMoreListView.getAdapter().getCount();
    }

    @Test
    public void pullDownRefreshesAndPullUpLoadsMore() {
        login("student");
        // at least 15 notices: a first page of 10, and more
        while (server.table("announces").size() < 15) {
            JsonObject announce = server.table("announces").get(0).getAsJsonObject().deepCopy();
            announce.addProperty("announceId", server.nextId("announces", "announceId"));
            server.table("announces").add(announce);
        }
        int twoPages = Math.min(20, server.table("announces").size());
        AnnounceListActivity activity = Robolectric.buildActivity(AnnounceListActivity.class).setup().get();
        idleUntil(() -> rows(activity) == 10);

        drag(activity, 600, 100);
        idleUntil(() -> rows(activity) == twoPages);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        drag(activity, 100, 600);
        idleUntil(() -> rows(activity) == 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        drag(activity, 600, 100);
        idleUntil(() -> rows(activity) == twoPages);
        assertEquals(twoPages, rows(activity));
    }
}
