/*
 * Tests the app-update flow under Robolectric, from the settings screen's check-update row to the
 * DownloadActivity screen it opens with the apk URL, and then the download and the install offer.
 * DownloadActivity downloads through DownloadService, so serviceBound registers a created service
 * and its binder on the shadow application and grants the storage permission. The tests call it
 * after the screen starts and before the action view is clicked. Another test lowers the server's
 * apkversion code and expects only a toast. A third checks that back is ignored until the download
 * ends.
 */
package com.weldano.sunmobile.update;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.mine.MineSettingActivity;
import com.weldano.sunmobile.mine.MineTestBase;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.util.SharedpreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends MineTestBase {

    @Test
    public void updateIsFoundDownloadedAndOfferedForInstall() {
        login("student");
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        MineSettingActivity settings = start(MineSettingActivity.class);
        click(settings.findViewById(R.id.ll_check_update));
        // The check's result does not arrive at once, so the test idles until an activity has been
        // started; peek leaves the intent queued for getNextStartedActivity on the next line.
        idleUntil(() -> shadowApp.peekNextStartedActivity() != null);
        Intent found = shadowApp.getNextStartedActivity();
        assertEquals(server.url() + "sunmobile-4.2.0.apk", found.getStringExtra(DownloadActivity.EXTRA_STRING_URL));

        // Reuses the intent the settings screen built, so the download screen gets exactly the
        // extras it set.
        DownloadActivity update = start(DownloadActivity.class, found);
        assertTrue(screen(update).contains("Version 4.2.0\nFaster course downloads."));
        serviceBound(found.getStringExtra(DownloadActivity.EXTRA_STRING_URL));
        // The same view is the start button first and the install button once the download ends.
        TextView action = (TextView) update.findViewById(R.id.tv_cancel_dialog);
        click(action);
        // The label turning to "Install" marks the end of the download; the toast and file checks
        // rely on waiting for it.
        idleUntil(() -> "Install".contentEquals(action.getText()));
        assertEquals(update.getString(R.string.app_updater_finish), ShadowToast.getTextOfLatestToast());
        // Reads back from shared preferences the path where the download was written, then checks
        // the file's size on disk.
        File apk = new File(SharedpreferencesUtil.readString(app, AppConstants.SP_DOWNLOAD_PATH, AppConstants.SP_DOWNLOAD_PATH_NAME, ""));
        assertEquals(22, apk.length());

        // A second click on the same view, now labelled Install, must start a view intent typed as
        // an Android package archive.
        click(action);
        Intent install = shadowApp.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /** The service the screen binds, with the storage permission granted: it starts the download when bound. */
    private static void serviceBound(String url) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        Intent bind = new Intent(app, DownloadService.class).putExtra("download_url", url);
        // Runs the service's create step through Robolectric so it is ready before its binder is
        // asked for.
        DownloadService service = Robolectric.buildService(DownloadService.class, bind).create().get();
        // Any bindService for this component now gets the binder from onBind, so the screen talks
        // to this service instance.
        shadowApp.setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(bind));
        // onServiceConnected then runs inside bindService itself rather than on a later looper
        // pass.
        shadowApp.setBindServiceCallsOnServiceConnectedDirectly(true);
        shadowApp.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void noNewerVersionIsSaid() {
        synchronized (server) {
            // Lowers the version the server reports, so the check finds nothing newer than the app
            // and offers no download.
            server.db.getAsJsonObject("apkversion").addProperty("code", "4.1.1");
        }
        login("student");
        MineSettingActivity settings = start(MineSettingActivity.class);
        click(settings.findViewById(R.id.ll_check_update));
        String none = settings.getString(R.string.alert_apk_no);
        idleUntil(() -> none.equals(ShadowToast.getTextOfLatestToast()));
        // Nothing may be started: no download screen opens when there is no newer version.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void backWaitsUntilTheUpdateIsDownloaded() {
        login("student");
        Application app = RuntimeEnvironment.getApplication();
        String url = server.url() + "sunmobile-4.2.0.apk";
        // Starts the download screen directly with URL and title extras, skipping the settings
        // check.
        DownloadActivity update = start(DownloadActivity.class, new Intent(app, DownloadActivity.class)
                .putExtra(DownloadActivity.EXTRA_STRING_URL, url).putExtra(DownloadActivity.EXTRA_STRING_TITLE, "Version 4.2.0"));
        serviceBound(url);
        TextView action = (TextView) update.findViewById(R.id.tv_cancel_dialog);
        click(action);
        // the download's end reaches the screen only through its main thread, which waits here
        update.onBackPressed();
        // While the download runs, back leaves the screen open.
        assertFalse(update.isFinishing());
        idleUntil(() -> "Install".contentEquals(action.getText()));
        update.onBackPressed();
        // Once the label reads Install, back closes the screen.
        assertTrue(update.isFinishing());
    }
}
