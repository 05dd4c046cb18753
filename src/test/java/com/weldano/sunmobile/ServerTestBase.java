package com.weldano.sunmobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldano.sunmobile.api.utils.ApiConstants;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.model.app.ProjectEntity;
import com.weldano.sunmobile.model.app.UserEntity;
import com.weldano.sunmobile.stub.StubServer;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.util.AppUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.time.Duration;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server once per class, reseeds it before each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAppAtServer() throws ReflectiveOperationException {
        server.reseed();
        ApiConstants.API_URL = server.url();
        // the clock starts anew each test, but AppUtil keeps the last click's time: forget it
        Field lastClick = AppUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, -1000);
    }

    /** The network is down: nothing answers at the app's address until the next test points it back. */
    protected static void networkDown() {
        ApiConstants.API_URL = server.url().replaceFirst(":\\d+/$", ":1/");
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (the server's reply has been shown), at most 10 s. */
    public static void idleUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!met(condition)) {
                assertTrue("timed out waiting", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks the condition while no request runs, so it may read the server's tables. */
    private static boolean met(Callable<Boolean> condition) throws Exception {
        synchronized (server) {
            return condition.call();
        }
    }

    /** A user's tap: the app ignores a click within 500 ms of the one before. */
    public static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        view.performClick();
    }

    /** Drags the view as a finger would, from one height to another. */
    public static void drag(View frame, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {fromY, fromY + (toY - fromY) / 10, toY};
        for (int i = 0; i < ys.length + 1; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, 100, ys[Math.min(i, ys.length - 1)], 0);
            frame.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Pulls a list's frame down past its header, as a finger asking for a refresh would. */
    public static void pullDown(View frame) {
        drag(frame, 100, 600);
    }

    /** Logs in through AppActionImpl as LoginActivity does, and keeps what it keeps. */
    protected static UserEntity login(String name) {
        final Object[] result = new Object[2];
        new AppActionImpl(context()).login(name, "123456", "", "", new IActionCallbackListener() {
            @Override
            public void onSuccess(Object data, Object... extras) {
                result[0] = data;
                result[1] = extras[0];
            }

            @Override
            public void onFailure(String errorNo, String strMsg) {
                result[1] = strMsg;
            }
        });
        idleUntil(() -> result[1] != null);
        AppConstants.loginUserEntity = (UserEntity) result[0];
        AppConstants.selectProjectEntity = (ProjectEntity) result[1];
        return (UserEntity) result[0];
    }

    /** The activity the given one started last, as the intent it was started with. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Every visible text under the view, joined by newlines. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
