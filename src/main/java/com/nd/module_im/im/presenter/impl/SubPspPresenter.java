/*
 * Keeps the view's sorted list of subscription-account conversations in step with the IM manager's
 * conversations. On an io thread, getSubPsp takes the manager's conversations and keeps those that
 * have a message time and whose id matches a subscribed account. It turns them into sorted chat
 * items, then on the main thread drops stale list entries and adds the new ones in one batch. Once
 * init registers the status observer, a change to a "SUB" account asks getSubPsp to reload without
 * progress. quit unregisters the observer and cancels the load.
 */
package com.nd.module_im.im.presenter.impl;

import com.nd.module_im.im.chatlist.ChatItemContract;
import com.nd.module_im.im.chatlist.ConversationItemFactoryImpl;
import com.nd.module_im.im.presenter.ISubPspPresenter;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.sdp.imapp.fix.Hack;

import android.support.v7.util.SortedList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;
import nd.sdp.android.im.contact.psp.observer.IOAStatusObserver;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SubPspPresenter implements ISubPspPresenter {
	IView mView;
	final ConversationItemFactoryImpl mRecentConversationFactory;
	private Subscription mGetSubPsps;

	public SubPspPresenter(IView view) {
		mView = view;
		mRecentConversationFactory = new ConversationItemFactoryImpl();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private boolean isSubPspByPspId(long pspId) {
		OfficialAccountDetail d = MyOfficialAccounts.INSTANCE.getOfficialAccount(pspId);
		// An id counts only when MyOfficialAccounts returns a detail whose type string equals
		// "SUB"; an unknown id gives false.
		return d == null ? false : d.getType().equals("SUB");
	}

	private void refresh() {
		getSubPsp(false);
	}

	final void refreshListForPspChage(long pspId) {
		if (isSubPspByPspId(pspId)) {
			refresh();
		}
	}

	/**
	 * 获取订阅号列表
	 * 
	 * @param showProgress
	 *            是否显示进度
	 */
	@Override
	public void getSubPsp(boolean showProgress) {
		// mGetSubPsps is cleared only in quit, so while it is non-null every later call returns
		// here, including refreshes from account changes.
		if (mGetSubPsps != null) {
			return;
		}
		if (showProgress) {
			mView.showProgress();
		}

		mGetSubPsps = _IMManager.instance
				.getObservableConversations()
				.map(new Func1<List<IConversation>, List<ChatItemContract>>() {

					@Override
					public List<ChatItemContract> call(List<IConversation> conversations) {
						// The subscribed list is fetched once per emitted conversation list and
						// shared by every conversation check below.
						List<OfficialAccountDetail> subPspList = MyOfficialAccounts.INSTANCE
								.getSubscribeListByPage(OfficialAccountType.TYPE_SUB, 0, -1);
						List<ChatItemContract> chatItemContracts = new ArrayList<>();
						for (IConversation conversation : conversations) {
							// Conversations whose last message time is 0 are left out. So is any
							// item the factory fails to build; it is logged, and the rest of the
							// list still goes through.
							if (conversation.getLastMsgTime() != 0
									&& ConversationUtils.isSubPsp(subPspList,
											conversation.getConversationId())) {
								try {
									ChatItemContract chatItemContract = mRecentConversationFactory
											.createItem(conversation);
									chatItemContracts.add(chatItemContract);
								} catch (ConversationItemFactoryImpl.ItemCreateException e) {
									e.printStackTrace();
								}
							}
						}
						Collections.sort(chatItemContracts);
						return chatItemContracts;
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<List<ChatItemContract>>() {

					@Override
					public void call(List<ChatItemContract> chatItemContracts) {
						final SortedList<ChatItemContract> items = mView.getSortedList();
						// Batching groups all removals and additions below into one set of change
						// notifications for the view.
						items.beginBatchedUpdates();
						// Removing at i shifts later items down by one. For example, after
						// removing index 2 of 5, the old index 3 sits at 2, so i is decremented to
						// check it next.
						for (int i = 0; i < items.size(); ++i) {
							ChatItemContract item = items.get(i);
							boolean found = false;
							for (ChatItemContract chatItemContract : chatItemContracts) {
								if (item.equals(chatItemContract)) {
									found = true;
									break;
								}
							}
							if (!found) {
								items.removeItemAt(i);
								// the next item has moved into this index
								i--;
							}
						}

						// Every fresh item is added, including ones kept by the removal pass, so
						// current content reaches the list.
						for (ChatItemContract chatItemContract : chatItemContracts) {
							items.add(chatItemContract);
						}

						items.endBatchedUpdates();
						mView.dismissProgress();
					}
				}, new Action1<Throwable>() {

					@Override
					public void call(Throwable throwable) {
						throwable.printStackTrace();
					}
				});
	}

	@Override
	public void init() {
		// Account changes trigger refreshes only between this call and quit, which removes the
		// same observer instance.
		OAObserverManager.getInstance().addOAStatusObserver(mIOAStatusObserver);
	}

	@Override
	public void quit() {
		OAObserverManager.getInstance().removeOAStatusObserver(mIOAStatusObserver);

		if (mGetSubPsps != null) {
			mGetSubPsps.unsubscribe();
			mGetSubPsps = null;
		}
	}

	private IOAStatusObserver mIOAStatusObserver = new IOAStatusObserver() {

		@Override
		public void onOfficialAccountUnsubed(OfficialAccountDetail d) {
		}

		@Override
		public void onOfficialAccountUnCollect(OfficialAccountDetail d) {
		}

		@Override
		public void onOfficialAccountSubed(OfficialAccountDetail d) {
		}

		@Override
		public void onOfficialAccountMenuChanged(OfficialAccountDetail d) {
		}

		@Override
		public void onOfficialAccountLogoChanged(OfficialAccountDetail d) {
		}

		@Override
		public void onOfficialAccountChanged(OfficialAccountDetail d) {
			// Only this callback reacts; the other observer methods do nothing.
			refreshListForPspChage(d.getPsp_id());
		}

		@Override
		public void onOfficialAccountCanceled(long psp) {
		}
	};
}
