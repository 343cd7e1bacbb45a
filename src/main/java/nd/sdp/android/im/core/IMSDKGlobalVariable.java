/*
 * Keeps process-wide state for the SDK. It holds a context that can be set once and otherwise
 * falls back to the application context. It also caches the current user's uid after the first
 * nonzero lookup. getCurrentUri and getDefaultDbName both return that uid as its decimal string.
 */
package nd.sdp.android.im.core;

import android.content.Context;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * IMSDK全局变量
 */
public final class IMSDKGlobalVariable {
    private static Context context;

    private IMSDKGlobalVariable() {
    }

    /**
     * 获取当前启用的context
     *
     * @return 当前context
     */
    public static Context getContext() {
        if (context == null) {
            return AppFactory.instance().getApplicationContext();
        } else {
            return context;
        }
    }

    /**
     * Zero means "not yet known", so getCurrentUid repeats the account lookup on each call while
     * the value stays 0.
     */
    private static long cachedUid = 0;

    /**
     * 设置当前用户的uid
     *
     * @param uid 当前用户的uid
     */
    public static void setUid(long uid) {
        // Overrides the cache directly; setting 0 makes the next getCurrentUid query the account
        // manager again.
        cachedUid = uid;
    }

    /**
     * 获取当前用户的uid
     *
     * @return 当前用户的uid
     */
    public static long getCurrentUid() {
        if (cachedUid == 0) {
            try {
                CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
                if (currentUser != null) {
                    User user = currentUser.getUser();
                    if (user != null) {
                        cachedUid = user.getUid();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return cachedUid;
    }

    /**
     * 获取当前用户的uri
     *
     * @return 当前用户uri
     */
    public static String getCurrentUri() {
        // For uid 12345 this yields "12345"; with no logged-in user it yields "0".
        return "" + getCurrentUid();
    }

    /**
     * 获取默认的DbName
     *
     * @return dbName
     */
    public static String getDefaultDbName() {
        return getCurrentUri();
    }

    /**
     * 设置使用的context，仅在尚未设置时生效。
     *
     * @param context 希望更换的context
     */
    public static void setContext(Context context) {
        // Later calls are ignored once a context is stored, so the first one set stays in use for
        // the life of the process.
        if (IMSDKGlobalVariable.context == null) {
            IMSDKGlobalVariable.context = context;
        }
    }
}
