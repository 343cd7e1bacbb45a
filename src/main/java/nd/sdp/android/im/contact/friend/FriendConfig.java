/*
 * Stores friend-sync settings in a separate SharedPreferences file for each user: the organization
 * id, the add-friend policy with the time it was saved, and one revision number for each synced
 * list. Getters read with fixed defaults, and setters write through an editor and apply() it,
 * which updates memory at once and writes to disk in the background. The preferences file is
 * opened lazily on first use and then cached, so the user it belongs to is fixed at that moment.
 */
package nd.sdp.android.im.contact.friend;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKGlobalVariable;

/**
 * 配置类
 *
 */
public class FriendConfig {
    private static final String SP_FRIEND_CONFIG = "SP_FRIEND_CONFIG_";
    private static final String KEY_ORG_ID = "KEY_ORG_ID";
    private static final String KEY_TIME_ADD_FRIEND_POLICY = "KEY_TIME_ADD_FRIEND_POLICY";
    private static final String KEY_ADD_FRIEND_POLICY = "KEY_ADD_FRIEND_POLICY";
    private static final String KEY_SYN_FRIEND_REV = "KEY_SYN_FRIEND_REV";
    private static final String KEY_SYN_BLACKLIST_REV = "KEY_SYN_BLACKLIST_REV";
    private static final String KEY_SYN_CONCERN = "KEY_SYN_CONCERN";
    private static final String KEY_SYN_FRIENDREQUEST_REV = "KEY_SYN_FRIENDREQUEST_REV";
    private static final String KEY_SYN_TAG_REV = "KEY_SYN_TAG_REV";
    /**
     * Cached on the first getSp() call and bound to the uid that was current then, so this
     * instance keeps using that user's file even if the current uid changes later.
     */
    private SharedPreferences sharedPreferences;

    public FriendConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private long loadLong(String key) {
        // -1 means no revision has been saved yet. It differs from any server revision other than
        // -1, so the first comparison in a sync job triggers a full reload.
        return getSp().getLong(key, -1L);
    }

    private void saveLong(String key, long value) {
        SharedPreferences.Editor editor = getSp().edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public int getAddFriendPolicy() {
        // Returns 1 until a policy has been saved.
        return getSp().getInt(KEY_ADD_FRIEND_POLICY, 1);
    }

    public long getOrgId() {
        return getSp().getLong(KEY_ORG_ID, 0L);
    }

    public SharedPreferences getSp() {
        if (sharedPreferences == null) {
            // The file name is the prefix plus the current uid, so uid 42 gives
            // SP_FRIEND_CONFIG_42.
            sharedPreferences = IMSDKGlobalVariable.getContext().getSharedPreferences(SP_FRIEND_CONFIG +
                    IMSDKGlobalVariable.getCurrentUid(), Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    public long getSynBlackListRev() {
        return loadLong(KEY_SYN_BLACKLIST_REV);
    }

    public long getSynConcernRev() {
        return loadLong(KEY_SYN_CONCERN);
    }

    public long getSynFriendRequestRev() {
        return loadLong(KEY_SYN_FRIENDREQUEST_REV);
    }

    public long getSynFriendRev() {
        return loadLong(KEY_SYN_FRIEND_REV);
    }

    public long getSynTagRev() {
        return loadLong(KEY_SYN_TAG_REV);
    }

    public void saveAddFriendPolicy(int policy) {
        SharedPreferences.Editor editor = getSp().edit();
        editor.putInt(KEY_ADD_FRIEND_POLICY, policy);
        // The save time goes into the same edit as the policy, so one apply() writes both
        // together.
        editor.putLong(KEY_TIME_ADD_FRIEND_POLICY, System.currentTimeMillis());
        editor.apply();
    }

    public void saveOrgId(long orgId) {
        SharedPreferences.Editor editor = getSp().edit();
        editor.putLong(KEY_ORG_ID, orgId);
        editor.apply();
    }

    public void saveSynBlackListRev(long rev) {
        saveLong(KEY_SYN_BLACKLIST_REV, rev);
    }

    public void saveSynConcernRev(long rev) {
        saveLong(KEY_SYN_CONCERN, rev);
    }

    public void saveSynFriendRequestRev(long rev) {
        saveLong(KEY_SYN_FRIENDREQUEST_REV, rev);
    }

    public void saveSynFriendRev(long rev) {
        saveLong(KEY_SYN_FRIEND_REV, rev);
    }

    public void saveSynTagRev(long rev) {
        saveLong(KEY_SYN_TAG_REV, rev);
    }
}
