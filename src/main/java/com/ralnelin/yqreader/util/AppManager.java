/*
 * Tracks open activities in a shared stack so they can all be finished together. Activities
 * register with addActivity and leave with removeActivity; finishAllActivity finishes each one
 * that is not already finishing and then empties the stack.
 */
package com.ralnelin.yqreader.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 已打开 activity 的堆栈
 */
public class AppManager {

    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束所有 activity (退出应用)
     */
    public void finishAllActivity() {
        // 复制一份再结束，finish 后 onDestroy 会回调 removeActivity
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clearing here also drops activities that were already finishing, so their later
        // removeActivity calls find nothing to remove.
        activityStack.clear();
    }
}
