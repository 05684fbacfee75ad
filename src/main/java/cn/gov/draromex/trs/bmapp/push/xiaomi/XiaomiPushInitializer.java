package cn.gov.draromex.trs.bmapp.push.xiaomi;

import android.app.ActivityManager;
import android.content.Context;

import com.xiaomi.mipush.sdk.e;
import com.xiaomi.mipush.sdk.f;

import java.util.List;

public class XiaomiPushInitializer {

    public static void init(Context context){
        if(isMainProcess(context)){
            //只在主进程注册mipush服务
            f.a(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }

        //小米push日志
        e.a(context);
        e.a(context, new com.xiaomi.a.a.a.a_2() {

            @Override
            public void a(String s) {

            }

            @Override
            public void a(String s, Throwable throwable) {

            }
        });
    }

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
