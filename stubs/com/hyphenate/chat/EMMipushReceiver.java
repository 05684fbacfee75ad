// Stand-in for the Hyphenate IM SDK's EMMipushReceiver: the IM SDK's base for the app's Xiaomi push
// receiver. It is the Xiaomi push SDK's receiver as it is: the app's subclass overrides every hook
// it needs.
package com.hyphenate.chat;

import com.xiaomi.mipush.sdk.PushMessageReceiver;

public abstract class EMMipushReceiver extends PushMessageReceiver {
}
