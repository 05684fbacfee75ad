/*
 * Handles Huawei push callbacks. onEvent cancels the clicked notification and rebroadcasts the
 * pushMsg extra under the action and key that PushClickReceiver reads. onToken stores the token in
 * a static field, registers it with the chat client and the app server when it is non-empty, and
 * broadcasts it under huawei_token_action. onPushMsg only logs pass-through payloads.
 */
package cn.gov.draromex.trs.bmapp.push.huawei;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EMLog;
import com.lilac.lib.model.BaseResponse;
import com.lilac.lib.request.ApiRequests;
import com.lilac.lib.net.callback.ResultCallback;

import cn.gov.draromex.trs.bmapp.login.session.UserSession;
import cn.gov.draromex.trs.bmapp.net.ResultSubscriber;

public class HuaweiPushRevicer extends PushReceiver {
    /**
     * Static, so the last token received is visible process-wide. It is null until onToken runs.
     */
    public static String token;
    /**
     * 透传消息和通知消息 回调函数，其中含用户自定义消息
     *
     * @param context 回调函数上下文
     * @param event   消息事件
     * @param extras  事件数据
     */
    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        // Only notification clicks and button clicks cancel a notification.
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // 获取消息中的自定义ID，用于跟踪通知消息点击事件
            int notifyId = extras.getInt("pushNotifyId", 0);
            Log.e("HuaweiPushRevicer", "收到通知栏消息点击事件,notifyId:" + notifyId);
            // 0 is the default used when pushNotifyId is absent, and in that case nothing is
            // cancelled.
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // 清除通知栏消息
                manager.cancel(notifyId);
            }
        }
        // Forwarded for every event, not only clicks. If pushMsg is null, PushClickReceiver drops
        // it as empty.
        String message = extras.getString("pushMsg");
        Log.e("HuaweiPushRevicer", "收到通知栏消息message:" + message);
        Intent intent = new Intent();
        intent.setAction("com.sina.push_sdk.huawei");
        intent.putExtra("huawei_msg", message);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        super.onEvent(context, event, extras);
    }

    /**
     * 接收华为侧发送或返回的通道标识。
     *
     * @param context 回调函数上下文
     * @param token   标识
     * @param extras  附加数据
     */
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        HuaweiPushRevicer.token = token;
        String belongId = extras.getString("belongId");
        Log.e("HuaweiPushRevicer", "华为推送belongId:" + belongId);
        Log.e("HuaweiPushRevicer", "华为推送token:" + token);
        // With a null or empty token, only the failure is logged, but the broadcast below still
        // sends that token.
        if (token != null && !token.equals("")) {
            EMLog.d("HWHMSPush", "register huawei hms push token success token:" + token);
            EMClient.getInstance().sendHMSPushTokenToServer("YOUR_HMS_APP_ID", token);
            sendTokenToServer(token);
        } else {
            EMLog.e("HWHMSPush", "register huawei hms push token fail!");
        }

        Intent intent = new Intent();
        intent.setAction("huawei_token_action");
        intent.putExtra("huawei_token", token);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Uploads the token with the current session token and a fixed "0". Both callbacks are empty,
     * so the outcome is ignored.
     */
    private void sendTokenToServer(String token) {
        ResultSubscriber resultSubscriber = new ResultSubscriber(new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
            }

            @Override
            public void onFailure(String errMsg) {

            }
        }, new BaseResponse());
        ApiRequests.uploadHwToken(resultSubscriber, token, "0", UserSession.getInstance().getToken());
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            // Decodes the payload as UTF-8 only to log it. A decoding failure is printed and the
            // method still returns false.
            String content = new String(msg, "UTF-8");
            Log.e("HuaweiPushRevicer", "收到PUSH透传消息,消息内容为:" + content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        super.onPushState(context, pushState);
    }
}
