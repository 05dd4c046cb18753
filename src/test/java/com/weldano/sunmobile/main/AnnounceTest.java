/*
 * Robolectric tests drive the notice, comment and tag screens against the base class's fake
 * server, then check both the screens and the server's tables. Each test logs in as a role and
 * starts an activity from an intent with extras. It clicks views and blocks on idleUntil
 * conditions before each check, then reads stored records through server.find. One test reassigns
 * the static ApiConstants.API_URL to server.url().
 */
package com.weldano.sunmobile.main;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.utils.ApiConstants;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.model.api.CollectApiResponse;
import com.weldano.sunmobile.okhttp.OkHttpUtils;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.widget.tagflow.TagFlowLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AnnounceTest extends MainTestBase {

    /**
     * Opens the comments of target 1 with type "I" and returns only once the list has exactly
     * shown rows, so callers must pass the count the server will produce.
     */
    private static PublicCommentActivity comments(int shown) {
        Intent intent = new Intent(context(), PublicCommentActivity.class).putExtra(AppConstants.ACTIVITY_ID, 1)
                .putExtra(AppConstants.ACTIVITY_TYPE, "I").putExtra(AppConstants.ACTIVITY_TITLE, "Comments");
        PublicCommentActivity activity = start(PublicCommentActivity.class, intent);
        idleUntil(() -> rows(list(activity)).size() == shown);
        return activity;
    }

    private static ListView list(PublicCommentActivity activity) {
        return (ListView) activity.findViewById(R.id.include_loadmore_lv);
    }

    /** Row i of the comment list, built by its adapter as the list shows it. */
    private static View row(PublicCommentActivity activity, int i) {
        // A null convertView makes the adapter build a new row on every call, so tests call row()
        // again after a change instead of keeping an old view.
        return list(activity).getAdapter().getView(i, null, list(activity));
    }

    private static ListView replies(PublicCommentActivity activity, int i) {
        return (ListView) row(activity, i).findViewById(R.id.lv_reply_comment);
    }

    /**
     * Publishing does not wait for the request; callers wait on a row count or on the server's
     * table afterwards.
     */
    private static void publish(PublicCommentActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_content_reply)).setText(text);
        click(activity.findViewById(R.id.tv_publish_reply));
    }

    @Test
    public void noticeFromHomeIsPraisedAndCommentedOn() {
        login("student");
        MainActivity main = start(MainActivity.class, new Intent(context(), MainActivity.class));
        TextView ticker = (TextView) main.findViewById(R.id.home_atv_info);
        // The ticker is clicked only once it has text, so the click opens a loaded notice.
        idleUntil(() -> ticker.getText().length() > 0);
        click(ticker);
        AnnounceDetailActivity detail = startNext(main, AnnounceDetailActivity.class);
        TextView praise = (TextView) detail.findViewById(R.id.tv_praise_include);
        idleUntil(() -> "1".contentEquals(praise.getText()));
        assertEquals(ApiConstants.API_URL + "resources/doc/notice1.html",
                shadowOf((WebView) detail.findViewById(R.id.cwv_content_announce)).getLastLoadedUrl());
        click(praise);
        idleUntil(() -> "2".contentEquals(praise.getText()));
        // A like record for these arguments must exist, and the server's zanTotal must move from 1
        // to 2 along with the label.
        assertNotNull(zan(1, "I", 1));
        assertEquals(2, server.find("announces", "announceId", 1).get("zanTotal").getAsInt());

        click(detail.findViewById(R.id.tv_comment_include));
        Intent next = nextStarted(detail);
        // The comment screen gets the notice's type "I", which the stored comment later carries as
        // targetType.
        assertEquals("I", next.getStringExtra(AppConstants.ACTIVITY_TYPE));
        PublicCommentActivity comments = start(PublicCommentActivity.class, next);
        idleUntil(() -> rows(list(comments)).size() == 2);
        publish(comments, "I will be there.");
        // The new comment appears at index 0, so the list puts the newest comment first.
        idleUntil(() -> rows(list(comments)).size() == 3);
        assertTrue(rows(list(comments)).get(0).contains("I will be there."));
        assertEquals("I", server.find("comments", "content", "I will be there.").get("targetType").getAsString());
        assertEquals(7, server.find("announces", "announceId", 1).get("commentTotal").getAsInt());
    }

    @Test
    public void noticeListPagesAndAPdfNoticeDownloads() {
        login("student");
        AnnounceListActivity list = start(AnnounceListActivity.class, new Intent(context(), AnnounceListActivity.class));
        ListView lv = (ListView) list.findViewById(R.id.include_loadmore_lv);
        // The first page has 10 notices and load-more adds 2, for 12; the last row, index 11, is
        // on the second page.
        idleUntil(() -> rows(lv).size() == 10);
        list.onLoadMore();
        idleUntil(() -> rows(lv).size() == 12);
        assertTrue(rows(lv).get(11).startsWith("Certificates are ready"));
        // Position 1 is a PDF notice, so the detail screen downloads handbook.pdf, shows pdfView
        // and hides the web view.
        lv.performItemClick(null, 1, 1);
        Intent open = nextStarted(list);
        AnnounceDetailActivity detail = start(AnnounceDetailActivity.class, open);
        File pdf = new File(OkHttpUtils.getDownloadFolder(), "handbook.pdf");
        idleUntil(() -> pdf.length() > 0);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.pdfView).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.cwv_content_announce).getVisibility());
        TextView praise = (TextView) detail.findViewById(R.id.tv_praise_include);
        click(praise);
        idleUntil(() -> "1".contentEquals(praise.getText()));
        detail.finish();
        // Robolectric does not pass results between activities by itself, so the detail's result
        // is handed to the list by hand, and its row then shows the new like.
        shadowOf(list).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertTrue(rows(lv).get(1), rows(lv).get(1).endsWith("0 comments · 1 likes"));
    }

    @Test
    public void replyIsPostedAndDeletedAndCommentsArePraised() {
        login("student");
        PublicCommentActivity activity = comments(2);
        // Comment 1 shows three of its four replies; the rest come on request.
        assertEquals(3, rows(replies(activity, 1)).size());
        click(row(activity, 1).findViewById(R.id.tv_select_more));
        idleUntil(() -> rows(replies(activity, 1)).size() == 4);
        assertTrue(rows(replies(activity, 1)).get(3).contains("Li Ming to Zhang Wei: Will the results be online?"));
        click(row(activity, 1).findViewById(R.id.tv_praise_include));
        idleUntil(() -> "1".contentEquals(((TextView) row(activity, 1).findViewById(R.id.tv_praise_include)).getText()));
        // Liking a comment stores type "I_M", while liking the notice itself stores "I".
        assertNotNull(zan(1, "I_M", 1));

        // Clicking the comment button on row 0 makes the next post a reply, and the stored rootId
        // of 2 ties it to that row's comment.
        click(row(activity, 0).findViewById(R.id.tv_comment_include));
        publish(activity, "Hall A.");
        idleUntil(() -> server.find("comments", "content", "Hall A.") != null);
        JsonObject reply = server.find("comments", "content", "Hall A.");
        assertEquals(2, reply.get("rootId").getAsInt());
        idleUntil(() -> rows(replies(activity, 0)).size() == 1);
        ListView replies = replies(activity, 0);
        View mine = replies.getAdapter().getView(0, null, replies);
        // The delete icon is shown on the student's own reply, and deleting it takes a confirm in
        // the popup.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_delete_reply).getVisibility());
        click(mine.findViewById(R.id.iv_delete_reply));
        click(popup().findViewById(R.id.tv_sure_dialog));
        // Row 0's reply count falls back to "0", and the reply is gone from the server.
        idleUntil(() -> "0".contentEquals(((TextView) row(activity, 0).findViewById(R.id.tv_comment_include)).getText()));
        assertNull(server.find("comments", "content", "Hall A."));
    }

    @Test
    public void aFailedCommentKeepsItsTextAndAFailedPageComesOnTheNextLoad() {
        login("student");
        // The ten copies are added while holding the server's monitor, so code that locks on
        // server does not see a table that is only partly filled.
        synchronized (server) {
            for (int i = 0; i < 10; i++) {
                // deepCopy keeps the new commentId, 100 to 109, off the original comment 1. With
                // the two comments already stored, that makes 12.
                JsonObject more = server.find("comments", "commentId", 1).deepCopy();
                more.addProperty("commentId", 100 + i);
                server.table("comments").add(more);
            }
        }
        PublicCommentActivity activity = comments(10);
        networkDown();
        publish(activity, "Hall B.");
        EditText input = (EditText) activity.findViewById(R.id.et_content_reply);
        // A publish that fails with the network down leaves "Hall B." in the input box.
        idleUntil(() -> "Hall B.".contentEquals(input.getText()));
        activity.onLoadMore();
        String warning = activity.getString(R.string.alert_warning_net);
        // A failed page load shows the network warning in the activity's dialog.
        idleUntil(() -> texts(activity.getDialog().getWindow().getDecorView()).contains(warning));
        // Pointing API_URL at the server again brings the network back. The retried load then adds
        // the missed page, going from 10 to 12 rows.
        ApiConstants.API_URL = server.url();
        activity.onLoadMore();
        idleUntil(() -> rows(list(activity)).size() == 12);
        // Publishing again reuses the kept text and adds a 13th row.
        click(activity.findViewById(R.id.tv_publish_reply));
        idleUntil(() -> rows(list(activity)).size() == 13);
        assertEquals("I", server.find("comments", "content", "Hall B.").get("targetType").getAsString());
    }

    /** Collects course 3 and opens the tag screen for that collect, as its caller does. */
    private static PublicTagActivity tagsOfANewCollect(int[] collectId) {
        // The collect id comes back asynchronously, so it is written into an array the caller can
        // read. Failure is ignored, so the wait below only ends once a non-zero id arrives.
        new AppActionImpl(context()).collectCourse(3, new IActionCallbackListener<CollectApiResponse>() {
            @Override
            public void onSuccess(CollectApiResponse response, Object... extras) {
                collectId[0] = response.getCollectId();
            }

            @Override
            public void onFailure(String errorNo, String strMsg) {
            }
        });
        idleUntil(() -> collectId[0] != 0);
        return start(PublicTagActivity.class,
                new Intent(context(), PublicTagActivity.class).putExtra(AppConstants.ACTIVITY_ID, collectId[0]));
    }

    @Test
    public void aTappedTagIsReusedForACollect() {
        // The teacher sees one existing tag, and tapping it reuses that tag. The tag table stays
        // at 3 rows, and the new collect gets tagId 3.
        login("teacher");
        int[] collectId = new int[1];
        PublicTagActivity tags = tagsOfANewCollect(collectId);
        TagFlowLayout cloud = (TagFlowLayout) tags.findViewById(R.id.tfl_tag_main);
        idleUntil(() -> cloud.getChildCount() == 1);
        click(cloud.getChildAt(0));
        click(tags.findViewById(R.id.topbar_tv_right1));
        idleUntil(tags::isFinishing);
        assertEquals(3, server.table("tags").size());
        assertEquals(3, server.find("collects", "collectId", collectId[0]).get("tagId").getAsInt());
    }

    @Test
    public void tagIsAddedToACollect() {
        login("student");
        int[] collectId = new int[1];
        PublicTagActivity tags = tagsOfANewCollect(collectId);
        TagFlowLayout cloud = (TagFlowLayout) tags.findViewById(R.id.tfl_tag_main);
        // The student sees two tags, Exam and Later, in that order.
        idleUntil(() -> cloud.getChildCount() == 2);
        assertEquals("Exam\nLater", texts(cloud).trim());
        // A long click shows the delete icon on the tag. Deleting Exam removes it from the server
        // and resets collect 1's tagId to 0.
        cloud.getChildAt(0).performLongClick();
        click(cloud.getChildAt(0).findViewById(R.id.iv_select_tag));
        idleUntil(() -> cloud.getChildCount() == 1);
        assertNull(server.find("tags", "tagName", "Exam"));
        assertEquals(0, server.find("collects", "collectId", 1).get("tagId").getAsInt());
        // A tap with no text leaves the confirm working.
        View confirm = tags.findViewById(R.id.topbar_tv_right1);
        // Confirming with empty text does not finish the screen, so confirm still works later.
        click(confirm);
        EditText input = (EditText) tags.findViewById(R.id.tv_tab_text);
        // Tapping a tag copies its name into the input box.
        click(cloud.getChildAt(0));
        assertEquals("Later", input.getText().toString());
        input.setText("Travel");
        // Confirming with a typed name creates a new tag owned by user 1. The toast names it, and
        // the new collect takes its tagId.
        click(confirm);
        idleUntil(tags::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Travel"));
        JsonObject tag = server.find("tags", "tagName", "Travel");
        assertEquals(1, tag.get("userId").getAsInt());
        assertEquals(tag.get("tagId"), server.find("collects", "collectId", collectId[0]).get("tagId"));
    }
}
