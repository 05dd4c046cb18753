/*
 * Checks the share board and the WeChat result screen. The first test shares a course from its
 * course screen to the class circle, then checks the stored post and the feed row it becomes. The
 * second test shows that with no WeChat app installed, both WeChat choices give a toast and keep
 * the board open. The third test builds a user-cancel response through the WeChat open SDK and
 * follows it to WXEntryActivity through the manifest alias.
 */
package com.weldano.sunmobile.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.ServerTestBase;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.schoolmate.SchoolmateListActivity;
import com.weldano.sunmobile.study.StudyInfoActivity;
import com.weldano.sunmobile.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share board (WeChat chat, moments, class circle) and the WeChat result screen. */
public class ShareTest extends ServerTestBase {

    /** The screen the app started last from its own context (ShareActivity starts with NEW_TASK). */
    static Intent started() {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call returns the
        // next start.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void sharingACourseToTheClassCircleMakesItAPost() {
        login("student");
        Intent intent = new Intent(context(), StudyInfoActivity.class)
                .putExtra("Course", StubServer.GSON.fromJson(server.find("courses", "courseId", 1), CourseEntity.class));
        StudyInfoActivity info;
        // The screen is set up and the main looper run for 100 ms while the server's lock is held.
        // This keeps the server's replies back until the screen's pages exist. The looper is then
        // run again once the lock is released.
        synchronized (server) {
            info = Robolectric.buildActivity(StudyInfoActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        idleUntil(() -> true);
        click(info.findViewById(R.id.topbar_tv_right1));
        Intent board = started();
        assertEquals(ShareActivity.class.getName(), board.getComponent().getClassName());
        // The course screen's top-right action opens the board with shareType share_course.
        assertEquals("share_course", board.getStringExtra("shareType"));
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, board).setup().get();
        click(share.findViewById(R.id.btn_share_class));
        // The class-circle choice finishes the board at once and leaves a popup for the post's
        // text.
        assertTrue(share.isFinishing());

        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_content_dialog)).setText("Worth a look.");
        popup.findViewById(R.id.tv_sure_dialog).performClick();
        idleUntil(() -> server.find("shares", "content", "Worth a look.") != null);
        JsonObject stored = server.find("shares", "content", "Worth a look.");
        assertEquals(1, stored.get("userId").getAsInt());
        // The post is stored with target type "C" and targetId 1, pointing at course 1.
        assertEquals("C", stored.get("targetType").getAsString());
        assertEquals(1, stored.get("targetId").getAsInt());

        SchoolmateListActivity feed = Robolectric.buildActivity(SchoolmateListActivity.class).setup().get();
        ListView list = (ListView) feed.findViewById(R.id.include_loadmore_lv);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // Position 1 skips the feed header, so it is the newest post: the share label, then the
        // typed text followed by the course name.
        String first = texts(list.getAdapter().getView(1, null, list));
        assertTrue(first, first.startsWith("Li Ming\nShared a course") && first.contains("Worth a look.\nArc welding"));
    }

    @Test
    public void wechatChoicesAskTheSdkWhichFindsNoWechat() {
        // The board is filled with the course extras directly, with no login and no course screen.
        Intent board = new Intent(context(), ShareActivity.class).putExtra("shareType", "share_course")
                .putExtra("image", "resources/img/course.png").putExtra("title", "Arc welding")
                .putExtra("url", "http://127.0.0.1/share").putExtra("content", "About arc welding.");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, board).setup().get();
        // In the test environment the SDK reports that no WeChat app is installed.
        assertFalse(WechatShareManager.getInstance(context()).getWXApi().isWXAppInstalled());
        for (int id : new int[]{R.id.btn_share_wechart, R.id.btn_share_friend}) {
            // The toast shadow is reset before each click so the text checked comes from this
            // click.
            ShadowToast.reset();
            click(share.findViewById(id));
            assertEquals(share.getString(R.string.share_cue), ShadowToast.getTextOfLatestToast());
            assertFalse(share.isFinishing());
        }
        click(share.findViewById(R.id.btn_share_exit));
        assertTrue(share.isFinishing());
    }

    @Test
    public void wechatResultReachesWxEntryThroughTheAliasAndIsReported() {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The SDK reads this key from the bundle when it handles the call.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context().getPackageName();
        // The content URL carries the app's WeChat id, as the SDK's response route expects.
        args.content = "weixin://sendresp?appid=" + WXEntryActivity.APP_WECHAT_ID;
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(context(), args));

        Intent handed = started();
        // The intent names <package>.wxapi.WXEntryActivity. It resolves to an activity alias whose
        // targetActivity is the WXEntryActivity class.
        assertEquals(context().getPackageName() + ".wxapi.WXEntryActivity", handed.getComponent().getClassName());
        ResolveInfo target = context().getPackageManager().resolveActivity(handed, 0);
        assertEquals(WXEntryActivity.class.getName(), target.activityInfo.targetActivity);
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, handed).setup().get();
        // ERR_USER_CANCEL is reported with the share_cancel toast, and the entry screen finishes.
        assertEquals(entry.getString(R.string.share_cancel), ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }
}
