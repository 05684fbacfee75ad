/*
 * Shared single instance. init asks the HMS PushReceiver for a token only when Build.MANUFACTURER
 * matches "huawei", ignoring case; on every other device it does nothing.
 */
package cn.gov.draromex.trs.bmapp.push.huawei;

import android.app.Activity;
import android.os.Build;

import com.huawei.hms.support.api.push.PushReceiver;

/**
 * 华为推送: 只在华为设备上申请token, token由HuaweiPushRevicer.onToken接收
 */
public class HuaweiPushHelper {

    private static final HuaweiPushHelper instance = new HuaweiPushHelper();

    public static HuaweiPushHelper getInstance() {
        return instance;
    }

    public boolean isSupported() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public void init(Activity activity) {
        if (isSupported()) {
            PushReceiver.requestToken(activity);
        }
    }
}
