/*
 * Eager single instance; isLoggedIn reports what the Hyphenate client's isLoggedInBefore returns,
 * with no state of its own.
 */
package cn.gov.draromex.trs.bmapp.im;

import com.hyphenate.chat.EMClient;

/**
 * 环信登录状态
 */
public class ImManager {

    private static final ImManager instance = new ImManager();

    public static ImManager getInstance() {
        return instance;
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }
}
