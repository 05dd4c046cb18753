/*
 * Runs AppActionImpl and HttpEngine against the StubServer that ServerTestBase starts. It checks
 * the parsed results and the side effects: the saved token, the toast shown, the screen a rejected
 * token opens and the size of an uploaded picture. Each test edits server tables or routes, fires
 * one request, then waits with idleUntil for a listener or screen to react before asserting.
 */
package com.weldano.sunmobile.api;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.weldano.sunmobile.ServerTestBase;
import com.weldano.sunmobile.api.net.HttpEngine;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.main.LoginActivity;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.HomeApiResponse;
import com.weldano.sunmobile.model.app.UserEntity;
import com.weldano.sunmobile.stub.StubServer;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.util.SharedpreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The request path through AppActionImpl / HttpEngine against the stand-in server (issue 2). */
public class ApiTest extends ServerTestBase {

    /** Records what an action hands to its listener. */
    static class Result implements IActionCallbackListener {
        /**
         * Stay null until the action calls back; tests poll them through idleUntil.
         */
        Object data;
        Object[] extras;
        String error;

        @Override
        public void onSuccess(Object data, Object... extras) {
            this.data = data;
            this.extras = extras;
        }

        @Override
        public void onFailure(String errorNo, String strMsg) {
            // Only the message is kept; errorNo is dropped.
            error = strMsg;
        }
    }

    /** The login form, as logout and token expiry open it. */
    private static LoginActivity loginScreen() {
        // isShowWelcome set to true, the same extra that unknownTokenOpensLogin expects on the
        // intent a rejected token starts.
        Intent intent = new Intent(context(), LoginActivity.class).putExtra("isShowWelcome", true);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @Test
    public void loginReturnsUserAndDefaultProject() {
        UserEntity user = login("student");
        assertEquals(1, user.getUserId());
        assertEquals("Li Ming", user.getUserName());
        assertEquals(1, AppConstants.selectProjectEntity.getId());
        // Login must leave a token in shared preferences for later requests.
        assertNotNull(SharedpreferencesUtil.readString(context(), "SP_TOKEN", "SP_TOKEN_NAME"));
    }

    @Test
    public void wrongPasswordIsShownByTheScreenAndCallsNoListener() {
        LoginActivity activity = loginScreen();
        Result result = new Result();
        new AppActionImpl(activity).login("student", "wrong", "", null, result);
        // The screen reports the failure as a toast, and neither onSuccess nor onFailure runs, so
        // both fields must stay null.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong user name or password", ShadowToast.getTextOfLatestToast());
        assertNull(result.data);
        assertNull(result.error);
    }

    @Test
    public void homeParsesAndBadNumbersReadAsZero() {
        login("student");
        JsonObject course = server.find("courses", "courseId", 1);
        // Count fields are filled with non-numeric text to check that parsing reads each as 0
        // instead of rejecting the whole reply.
        course.addProperty("zanTotal", "");
        course.addProperty("commentTotal", "many");
        server.find("announces", "announceId", 1).addProperty("zanTotal", "null");
        Result result = new Result();
        new AppActionImpl(context()).getHome(result);
        idleUntil(() -> result.data != null || result.error != null);
        HomeApiResponse home = (HomeApiResponse) result.data;
        assertEquals(server.table("posters").size(), home.getPosterList().size());
        // The reply carries at most 10 announcements, fewer when the table is smaller.
        assertEquals(Math.min(10, server.table("announces").size()), home.getAnnounceList().size());
        assertEquals(10, home.getNewCourseList().size());
        assertEquals("Arc welding", home.getNewCourseList().get(0).getCourseName());
        assertEquals(0, home.getNewCourseList().get(0).getZanTotal());
        assertEquals(0, home.getNewCourseList().get(0).getCommentTotal());
        assertEquals(0, home.getAnnounceList().get(0).getZanTotal());
        assertEquals("Li Ming", home.getUserEntity().getUserName());
    }

    @Test
    public void unknownTokenOpensLogin() {
        LoginActivity activity = loginScreen();
        // A token the server does not know, so the home request made with it is rejected.
        SharedpreferencesUtil.write(context(), "SP_TOKEN", "SP_TOKEN_NAME", "expired");
        new AppActionImpl(activity).getHome(new Result());
        // The rejection finishes the current screen and starts a new login form.
        idleUntil(activity::isFinishing);
        Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isShowWelcome", false));
    }

    @Test
    public void picturesAreCompressedBeforeUpload() throws Exception {
        BufferedImage image = new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB);
        // Random pixels from a fixed seed compress badly as PNG, so the file is large and
        // identical on every run.
        Random random = new Random(1);
        for (int x = 0; x < 600; x++) {
            for (int y = 0; y < 600; y++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        File picture = new File(context().getCacheDir(), "big.png");
        ImageIO.write(image, "png", picture);
        String[] uploaded = new String[1];
        // Records the name under which the server stored the first uploaded file, then answers
        // success.
        server.route("test/upload.action", req -> {
            uploaded[0] = req.files.get(0);
            return StubServer.ok();
        });
        Map<String, String> params = new HashMap<>();
        params.put("token", server.tokenFor(1));
        ApiResponse[] reply = new ApiResponse[1];
        HttpEngine.getInstance().postImageHandle(context(), null, "interfaceapi/test/upload.action?", params,
                Collections.singletonList(picture), new TypeToken<ApiResponse>() {
                }.getType(), new IApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse data) {
                        reply[0] = data;
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                    }
                });
        idleUntil(() -> reply[0] != null);
        assertEquals(0, reply[0].getCode());
        // Fetches the stored upload back from the server; only a size above 0 and below the source
        // file's passes, which shows that the picture was shrunk before sending.
        long size = new URL(server.url() + uploaded[0]).openConnection().getContentLengthLong();
        assertTrue(size > 0 && size < picture.length());
    }
}
