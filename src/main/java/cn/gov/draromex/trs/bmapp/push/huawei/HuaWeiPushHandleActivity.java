/*
 * Forwards the pushExtraInfo extra of its launch intent as a local broadcast, using the action and
 * huawei_msg key that PushClickReceiver handles. It then closes at once, so it never shows
 * content.
 */
package cn.gov.draromex.trs.bmapp.push.huawei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

public class HuaWeiPushHandleActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //转发推送附加信息后关闭
        forwardPushExtra();
        // Runs after forwarding whether or not forwarding succeeded, because forwardPushExtra
        // catches every exception.
        finish();
    }

    private void forwardPushExtra() {
        try {
            String content = getIntent().getStringExtra("pushExtraInfo");
            Log.d("HuaWeiPushHandle",content);
            //如果content不为空，则通过本地广播转发
            if (!TextUtils.isEmpty(content)) {
                Intent intent = new Intent();
                intent.setAction("com.sina.push_sdk.huawei");
                intent.putExtra("huawei_msg", content);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
        } catch (Exception e) {
            Log.d("push_token","华为解析失败---"+e.getCause());
            e.printStackTrace();
        }
    }
}
