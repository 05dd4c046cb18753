/*
 * Tests the class-circle screens against the stub server that ServerTestBase provides. Each test
 * logs in, opens a feed, a detail or one user's share list, and acts through real view clicks. It
 * then checks two things: the rows the ListView adapter draws and the JSON rows the server stores.
 * The static helpers build rows straight from the adapter with getView, offset past header views,
 * so checks see every post without scrolling. Server tables are changed inside
 * synchronized(server) blocks, and idleUntil waits for the asynchronous replies.
 */
package com.weldano.sunmobile.schoolmate;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.bumptech.glide.request.Request;
import com.google.gson.JsonObject;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.ServerTestBase;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.utils.ApiConstants;
import com.weldano.sunmobile.ask.AskInfoActivity;
import com.weldano.sunmobile.core.schoolmate.ISchoolmateActionImpl;
import com.weldano.sunmobile.mine.MineNoteDetailActivity;
import com.weldano.sunmobile.model.api.SchoolmateCommentApiResponse;
import com.weldano.sunmobile.model.app.CommentReplyEntity;
import com.weldano.sunmobile.model.app.schoolmate.SchoolmateDynamicEntity;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.photopicker.PhotoPagerActivity;
import com.weldano.sunmobile.study.StudyInfoActivity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.SelectPicUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The class circle from the home shortcut: feed, header, publish, praise, comments, delete, cards, a user's shares. */
public class SchoolmateTest extends ServerTestBase {

    /** Opens the feed as the home shortcut does (no extras) and waits for its posts. */
    static SchoolmateListActivity feed() {
        // setup() takes the screen through create, start and resume. The wait for a non-empty
        // contents list means the first page reply has been bound.
        SchoolmateListActivity feed = Robolectric.buildActivity(SchoolmateListActivity.class,
                new Intent(context(), SchoolmateListActivity.class)).setup().get();
        idleUntil(() -> contents(feed).size() > 0);
        return feed;
    }

