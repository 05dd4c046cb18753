package com.weldano.sunmobile.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;

import com.google.gson.JsonObject;
import com.weldano.sunmobile.ServerTestBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the main and push tests: start a screen, tap as a user would, read rows and popups. */
public abstract class MainTestBase extends ServerTestBase {

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the screen the activity started last, as it was started. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T startNext(Activity from, Class<T> cls) {
        Intent next = nextStarted(from);
        if (next == null || !cls.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " to be started, got " + next);
        }
        return start(cls, next);
    }

    /** A user's tap: the app ignores a click within 500 ms of the one before. */
    public static void click(View view) {
        ServerTestBase.click(view);
        idleUntil(() -> true);
    }

    /** The texts of each row of a list, built by its adapter. */
    public static List<String> rows(AbsListView list) {
        Adapter adapter = list == null ? null : list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<String> out = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.add(texts(adapter.getView(i, null, list)).trim());
        }
        return out;
    }

    /** The user's praise of the target, as the server stored it, or null. */
    public static JsonObject zan(int userId, String type, int id) {
        for (JsonObject z : server.where("zans", "userId", userId)) {
            if (type.equals(z.get("targetType").getAsString()) && z.get("targetId").getAsInt() == id) {
                return z;
            }
        }
        return null;
    }

    /** The content of the popup window shown last. */
    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
