/*
 * Handles Xiaomi push callbacks by logging each message or command result and copying its fields
 * into instance fields. Two callbacks also forward data over LocalBroadcastManager. A notification
 * click sends the content under action "com.sina.push_sdk.xiaoxi", and a registration result sends
 * the code and regId under "xiaomi_token_action". Both actions match the filters that
 * PushMsgServer registers, so they are delivered only inside this process and only while that
 * service holds its receiver. Of the stored fields, only mMessageContent and mRegId are passed on.
 */
package cn.gov.draromex.trs.bmapp.push.xiaomi;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.chat.EMMipushReceiver;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.List;
import java.util.Map;

public class XiaomiPushMessageReceiver extends EMMipushReceiver {
    /**
     * Each field holds the latest value written by any callback on this instance. mResultCode
     * keeps its initial -1, because no method here assigns it.
     */
    private String mRegId;
    private String mMessageContent;
    private long mResultCode = -1;
    private String mTopic;
    private String mAlias;
    private String mUserAccount;
    private String mStartTime;
    private String mEndTime;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        logMessage(message, "onReceivePassThroughMessage");
        // Reads the current registration id from the SDK on every pass-through message, only for
        // logging.
        Log.e("XiaomiPush", "regId : " + MiPushClient.getRegId(context));
        //透传消息内容
        mMessageContent = message.getContent();
        // Stores only the first non-empty value among topic, alias and user account. For example,
        // a message with both a topic and an alias sets mTopic and leaves mAlias as it was.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        //点击通知栏消息
        mMessageContent = message.getContent();
        logMessage(message, "onNotificationMessageClicked");
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
        // The raw content travels under the extra "xiaomi_msg". The broadcast is local, so it is
        // lost if PushMsgServer has not registered its receiver.
        Intent intent = new Intent();
        intent.setAction("com.sina.push_sdk.xiaoxi");
        intent.putExtra("xiaomi_msg", mMessageContent);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        logMessage(message, "onNotificationMessageArrived");
        //通知栏消息
        mMessageContent = message.getContent();
        // Arrival only records fields and sends no broadcast; only a click triggers onward
        // handling.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        logCommandResult(message, "onCommandResult");
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Missing arguments become null. A null list or a one-element list, for example, gives
        // cmdArg2 = null, and an empty list gives both as null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Every branch updates its fields only when the result code is 0. The unset commands store
        // their argument exactly as the set commands do. Command names are compared against the
        // exact strings written here.
        if ("register".equals(command)) {
            //注册命令
            if (message.getResultCode() == 0) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            //set 别名命令
            if (message.getResultCode() == 0) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                mAlias = cmdArg1;
            }
            //unsetalias命令
        } else if ("subscribe-topic".equals(command)) {
            //设置topic命令
            if (message.getResultCode() == 0) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                mTopic = cmdArg1;
            }
            //unset 命令
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
            //设置消息接收时间命令
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // The log label reads "onCommandResult", so lines from this callback and from
        // onCommandResult look the same in the log.
        logCommandResult(message, "onCommandResult");
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        Log.d("PushConstance", "onReceiveRegisterResult -- miui");
        // Unlike onCommandResult, this branch stores the regId and broadcasts it whatever the
        // result code is. The long result code goes out under "xiaomi_code", so the receiving side
        // must check it before trusting "xiaomi_token".
        if ("register".equals(command)) {
            mRegId = cmdArg1;
            //注册命令
            Intent intent = new Intent();
            intent.setAction("xiaomi_token_action");
            intent.putExtra("xiaomi_code", message.getResultCode());
            intent.putExtra("xiaomi_token", mRegId);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }


    /********************************   以下函数可无视   *********************************/

    private void logMessage(MiPushMessage message, String action) {
        // A null message logs nothing.
        if (message == null) {
            return;
        }
        String alias = message.getAlias();
        String category = message.getCategory();
        String content = message.getContent();
        String description = message.getDescription();
        Map<String, String> extra = message.getExtra();
        String messageId = message.getMessageId();
        int messageType = message.getMessageType();
        int notifyId = message.getNotifyId();
        int notifyType = message.getNotifyType();
        int passThrough = message.getPassThrough();
        String title = message.getTitle();
        String topic = message.getTopic();
        String userAccount = message.getUserAccount();
        boolean arrivedMessage = message.isArrivedMessage();
        boolean notified = message.isNotified();
        // toString is appended after the individual fields, so most values appear twice in the log
        // line.
        String toString = message.toString();

        Log.e("XiaomiPush", action + "-------:"
                + "alias:" + alias
                + ",category:" + category
                + ",content:" + content
                + ",description:" + description
                + ",extra:" + extra
                + ",messageId:" + messageId
                + ",messageType:" + messageType
                + ",notifyId:" + notifyId
                + ",notifyType:" + notifyType
                + ",passThrough:" + passThrough
                + ",title:" + title
                + ",topic:" + topic
                + ",userAccount:" + userAccount
                + ",arrivedMessage:" + arrivedMessage
                + ",notified:" + notified
                + ",toString:" + toString);
    }

    private void logCommandResult(MiPushCommandMessage message, String action) {
        if (message == null) {
            return;
        }
        String category = message.getCategory();
        String command = message.getCommand();
        List<String> commandArguments = message.getCommandArguments();
        StringBuilder sb = new StringBuilder();
        // Each argument is followed by ",+". For example, ["a","b"] gives "a,+b,+", and a null
        // list gives an empty string.
        for (int i = 0; commandArguments != null && i < commandArguments.size(); i++) {
            sb.append(commandArguments.get(i) + ",+");
        }
        long resultCode = message.getResultCode();
        String reason = message.getReason();
        Log.e("XiaomiPush", action + "-------:"
                + "category:" + category
                + ",command:" + command
                + ",reason:" + reason
                + ",resultCode:" + resultCode
                + ",commandArguments:" + sb.toString());
    }


}
