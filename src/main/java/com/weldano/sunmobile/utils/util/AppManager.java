/*
 * Keeps a process-wide list of activities so they can be finished one at a time or all at once.
 * Callers add activities, duplicates included, and each stays referenced until finishActivity or
 * finishAllActivity removes it.
 */
package com.weldano.sunmobile.utils.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity栈管理
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private final List<Activity> mActivityStack = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        mActivityStack.add(activity);
    }

    /**
     * 移出栈并关闭
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            mActivityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        // Copies and clears first, so finish callbacks that call finishActivity do not change the
        // list being iterated.
        List<Activity> activities = new ArrayList<>(mActivityStack);
        mActivityStack.clear();
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
