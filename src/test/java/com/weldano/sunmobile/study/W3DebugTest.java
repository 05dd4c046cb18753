package com.weldano.sunmobile.study;

import android.content.Intent;
import com.weldano.sunmobile.ServerTestBase;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.stub.StubServer;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

public class W3DebugTest extends ServerTestBase {
    @Test
    public void debug() throws Exception {
        login("student");
        System.out.println("W3 frameDelay " + ShadowChoreographer.getFrameDelay() + " paused " + ShadowChoreographer.isPaused());
        for (int k = 0; k < 2; k++) {
            CourseEntity c = StubServer.GSON.fromJson(server.find("courses", "courseId", 1), CourseEntity.class);
            long t = System.currentTimeMillis();
            StudyInfoActivity a = Robolectric.buildActivity(StudyInfoActivity.class, new Intent(context(), StudyInfoActivity.class).putExtra("Course", c)).setup().get();
            System.out.println("W3 setup ms " + (System.currentTimeMillis() - t) + " frags " + a.getSupportFragmentManager().getFragments());
            ShadowChoreographer.setFrameDelay(java.time.Duration.ZERO);
        }
    }
}
