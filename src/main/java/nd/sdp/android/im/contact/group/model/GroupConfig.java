/*
 * Stores group sync markers as longs in a SharedPreferences file private to the current user: the
 * group revision, a member revision per group and the last group sync time. Every getter and saver
 * goes through loadLong or saveLong, and both obtain the file through getSp, so no call order is
 * required.
 */
package nd.sdp.android.im.contact.group.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKGlobalVariable;

/**
 * Title:群基础配置
 */

public class GroupConfig {
    /**
     * Created on first use and then reused, so the file chosen by the first getSp call stays in
     * use for the life of this instance, even if the current uid changes.
     */
    private SharedPreferences sp;

    public GroupConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取群成员的版本号
     *
     * @param pGId
     * @return
     */
    public long getGroupMemberSynRev(String pGId) {
        // Keys are per group: for example, group id "123" reads "KEY_SYN_GROUP_MEMBER_REV_123".
        return loadLong("KEY_SYN_GROUP_MEMBER_REV_" + pGId);
    }

    /**
     * 获取群PO版本号
     *
     * @return
     */
    public long getGroupSynRev() {
        return loadLong("KEY_SYN_GROUP_REV");
    }

    /**
     * 获取配置文件对象
     *
     * @return
     */
    public SharedPreferences getSp() {
        if (sp == null) {
            String fileName = "SP_GROUP_CONFIG_" + IMSDKGlobalVariable.getCurrentUid();
            sp = IMSDKGlobalVariable.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
        return sp;
    }

    /**
     * 获取本地群同步时间
     *
     * @return
     */
    public long getSynGroupTime() {
        return loadLong("KEY_SYN_GROUP_TIME");
    }

    /**
     * 从配置文件中读取指定的参数
     *
     * @param pKey
     * @return
     */
    private long loadLong(String pKey) {
        // Returns -1 for a key that was never saved, so callers get -1 before the first save.
        return getSp().getLong(pKey, -1);
    }

    /**
     * 保存群成员版本号
     *
     * @param pGId
     * @param pRev
     */
    public void saveGroupMemberSynRev(String pGId, long pRev) {
        saveLong("KEY_SYN_GROUP_MEMBER_REV_" + pGId, pRev);
    }

    /**
     * 保存群PO版本号
     *
     * @param pRev
     */
    public void saveGroupSynRev(long pRev) {
        saveLong("KEY_SYN_GROUP_REV", pRev);
    }

    /**
     * 保存本地时间戳
     *
     * @param pTime
     */
    public void saveSynGroupTime(long pTime) {
        saveLong("KEY_SYN_GROUP_TIME", pTime);
    }

    /**
     * 往SharedPreferences保存参数
     *
     * @param pKey
     * @param pLong
     */
    private void saveLong(String pKey, long pLong) {
        SharedPreferences.Editor editor = getSp().edit();
        editor.putLong(pKey, pLong);
        // apply writes to disk in the background, but later reads through the same
        // SharedPreferences see the new value at once.
        editor.apply();
    }
}