    /**
     * The feed, detail and share screens all use include_loadmore_lv, so one lookup serves every
     * screen here.
     */
    static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.include_loadmore_lv);
    }

    /** The row of the post at the index, as the list draws it now. */
    static View row(Activity activity, int index) {
        // Adding getHeaderViewsCount skips header rows, so index 0 is the first post on any
        // screen. With a null convertView, getView inflates a fresh row on each call, so a row has
        // to be fetched again after any change.
        ListView lv = list(activity);
        return lv.getAdapter().getView(index + lv.getHeaderViewsCount(), null, lv);
    }

    /** The row's texts with its replies, which its inner list draws only when laid out. */
    static String post(Activity activity, int index) {
        View row = row(activity, index);
        // The inner reply list may have no adapter yet. The null check makes a post without
        // replies yield only its own texts.
        StringBuilder sb = new StringBuilder(texts(row));
        ListView replies = (ListView) row.findViewById(R.id.lv_reply_comment);
        for (int i = 0; replies.getAdapter() != null && i < replies.getAdapter().getCount(); i++) {
            sb.append(texts(replies.getAdapter().getView(i, null, replies)));
        }
        return sb.toString();
    }

    /** The text of each post, top first. */
    static List<String> contents(Activity activity) {
        List<String> out = new ArrayList<>();
        ListView lv = list(activity);
        // The post count is the adapter count minus the header rows: 7 adapter items with one
        // header give 6 posts.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount() - lv.getHeaderViewsCount(); i++) {
            out.add(((TextView) row(activity, i).findViewById(R.id.tv_share_content)).getText().toString());
        }
        return out;
    }

    static View popup() {
        // Returns the content of the latest popup the application shadow recorded, so it has to be
        // called right after the click that opened the popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Runs one measure and layout pass over the decor view at a fixed 480 by 800 pixels, so the
     * header views are attached the way a real layout attaches them before the test checks their
     * parents.
     */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /** Sends a reply from the feed's reply bar. */
    static void send(SchoolmateListActivity feed, String text) {
        // The reply bar has to be open already, so a comment button or reply-popup click comes
        // first. The wait ends once the server holds a comment with exactly this text.
        assertEquals(View.VISIBLE, feed.findViewById(R.id.ll_reply).getVisibility());
        ((EditText) feed.findViewById(R.id.et_content_reply)).setText(text);
        click(feed.findViewById(R.id.tv_publish_reply));
        idleUntil(() -> server.find("comments", "content", text) != null);
    }

    @Test
    public void feedShowsEveryPostNewestFirstUnderTheHeader() {
        login("student");
        SchoolmateListActivity feed = feed();
        // Six posts, newest first. Later tests use the same positions: row 3 is share 3, the
        // logged-in user's own post, and row 4 is share 2, another user's post.
        assertEquals(Arrays.asList("My gas safety checklist.", "Can anyone help?", "A good start for beginners.",
                "Practising TIG this week.", "Passed my first weld test!", "Workshop photos coming soon."), contents(feed));
        // Row 2 is a course share, so its texts join the sharer's name and the share label with
        // the course name.
        String course = texts(row(feed, 2));
        assertTrue(course, course.contains("Zhang Wei\nShared a course") && course.contains("Arc welding"));
        // post() includes the inner reply rows, which checks the "A to B: text" form that replies
        // are drawn in.
        String post = post(feed, 4);
        assertTrue(post, post.contains("Zhang Wei") && post.contains("Well done!")
                && post.contains("Li Ming to Zhang Wei: Congratulations."));
        // The delete icon shows on the user's own post in row 3 and is gone on the other user's
        // post in row 4.
        assertEquals(View.VISIBLE, row(feed, 3).findViewById(R.id.iv_share_delete).getVisibility());
        assertEquals(View.GONE, row(feed, 4).findViewById(R.id.iv_share_delete).getVisibility());

        // Adapter position 0 is the feed header. Its avatar opens SchoolmateShareActivity with
        // ACTIVITY_ID 1, the id the server stores as userId for this login.
        View header = list(feed).getAdapter().getView(0, null, list(feed));
        assertTrue(texts(header).contains("Li Ming"));
        click(header.findViewById(R.id.civ_head_img));
        Intent next = nextStarted(feed);
        assertEquals(SchoolmateShareActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra(AppConstants.ACTIVITY_ID, 0));
    }

    @Test
    public void emptyFeedThenFirstPostEachListLaysOutItsOwnHeader() {
        login("student");
        // A deep copy keeps the six posts so they can be put back after the table is swapped for
        // an empty array.
        JsonArray shares = server.table("shares").deepCopy();
        server.db.add("shares", new JsonArray());
        SchoolmateListActivity feed = Robolectric.buildActivity(SchoolmateListActivity.class).setup().get();
        // With no posts, the header count reaching 1 is the sign that the first load has finished.
        idleUntil(() -> list(feed).getHeaderViewsCount() == 1);
        layout(feed);
        ListView empty = (ListView) feed.findViewById(R.id.include_empty_lv);
        // The empty-state list has its own header: the view at its position 0 has that list as its
        // parent.
        assertSame(empty, empty.getAdapter().getView(0, null, empty).getParent());
        server.db.add("shares", shares);
        feed.onRefresh();
        idleUntil(() -> contents(feed).size() == 6);
        layout(feed);
        // After the refresh and another layout, each list's header is still a child of the list
        // that returns it, so the two lists do not share one header view.
        assertSame(list(feed), list(feed).getAdapter().getView(0, null, list(feed)).getParent());
        assertSame(empty, empty.getAdapter().getView(0, null, empty).getParent());
    }

    @Test
    public void publishedPostWithTwoPicturesComesFirst() throws Exception {
        login("student");
        SchoolmateListActivity feed = feed();
        click(feed.findViewById(R.id.include_title_iv));
        SchoolmatePublishDynamicActivity publish = Robolectric.buildActivity(SchoolmatePublishDynamicActivity.class,
                nextStarted(feed)).setup().get();
        // Two real 16x12 PNG files stand in for photos picked in the gallery.
        ArrayList<String> pictures = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File picture = File.createTempFile("bead", ".png");
            ImageIO.write(new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB), "png", picture);
            pictures.add(picture.getPath());
        }
        // onSureClick starts the picker for a result. The shadow then hands the two paths back
        // under SELECTED_PHOTOS, as the picker would.
        publish.onSureClick(null);
        ShadowActivity shadow = shadowOf(publish);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", pictures));
        // The image grid reports three items for two pictures, so it holds one entry beyond the
        // picked files.
        assertEquals(3, ((RecyclerView) publish.findViewById(R.id.rv_image_include)).getAdapter().getItemCount());
        ((EditText) publish.findViewById(R.id.et_publish_dynamic)).setText("My first root pass.");
        click(publish.findViewById(R.id.topbar_tv_right1));
        // A successful publish finishes the screen, so waiting on isFinishing waits for the
        // server's reply.
        idleUntil(publish::isFinishing);

        // The stored row carries userId 1 and two images. The feed already shows the post at the
        // top before any refresh.
        JsonObject stored = server.find("shares", "content", "My first root pass.");
        assertEquals(1, stored.get("userId").getAsInt());
        assertEquals(2, stored.getAsJsonArray("shareImgList").size());
        assertEquals("My first root pass.", contents(feed).get(0));
        feed.onRefresh();
        // once refreshed, the row shows the pictures as the server stored them
        idleUntil(() -> ((String) ((GridView) row(feed, 0).findViewById(R.id.nsgd_share_img)).getAdapter().getItem(0))
                .startsWith("upload/"));
        // Seven posts: the six seeded plus the new one, still first.
        assertEquals(7, contents(feed).size());
        assertEquals("My first root pass.", contents(feed).get(0));
        assertEquals(2, ((GridView) row(feed, 0).findViewById(R.id.nsgd_share_img)).getAdapter().getCount());
        // a tap on an uploaded picture shows it full-screen
        ((GridView) row(feed, 0).findViewById(R.id.nsgd_share_img)).performItemClick(null, 0, 0);
        // The pager's first page is tagged with its image Request. isComplete means the image
        // served by the stub server has finished loading.
        PhotoPagerActivity preview = Robolectric.buildActivity(PhotoPagerActivity.class, nextStarted(feed)).setup().get();
        ViewGroup pages = (ViewGroup) preview.findViewById(R.id.vp_pager_photos);
        idleUntil(() -> pages.getChildCount() > 0 && ((Request) pages.getChildAt(0).getTag()).isComplete());
    }

    @Test
    public void praiseCommentReplyAndDeleteChangeServerAndRow() {
        login("student");
        SchoolmateListActivity feed = feed();
        // praise wang's post, then take it back
        click(row(feed, 4).findViewById(R.id.tv_praise_include));
        // The praise count goes from 1 to 2 as the user's praise joins the existing one, and the
        // names line lists both users.
        idleUntil(() -> "2".contentEquals(((TextView) row(feed, 4).findViewById(R.id.tv_praise_include)).getText()));
        assertTrue(texts(row(feed, 4)).contains("Li Ming、Zhang Wei"));
        // zan(2) finds the server's praise row for share 2, the post in row 4.
        assertNotNull(zan(2));
        click(row(feed, 4).findViewById(R.id.tv_praise_include));
        idleUntil(() -> "1".contentEquals(((TextView) row(feed, 4).findViewById(R.id.tv_praise_include)).getText()));
        assertNull(zan(2));

        // comment on the own post
        click(row(feed, 3).findViewById(R.id.tv_comment_include));
        send(feed, "Thanks, all.");
        JsonObject comment = server.find("comments", "content", "Thanks, all.");
        // The comment is stored with target type "D" and targetId 3, the share in row 3.
        assertEquals("D", comment.get("targetType").getAsString());
        assertEquals(3, comment.get("targetId").getAsInt());
        idleUntil(() -> post(feed, 3).contains("Thanks, all."));

        // reply to Zhang Wei's comment
        ((ListView) row(feed, 4).findViewById(R.id.lv_reply_comment)).performItemClick(null, 0, 0);
        // On another user's comment, this popup entry leads to a reply. On the user's own reply
        // further down, the same entry deletes it.
        popup().findViewById(R.id.tv_album_popup).performClick();
        assertTrue(((EditText) feed.findViewById(R.id.et_content_reply)).getHint().toString().contains("Zhang Wei"));
        send(feed, "See you at the workshop.");
        // parentUserId 2 is the author of the replied comment, so the reply is tied to that
        // comment's writer and not only to the post.
        assertEquals(2, server.find("comments", "content", "See you at the workshop.").get("parentUserId").getAsInt());
        idleUntil(() -> post(feed, 4).contains("Li Ming to Zhang Wei: See you at the workshop."));

        // delete the own reply
        ((ListView) row(feed, 4).findViewById(R.id.lv_reply_comment)).performItemClick(null, 1, 0);
        popup().findViewById(R.id.tv_album_popup).performClick();
        idleUntil(() -> server.find("comments", "commentId", 52) == null);
        idleUntil(() -> !post(feed, 4).contains("Congratulations."));

        // delete the own post
        click(row(feed, 3).findViewById(R.id.iv_share_delete));
        // The delete icon asks for confirmation first, and tv_sure_dialog in that popup confirms
        // it.
        popup().findViewById(R.id.tv_sure_dialog).performClick();
        idleUntil(() -> server.find("shares", "shareId", 3) == null);
        idleUntil(() -> !contents(feed).contains("Practising TIG this week."));

        // what the server now holds comes back on refresh
        feed.onRefresh();
        // Five posts remain (six minus the deleted share 3), so share 2 moves up to row 3. Its
        // reply list is re-read from the server.
        idleUntil(() -> contents(feed).size() == 5);
        String post = post(feed, 3);
        assertTrue(post, post.contains("Li Ming to Zhang Wei: See you at the workshop.") && !post.contains("Congratulations."));
    }

    @Test
    public void failedLoadMoreAndReplyCanBeTriedAgain() {
        login("student");
        // Nine copies of share 1 get ids 100 to 108 and contents "Post 0" to "Post 8". With the
        // six seeded posts that makes 15. The lock holds the server while the table changes.
        synchronized (server) {
            for (int i = 0; i < 9; i++) {
                JsonObject post = server.find("shares", "shareId", 1).deepCopy();
                post.addProperty("shareId", 100 + i);
                post.addProperty("content", "Post " + i);
                server.table("shares").add(post);
            }
        }
        SchoolmateListActivity feed = feed();
        // The first page stops at 10 of the 15 posts, leaving 5 for the load-more step.
        assertEquals(10, contents(feed).size());
        networkDown();
        // With the network down, load-more fails and the screen's dialog shows the network warning
        // text.
        feed.onLoadMore();
        idleUntil(() -> feed.getDialog().isShowing() && texts(feed.getDialog().getWindow().getDecorView())
                .contains(feed.getString(R.string.alert_warning_net)));
        // Row 9 is the last post loaded. A reply sent while offline fails, and the wait checks
        // that the typed text is still in the box.
        click(row(feed, 9).findViewById(R.id.tv_comment_include));
        EditText input = (EditText) feed.findViewById(R.id.et_content_reply);
        input.setText("Nice shots.");
        click(feed.findViewById(R.id.tv_publish_reply));
        idleUntil(() -> input.getText().toString().equals("Nice shots."));

        // Setting ApiConstants.API_URL to the stub server's address again lets the next calls
        // reach it.
        ApiConstants.API_URL = server.url();
        feed.onLoadMore();
        idleUntil(() -> contents(feed).size() == 15);
        // The 15th post is the oldest seeded one, so the second page joined the first in order.
        assertEquals("Workshop photos coming soon.", contents(feed).get(14));
        // The retry reuses the reply bar left open for row 9, so the failed send kept its target
        // post.
        send(feed, "Nice shots.");
    }

    @Test
    public void refreshClosesTheReplyBarOfAPostThatMoved() {
        login("student");
        SchoolmateListActivity feed = feed();
        // The reply bar is opened for share 3 while it sits in row 3.
        click(row(feed, 3).findViewById(R.id.tv_comment_include));
        synchronized (server) {
            JsonObject post = server.find("shares", "shareId", 1).deepCopy();
            post.addProperty("shareId", 100);
            post.addProperty("content", "New here.");
            server.table("shares").add(post);
        }
        // The new post is newest, so after the refresh share 3 moves down to row 4 and the bar
        // opened for row 3 has to close.
        feed.onRefresh();
        idleUntil(() -> contents(feed).size() == 7);
        assertEquals(View.GONE, feed.mLlReply.getVisibility());
        click(row(feed, 4).findViewById(R.id.tv_comment_include));
        // A reply started again from row 4 lands on that post, and row 3 (now the new post) stays
        // without it.
        send(feed, "Looks clean.");
        idleUntil(() -> post(feed, 4).contains("Looks clean."));
        assertFalse(post(feed, 3).contains("Looks clean."));
    }

    @Test
    public void replyToAPostDeletedMeanwhileIsNotShownAndKeepsItsText() {
        login("student");
        SchoolmateDetailActivity detail = Robolectric.buildActivity(SchoolmateDetailActivity.class,
                new Intent(context(), SchoolmateDetailActivity.class).putExtra(AppConstants.ACTIVITY_ID, 2)).setup().get();
        // Opened by id alone, the detail loads a single post from the server.
        idleUntil(() -> list(detail).getAdapter().getCount() == 1);
        synchronized (server) {
            // Share 2 is removed after the detail has loaded, so the screen still shows a post the
            // server no longer has.
            server.table("shares").remove(server.find("shares", "shareId", 2));
        }
        click(row(detail, 0).findViewById(R.id.tv_comment_include));
        EditText input = (EditText) detail.findViewById(R.id.et_content_reply);
        input.setText("Great news.");
        click(detail.findViewById(R.id.tv_publish_reply));
        // The failed send keeps the text and leaves the bar open, and the post does not show the
        // reply.
        idleUntil(() -> input.getText().toString().equals("Great news."));
        assertEquals(View.VISIBLE, detail.mLlReply.getVisibility());
        assertFalse(post(detail, 0).contains("Great news."));
    }

    /**
     * Returns the first praise row by user 1 whose target type is "D" and whose targetId is the
     * share, or null if there is none.
     */
    private static JsonObject zan(int shareId) {
        for (JsonObject z : server.where("zans", "userId", 1)) {
            if ("D".equals(z.get("targetType").getAsString()) && z.get("targetId").getAsInt() == shareId) {
                return z;
            }
        }
        return null;
    }

    @Test
    public void sharedCardsOpenNoteQuestionAndCourseUnlessDeleted() {
        login("student");
        SchoolmateListActivity feed = feed();
        click(row(feed, 0).findViewById(R.id.ll_share_content));
        Intent note = nextStarted(feed);
        assertEquals(MineNoteDetailActivity.class.getName(), note.getComponent().getClassName());
        // getBooleanExtra defaults to true here, so a false result shows that the intent set
        // isAuthor to false for another user's note.
        assertEquals(12, note.getIntExtra("noteId", 0));
        assertFalse(note.getBooleanExtra("isAuthor", true));
        click(row(feed, 1).findViewById(R.id.ll_share_content));
        // The question card starts its screen only after an asynchronous step, so the test waits
        // for a started intent before reading it.
        idleUntil(() -> shadowOf(feed).peekNextStartedActivity() != null);
        assertEquals(AskInfoActivity.class.getName(), nextStarted(feed).getComponent().getClassName());

        click(row(feed, 2).findViewById(R.id.ll_share_content));
        Intent next = nextStarted(feed);
        assertEquals(StudyInfoActivity.class.getName(), next.getComponent().getClassName());
        CourseEntity course = (CourseEntity) next.getSerializableExtra("Course");
        assertEquals(1, course.getCourseId());
        assertEquals("Arc welding", course.getCourseName());

        server.find("courses", "courseId", 1).addProperty("isDelete", 1);
        feed.onRefresh();
        // Position 3 is the header plus row 2, the course card. Its entity shows isDelete 1 once
        // the refresh has brought the changed course.
        idleUntil(() -> ((SchoolmateDynamicEntity) list(feed).getItemAtPosition(3)).getIsDelete() == 1);
        click(row(feed, 2).findViewById(R.id.ll_share_content));
        // A deleted course starts nothing and shows the hint_course_deleted toast instead.
        assertNull(nextStarted(feed));
        assertEquals(feed.getString(R.string.hint_course_deleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aUsersShareListShowsOnlyTheirPosts() {
        login("student");
        // ACTIVITY_ID 2 picks another user, and ACTIVITY_TITLE carries the name shown on the
        // screen.
        Intent intent = new Intent(context(), SchoolmateShareActivity.class)
                .putExtra(AppConstants.ACTIVITY_TITLE, "Zhang Wei").putExtra(AppConstants.ACTIVITY_ID, 2);
        SchoolmateShareActivity shares = Robolectric.buildActivity(SchoolmateShareActivity.class, intent).setup().get();
        idleUntil(() -> contents(shares).size() > 0);
        // Three of the six seeded posts belong to user 2, and they are kept newest first.
        assertEquals(Arrays.asList("My gas safety checklist.", "A good start for beginners.", "Workshop photos coming soon."),
                contents(shares));
        for (int i = 0; i < 3; i++) {
            assertEquals("Zhang Wei", ((TextView) row(shares, i).findViewById(R.id.tv_user_nickname)).getText().toString());
        }
    }

    @Test
    public void rowOpensTheDetailWhereACommentIsStored() {
        login("student");
        SchoolmateListActivity feed = feed();
        // The click position includes the header, and the detail gets 4 in "position", the post's
        // index among posts.
        list(feed).performItemClick(null, list(feed).getHeaderViewsCount() + 4, 0);
        Intent next = nextStarted(feed);
        assertEquals(4, next.getIntExtra("position", -1));
        SchoolmateDetailActivity detail = Robolectric.buildActivity(SchoolmateDetailActivity.class, next).setup().get();
        assertTrue(post(detail, 0).contains("Passed my first weld test!"));
        click(row(detail, 0).findViewById(R.id.tv_comment_include));
        ((EditText) detail.findViewById(R.id.et_content_reply)).setText("Great news.");
        click(detail.findViewById(R.id.tv_publish_reply));
        idleUntil(() -> server.find("comments", "content", "Great news.") != null);
        // The comment made in the detail is stored against share 2, the post that row 4 shows in
        // the feed.
        assertEquals(2, server.find("comments", "content", "Great news.").get("targetId").getAsInt());
        idleUntil(() -> post(detail, 0).contains("Great news."));

        // opened by id alone, the detail is fetched
        SchoolmateDetailActivity fetched = Robolectric.buildActivity(SchoolmateDetailActivity.class,
                new Intent(context(), SchoolmateDetailActivity.class).putExtra(AppConstants.ACTIVITY_ID, 2)).setup().get();
        // A detail opened with only ACTIVITY_ID fetches the post, and the fetched post already
        // carries the new reply.
        idleUntil(() -> list(fetched).getAdapter().getCount() == 1);
        assertTrue(post(fetched, 0).contains("Great news."));

        // the new reply is the user's own, so it can be deleted at once
        ListView replies = (ListView) row(detail, 0).findViewById(R.id.lv_reply_comment);
        // The new reply is the last inner item, and the popup entry deletes it because the user
        // wrote it.
        replies.performItemClick(null, replies.getAdapter().getCount() - 1, 0);
        popup().findViewById(R.id.tv_album_popup).performClick();
        idleUntil(() -> server.find("comments", "content", "Great news.") == null);
        idleUntil(() -> !post(detail, 0).contains("Great news."));
    }

    @Test
    public void othersCommentsOnMyPostsComeBackToMe() {
        // A second account comments on share 3, which belongs to the student account used
        // afterwards.
        login("wang");
        SchoolmateListActivity feed = feed();
        click(row(feed, 3).findViewById(R.id.tv_comment_include));
        send(feed, "Nice bead.");
        login("student");
        SchoolmateCommentApiResponse[] mine = new SchoolmateCommentApiResponse[1];
        // getSelfCommentList is called directly, with no screen. onFailure leaves mine[0] null, so
        // a failed call shows up only as the wait never ending.
        new ISchoolmateActionImpl(context()).getSelfCommentList(new IApiCallbackListener<SchoolmateCommentApiResponse>() {
            @Override
            public void onSuccess(SchoolmateCommentApiResponse response) {
                mine[0] = response;
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
            }
        });
        idleUntil(() -> mine[0] != null);
        List<CommentReplyEntity> comments = mine[0].getCommentList();
        // Exactly one comment comes back: the one just written, with its author's name and text.
        assertEquals(1, comments.size());
        assertEquals("Wang Fang", comments.get(0).getReplyUserName());
        assertEquals("Nice bead.", comments.get(0).getReplyContent());
    }

    @Test
    public void headerPictureChangesTheBackground() throws Exception {
        login("student");
        SchoolmateListActivity feed = feed();
        View header = list(feed).getAdapter().getView(0, null, list(feed));
        click(header.findViewById(R.id.iv_schoolmate_bj));
        // The camera entry of the background popup starts an image capture for a result.
        popup().findViewById(R.id.tv_camera_popup).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(feed).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        BufferedImage picture = new BufferedImage(32, 18, BufferedImage.TYPE_INT_RGB);
        // The picture is written to SelectPicUtil.filePath, where the app reads the captured
        // photo. So the camera result carries no data intent.
        ImageIO.write(picture, "png", new File(SelectPicUtil.filePath));
        shadowOf(feed).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // the app keeps the new picture once the server's reply has reached it
        idleUntil(() -> AppConstants.loginUserEntity.getBgImg().startsWith("upload/"));
        // The stored bgImg equals the server's record for user 1, so the upload reply was applied.
        assertEquals(server.user(1).get("bgImg").getAsString(), AppConstants.loginUserEntity.getBgImg());
    }
}
