/*
 * Drives the agree and refuse buttons of a system notice row for group invitations, group join
 * requests and friend requests. setMessage must be called first. setDataAndView then either shows
 * a stored outcome notice or reveals the buttons, and btnClick runs doAgree or doRefuse on an IO
 * thread and handles the result on the main thread. A successful outcome is stored on the message
 * as an extra value under OP_KEY, which makes later calls to setDataAndView show the notice
 * instead of the buttons. Result carries a code and a message from the background work to the UI
 * callback.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ContactSdkUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SystemP2PItemPresenter {

	/**
	 * Result codes passed from doAgree and doRefuse to getInfo and the UI. The success codes are
	 * also stored as text under OP_KEY, so 0 and 2 are the values showNoticeIfProcessed later
	 * reads back.
	 */
	private static final int AGREE_SUCCESS = 0;
	private static final int AGREE_FAIL = 1;
	private static final int REFUSE_SUCCESS = 2;
	private static final int REFUSE_FAIL = 3;

	public static final String OP_KEY = "OPKEY";

	ISystemMessage mSystemMessage;
	View mView;

	/**
	 * Row view operations the presenter drives: the buttons, the progress dialog, toasts and the
	 * notice line.
	 */
	public interface View {

		void setOperationVisib(boolean visib);

		void pendingDialog();

		void cancelDialog();

		void notifyData();

		void toast(String msg);

		void setNoticeText(String text);

		void setNoticeText(@StringRes int resId);

		void setNoticeVisib(boolean visib);

	}

	public SystemP2PItemPresenter(View view) {
		mView = view;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Performs the approve action for the current message and returns AGREE_SUCCESS or AGREE_FAIL.
	 * It makes blocking SDK calls, so btnClick runs it off the main thread. A ResourceException
	 * from the SDK is only printed and leaves AGREE_FAIL, and a notice type other than the three
	 * handled ones also returns AGREE_FAIL without any call.
	 */
	final int doAgree() throws IMException, DaoException {
		int result = AGREE_FAIL;
		final String uid = MessageUtils.getSystemMessageUid(mSystemMessage);
		SystemNotify sn = mSystemMessage.getSystemNotify();

		if (sn == SystemNotify.GROUP_INVITED) {
			long gid = mSystemMessage.getGid();
			try {
				result = _IMManager.instance.getMyGroups().approveGroupInvitation(gid, uid, true)
						? AGREE_SUCCESS : AGREE_FAIL;
			} catch (ResourceException e) {
				e.printStackTrace();
			}
		} else if (sn == SystemNotify.GROUP_JOIN_REQUESTED_NTF) {
			// 查询这个群是否存在
			long gid = mSystemMessage.getGid();
			Group g = ContactSdkUtil.getGroupByGid(gid);
			// A join request can only be approved through a locally found group. Without one an
			// IMException is thrown, which btnClick turns into a failure result.
			if (null == g) {
				throw new IMException(0, "agree group fail:can't get group "
						+ gid);
			}
			try {
				result = g.approveMember(uid, true) ? AGREE_SUCCESS : AGREE_FAIL;
			} catch (ResourceException e) {
				e.printStackTrace();
			}

		} else if (sn == SystemNotify.FRIEND_REQUESTED) {
			String userId = MessageUtils.getSystemMessageUid(mSystemMessage);
			result = _IMManager.instance.getMyFriends().acceptFriend(userId, 0L) ? AGREE_SUCCESS : AGREE_FAIL;
		}

		return result;
	}



	/**
	 * Mirror of doAgree that passes false to the approval calls and uses rejectFriend for friend
	 * requests, returning REFUSE_SUCCESS or REFUSE_FAIL under the same failure rules.
	 */
	final int doRefuse() throws IMException, DaoException {
		int result = REFUSE_FAIL;
		final String uid = MessageUtils.getSystemMessageUid(mSystemMessage);
		SystemNotify sn = mSystemMessage.getSystemNotify();
		if (sn == SystemNotify.GROUP_INVITED) {
			long gid = mSystemMessage.getGid();
			try {
				result = _IMManager.instance.getMyGroups().approveGroupInvitation(gid, uid, false)
						? REFUSE_SUCCESS : REFUSE_FAIL;
			} catch (ResourceException e) {
				e.printStackTrace();
			}
		} else if (sn == SystemNotify.GROUP_JOIN_REQUESTED_NTF) {
			// 查询这个群是否存在
			long gid = mSystemMessage.getGid();
			Group g = ContactSdkUtil.getGroupByGid(gid);
			if (null == g) {
				throw new IMException(0, "refuse group fail:can't get group "
						+ gid);
			}
			try {
				result = g.approveMember(uid, false) ? REFUSE_SUCCESS : REFUSE_FAIL;
			} catch (ResourceException e) {
				e.printStackTrace();
			}

		} else if (sn == SystemNotify.FRIEND_REQUESTED) {
			String userId = MessageUtils.getSystemMessageUid(mSystemMessage);
			result = _IMManager.instance.getMyFriends().rejectFriend(userId) ? REFUSE_SUCCESS : REFUSE_FAIL;
		}

		return result;
	}

	/**
	 * Maps a result code and notice type to a localized toast text; for example, REFUSE_SUCCESS
	 * with FRIEND_REQUESTED gives the friend-request-refused text. Unhandled types or codes leave
	 * the empty string.
	 */
	final String getInfo(Context context, int what, SystemNotify sn) {
		String info = "";
		switch (what) {
			case AGREE_SUCCESS:
				if (sn == SystemNotify.GROUP_INVITED) {
					info = context.getResources().getString(R.string.im_chat_approve_group_invitation_successfully);
				} else if (sn == SystemNotify.GROUP_JOIN_REQUESTED_NTF) {
					info = context.getResources().getString(R.string.im_chat_approve_group_member_join_successfully);
				} else if (sn == SystemNotify.FRIEND_REQUESTED) {
					info = context.getResources().getString(R.string.im_chat_approve_friend_request_successfully);
				}
				break;
			case AGREE_FAIL:
				if (sn == SystemNotify.GROUP_INVITED) {
					info = context.getResources().getString(R.string.im_chat_approve_group_invitation_failed);
				} else if (sn == SystemNotify.GROUP_JOIN_REQUESTED_NTF) {
					info = context.getResources().getString(R.string.im_chat_approve_group_member_join_failed);
				} else if (sn == SystemNotify.FRIEND_REQUESTED) {
					info = context.getResources().getString(R.string.im_chat_approve_friend_request_failed);
				}
				break;
			case REFUSE_SUCCESS:
				if (sn == SystemNotify.GROUP_INVITED) {
					info = context.getResources().getString(R.string.im_chat_refuse_group_invitation_successfully);
				} else if (sn == SystemNotify.GROUP_JOIN_REQUESTED_NTF) {
					info = context.getResources().getString(R.string.im_chat_refuse_group_member_join_successfully);
				} else if (sn == SystemNotify.FRIEND_REQUESTED) {
					info = context.getResources().getString(R.string.im_chat_refuse_friend_request_successfully);
				}
				break;
			case REFUSE_FAIL:
				if (sn == SystemNotify.GROUP_INVITED) {
					info = context.getResources().getString(R.string.im_chat_refuse_group_invitation_failed);
				} else if (sn == SystemNotify.GROUP_JOIN_REQUESTED_NTF) {
					info = context.getResources().getString(R.string.im_chat_refuse_group_member_join_failed);
				} else if (sn == SystemNotify.FRIEND_REQUESTED) {
					info = context.getResources().getString(R.string.im_chat_refuse_friend_request_failed);
				}
				break;
			default:
				break;

		}

		return info;
	}

	/**
	 * Stores the outcome on the message and asks the view to refresh; does nothing when no message
	 * is set.
	 */
	final void setMessageOperated(String msg) {
		if (null != mSystemMessage) {
			mSystemMessage.addExtValue(OP_KEY, msg, true);
			mView.notifyData();
		}
	}

	/**
	 * Returns whether an outcome is already stored under OP_KEY and, if so, shows the matching
	 * notice. "0" shows the accepted text, "2" the refused text, and any other value except "1" is
	 * shown verbatim. "1" still returns true but touches no notice. An empty or missing value
	 * returns false so the buttons can be offered.
	 */
	private boolean  showNoticeIfProcessed() {
		boolean res = true;
		String opValue = mSystemMessage.getExtraValue(OP_KEY);
		if(TextUtils.isEmpty(opValue)) {
			res = false;
		} else if (!opValue.equals(Integer.toString(1))) {

			if (opValue.equals(Integer.toString(0))) {
				mView.setNoticeText(R.string.im_chat_friend_request_accept_text);
			} else if (opValue.equals(Integer.toString(2))){
				mView.setNoticeText(R.string.im_chat_friend_request_refuse_text);
			} else {
				mView.setNoticeText(opValue);
			}
			mView.setNoticeVisib(true);
		}
		return res;

	}

	public void btnClick(final android.view.View v) {
		// Without a network the action is not attempted and no dialog is opened.
		if (!NetWorkUtils.isNetworkAvaiable(v.getContext())) {
			ToastUtils.display(v.getContext(), R.string.im_chat_network_invalid);
			return;
		}
		mView.pendingDialog();

		// Read on the calling thread so the background work does not touch the view.
		final int id = v.getId();
		Observable.create(new Observable.OnSubscribe<Result>() {
			@Override
			public void call(Subscriber<? super Result> subscriber) {
				int resultCode = AGREE_SUCCESS;
				String msg = "";
				try {
					if (id == R.id.tvAgree) {
						// The failure code is set before the call so that an exception caught
						// below still reports a failure of the clicked action; for example, a
						// missing group during refuse yields REFUSE_FAIL.
						resultCode = AGREE_FAIL;
						resultCode = doAgree();
					} else if (id == R.id.tvRefuse) {
						resultCode = REFUSE_FAIL;
						resultCode = doRefuse();
					}

					subscriber.onNext(new Result(resultCode, msg));
				} catch (NumberFormatException e) {
					msg = e.getMessage();
					subscriber.onNext(new Result(resultCode, msg));
				} catch (IMException e) {
					msg = e.getMessage();
					subscriber.onNext(new Result(resultCode, msg));
				} catch (DaoException e) {
					msg = ExceptionUtils.getDisplayMessage(v.getContext(), e);
					subscriber.onNext(new Result(resultCode, msg));
				}
			}
		})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Result>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						mView.cancelDialog();
						mView.toast(e.getMessage());
					}

					@Override
					public void onNext(Result result) {
						mView.cancelDialog();
						switch (result.mResultCode) {
							// On success the buttons are hidden and the code is stored under
							// OP_KEY so a later rebind shows the notice. Failures only toast and
							// keep the buttons for a retry.
							case REFUSE_SUCCESS:
							case AGREE_SUCCESS:
								mView.toast(getInfo(v.getContext(), result.mResultCode, mSystemMessage.getSystemNotify()));
								mView.setOperationVisib(false);
								setMessageOperated(Integer.toString(result.mResultCode));
								break;
							case REFUSE_FAIL:
							case AGREE_FAIL:
								mView.toast(getInfo(v.getContext(), result.mResultCode, mSystemMessage.getSystemNotify()));
								break;
							default:
								if(NetWorkUtils.isNetworkAvaiable(v.getContext())) {
									mView.toast(result.mResultMsg);
								}
								break;
						}
					}
				});
	}

	public void setMessage(ISystemMessage message) {
		mSystemMessage = message;
	}

	/**
	 * Binds the row, and a stored outcome takes precedence over the buttons. Otherwise invitations
	 * and friend requests always get the buttons, while a join request needs a positive gid and a
	 * group found locally.
	 */
	public void setDataAndView(Context context) {
		SystemNotify sn = mSystemMessage.getSystemNotify();
		if (null == sn) {
			return;
		}

		if (showNoticeIfProcessed()) {
			return;
		} else {

			switch (sn) {
				case GROUP_INVITED:
				case FRIEND_REQUESTED:
					// 处理好友请求邀请
					mView.setOperationVisib(true);
					break;
				case GROUP_JOIN_REQUESTED_NTF:
					//查询这个群是否存在
					long gid = mSystemMessage.getGid();
					if (gid <= 0) {
						mView.toast("message has wrong gid:"
								+ mSystemMessage.getRawMessage());
						break;
					}
					Group g = ContactSdkUtil.getGroupByGid(gid);
					if (null != g) {
						//没有处理过，显示处理菜单
						mView.setOperationVisib(true);
					} else {
						// The group is looked up again on a separate thread and the result is
						// ignored here. The notice below is shown right away without waiting for
						// it.
						new Thread(new Runnable() {
							@Override
							public void run() {

								ContactSdkUtil.getGroupByGidWithCache(gid);
							}
						}).start();


						mView.setNoticeText(context.getString(
								R.string.im_chat_group_not_exist, gid));
						mView.setNoticeVisib(true);
					}
					break;
				default:
					break;
			}
		}

	}

	/**
	 * Value passed from the background work to onNext: a result code and an optional error text.
	 */
	static class Result {
		int mResultCode;
		String mResultMsg;


		Result(int result, String msg) {
			mResultCode = result;
			mResultMsg = msg;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}


}
