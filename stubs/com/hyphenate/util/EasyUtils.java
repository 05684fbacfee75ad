// Stand-in for the Hyphenate IM SDK's EasyUtils: activity helpers.
package com.hyphenate.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class EasyUtils {
    /** True when the given activity is the only activity of the task on top of the stack. */
    public static boolean isSingleActivity(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return false;
        }
        ActivityManager.RunningTaskInfo top = tasks.get(0);
        return top.numActivities == 1 && top.topActivity.getClassName().equals(context.getClass().getName());
    }
}
