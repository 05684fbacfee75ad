/*
 * Logs whether a headset is plugged in and whether it has a microphone, read from the broadcast
 * extras "state" and "microphone". Any non-zero value counts as true, and a missing extra defaults
 * to 0, which means false. The "name" extra is read but not logged.
 */
package cn.gov.draromex.trs.bmapp.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.util.EMLog;

/**
 * description: 耳机插入和拔出是的监听
 * ~~~~~~~~~~~
 *
 */
public class HeadsetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        //是否插入耳机
        boolean isHeadsetConnected = (intent.getIntExtra("state", 0) != 0);
        //耳机型号
        String deviceName = intent.getStringExtra("name");
        //是否有麦克风
        boolean hasMic = (intent.getIntExtra("microphone", 0) != 0);
        EMLog.d("HeadsetReceiver", String.format("耳机插入: %b, 有麦克风: %b", isHeadsetConnected, hasMic));
    }
}
