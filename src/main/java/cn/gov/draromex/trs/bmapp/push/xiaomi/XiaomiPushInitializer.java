/*
 * Registers the app with Xiaomi push only when the code runs in the app's main process, then turns
 * on the SDK's file log and installs a logger whose callbacks discard everything. isMainProcess
 * finds the entry in the running-process list whose pid matches this process and checks that its
 * name equals the package name.
 */
package cn.gov.draromex.trs.bmapp.push.xiaomi;

import android.app.ActivityManager;
import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class XiaomiPushInitializer {

    public static void init(Context context){
        if(isMainProcess(context)){
            //只在主进程注册mipush服务
            MiPushClient.registerPush(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }

        //小米push日志
        Logger.enablePushFileLog(context);
        // Both callbacks have empty bodies, so log lines passed to this logger are dropped. File
        // logging is enabled separately by the call above.
        Logger.setLogger(context, new LoggerInterface() {

            @Override
            public void log(String s) {

            }

            @Override
            public void log(String s, Throwable throwable) {

            }
        });
    }

    /**
     * Returns false when no running-process entry has both this pid and a process name equal to
     * the package name, which is the case in every secondary process such as "pkg:push".
     */
    private static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = manager.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
