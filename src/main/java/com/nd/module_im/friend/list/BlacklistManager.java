/*
 * Blacklist model that holds a snapshot of blacklisted ids from the IM SDK and pushes it to an
 * optional view. Adds and removes are posted as commands whose callbacks report to the view. init
 * registers for SDK blacklist changes, and each change or init event reloads the snapshot
 * synchronously. uninit unregisters.
 */
package com.nd.module_im.friend.list;

import com.nd.module_im.friend.list.BlacklistModel;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.friend.IBlackListChangedObserver;

/**
 * 黑名单管理类
 *
 */
public class BlacklistManager implements BlacklistModel, IBlackListChangedObserver {
    BlacklistView view;
    /**
     * Null until the first loadBlacklist, and replaced wholesale on each reload.
     */
    List<String> blacklist;
    
    @Override
    public void init() {
    	_IMManager.instance.getMyFriends().addBlackListChangedObserver(this);
    }
    
    @Override
    public void addToBlacklist(String target) {
    	new AddBlacklistCommand(this, target).post(new AddBlacklistCallback(this));
    }
    
    @Override
    public void uninit() {
    	_IMManager.instance.getMyFriends().removeBlackListChangedObserver(this);
    }
    
    @Override
    public void removeFromBlacklist(String target) {
    	new RemoveBlacklistCommand(this, target).post(new RemoveBlacklistCallback(this));
    }
    
    @Override
    public void loadBlacklist() {
    	// Runs on the caller's thread, which is the SDK's thread when triggered by an observer
    	// callback.
    	blacklist = _IMManager.instance.getMyFriends().getBlackListByPage(0, -1);
    	if (view != null) {
    		view.showBlacklist(blacklist);
    	}
    }
    
    @Override
    public boolean isBlacklisted(String userID) {
    	// Returns false before any load has happened, because the snapshot is still null.
    	return blacklist != null && blacklist.contains(userID);
    }

    @Override
    public void onAddBlackList(String uid) {
        // Add, remove and init events all reload the full snapshot instead of patching it.
        loadBlacklist();
    }

    @Override
    public void onRemoveBlackList(String uid) {
        loadBlacklist();
    }

    @Override
    public void onInited() {
        loadBlacklist();
    }

    public BlacklistManager(BlacklistView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
