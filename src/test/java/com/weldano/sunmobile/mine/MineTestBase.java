package com.weldano.sunmobile.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.weldano.sunmobile.ServerTestBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Short ways to start a screen, tap a view and answer the last popup, for the mine and update tests. */
public abstract class MineTestBase extends ServerTestBase {

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(context(), cls));
    }

    /** Taps a view of the popup shown last. */
    public static void clickInPopup(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(id));
    }

    /** A row of the server's table, read while no request runs. */
    public static JsonObject row(String table, String field, Object value) {
        synchronized (server) {
            return server.find(table, field, value);
        }
    }

    public static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
