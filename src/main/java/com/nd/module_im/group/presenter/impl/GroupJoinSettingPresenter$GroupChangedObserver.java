/*
 * Listens for group-list changes on behalf of GroupJoinSettingPresenter and forwards only the
 * removal of a group, by id, to the presenter's view; every other event is ignored.
 */
package com.nd.module_im.group.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;

class GroupJoinSettingPresenter$GroupChangedObserver implements IGroupChangedObserver {
	final GroupJoinSettingPresenter presenter;

	GroupJoinSettingPresenter$GroupChangedObserver(final GroupJoinSettingPresenter presenter) {
		this.presenter = presenter;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onAddGroup(final Group group) {
	}

	@Override
	public void onCreateGroup(final Group group) {
	}

	@Override
	public void onGroupInfoChange(final Group group, final Map<String, Object> map) {
	}

	@Override
	public void onGroupInitFailed(final Throwable t) {
	}

	@Override
	public void onGroupListInit() {
	}

	@Override
	public void onJoinGroupAccept(final Group group) {
	}

	@Override
	public void onRemoveGroup(final long n) {
		// mView is null once the presenter's destroy has run, so a removal arriving after that is
		// dropped.
		if (this.presenter.mView != null) {
			this.presenter.mView.onGroupRemove(n);
		}
	}
}
