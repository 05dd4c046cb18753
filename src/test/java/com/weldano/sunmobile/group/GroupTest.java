/*
 * Exercises the group screens against the stub server: listing, pinning, leaving and deleting
 * groups, creating one and adding members, discovering and joining, approving or refusing
 * requests, editing info, managing admins and members, and commenting on and praising topics. Each
 * test logs in, builds an activity with Robolectric, taps through rows and popups, and then checks
 * both the shown rows and the server's groups, topics, comments and groupRequests tables.
 * Activities are built one at a time, so a screen's result reaches its caller only through back or
 * receiveResult. The last test calls GroupActionImpl directly to read the server's refusal
 * messages.
 */
package com.weldano.sunmobile.group;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.ServerTestBase;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.utils.ApiConstants;
import com.weldano.sunmobile.core.group.GroupActionImpl;
import com.weldano.sunmobile.mine.MineOtherInfoActivity;
import com.weldano.sunmobile.mine.PublicEditActivity;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.SelectPicUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Groups from the home shortcut: my groups, create, discover and join, approval, info, members, topics. */
public class GroupTest extends ServerTestBase {

    @Test
    public void myGroupsShowsBothSectionsPinnedFirst() {
        login("student");
        GroupListActivity list = groups();
        // Section headers are rows of their own. The pinned group comes first in the groups the
        // student runs, with its "Pinned" mark.
        assertEquals("Groups I run\nSafety First\nPinned\nWelding Club\nWeekend Riders\n"
                + "Groups I joined\nReading Circle\nNight Shift\n", rows(list, R.id.lv_loadmore_swipe));
        ListView lv = (ListView) list.findViewById(R.id.lv_loadmore_swipe);
        // Position 2 is the second row under the first header, which opens group 1 with the type
        // extra "HARMAST".
        lv.performItemClick(null, 2, 0);
        Intent next = nextStarted(list);
        assertEquals(GroupDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra(AppConstants.ACTIVITY_ID, 0));
        assertEquals("HARMAST", next.getStringExtra(AppConstants.ACTIVITY_TYPE));
    }

    @Test
    public void pinMovesGroupFirstExitAndDeleteRemoveIt() {
        login("student");
        GroupListActivity list = groups();
        // Rows 0 to 6 are: header, three run groups, header, two joined groups. Position 6 is the
        // last joined group, which is group 4.
        menu(list, 6, "Pin");
        // Pinning moves group 4 above the other joined group and adds the student (id 1) to its
        // tops.
        idleUntil(() -> rows(list, R.id.lv_loadmore_swipe).endsWith("Groups I joined\nNight Shift\nPinned\nReading Circle\n"));
        assertTrue(has(group(4), "tops", 1));

        // Position 1 is the first run group, already pinned, so its menu offers Unpin. This
        // removes the student from group 2's tops.
        menu(list, 1, "Unpin");
        idleUntil(() -> rows(list, R.id.lv_loadmore_swipe).startsWith("Groups I run\nSafety First\nWelding Club\n"));
        assertFalse(has(group(2), "tops", 1));

        // After the pin, the joined section is reordered, so position 6 now holds the other joined
        // group, group 3.
        menu(list, 6, "Leave");
        sure();
        idleUntil(() -> !rows(list, R.id.lv_loadmore_swipe).contains("Reading Circle"));
        assertFalse(has(group(3), "members", 1));

        // Position 3 is the last run group, group 7. Deleting it removes the group and its join
        // requests from the server.
        menu(list, 3, "Delete");
        sure();
        idleUntil(() -> !rows(list, R.id.lv_loadmore_swipe).contains("Weekend Riders"));
        assertNull(group(7));
        assertTrue(server.where("groupRequests", "groupId", 7).isEmpty());
    }

