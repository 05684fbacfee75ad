/*
 * Opens the screen that matches a clicked push message. onReceive maps the broadcast action to an
 * intent extra key, and dispatchPushMessage parses that extra's JSON into a PushMessage. Type 0
 * opens a web page for url and type 1 opens the consult chat for consult_id. Any other type, an
 * empty extra or malformed JSON opens nothing. Activities are started from the application
 * context, so each intent gets FLAG_ACTIVITY_NEW_TASK.
 */
package cn.gov.draromex.trs.bmapp.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.gov.draromex.trs.bmapp.PoliceApplication;
import cn.gov.draromex.trs.bmapp.push.model.PushMessage;
import cn.gov.draromex.trs.bmapp.util.Navigator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * * @Description: 推送点击跳转
 */
public class PushClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        switch (action) {
            case "com.sina.push_sdk.xiaoxi":
                dispatchPushMessage(intent, "xiaomi_msg");
                break;
            // Matches the local broadcast sent by HuaWeiPushHandleActivity and HuaweiPushRevicer,
            // which put the JSON under huawei_msg.
            case "com.sina.push_sdk.huawei":
                dispatchPushMessage(intent, "huawei_msg");
            default:
                break;
        }
    }
    private void dispatchPushMessage(Intent intent, String key) {
        String msg = intent.getStringExtra(key);
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        PushMessage pushMessage = null;
        // If the JSON cannot be parsed, the stack trace is printed and pushMessage stays null, so
        // no screen is opened.
        try {
            pushMessage = new PushMessage(new JSONObject(msg));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (pushMessage != null) {
            if (pushMessage.type == 0) {
                //按url跳转
                Intent webIntent = Navigator.createWebIntent(PoliceApplication.appContext, pushMessage.url);
                // Starting an activity from a non-activity context requires a new task.
                webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PoliceApplication.appContext.startActivity(webIntent);
            } else if (pushMessage.type == 1) {
                //按咨询id跳转
                Intent chatIntent = Navigator.createPushChatIntent(PoliceApplication.appContext, pushMessage.consult_id);
                chatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PoliceApplication.appContext.startActivity(chatIntent);
            }
        }
    }
}
