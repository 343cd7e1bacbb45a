package com.nd.android.backpacksystem.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Display names of users for the backpack pages: from memory, then the user cache, then the user
 * centre in the background; a name found later is handed to the callback on the main thread.
 */
public class UserInfoManager {

    /**
     * Told the display name of a user; id is the caller's own key (a log or item id).
     */
    public interface UserNameCallback {
        void onNameLoaded(String userName, long uid, int id);
    }

    private static final String TAG = "UserInfoManager";
    private static final UserInfoManager INSTANCE = new UserInfoManager();

    private final Map<Long, String> mNames = new ConcurrentHashMap<Long, String>();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private UserInfoManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    /**
     * The name known now ("" when none); when it is not known it is loaded and given to the
     * callback.
     */
    public String getUserName(long uid, int id, UserNameCallback callback) {
        String name = getKnownName(uid);
        if (TextUtils.isEmpty(name)) {
            loadInBackground(uid, id, callback);
            return "";
        }
        return name;
    }

    /**
     * Gives the name to the callback, at once when it is known.
     */
    public void loadUserName(long uid, int id, UserNameCallback callback) {
        String name = getKnownName(uid);
        if (TextUtils.isEmpty(name)) {
            loadInBackground(uid, id, callback);
        } else if (callback != null) {
            callback.onNameLoaded(name, uid, id);
        }
    }

    private String getKnownName(long uid) {
        String name = mNames.get(uid);
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        User user = User.getUserInfoFromCache(uid);
        if (user != null) {
            name = UserHelper.getUserDisplayName(user);
            if (!TextUtils.isEmpty(name)) {
                mNames.put(uid, name);
            }
        }
        return name;
    }

    private void loadInBackground(final long uid, final int id, final UserNameCallback callback) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String name = null;
                try {
                    List<User> users = User.getUserInfo(new long[]{uid}, "");
                    if (users != null && !users.isEmpty()) {
                        name = UserHelper.getUserDisplayName(users.get(0));
                    }
                } catch (Exception e) {
                    Logger.w(TAG, "user " + uid + ": " + e.getMessage());
                }
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                mNames.put(uid, name);
                final String loadedName = name;
                if (callback != null) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onNameLoaded(loadedName, uid, id);
                        }
                    });
                }
            }
        });
    }

}
