/*
 * Drives the push-message flow for a logged-in student, with Robolectric and the stub server. The
 * first test opens the message center from the home history icon, then the first group, then taps
 * one message until the server records it as read and its row loses the unread dot. The second
 * test sends the push action broadcast and checks that the home red dot lights up. Both tests poll
 * with idleUntil because list loads, server writes and broadcast handling all finish after the
 * triggering call returns.
 */
package com.weldano.sunmobile.push;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.main.MainActivity;
import com.weldano.sunmobile.main.MainTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PushMessageTest extends MainTestBase {

    @Test
    public void openingAMessageMarksItRead() {
        login("student");
        MainActivity main = start(MainActivity.class, new Intent(context(), MainActivity.class));
        click(main.findViewById(R.id.iv_history));
        // The home dot is checked while the student is still on the home screen, before the center
        // starts and loads its groups.
        assertEquals(View.GONE, main.findViewById(R.id.iv_dot).getVisibility());
        PushMessageCenterActivity center = startNext(main, PushMessageCenterActivity.class);
        ListView groups = (ListView) center.findViewById(R.id.include_loadmore_lv);
        idleUntil(() -> rows(groups).size() == 2);
        assertTrue(rows(groups).get(0), rows(groups).get(0).startsWith("System notices"));
        assertTrue(PushUtils.isHasMessage(context()));

        // A click on group 0 with a null view starts a second PushMessageCenterActivity, which
        // lists that group's messages.
        groups.performItemClick(null, 0, 0);
        PushMessageCenterActivity system = startNext(center, PushMessageCenterActivity.class);
        ListView messages = (ListView) system.findViewById(R.id.include_loadmore_lv);
        idleUntil(() -> rows(messages).size() == 2);
        // Before the tap, row 1 draws its push_v_dot, which is the unread mark the later wait
        // expects to disappear.
        assertEquals(View.VISIBLE, messages.getAdapter().getView(1, null, messages).findViewById(R.id.push_v_dot).getVisibility());
        messages.performItemClick(null, 1, 1);
        // The first wait follows the server write. The second wait draws row 1 afresh from the
        // adapter until the list shows the new read state.
        idleUntil(() -> server.find("messages", "messageId", 2).get("isRead").getAsBoolean());
        idleUntil(() -> messages.getAdapter().getView(1, null, messages).findViewById(R.id.push_v_dot).getVisibility() == View.GONE);
        // Message 3 stays unread, so the tap marked only the message it hit.
        assertFalse(server.find("messages", "messageId", 3).get("isRead").getAsBoolean());
    }

    @Test
    public void aPushedMessageLightsTheHomeDot() {
        login("student");
        MainActivity main = start(MainActivity.class, new Intent(context(), MainActivity.class));
        assertEquals(View.GONE, main.findViewById(R.id.iv_dot).getVisibility());
        // what the push service does with a message for this app
        context().sendBroadcast(new Intent("com.weldano.sunmobile.push.MESSAGE"));
        // The receiver reacts asynchronously, so the dot's change is polled rather than asserted
        // right after sending.
        idleUntil(() -> main.findViewById(R.id.iv_dot).getVisibility() == View.VISIBLE);
        assertTrue(PushUtils.isHasMessage(context()));
    }
}
