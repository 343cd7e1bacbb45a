/*
 * Builds the friend list for a view. The base loader fetches groups on an io thread, and
 * onGroupLoaded stores each non-empty group's friends in friendsByGroup. onLoadError is then
 * called either way: after success it runs with null, and after failure with the error. It streams
 * groups into contact-cache lookups that set display names on the friends, then hands the
 * accumulated list to LoadCompletedAction. Friend-change events call refresh, which schedules
 * another group load.
 */
package com.nd.module_im.friend.list;

import android.content.res.Resources;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import com.github.stuxuhai.jpinyin.ChineseHelper;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.nd.module_im.friend.list.FriendListContract;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.friend.IFriendChangedObserver;
import nd.sdp.android.im.sdk.friend.MyFriends;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 好友列表数据加载类
 *
 */
public class FriendListLoader extends BaseFriendGroupLoader implements FriendListContract, IFriendChangedObserver {

    /**
     * The field may be null. onLoadError checks it, but FriendLoadErrorAction uses it directly.
     */
    FriendListView view;
    private Subscription subscription;
    /**
     * Keyed by group id. It is cleared in onBeforeLoad, so each load rebuilds it from scratch.
     */
    LongSparseArray<List<Friend>> friendsByGroup;

    public FriendListLoader(FriendListView view, Resources resources, boolean observeChanges) {
        super(resources, observeChanges);

        if (observeChanges) {
            // Friend events are not debounced here, unlike the base loader's group events.
            // Repeated calls are limited only by scheduleLoad ignoring loads already in flight.
            _IMManager.instance.getMyFriends().addFriendChangedObserver(this);
        }
        this.view = view;
        this.friendsByGroup = new LongSparseArray<List<Friend>>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    String toPinyin(String text) {

        // Only text whose first character is Chinese is converted. "Alice" is returned as is, and
        // a mixed string starting with a Chinese character has the whole text converted.
        if (TextUtils.isEmpty(text) || !ChineseHelper.isChinese(text.charAt(0))) {
            return text;
        }
        return PinyinHelper.convertToPinyinString(text, "", PinyinFormat.WITHOUT_TONE);
    }



    @Override
    public void release() {
        super.release();
        _IMManager.instance.getMyFriends().removeFriendChangedObserver(this);
        // Cancels the name-resolution stream, while super.release cancels the group load and the
        // refresh stream.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void onLoadError(Throwable t) {

        if (view != null) {
            view.showLoading(true);
            final ArrayList<Friend> friendList = new ArrayList<Friend>();
            // Reached with an error from the group load; the null-list branch ends with an empty
            // list instead of an error display.
            if (friendGroups == null || friendsByGroup == null) { // load friend error
                view.showLoading(false);
                view.showFriends(new ArrayList<Friend>());
                return;
            }
            // Each group maps to its stored friends, groups with no entry are dropped, and each
            // remaining list becomes a contact-cache lookup. The subscription field is overwritten
            // on every call, and only the latest is cancelled by release.
            subscription = Observable.from(friendGroups)
                    .map(new GroupToFriendsMapper(this)) //get friend list miss nick name
                    .filter(new NonNullFilter(this))
                    .flatMap(new ContactFlatMapper(this, friendList)) //get detail info of users
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EmptyFriendAction(this),
                            new FriendLoadErrorAction(this),
                            new LoadCompletedAction(this, friendList));
        }
    }

    @Override
    protected void onGroupLoaded(FriendGroup group) {
        MyFriends myFriends = _IMManager.instance.getMyFriends();
        final long id = group.getFriendGroupId();
        // Called on the io thread once per group. Groups with no friends get no entry, so
        // GroupToFriendsMapper returns null for them.
        List<Friend> friendList = myFriends.getFriendListByPage(id, 0, -1).getList();
        if (friendList != null && friendList.size() > 0) {
            friendsByGroup.put(id, friendList);
        }
    }

    @Override
    public void start() {
        scheduleLoad();
    }

    @Override
    public void stop() {
        // After stop, observers are removed and subscriptions cancelled. A later start can still
        // schedule a load, but change events no longer arrive.
        release();
    }

    @Override
    public void refresh() {
        scheduleLoad();
    }

    @Override
    protected void onBeforeLoad() {
        // Without this clear, a group deleted since the last load would keep its old friends in
        // the map.
        friendsByGroup.clear();
    }

    @Override
    public void onAddFriend(Friend friend) {
        refresh();
    }

    @Override
    public void onFriendDataInit() {
        refresh();
    }

    @Override
    public void onFriendInfoChanged(Friend friend) {
        refresh();
    }

    @Override
    public void onRemoveFriend(String userId) {
        refresh();
    }

}
