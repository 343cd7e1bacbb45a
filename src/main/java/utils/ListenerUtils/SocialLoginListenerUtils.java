/*
 * Delivers social-login outcomes to listeners registered under a platform string. The notify
 * methods wrap the platform in a Message and post it to a shared Handler, so listeners are called
 * later on that handler's thread instead of inside the notify call. The Handler uses the looper of
 * the thread that first calls getInstance and so creates the singleton. The map is shared by
 * register, unregister and the handler's dispatch.
 */
package utils.ListenerUtils;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SocialLoginListenerUtils {

    private static SocialLoginListenerUtils instance;
    private HashMap<String, List<ISocialLoginListener>> mListenerMap = new HashMap<>();
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the constructing
     * thread. Code 1 calls onLogin on every listener of the platform and code 2 calls
     * onLoginCancel. A platform with no list, or any other code, is ignored.
     */
    private Handler mListenerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String platform = (String) msg.obj;
            List<ISocialLoginListener> listeners = mListenerMap.get(platform);
            if (listeners == null) {
                return;
            }

            // 1: 登录成功, 2: 登录取消
            switch (msg.what) {
                case 1:
                    for (ISocialLoginListener listener : listeners) {
                        listener.onLogin();
                    }
                    break;
                case 2:
                    for (ISocialLoginListener listener : listeners) {
                        listener.onLoginCancel();
                    }
                    break;
                default:
                    break;
            }
        };
    };

    /**
     * Lazily creates the single instance on the first call and returns that same instance
     * afterwards.
     */
    public static SocialLoginListenerUtils getInstance() {
        if (instance == null) {
            instance = new SocialLoginListenerUtils();
        }

        return instance;
    }

    public void notifyLoginCancel(String platform) {
        if (TextUtils.isEmpty(platform)) {
            return;
        }

        Message msg = new Message();
        msg.obj = platform;
        // Must match the handler's switch: 2 dispatches onLoginCancel.
        msg.what = 2;

        mListenerHandler.sendMessage(msg);
    }

    public void notifyLoginSuccess(String platform) {
        if (TextUtils.isEmpty(platform)) {
            return;
        }

        Message msg = new Message();
        msg.obj = platform;
        // Must match the handler's switch: 1 dispatches onLogin.
        msg.what = 1;

        mListenerHandler.sendMessage(msg);
    }

    /**
     * An empty platform or null listener is ignored. Registering the same listener twice adds it
     * twice, so it is called twice per notification.
     */
    public void register(String platform, ISocialLoginListener listener) {
        if (TextUtils.isEmpty(platform) || listener == null) {
            return;
        }

        List<ISocialLoginListener> listeners = mListenerMap.get(platform);
        if (listeners == null) {
            listeners = new ArrayList<ISocialLoginListener>();
        }
        listeners.add(listener);

        mListenerMap.put(platform, listeners);
    }

    /**
     * Removes only the first matching entry. The platform's list stays in the map even when it
     * becomes empty.
     */
    public void unregister(String platform, ISocialLoginListener listener) {
        if (TextUtils.isEmpty(platform) || listener == null) {
            return;
        }

        List<ISocialLoginListener> listeners = mListenerMap.get(platform);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }
}
