package nd.sdp.android.im.sdk.im.concern;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.sdk._IMManager;

/**
 * Concern管理类
 */
public enum ConcernManager {
    INSTANCE;

    //本地缓存的Concern列表
    private ArrayList<Concern> localConcerns = new ArrayList<>();

    ConcernManager() {
        // The cache is filled once, when the enum constant is first touched, so
        // _IMManager.instance must be ready before any ConcernManager use.
        List<Concern> concerns = _IMManager.instance.getMyFriends().getAllConcernLocal();
        if (concerns != null) {
            localConcerns.addAll(concerns);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 添加concern
     * @param concernUri 被concern的用户Uri
     */
    public Concern addConcern(String concernUri) throws DaoException {
        // Writes go to the friends module; the returned concern is also kept in localConcerns.
        Concern concern = _IMManager.instance.getMyFriends().addConcern(concernUri);
        if (concern != null && getConcernLocal(concernUri) == null) {
            localConcerns.add(concern);
        }
        return concern;
    }

    /**
     * 添加监听concern变化observer
     * @param observer
     */
    public void addConcernObserver(IConcernObserver observer) {
        _IMManager.instance.getMyFriends().addConcernObserver(observer);
    }

    /**
     * 从缓存中得到关注列表
     */
    public List<Concern> getAllConcernLocal() {
        // Returns the live internal list, so callers that modify it change the cache itself.
        return localConcerns;
    }

    /**
     * 得到与concernUri对应的Concern信息
     * @param concernUri 被concern的用户Uri
     */
    public Concern getConcern(String concernUri) throws DaoException {
        return _IMManager.instance.getMyFriends().getConcern(concernUri);
    }

    /**
     * 从缓存中得到指定的关注信息。
     * @param concernUri 被concern的用户Uri
     */
    public Concern getConcernLocal(String concernUri) {
        // Null or empty concernUri, or an empty cache, returns null without scanning; otherwise
        // the first match by uri wins.
        if (localConcerns != null && !localConcerns.isEmpty() && !TextUtils.isEmpty(concernUri)) {
            for (Concern concern : localConcerns) {
                if (concernUri.equals(concern.getUri())) {
                    return concern;
                }
            }
        }
        return null;
    }

    /**
     * 从自己的本地缓存列表中查询该concernUri是否为自己concern的人。
     * @param concernUri 被concern的用户Uri
     */
    public boolean isMyConcern(String concernUri) {
        // The result comes only from the local cache.
        return (!TextUtils.isEmpty(concernUri) && getConcernLocal(concernUri) != null);
    }

    /**
     * 删除concern
     * @param concernUri 被concern的用户Uri
     */
    public boolean removeConcern(String concernUri) throws DaoException {
        // A successful removal is also reflected in localConcerns.
        boolean removed = _IMManager.instance.getMyFriends().removeConcern(concernUri);
        if (removed && !TextUtils.isEmpty(concernUri)) {
            Iterator<Concern> iterator = localConcerns.iterator();
            while (iterator.hasNext()) {
                if (concernUri.equals(iterator.next().getUri())) {
                    iterator.remove();
                }
            }
        }
        return removed;
    }

    /**
     * 移除监听concern变化的observer
     * @param observer
     */
    public void removeConcernObserver(IConcernObserver observer) {
        _IMManager.instance.getMyFriends().removeConcernObserver(observer);
    }

    /**
     * 设置concern铃声地址
     * @param concernUri 被concern的用户Uri
     * @param path 铃声地址
     */
    public Concern setConcernRingPath(String concernUri, String path) {
        return _IMManager.instance.getMyFriends().setConcernRingPath(concernUri, path);
    }

    /**
     * 设置concern的shake标志
     * @param concernUri 被concern的用户Uri
     * @param use 0或1
     */
    public Concern setConcernShake(String concernUri, int use) {
        return _IMManager.instance.getMyFriends().setConcernShake(concernUri, use);
    }

}
