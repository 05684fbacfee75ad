/*
 * Keeps the current user for the whole app as a lazily created singleton. getUser serves the
 * cached UserInfo. It reloads that user from ObjectStore whenever the cache is null or has no
 * token, and falls back to an empty UserInfo. saveUser writes only to storage, and logout deletes
 * the stored copy and drops the cache.
 */
package cn.gov.draromex.trs.bmapp.login.session;

import android.text.TextUtils;

import cn.gov.draromex.trs.bmapp.PoliceApplication;
import cn.gov.draromex.trs.bmapp.login.model.UserInfo;

import com.lilac.lib.util.ObjectStore;

public class UserSession {

    /**
     * This field is static, so its value is shared across the app and is not tied to the singleton
     * instance.
     */
    public static String loginName;
    private static volatile UserSession instance;

    public volatile UserInfo user = null;

    public static UserSession getInstance() {
        // Uses double-checked locking. The volatile field makes a newly created instance visible
        // to other threads.
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        }
        return instance;
    }

    public void saveUser(UserInfo user) {
        ObjectStore.save(PoliceApplication.appContext, user);
    }

    public UserInfo getUser() {
        if (user == null || TextUtils.isEmpty(user.token)) {
            user = (UserInfo) ObjectStore.load(PoliceApplication.appContext, UserInfo.class);
            if (user == null) {
                user = new UserInfo();
            }
        }
        return user;
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getUser().token);
    }

    public boolean isRealname() {
        return getUser().is_realname == 1;
    }

    public String getToken() {
        return getUser().token;
    }

    public String getUserId() {
        return getUser().user_id;
    }

    public void logout() {
        ObjectStore.delete(PoliceApplication.appContext, UserInfo.class);
        this.user = null;
    }

    public void setLoginName(String name) {
        loginName = name;
    }

    public String getLoginName() {
        return loginName;
    }
}
