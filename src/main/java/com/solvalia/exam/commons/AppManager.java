/*
 * Keeps one process-wide stack of live activities: BaseActivity pushes each one in onCreate and
 * removes it in onDestroy, and AppExit finishes every activity still on the stack and then empties
 * it.
 */
package com.solvalia.exam.commons;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * 打开的 Activity 的管理，用于退出应用
 */
public class AppManager {

    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束所有打开的 Activity
     */
    public void AppExit(Context context) {
        // finish only schedules destruction, so the later removeActivity calls find the stack
        // already cleared, and remove simply finds nothing.
        for (Activity activity : activityStack.toArray(new Activity[0])) {
            activity.finish();
        }
        activityStack.clear();
    }
}