    @Test
    public void createdGroupShowsAsOwnersAndMembersAreAdded() {
        login("student");
        GroupListActivity list = groups();
        click(list.findViewById(R.id.include_title_iv));
        // The title icon opens a popup whose create entry starts the edit screen.
        click(popup().getContentView().findViewById(R.id.tv_popup_create));
        GroupInfoEditActivity edit = Robolectric.buildActivity(GroupInfoEditActivity.class, nextStarted(list)).setup().get();
        ((EditText) edit.findViewById(R.id.et_name_group)).setText("Grinders");
        ((EditText) edit.findViewById(R.id.et_intro_group)).setText("Sparks fly");
        click(edit.findViewById(R.id.topbar_tv_right1));
        // The new group is added at the end of the groups the student runs, as group 13 owned by
        // user 1.
        idleUntil(() -> rows(list, R.id.lv_loadmore_swipe).contains("Weekend Riders\nGrinders\nGroups I joined"));
        JsonObject created = group(13);
        assertEquals(1, created.get("ownerId").getAsInt());
        assertEquals("Sparks fly", created.get("groupDesc").getAsString());

        // After creating, a popup offers to add members. Confirming it starts the add-member
        // screen for group 13.
        sure();
        Intent next = nextStarted(edit);
        assertEquals(13, next.getIntExtra(AppConstants.ACTIVITY_ID, 0));
        GroupAddMemberActivity add = Robolectric.buildActivity(GroupAddMemberActivity.class, next).setup().get();
        idleUntil(() -> rows(add, R.id.include_loadmore_lv).equals("Zhang Wei\nWang Fang\n"));
        ListView lv = (ListView) add.findViewById(R.id.include_loadmore_lv);
        // Both listed users are ticked before confirming, and the server then lists them as
        // members 2 and 3.
        lv.performItemClick(null, 0, 0);
        lv.performItemClick(null, 1, 0);
        click(add.findViewById(R.id.topbar_tv_right1));
        idleUntil(add::isFinishing);
        assertEquals("[2,3]", group(13).get("members").toString());
    }

    @Test
    public void joinPublicAtOnceAndPrivateAfterOwnerAgrees() {
        login("student");
        GroupDiscoverActivity discover = Robolectric.buildActivity(GroupDiscoverActivity.class, new Intent()).setup().get();
        ListView lv = (ListView) discover.findViewById(R.id.include_loadmore_lv);
        // Discover loads ten groups first. onLoadMore brings the total to twelve.
        idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 10);
        discover.onLoadMore();
        idleUntil(() -> lv.getAdapter().getCount() == 12);
        assertTrue(rows(discover, R.id.include_loadmore_lv).startsWith("Welding Club\nTips and photos from the shop.\nJoined\n"));

        View tools = row(lv, 5);
        assertEquals("Tool Talk\nTools we like and why.\nJoin\n", texts(tools));
        // Row 5 is a public group. One confirm joins it at once and adds user 1 to group 6's
        // members.
        tools.findViewById(R.id.tv_discover_join).performClick();
        sure();
        idleUntil(() -> texts(row(lv, 5)).endsWith("Joined\n"));
        assertTrue(has(group(6), "members", 1));

        // Row 4 is a private group. The popup takes a reason, and the join stays pending without
        // membership.
        row(lv, 4).findViewById(R.id.tv_discover_join).performClick();
        ((EditText) popup().getContentView().findViewById(R.id.et_content_dialog)).setText("I take the exam soon");
        sure();
        idleUntil(() -> texts(row(lv, 4)).endsWith("Pending approval\n"));
        assertFalse(has(group(5), "members", 1));

