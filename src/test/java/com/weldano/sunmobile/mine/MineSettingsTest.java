/*
 * Robolectric tests of the settings area: offline use and deletion of a downloaded course, the
 * Wi-Fi-only switch pausing downloads on mobile data, the password change ending in a forced
 * login, logout, and feedback. Some tests change state that outlives an activity: the network
 * through ConnectivityManager's shadow, the API base URL, the download store and the server's
 * token list. loggedIn and nextFromApp read the server's tokens and the application's started
 * intents, so the checks still work after the activities have closed.
 */
package com.weldano.sunmobile.mine;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.net.Download;
import com.weldano.sunmobile.api.utils.ApiConstants;
import com.weldano.sunmobile.core.download.DownloadItemViewHolder;
import com.weldano.sunmobile.core.download.DownloadTaskListener;
import com.weldano.sunmobile.core.download.DownloadTaskManager;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.main.LoginActivity;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.model.app.study.CourseResEntity;
import com.weldano.sunmobile.okhttp.server.download.DownloadInfo;
import com.weldano.sunmobile.stub.StubServer;
import com.weldano.sunmobile.study.StudyInfoActivity;
import com.weldano.sunmobile.utils.util.Des3;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineSettingsTest extends MineTestBase {

    /**
     * True while the server holds any token; after logout or a password change the list must
     * empty.
     */
    private static boolean loggedIn() {
        synchronized (server) {
            return !server.tokens.isEmpty();
        }
    }

    /** The screen the app opened from outside an activity (after closing them all). */
    private static Intent nextFromApp() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void downloadedCourseOpensOfflineAndIsDeleted() {
        login("student");
        // the device keeps downloads: start from none, whatever ran before
        for (CourseEntity kept : DownloadTaskManager.getImpl().getCourseList()) {
            DownloadTaskManager.getImpl().deleteCourseTask(kept);
        }
        // The course and its resource 3 are built from the server's rows with the same Gson
        // instance the stub server uses.
        CourseEntity course = StubServer.GSON.fromJson(row("courses", "courseId", 1), CourseEntity.class);
        CourseResEntity video = StubServer.GSON.fromJson(row("resources", "resId", 3), CourseResEntity.class);
        // as the course's resource list starts it
        DownloadItemViewHolder holder = new DownloadItemViewHolder(new View(context())) {
            public void updateDownloadProgress(int progress) {
            }

            public void updateDownloadPaused(int progress) {
            }

            public void onError() {
            }

            public void onFinish() {
            }
        };
        holder.setDownloadListener(new DownloadTaskListener());
        // The list passed holds just the video, so the course counts one file.
        DownloadTaskManager.getImpl().startDownload(course, video, new ArrayList<>(Collections.singletonList(video)), holder);
        idleUntil(() -> DownloadTaskManager.getImpl().isDownloadFinish(video));

        MineDownloadActivity downloads = start(MineDownloadActivity.class);
        // The row shows the course title and its file count, 1 here.
        assertTrue(screen(downloads).contains("Arc welding\n1 files"));
        ((ListView) downloads.findViewById(R.id.include_loadmore_lv)).performItemClick(null, 0, 0);
        Intent open = nextStarted(downloads);
        assertTrue(open.getBooleanExtra("isDownload", false));
        // With the network down, the study screen opened with isDownload must still show the
        // resource's title.
        networkDown();
        StudyInfoActivity offline = start(StudyInfoActivity.class, open);
        idleUntil(() -> screen(offline).contains("Arc welding demo"));

        // The API URL points back at the test server, restoring the address networkDown replaced,
        // before the delete runs.
        ApiConstants.API_URL = server.url();
        click(downloads.findViewById(R.id.tv_download_delete));
        clickInPopup(R.id.tv_sure_dialog);
        // Deletion is checked right after the confirm, with no wait: the row leaves the screen and
        // the downloaded file is gone from disk.
        assertFalse(screen(downloads).contains("Arc welding"));
        assertFalse(new File(video.getLocalPath()).exists());
    }

    @Test
    public void wifiOnlySwitchPausesDownloadsOnMobileData() throws Exception {
        login("student");
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network becomes connected mobile data, and Wi-Fi-only is switched off before
        // the settings screen starts.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        IMineActionImpl.setWifiState(context(), false);
        // a server that never answers keeps the download running
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            String url = "http://127.0.0.1:" + silent.getLocalPort() + "/demo.mp4";
            DownloadInfo task = Download.getInstance().addTask(url, null);
            MineSettingActivity settings = start(MineSettingActivity.class);
            View wifiOnly = settings.findViewById(R.id.btn_set_wifi);
            context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            idleUntil(() -> true);
            // With Wi-Fi-only off, a connectivity change leaves the task running and only warns by
            // toast.
            assertNotEquals(DownloadInfo.PAUSE, task.getState());
            assertEquals(context().getString(R.string.alert_network_mobile_download), ShadowToast.getTextOfLatestToast());

            // Turning the switch on pauses the task at once, without a wait, and stores the
            // setting as true.
            click(wifiOnly);
            assertEquals(DownloadInfo.PAUSE, task.getState());
            assertEquals(context().getString(R.string.alert_network_mobile_minedownload), ShadowToast.getTextOfLatestToast());
            assertTrue(IMineActionImpl.getWifiState(context()));
            // resumed, it is paused again when the phone moves to mobile data
            Download.getInstance().addTask(url, null);
            context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            idleUntil(() -> task.getState() == DownloadInfo.PAUSE);
            Download.getInstance().removeTask(url);
        }
    }

    @Test
    public void passwordChecksThenForcedLogin() throws Exception {
        login("student");
        ModifiedPasswordActivity screen = start(ModifiedPasswordActivity.class);
        // Each row holds the original password, the new one, the repeat and the expected toast's
        // string name. Seven characters are refused for length, and differing repeats for
        // mismatch. A wrong original, marked null, has no toast checked. The stored password must
        // stay the seeded value after every attempt.
        String[][] refused = {{"123456", "abc1234", "abc1234", "hint_input_new_password_length"},
                {"123456", "abcd1234", "abcd1235", "hint_input_sure_password"}, {"654321", "abcd1234", "abcd1234", null}};
        for (String[] input : refused) {
            ((EditText) screen.findViewById(R.id.et_input_original)).setText(input[0]);
            ((EditText) screen.findViewById(R.id.et_input_new)).setText(input[1]);
            ((EditText) screen.findViewById(R.id.et_input_again_new)).setText(input[2]);
            click(screen.findViewById(R.id.tv_modified_ok));
            idleUntil(() -> true);
            if (input[3] != null) {
                // getIdentifier turns the toast's string name into its resource id, so the array
                // can hold names.
                assertEquals(context().getString(context().getResources().getIdentifier(input[3], "string",
                        context().getPackageName())), ShadowToast.getTextOfLatestToast());
            }
            assertEquals("aJ1tFKjN0t4=", row("users", "userId", 1).get("password").getAsString());
        }
        // The pause gives late replies to the refused attempts time to arrive; the screen must
        // still be open afterwards.
        Thread.sleep(300);
        idleUntil(() -> true);
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.et_input_original)).setText("123456");
        // Only the original is corrected. The new fields still hold abcd1234 from the last refused
        // row, which has 8 characters and matches its repeat.
        click(screen.findViewById(R.id.tv_modified_ok));
        idleUntil(screen::isFinishing);
        // The stored value must equal Des3's encoding of the new password. After that the
        // application, not an activity, opens login, and the server drops the token.
        assertEquals(Des3.encode("abcd1234"), row("users", "userId", 1).get("password").getAsString());
        assertEquals(LoginActivity.class.getName(), nextFromApp().getComponent().getClassName());
        idleUntil(() -> !loggedIn());
    }

    @Test
    public void logoutReachesTheLoginScreen() {
        login("student");
        MineSettingActivity settings = start(MineSettingActivity.class);
        assertTrue(screen(settings).contains("student"));
        // Logout finishes the settings screen at once and starts login from the application with
        // isShowWelcome set.
        click(settings.findViewById(R.id.tv_cancel_login));
        assertTrue(settings.isFinishing());
        Intent next = nextFromApp();
        assertTrue(next.getBooleanExtra("isShowWelcome", false));
        LoginActivity login = start(LoginActivity.class, next);
        assertTrue(login.findViewById(R.id.login_et_name).isShown());
        idleUntil(() -> !loggedIn());
    }

    @Test
    public void feedbackIsStored() {
        login("student");
        MineWithAppActivity about = start(MineWithAppActivity.class);
        click(about.findViewById(R.id.ll_feedback_with));
        PublicEditActivity edit = start(PublicEditActivity.class, nextStarted(about));
        ((EditText) edit.findViewById(R.id.et_input_public)).setText("Please add a night mode.");
        click(edit.findViewById(R.id.topbar_tv_right1));
        idleUntil(edit::isFinishing);
        // The feedback row is found by its text and must carry the logged-in user's id 1.
        assertEquals(1, row("feedbacks", "content", "Please add a night mode.").get("userId").getAsInt());
    }
}
