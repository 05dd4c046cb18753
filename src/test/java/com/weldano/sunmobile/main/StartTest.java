/*
 * Walks the app's start flow through Robolectric. It covers first launch to the guide and on to
 * the login form, a login that opens the tabs, rejected logins, a saved login that skips the form,
 * and direct AppActionImpl calls checked against the stub server's tables. Screens are chained by
 * reading the intent each one started and starting that intent, so every step sees the extras the
 * app itself set. Reply collects callback results, and tests wait on its data or on toast text
 * before asserting.
 */
package com.weldano.sunmobile.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.model.api.ProjectListApiResponse;
import com.weldano.sunmobile.model.app.ProjectEntity;
import com.weldano.sunmobile.model.app.UserEntity;
import com.weldano.sunmobile.stub.StubServer;
import com.weldano.sunmobile.study.StudyFragment;
import com.weldano.sunmobile.utils.AppConstants;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends MainTestBase {

    /** The launcher, as the phone starts it. */
    private static LoginActivity launch() {
        // The package's launch intent gives LoginActivity the same entry the home screen would
        // send.
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        return start(LoginActivity.class, intent);
    }

    private static LoginActivity loginForm() {
        // Marks the first run as done, so isFirstUser then reads false, as it does after the
        // guide's skip. It also passes isShowWelcome true, the extra the guide hands to login.
        AppActionImpl.saveFristUser(context());
        return start(LoginActivity.class, intent(LoginActivity.class).putExtra("isShowWelcome", true));
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(context(), cls);
    }

    /**
     * Fills both fields, then taps through click, the helper that allows for the app's 500 ms
     * click guard.
     */
    private static void submit(LoginActivity login, String name, String password) {
        ((EditText) login.findViewById(R.id.login_et_name)).setText(name);
        ((EditText) login.findViewById(R.id.login_et_pwd)).setText(password);
        click(login.findViewById(R.id.login_bt_login));
    }

    @Test
    public void firstRunShowsTheGuideAndSkipReachesLogin() {
        // With no saved state, the launcher finishes at once and starts GuideActivity.
        LoginActivity launcher = launch();
        assertTrue(launcher.isFinishing());
        GuideActivity guide = startNext(launcher, GuideActivity.class);
        click(guide.findViewById(R.id.bt_skip));
        assertTrue(guide.isFinishing());
        assertFalse(AppActionImpl.isFirstUser(context()));
        Intent next = nextStarted(guide);
        // Started with the guide's handoff intent, LoginActivity stays open and starts nothing
        // further, unlike the launcher above.
        assertTrue(next.getBooleanExtra("isShowWelcome", false));
        LoginActivity login = start(LoginActivity.class, next);
        assertFalse(login.isFinishing());
        assertNull(nextStarted(login));
    }

    @Test
    public void lastGuidePageOffersATryButtonThatReachesLogin() {
        GuideActivity guide = startNext(launch(), GuideActivity.class);
        // The first child of cb_guide_main holds the guide pages. Page 0 hides the try button and
        // page 1, the last page, shows it.
        ViewGroup pages = (ViewGroup) ((ViewGroup) guide.findViewById(R.id.cb_guide_main)).getChildAt(0);
        assertFalse(pages.getChildAt(0).findViewById(R.id.btn_try_guide).isShown());
        View tryButton = pages.getChildAt(1).findViewById(R.id.btn_try_guide);
        assertTrue(tryButton.isShown());
        click(tryButton);
        assertTrue(guide.isFinishing());
        assertTrue(nextStarted(guide).getBooleanExtra("isShowWelcome", false));
    }

    @Test
    public void loginReachesTheTabsWithTheProjectInTheStudyTab() {
        LoginActivity login = loginForm();
        submit(login, "student", "123456");
        // The login reply is asynchronous, so the test waits for the next started screen before
        // checking that the form finished and the user was stored.
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertTrue(login.isFinishing());
        assertEquals("Li Ming", AppConstants.loginUserEntity.getUserName());
        MainActivity main = startNext(login, MainActivity.class);
        click(main.findViewById(R.id.main_rb_study));
        StudyFragment study = null;
        // The loop keeps the last StudyFragment found among the fragments the manager holds.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            study = f instanceof StudyFragment ? (StudyFragment) f : study;
        }
        // The study tab's title shows the selected project's name, "Welding Basics" for this
        // student.
        assertEquals("Welding Basics", ((TextView) study.getView().findViewById(R.id.topbar_tv_title)).getText().toString());
    }

    @Test
    public void wrongPasswordAndEmptyNameShowTheirMessageAndStay() {
        LoginActivity login = loginForm();
        submit(login, "student", "654321");
        // The wrong-password toast follows the server's reply, so it is waited for. The empty-name
        // toast is checked straight after the click, with no wait.
        idleUntil(() -> "Wrong user name or password".equals(ShadowToast.getTextOfLatestToast()));
        submit(login, "", "123456");
        assertEquals(login.getString(R.string.app_login_nameerror), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(nextStarted(login));
    }

    @Test
    public void savedLoginSkipsTheLoginScreen() {
        // A login plus the first-run flag makes a saved session. Clearing both AppConstants fields
        // then shows that the launcher restores the user and the project itself.
        login("student");
        AppActionImpl.saveFristUser(context());
        AppConstants.loginUserEntity = null;
        AppConstants.selectProjectEntity = null;
        LoginActivity launcher = launch();
        assertTrue(launcher.isFinishing());
        startNext(launcher, MainActivity.class);
        assertEquals("Li Ming", AppConstants.loginUserEntity.getUserName());
        assertEquals("Welding Basics", AppConstants.selectProjectEntity.getAppName());
    }

    /** Keeps what a call hands its listener: the reply, or the failure message. */
    static class Reply implements IActionCallbackListener<Object>, IApiCallbackListener<Object> {
        /**
         * Stays null until a callback runs, which is what the waits test. onFailure stores the
         * message, so a failure also ends a wait on data != null.
         */
        Object data;

        @Override
        public void onSuccess(Object o, Object... extras) {
            data = o;
        }

        @Override
        public void onSuccess(Object o) {
            data = o;
        }

        @Override
        public void onFailure(String errorNo, String strMsg) {
            data = strMsg;
        }
    }

    @Test
    public void registerProjectOrderAndStudyTimeWorkAgainstTheServer() {
        AppActionImpl action = new AppActionImpl(loginForm());
        Reply registered = new Reply();
        // A new name registers. The second call reuses the name with another email, is refused
        // with a toast, and leaves again.data null.
        action.register("zhao", "zhao@example.com", "secret", registered);
        idleUntil(() -> registered.data != null);
        Reply again = new Reply();
        action.register("zhao", "other@example.com", "secret", again);
        idleUntil(() -> "This user name is taken".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(again.data);
        Reply user = new Reply();
        action.login("zhao", "secret", "", "", user);
        idleUntil(() -> user.data != null);
        assertEquals("zhao", ((UserEntity) user.data).getUserName());

        // Builds the entity from the server's own project 2 row, so the list sent carries the
        // server's fields.
        ProjectEntity safety = StubServer.GSON.fromJson(server.find("projects", "id", 2), ProjectEntity.class);
        Reply ordered = new Reply();
        // A one-item list makes Safety Training the only and first project, which the two
        // assertions after getProjectList check.
        action.updateProjectList(new ArrayList<>(Collections.singletonList(safety)), ordered);
        idleUntil(() -> ordered.data != null);
        Reply projects = new Reply();
        action.getProjectList(projects);
        idleUntil(() -> projects.data != null);
        assertEquals("Safety Training", ((ProjectListApiResponse) projects.data).getProjectList().get(0).getAppName());
        assertEquals(1, ((ProjectListApiResponse) projects.data).getProjectList().size());

        Reply timed = new Reply();
        // The second value, 61000, is what lands as outAppDate in the first monitorings row.
        action.saveMonitoringTime(1000L, 61000L, timed);
        idleUntil(() -> timed.data != null);
        assertEquals("61000", server.table("monitorings").get(0).getAsJsonObject().get("outAppDate").getAsString());
    }
}
