package com.weldano.sunmobile.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.ServerTestBase;
import com.weldano.sunmobile.api.utils.ApiConstants;
import com.weldano.sunmobile.base.ILoadMoreListener;
import com.weldano.sunmobile.base.app.BaseActivity;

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

    /** Adds copies of a seeded row, the field set to each value from..to in turn. */
    public static void copies(String table, JsonObject row, String field, int from, int to) {
        synchronized (server) {
            for (int value = from; value <= to; value++) {
                JsonObject copy = row.deepCopy();
                copy.addProperty(field, value);
                server.table(table).add(copy);
            }
        }
    }

    /** The rows a list shows, its header left out. */
    public static int shown(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    /** A load-more fails while the network is down; the next one brings the page that failed. */
    public static void failedPageComesNext(Activity activity, ILoadMoreListener pages, ListView list, int all) {
        idleUntil(() -> shown(list) == 10);
        networkDown();
        pages.onLoadMore();
        String warning = activity.getString(R.string.alert_warning_net);
        idleUntil(() -> texts(((BaseActivity) activity).getDialog().getWindow().getDecorView()).contains(warning));
        ApiConstants.API_URL = server.url();
        pages.onLoadMore();
        idleUntil(() -> shown(list) == all);
    }

    public static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
