/*
 * Base for loaders that read friend groups from the IM SDK on an io thread and then let subclasses
 * react on the main thread. scheduleLoad subscribes LoadOnSubscribe, which calls loadFriendGroups.
 * That method fills friendGroups, calls onBeforeLoad and onGroupLoaded for each group, and then
 * emits once. The result or error goes to RefreshAction or ErrorForwarder, and both call
 * onLoadError. When observing changes, group events are debounced into a RefreshTrigger on the
 * main thread. release unregisters the observer and cancels both subscriptions.
 */
package com.nd.module_im.friend.list;

import android.content.res.Resources;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.friend.IFriendGroupChangedObserver;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

abstract class BaseFriendGroupLoader implements IFriendGroupChangedObserver {
	protected List<FriendGroup> friendGroups = new ArrayList<FriendGroup>();
	private Resources resources;
	/**
	 * Null when observeChanges is false. In that case the group-change callbacks do nothing.
	 */
	private PublishSubject<?> refreshSubject;
	private Subscription refreshSubscription;
	private Subscription loadSubscription;

	public BaseFriendGroupLoader(Resources resources) {
        this(resources, true);
    }

	public BaseFriendGroupLoader(Resources resources, boolean observeChanges) {
		this.resources = resources;
        if (observeChanges) {
            _IMManager.instance.getMyFriends().addFriendGroupChangedObserver(this);
            refreshSubject = PublishSubject.create();
            // Bursts of group events collapse into one trigger. For example, three events 20 ms
            // apart produce a single trigger 80 ms after the last one.
            refreshSubscription = refreshSubject.debounce(80, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RefreshTrigger(this), new ErrorReporter(this));
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
	}
	
	public void release() {
		// Removal runs even if observeChanges was false and the observer was never added.
		_IMManager.instance.getMyFriends().removeFriendGroupChangedObserver(this);

        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
            refreshSubscription = null;
        }

        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
	}

	void loadFriendGroups(Subscriber<? super Void> subscriber) {
		try {
			// Replaces the shared list on the io thread. It may become null, and subclasses then
			// see no onGroupLoaded calls.
			friendGroups = _IMManager.instance.getMyFriends().getFriendGroupList();
			
			if (friendGroups != null) {
                onBeforeLoad();

				for (FriendGroup group : friendGroups) {
					// Group id 0 is shown with the localized "my friends" string instead of its
					// stored name.
					if (group.getFriendGroupId() == 0) {
						group.setName(resources.getString(R.string.im_chat_friend_my_friends));
					}
					onGroupLoaded(group);
				}
			}

			// Emits even when the list was null, so the main-thread action still runs.
			subscriber.onNext(null);
        }
        catch (Exception e) {
        	subscriber.onError(e);
		}
	}

    protected void onBeforeLoad() {}

    protected void onGroupLoaded(FriendGroup group) {}

    protected abstract void onLoadError(Throwable error);

	protected void scheduleLoad() {
        // Only one load runs at a time. Calls made while a load is still subscribed are dropped,
        // not queued.
        if (loadSubscription == null || loadSubscription.isUnsubscribed()) {
            loadSubscription = Observable.create(new LoadOnSubscribe(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RefreshAction(this), new ErrorForwarder(this));
        }
	}

    @Override
	public void onInitFriendGroup() {
        // All four group-change callbacks funnel into this single debounced trigger.
        if (refreshSubject != null) {
            refreshSubject.onNext(null);
        }
	}

	@Override
	public void onAddFriendGroup(FriendGroup group) {
		onInitFriendGroup();
	}

	@Override
	public void onRemoveFriendGroup(long groupID) {
		onInitFriendGroup();
	}

	@Override
	public void onRenameFriendGroup(FriendGroup group) {
		onInitFriendGroup();
	}
}
