/*
 * Robolectric tests of profile screens: the main screen's mine tab, the user's own info page with
 * nickname and avatar edits, another user's page with follow and praise, and the points page.
 * Changes are made through the screens, then checked both in the test server's users rows and on a
 * screen opened afterwards, so each edit must reach the server and come back. Tests on the info
 * screen go through infoWithItsAvatar so that no avatar load outlives the test.
 */
package com.weldano.sunmobile.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.main.MainActivity;
import com.weldano.sunmobile.schoolmate.SchoolmateShareActivity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.SelectPicUtil;

import org.junit.Test;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineProfileTest extends MineTestBase {

    /**
     * Starts the main screen, selects the mine tab and reads every text under the root view. That
     * text joins nickname and sex as the tab shows them, for example a nickname followed by · M.
     */
    private static String mineTab() {
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.main_rb_mine));
        idleUntil(() -> true);
        return texts(main.findViewById(R.id.mine_nickname_sex_tv).getRootView());
    }

    @Test
    public void mineTabShowsTheLoggedInUser() {
        login("student");
        String tab = mineTab();
        assertTrue(tab, tab.contains("Ming · M") && tab.contains("Learning every day"));
    }

    @Test
    public void nicknameEditShowsOnTheTab() {
        login("student");
        MineInfoActivity info = infoWithItsAvatar();
        TextView nickname = (TextView) info.findViewById(R.id.mine_info_nickname_tv);
        // The nickname field fills only after the user has loaded, so it is waited for before the
        // editor is opened.
        idleUntil(() -> "Ming".contentEquals(nickname.getText()));
        click(info.findViewById(R.id.mine_info_nickname_ll));
        Intent editIntent = nextStarted(info);
        PublicEditActivity edit = start(PublicEditActivity.class, editIntent);
        ((EditText) edit.findViewById(R.id.et_input_public)).setText("Mingo");
        click(edit.findViewById(R.id.topbar_tv_right1));
        idleUntil(edit::isFinishing);
        assertEquals("Mingo", row("users", "userId", 1).get("nickName").getAsString());
        // Passing the editor's result back updates the field at once, with no wait, and a freshly
        // started main screen reads the new nickname as well.
        shadowOf(info).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("Mingo", nickname.getText().toString());
        assertTrue(mineTab().contains("Mingo · M"));
    }

    /**
     * The info screen once its avatar's load has ended: a load still running when a test ends is
     * never finished, and a later load of the same picture would wait on it.
     */
    private static MineInfoActivity infoWithItsAvatar() {
        MineInfoActivity info = start(MineInfoActivity.class);
        ImageView head = (ImageView) info.findViewById(R.id.mine_info_head_civ);
        // The image library keeps its Request as the view's tag. The wait ends when that request
        // has completed or failed, either of which leaves no load running.
        idleUntil(() -> head.getTag() instanceof Request && (((Request) head.getTag()).isComplete() || ((Request) head.getTag()).isFailed()));
        return info;
    }

    @Test
    public void shareRowOpensTheUsersShares() {
        login("student");
        MineInfoActivity info = infoWithItsAvatar();
        click(info.findViewById(R.id.mine_info_share_ll));
        Intent shares = nextStarted(info);
        assertEquals(SchoolmateShareActivity.class.getName(), shares.getComponent().getClassName());
        // The own shares screen is given the logged-in user's id 1.
        assertEquals(1, shares.getIntExtra(AppConstants.ACTIVITY_ID, 0));
    }

    @Test
    public void newAvatarIsUploadedAndShown() throws Exception {
        login("student");
        MineInfoActivity info = infoWithItsAvatar();
        ImageView head = (ImageView) info.findViewById(R.id.mine_info_head_civ);
        // The camera is asked for a photo. The test then writes a 40 × 30 PNG to the helper's file
        // path and reports RESULT_OK with no data, so the picture can only come from that file.
        SelectPicUtil.getByCamera(info);
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(SelectPicUtil.filePath));
        shadowOf(info).receiveResult(nextStarted(info), Activity.RESULT_OK, null);
        // The server first stores a path under upload/. The logged-in user's entity in memory must
        // then carry the same value before the drawable is checked.
        idleUntil(() -> row("users", "userId", 1).get("userImg").getAsString().startsWith("upload/"));
        idleUntil(() -> row("users", "userId", 1).get("userImg").getAsString().equals(AppConstants.loginUserEntity.getUserImg()));
        // the 40 x 30 photo, cropped square, shows as the avatar
        Bitmap shown = ((BitmapDrawable) head.getDrawable()).getBitmap();
        // The square side is the shorter edge: min(40, 30) = 30.
        assertEquals(30, shown.getWidth());
        assertEquals(30, shown.getHeight());
    }

    @Test
    public void followAndPraiseChangeAnotherUsersPage() {
        login("student");
        Intent intent = new Intent(context(), MineOtherInfoActivity.class).putExtra(AppConstants.ACTIVITY_ID, 3);
        MineOtherInfoActivity page = start(MineOtherInfoActivity.class, intent);
        // User 3's page starts with Follow and its share row hidden; the row appears once the two
        // users are friends.
        TextView follow = (TextView) page.findViewById(R.id.mine_info_btn);
        TextView praise = (TextView) page.findViewById(R.id.tv_praise_user);
        idleUntil(() -> screen(page).contains("Fang · F"));
        assertEquals("Follow", follow.getText().toString());
        assertFalse(page.findViewById(R.id.mine_info_share_ll).isShown());
        click(follow);
        // user 3 already follows user 1: now they are friends
        idleUntil(() -> "Friends".contentEquals(follow.getText()));
        click(page.findViewById(R.id.mine_info_share_ll));
        Intent shares = nextStarted(page);
        assertEquals(SchoolmateShareActivity.class.getName(), shares.getComponent().getClassName());
        assertEquals(3, shares.getIntExtra(AppConstants.ACTIVITY_ID, 0));
        click(praise);
        idleUntil(() -> "1".contentEquals(praise.getText()));

        // A second page for the same user loads its state again from the server, so Friends and
        // the praise count of 1 must persist. Tapping follow once more unfollows and shows Follow.
        MineOtherInfoActivity again = start(MineOtherInfoActivity.class, intent);
        TextView follow2 = (TextView) again.findViewById(R.id.mine_info_btn);
        idleUntil(() -> "Friends".contentEquals(follow2.getText()));
        assertEquals("1", ((TextView) again.findViewById(R.id.tv_praise_user)).getText().toString());
        click(follow2);
        idleUntil(() -> "Follow".contentEquals(follow2.getText()));
    }

    @Test
    public void pointsPageShowsRankAndRows() {
        // A different seeded user logs in here. Their own sum is 20 and rank 3, and the list shows
        // higher scores of 500 and 300, each as a name and its points on separate lines.
        login("wang");
        MineIntegralActivity points = start(MineIntegralActivity.class);
        // The rank view is looked up inside the wait because it may not be found until the page
        // has loaded. The list's text marks the end of loading.
        idleUntil(() -> points.findViewById(R.id.tv_rank_integral) != null
                && screen(points).contains("Wang Fang"));
        String shown = screen(points);
        assertTrue(shown, shown.contains("Li Ming\n500") && shown.contains("Zhang Wei\n300"));
        assertEquals("20", ((TextView) points.findViewById(R.id.tv_sum_integral)).getText().toString());
        assertEquals("3", ((TextView) points.findViewById(R.id.tv_rank_integral)).getText().toString());
    }
}
