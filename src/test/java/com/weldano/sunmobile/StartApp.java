package com.weldano.sunmobile;

import android.app.Activity;
import android.content.Intent;

import com.weldano.sunmobile.core.app.AppActionImpl;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start: runs the manifest's launcher activity against the stand-in server as a
 * phone would, follows the screens it opens, and prints the one it reached.
 */
public class StartApp extends ServerTestBase {

    @Test
    public void start() throws Exception {
        // -Dstart.user unset: a first run; empty: the guide seen; a user name: that user's saved login.
        String user = System.getProperty("start.user");
        if (user != null) {
            AppActionImpl.saveFristUser(context());
        }
        if (user != null && !user.isEmpty()) {
            login(user);
        }
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        for (int i = 0; i < 10; i++) {
            idleUntil(() -> true);
            Thread.sleep(300);
            idleUntil(() -> true);
            Intent next = nextStarted(activity);
            if (next == null) {
                break;
            }
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        System.out.println("Reached " + activity.getClass().getSimpleName() + ":\n"
                + texts(activity.getWindow().getDecorView()));
    }
}
