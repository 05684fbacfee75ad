/*
 * Keeps one PushClickReceiver listening on the app-local broadcast bus for as long as this service
 * lives, so the click and token broadcasts sent inside the app (such as those from
 * XiaomiPushMessageReceiver) reach it. onCreate registers that receiver under two filters, and
 * onDestroy unregisters it and drops both references. Binding is not supported, so the service
 * works only when started.
 */
package cn.gov.draromex.trs.bmapp.push.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import cn.gov.draromex.trs.bmapp.push.PushClickReceiver;

/**
 * description
 * ~~~~~~~~~~~
 * 接收手机厂商推送：跳转Target
 */
public class PushMsgServer extends Service {

    private PushClickReceiver clickReceiver;

    private LocalBroadcastManager broadcastManager;

    @Override
    public void onCreate() {
        super.onCreate();

        //小米和华为接收消息
        broadcastManager = LocalBroadcastManager.getInstance(this);
        clickReceiver = new PushClickReceiver();

        IntentFilter xiaomiCilckFilter = new IntentFilter();
        xiaomiCilckFilter.addAction("com.sina.push_sdk.xiaoxi");
        xiaomiCilckFilter.addAction("msg_jump_action");
        xiaomiCilckFilter.addAction("xiaomi_token_action");
        xiaomiCilckFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // The same receiver instance is registered under two filters. LocalBroadcastManager
        // matches each filter on its own, and one unregisterReceiver call later removes both
        // registrations.
        broadcastManager.registerReceiver(clickReceiver, xiaomiCilckFilter);

        IntentFilter huaiweCilckFilter = new IntentFilter();
        huaiweCilckFilter.addAction("com.sina.push_sdk.huawei");
        huaiweCilckFilter.addAction("huawei_token_action");
        huaiweCilckFilter.addCategory(Intent.CATEGORY_DEFAULT);
        broadcastManager.registerReceiver(clickReceiver, huaiweCilckFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check lets onDestroy run without error even if onCreate never assigned these
        // fields.
        if (broadcastManager != null && clickReceiver != null) {
            //注销广播
            broadcastManager.unregisterReceiver(clickReceiver);
            clickReceiver = null;
            broadcastManager = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means bindService callers never get a connection.
        return null;
    }
}
