/*
 * Application entry point: on process start it keeps the application context in a static field for
 * code that has no Context, sets up the chat UI helper and Xiaomi push, then starts the push click
 * service.
 */
package cn.gov.draromex.trs.bmapp;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.gov.draromex.trs.bmapp.push.service.PushMsgServer;
import cn.gov.draromex.trs.bmapp.push.xiaomi.XiaomiPushInitializer;

import com.lilac.hypenate.easeui.EaseUiHelper;

public class PoliceApplication extends Application {

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        //环信及聊天界面
        EaseUiHelper.getInstance().init(this);
        //小米推送
        XiaomiPushInitializer.init(this);
        //接收推送点击
        startService(new Intent(this, PushMsgServer.class));
    }
}