        login("teacher");
        // The teacher, as group 5's owner here, sees the request with its reason. Agreeing adds
        // the student and clears the request.
        GroupApprovalActivity approval = Robolectric.buildActivity(GroupApprovalActivity.class, new Intent()).setup().get();
        idleUntil(() -> rows(approval, R.id.include_loadmore_lv).equals(
                "Li Ming\n‘Exam Prep’\nReason: I take the exam soon\nRefuse\nAgree\n"));
        row((ListView) approval.findViewById(R.id.include_loadmore_lv), 0).findViewById(R.id.tv_apply_agree).performClick();
        sure();
        idleUntil(() -> rows(approval, R.id.include_loadmore_lv).isEmpty());
        assertTrue(has(group(5), "members", 1));
        assertTrue(server.where("groupRequests", "groupId", 5).isEmpty());
    }

    @Test
    public void refuseRemovesTheRequest() {
        login("student");
        GroupListActivity list = groups();
        click(list.findViewById(R.id.include_title_iv));
        click(popup().getContentView().findViewById(R.id.tv_popup_shenpi));
        GroupApprovalActivity approval = Robolectric.buildActivity(GroupApprovalActivity.class, nextStarted(list)).setup().get();
        // The student runs group 7, so the approval list shows a request to join it.
        idleUntil(() -> rows(approval, R.id.include_loadmore_lv).startsWith("Wang Fang\n‘Weekend Riders’\nReason: I ride too.\n"));
        row((ListView) approval.findViewById(R.id.include_loadmore_lv), 0).findViewById(R.id.tv_apply_deny).performClick();
        ((EditText) popup().getContentView().findViewById(R.id.et_content_dialog)).setText("Full");
        sure();
        idleUntil(() -> rows(approval, R.id.include_loadmore_lv).isEmpty());
        assertTrue(server.where("groupRequests", "groupId", 7).isEmpty());
        // Refusing with a reason deletes the request and leaves user 3 out of group 7's members.
        assertFalse(has(group(7), "members", 3));
    }

    @Test
    public void infoEditsShowAndAreSaved() throws Exception {
        login("student");
        GroupInfoActivity info = info();
        idleUntil(() -> text(info, R.id.tv_name_group).equals("Welding Club"));
        assertEquals("Public", text(info, R.id.tv_degree_group));
        assertEquals("3 members", text(info, R.id.tv_number_group));
        ((ViewGroup) info.findViewById(R.id.ll_member_head)).getChildAt(1).performClick();
        Intent person = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MineOtherInfoActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(2, person.getIntExtra(AppConstants.ACTIVITY_ID, 0));

        click(info.findViewById(R.id.civ_head_group));
        popup().getContentView().findViewById(R.id.tv_camera_popup).performClick();
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // A PNG is written to the picker's file path before the camera result is delivered, so
        // there is an image to upload.
        photo.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(SelectPicUtil.filePath));
        // RESULT_OK with no data stands for the camera having saved its picture. The upload then
        // sets groupImg to a path containing "upload/".
        shadowOf(info).receiveResult(nextStarted(info), Activity.RESULT_OK, null);
        idleUntil(() -> String.valueOf(group(1).get("groupImg")).contains("upload/"));

        click(info.findViewById(R.id.ll_degree_group));
        // This popup entry switches the group to private. The label changes at once and the server
        // follows.
        popup().getContentView().findViewById(R.id.tv_album_popup).performClick();
        assertEquals("Private", text(info, R.id.tv_degree_group));
        idleUntil(() -> group(1).get("openingDegree").getAsString().equals("PRIVATE"));

        edit(info, R.id.ll_name_group, "Welders");
        assertEquals("Welders", text(info, R.id.tv_name_group));
        edit(info, R.id.ll_intro_group, "Shop talk");
        assertEquals("Shop talk", text(info, R.id.tv_intro_group));
        assertEquals("Welders", group(1).get("title").getAsString());
        assertEquals("Shop talk", group(1).get("groupDesc").getAsString());
    }

    @Test
    public void setAdminMovesMember() {
        login("student");
        GroupMemberActivity members = members(info());
        // Single letters are index rows for members who are not admins, so "W" heads the plain
        // member.
        assertEquals("Owner\nLi Ming\nAdmins\nZhang Wei\nW\nWang Fang\n", rows(members, R.id.lv_loadmore_member));
        // Position 5 is that member, user 3. Making them an admin empties the letter section and
        // gives admins [2,3].
        menu(members, 5, "Make admin");
        idleUntil(() -> rows(members, R.id.lv_loadmore_member).equals("Owner\nLi Ming\nAdmins\nZhang Wei\nWang Fang\n"));
        assertEquals("[2,3]", group(1).get("admins").toString());
        // Position 3 is the first admin, user 2. Removing them sends user 2 back under a "Z" index
        // row and leaves admins [3].
        menu(members, 3, "Remove admin");
        idleUntil(() -> rows(members, R.id.lv_loadmore_member).endsWith("Admins\nWang Fang\nZ\nZhang Wei\n"));
        assertEquals("[3]", group(1).get("admins").toString());
    }

    @Test
    public void removingOneMemberLowersTheCount() {
        login("student");
        GroupInfoActivity info = info();
        GroupMemberActivity members = members(info);
        menu(members, 5, "Remove");
        sure();
        idleUntil(() -> rows(members, R.id.lv_loadmore_member).equals("Owner\nLi Ming\nAdmins\nZhang Wei\n"));
        assertEquals("[]", group(1).get("members").toString());
        back(info, members);
        // The member count includes the owner: owner, one admin and one member made 3, and
        // removing the member leaves 2.
        assertEquals("2 members", text(info, R.id.tv_number_group));
    }

    @Test
    public void removingSeveralMembersLowersTheCount() {
        login("student");
        GroupInfoActivity info = info();
        GroupMemberActivity members = members(info);
        click(members.findViewById(R.id.topbar_tv_right1));
        GroupDelMemberActivity del = Robolectric.buildActivity(GroupDelMemberActivity.class, nextStarted(members)).setup().get();
        assertEquals("Zhang Wei\nWang Fang\n", rows(del, R.id.include_loadmore_lv));
        ListView lv = (ListView) del.findViewById(R.id.include_loadmore_lv);
        lv.performItemClick(null, 0, 0);
        lv.performItemClick(null, 1, 0);
        click(del.findViewById(R.id.topbar_tv_right1));
        sure();
        idleUntil(() -> lv.getAdapter().getCount() == 0);
        assertEquals("[]", group(1).get("admins").toString());
        assertEquals("[]", group(1).get("members").toString());

        back(members, del);
        assertEquals("Owner\nLi Ming\n", rows(members, R.id.lv_loadmore_member));
        back(info, members);
        // With the admin and the member both removed, only the owner is left, so the count reads
        // "1 members".
        assertEquals("1 members", text(info, R.id.tv_number_group));
    }

    @Test
    public void sectionsFollowTheListsHandedBackByMultiRemove() {
        login("student");
        GroupMemberActivity members = members(info());
        click(members.findViewById(R.id.topbar_tv_right1));
        // Both the opening intent and the returned result go through a parcel. The member screen
        // must then work from the lists it gets back, not from objects it shares with the removal
        // screen.
        Intent open = parceled(nextStarted(members));
        GroupDelMemberActivity del = Robolectric.buildActivity(GroupDelMemberActivity.class, open).setup().get();
        ListView lv = (ListView) del.findViewById(R.id.include_loadmore_lv);
        lv.performItemClick(null, 0, 0);
        click(del.findViewById(R.id.topbar_tv_right1));
        sure();
        idleUntil(() -> lv.getAdapter().getCount() == 1);
        del.finish();
        // the lists come back as copies, as they do between two screens on a phone
        shadowOf(members).receiveResult(shadowOf(members).getNextStartedActivityForResult().intent,
                shadowOf(del).getResultCode(), parceled(shadowOf(del).getResultIntent()));
        // After the admin is removed by multi-remove, the remaining member shows under its letter,
        // and the admin section is gone.
        assertEquals("Owner\nLi Ming\nW\nWang Fang\n", rows(members, R.id.lv_loadmore_member));
        // Position 3 is that member. Making them an admin must find them in the lists handed back.
        menu(members, 3, "Make admin");
        idleUntil(() -> rows(members, R.id.lv_loadmore_member).equals("Owner\nLi Ming\nAdmins\nWang Fang\n"));
    }

    @Test
    public void replyKeepsItsTargetOverLoadMoreAndEndsWithARefresh() {
        login("student");
        GroupTopicDetailActivity topic = topic();
        ListView lv = (ListView) topic.findViewById(R.id.include_loadmore_lv);
        EditText input = (EditText) topic.findViewById(R.id.et_content_reply);
        // answer Zhang Wei's reply while the next page of comments comes in
        ((ListView) row(lv, 1).findViewById(R.id.lv_reply_comment)).performItemClick(null, 0, 0);
        // The server's praise count is changed before the load-more, so the head row showing 1
        // proves the next page has arrived.
        topic(2).addProperty("zanTotal", 1);
        topic.onLoadMore();
        TextView praise = (TextView) row(lv, 0).findViewById(R.id.tv_praise_include);
        idleUntil(() -> praise.getText().toString().equals("1"));
        input.setText("Me too");
        click(topic.findViewById(R.id.tv_publish_reply));
        idleUntil(() -> server.find("comments", "content", "Me too") != null);
        // The reply still goes to user 2 after the load-more replaced the rows.
        assertEquals(2, server.find("comments", "content", "Me too").get("parentUserId").getAsInt());
        idleUntil(() -> {
            ListView replies = (ListView) row(lv, 1).findViewById(R.id.lv_reply_comment);
            return replies.getAdapter().getCount() == 2 && texts(replies.getAdapter().getView(1, null, replies)).contains("Zhang Wei");
        });

        // an own comment, then a reply to it; Wang Fang's comment is gone before a refresh
        click(row(lv, 0).findViewById(R.id.rl_topic_head));
        input.setText("Thanks!");
        click(topic.findViewById(R.id.tv_publish_reply));
        idleUntil(() -> lv.getAdapter().getCount() == 3);
        // Row 2 is the student's own new comment. Its comment button makes it the reply target.
        row(lv, 2).findViewById(R.id.tv_comment_include).performClick();
        // Comment 41 and every reply under it are removed while holding the server object's lock.
        synchronized (server) {
            server.where("comments", "rootId", 41).forEach(server.table("comments")::remove);
            server.table("comments").remove(server.find("comments", "commentId", 41));
        }
        topic.onRefresh();
        idleUntil(() -> lv.getAdapter().getCount() == 2);
        // After the refresh, the deleted target is dropped and the hint returns to the top-level
        // prompt.
        assertEquals("Write a comment", input.getHint().toString());
        input.setText("Hello");
        click(topic.findViewById(R.id.tv_publish_reply));
        idleUntil(() -> lv.getAdapter().getCount() == 3);
        // The next comment is sent as top-level (rootId 0), not as a reply to the comment that no
        // longer exists.
        assertEquals(0, server.find("comments", "content", "Hello").get("rootId").getAsInt());
    }

    @Test
    public void failedCommentKeepsItsText() {
        login("student");
        GroupTopicDetailActivity topic = topic();
        ListView lv = (ListView) topic.findViewById(R.id.include_loadmore_lv);
        EditText input = (EditText) topic.findViewById(R.id.et_content_reply);
        networkDown();
        input.setText("Thanks!");
        click(topic.findViewById(R.id.tv_publish_reply));
        // A failed send leaves the typed text in the field.
        idleUntil(() -> input.getText().toString().equals("Thanks!"));
        ApiConstants.API_URL = server.url();
        click(topic.findViewById(R.id.tv_publish_reply));
        idleUntil(() -> lv.getAdapter().getCount() == 3);
        // A successful send clears the field and adds a third row.
        assertEquals("", input.getText().toString());
    }

    @Test
    public void topicIsCommentedRepliedPraisedAndDeletedByItsAuthor() {
        login("student");
        GroupDetailActivity detail = detail();
        ListView topics = (ListView) detail.findViewById(R.id.include_loadmore_lv);
        idleUntil(() -> topics.getAdapter().getCount() == 2);
        // The delete mark shows only on the topic the logged-in student wrote.
        assertEquals(View.VISIBLE, row(topics, 0).findViewById(R.id.tv_delete_topic).getVisibility());
        assertEquals(View.GONE, row(topics, 1).findViewById(R.id.tv_delete_topic).getVisibility());
        topics.performItemClick(null, 0, 0);
        Intent open = nextStarted(detail);
        // The type extra carries the topic id, 2, of the tapped row.
        assertEquals(2, open.getIntExtra(AppConstants.ACTIVITY_TYPE, 0));
        GroupTopicDetailActivity topic = Robolectric.buildActivity(GroupTopicDetailActivity.class, open).setup().get();
        ListView lv = (ListView) topic.findViewById(R.id.include_loadmore_lv);
        idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        View head = row(lv, 0);
        assertTrue(texts(head).contains("Li Ming\n2026-11-04 09:30:00\nMy first fillet weld.\n0\n2\n"));
        assertTrue(texts(row(lv, 1)).startsWith("Wang Fang\n2026-11-04 10:00\nNice and even bead.\n0\n1\n"));

        EditText input = (EditText) topic.findViewById(R.id.et_content_reply);
        input.setText("Thanks!");
        click(topic.findViewById(R.id.tv_publish_reply));
        idleUntil(() -> lv.getAdapter().getCount() == 3);
        // The head row's comment count and the server's commentTotal both rise to 3.
        assertEquals("3", ((TextView) head.findViewById(R.id.tv_comment_include)).getText().toString());
        assertEquals(3, topic(2).get("commentTotal").getAsInt());

        row(lv, 1).findViewById(R.id.tv_comment_include).performClick();
        input.setText("Glad you like it");
        click(topic.findViewById(R.id.tv_publish_reply));
        idleUntil(() -> texts(row(lv, 1)).contains("Nice and even bead.\n0\n2\n"));
        // Replying to row 1 stores a second comment under root 41.
        assertEquals(2, server.where("comments", "rootId", 41).size());

        TextView praise = (TextView) head.findViewById(R.id.tv_praise_include);
        praise.performClick();
        idleUntil(() -> praise.getText().toString().equals("1"));
        assertEquals(1, topic(2).get("zanTotal").getAsInt());
        // two others praise meanwhile; after a refresh praise acts on the new counts
        topic(2).addProperty("zanTotal", 3);
        topic.onRefresh();
        idleUntil(() -> praise.getText().toString().equals("3"));
        // The student has already praised, so a second tap takes the praise back: 3 becomes 2, and
        // the server holds the same.
        praise.performClick();
        idleUntil(() -> praise.getText().toString().equals("2"));
        assertEquals(2, topic(2).get("zanTotal").getAsInt());

        click(head.findViewById(R.id.iv_delete_topic));
        idleUntil(topic::isFinishing);
        assertNull(topic(2));
        // The deleted topic's result is handed back to the list, which drops it, leaving one row
        // with no delete mark.
        shadowOf(detail).receiveResult(open, shadowOf(topic).getResultCode(), shadowOf(topic).getResultIntent());
        assertEquals(1, topics.getAdapter().getCount());
        assertEquals(View.GONE, row(topics, 0).findViewById(R.id.tv_delete_topic).getVisibility());
    }

    @Test
    public void topicListPraisesAndDeletesOwnTopic() {
        login("student");
        ListView topics = (ListView) detail().findViewById(R.id.include_loadmore_lv);
        idleUntil(() -> topics.getAdapter().getCount() == 2);
        assertEquals("Zhang Wei\n2026-11-03\nWelcome to the club!\n0\n0\n", texts(row(topics, 1)));
        TextView praise = (TextView) row(topics, 1).findViewById(R.id.tv_praise_include);
        praise.performClick();
        idleUntil(() -> praise.getText().toString().equals("1"));
        assertEquals(1, topic(1).get("zanTotal").getAsInt());

        row(topics, 0).findViewById(R.id.tv_delete_topic).performClick();
        idleUntil(() -> topics.getAdapter().getCount() == 1);
        assertNull(topic(2));
        // Deleting a topic from the list also leaves no comment on the server whose target is
        // topic 2 with type "T".
        assertTrue(server.where("comments", "targetId", 2).stream().noneMatch(c -> "T".equals(c.get("targetType").getAsString())));
    }

    @Test
    public void serverRefusesWhatRolesDoNotAllow() {
        login("wang");
        GroupActionImpl action = new GroupActionImpl(context());
        // Each call goes straight to the action layer as another user, and the server's refusal
        // text comes back through call.
        assertEquals("The owner can't leave the group; delete it instead", call(l -> action.operateGroup(4, 3, l)));
        assertEquals("Only the owner can delete the group", call(l -> action.operateGroup(1, 4, l)));
        assertEquals("Only the owner can set admins", call(l -> action.setGroupAdmin(1, 3, l)));
        assertEquals("You can't remove this member", call(l -> action.deleteGroupMember(1, "2", l)));
        assertEquals("You have already joined or applied", call(l -> action.joinGroup(1, "", l)));
        assertEquals("You can only delete your own topics", call(l -> action.deleteTopic(2, l)));
        assertEquals("Only the owner or an admin can edit the group", call(l -> action.saveOrModifiedGroup(3, "X", "", "", 2, null, l)));
        login("teacher");
        // The teacher asks to remove users 3 and 1 together. The request is refused, and user 3
        // stays a member.
        assertEquals("You can't remove this member", call(l -> action.deleteGroupMember(1, "3,1", l)));
        assertTrue(has(group(1), "members", 3));
    }

    // ---- helpers ----

    private static GroupListActivity groups() {
        GroupListActivity list = Robolectric.buildActivity(GroupListActivity.class, new Intent()).setup().get();
        // The list is read only once its rows have come from the server.
        idleUntil(() -> !rows(list, R.id.lv_loadmore_swipe).isEmpty());
        return list;
    }

    /** The group's topics as the group list opens them: the owner's view of group 1. */
    private static GroupDetailActivity detail() {
        Intent intent = new Intent(context(), GroupDetailActivity.class);
        intent.putExtra(AppConstants.ACTIVITY_ID, 1);
        // The "HARMAST" type is the same one the group list passes for a group the user runs.
        intent.putExtra(AppConstants.ACTIVITY_TYPE, "HARMAST");
        return Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
    }

    /** Group 1's info, opened from its topics' top right. */
    private static GroupInfoActivity info() {
        GroupDetailActivity detail = detail();
        click(detail.findViewById(R.id.topbar_tv_right1));
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class, nextStarted(detail)).setup().get();
        // The member count text fills in only after the server replies, so it marks the info
        // screen as loaded.
        idleUntil(() -> !text(info, R.id.tv_number_group).isEmpty());
        return info;
    }

    /** Topic 2 of group 1, opened from the group's first topic row. */
    private static GroupTopicDetailActivity topic() {
        Intent intent = new Intent(context(), GroupTopicDetailActivity.class);
        intent.putExtra(AppConstants.ACTIVITY_ID, 1);
        // Here the type extra is the topic id, and position is the row the topic had in its list.
        intent.putExtra(AppConstants.ACTIVITY_TYPE, 2);
        intent.putExtra("position", 0);
        GroupTopicDetailActivity topic = Robolectric.buildActivity(GroupTopicDetailActivity.class, intent).setup().get();
        ListView lv = (ListView) topic.findViewById(R.id.include_loadmore_lv);
        // The head row plus one top-level comment make two rows once loaded.
        idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        return topic;
    }

    /** The intent as another screen gets it on a phone: through a parcel, so its lists are copies. */
    private static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        // The intent is written and read back through a Parcel. setDataPosition(0) rewinds the
        // parcel so CREATOR reads from the start, and recycle returns it to the pool.
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    private static GroupMemberActivity members(GroupInfoActivity info) {
        click(info.findViewById(R.id.ll_member_group));
        GroupMemberActivity members = Robolectric.buildActivity(GroupMemberActivity.class, nextStarted(info)).setup().get();
        // The member list is read only after the server has filled it.
        idleUntil(() -> !rows(members, R.id.lv_loadmore_member).isEmpty());
        return members;
    }

    /** Edits a name or intro through the shared edit screen and hands its result back. */
    private static void edit(GroupInfoActivity info, int rowId, String value) {
        click(info.findViewById(rowId));
        Intent open = nextStarted(info);
        PublicEditActivity edit = Robolectric.buildActivity(PublicEditActivity.class, open).setup().get();
        ((EditText) edit.findViewById(R.id.et_input_public)).setText(value);
        click(edit.findViewById(R.id.topbar_tv_right1));
        idleUntil(edit::isFinishing);
        // The edit screen's result goes back through the intent it was opened with, so the info
        // screen updates its label and saves.
        back(info, edit, open);
    }

    private static void back(Activity caller, Activity child) {
        // The caller's most recent started-for-result intent names which request the child's
        // result answers.
        back(caller, child, shadowOf(caller).getNextStartedActivityForResult().intent);
    }

    private static void back(Activity caller, Activity child, Intent open) {
        // The child is finished first, so its result code and data are set before they are read
        // and delivered.
        child.finish();
        shadowOf(caller).receiveResult(open, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Taps the swipe menu item with the title on the list row at the position. */
    private static void menu(Activity activity, int position, String title) {
        ListView lv = (ListView) activity.findViewById(activity instanceof GroupListActivity ? R.id.lv_loadmore_swipe : R.id.lv_loadmore_member);
        // Child 1 of a swipe row is its menu layout. The loop taps the item whose text matches
        // exactly and fails the test if there is none.
        ViewGroup menu = (ViewGroup) ((ViewGroup) row(lv, position)).getChildAt(1);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (((TextView) menu.getChildAt(i)).getText().toString().equals(title)) {
                menu.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private static View row(ListView lv, int position) {
        // Builds the row afresh through the adapter with no view to reuse, so it works for rows
        // that are not on screen.
        return lv.getAdapter().getView(position, null, lv);
    }

    /** The texts of every row of the list, without the swipe menus. */
    private static String rows(Activity activity, int listId) {
        ListView lv = (ListView) activity.findViewById(listId);
        // Unwrapping a wrapping adapter lists the plain rows without what the wrapper adds.
        ListAdapter adapter = lv.getAdapter() instanceof WrapperListAdapter
                ? ((WrapperListAdapter) lv.getAdapter()).getWrappedAdapter() : lv.getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            sb.append(texts(adapter.getView(i, null, lv)));
        }
        return sb.toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void sure() {
        // The confirm button of the latest popup.
        popup().getContentView().findViewById(R.id.tv_sure_dialog).performClick();
    }

    private static JsonObject group(int id) {
        return server.find("groups", "groupId", id);
    }

    private static JsonObject topic(int id) {
        return server.find("topics", "topicId", id);
    }

    private static boolean has(JsonObject group, String key, int userId) {
        // The key must hold a JSON array. The user id is compared as a JSON number.
        return ((JsonArray) group.get(key)).contains(new JsonPrimitive(userId));
    }

    interface Call {
        void run(IApiCallbackListener<ApiResponse> listener);
    }

    /** The codeDesc of a refused call. */
    private static String call(Call call) {
        ApiResponse[] reply = new ApiResponse[1];
        call.run(new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {
                reply[0] = response;
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                reply[0] = new ApiResponse();
                reply[0].setCodeDesc(errorMessage);
            }
        });
        // The reply comes back asynchronously, so the call is waited for until either callback has
        // stored a reply.
        idleUntil(() -> reply[0] != null);
        // Requires a nonzero code or a message, so a plain success with neither fails the test.
        assertTrue(reply[0].getCode() != 0 || reply[0].getCodeDesc() != null);
        return reply[0].getCodeDesc();
    }
}
