// Stand-in for the maker's chat UI library's notifier: posts a notification for a new chat message.
package com.lilac.hypenate.easeui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;

public class EaseNotifier {
    static final String CHANNEL_ID = "chat_message";

    private final Context context;
    private final NotificationManager manager;

    EaseNotifier(Context context) {
        this.context = context;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "聊天消息", NotificationManager.IMPORTANCE_HIGH));
        }
    }

    /**
     * Posts a notification with the sender as title and the message's text; one notification per
     * conversation (a newer message replaces the older). A tap opens the app's launcher activity.
     */
    public void onNewMessage(EMMessage message) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(message.getFrom())
                .setContentText(EaseUiHelper.getMessageDigest(message))
                .setWhen(message.getMsgTime())
                .setAutoCancel(true);
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(String.valueOf(message.conversationId()).hashCode(), builder.build());
    }
}
