/*
 * Runs the voting requests of the current conference. Each request reads the conference id, parses
 * it as an int and passes it to the conference link's vote tool. doGetVoteList builds a local list
 * of VoteRecord, replacing it for offset 0 and appending for any other offset; doVote and
 * doEndVote then update the matching entry after a successful response. Callers only ever receive
 * copies of that list. The uid and conference are read once when the presenter is built, so if no
 * conference is current then, each network request only logs and returns.
 */
package com.nd.android.conf.vote.impl;

import android.app.Activity;
import android.content.Context;

import com.justalk.cloud.sample.android.R;
import com.nd.android.conf.vote.IVotePresenter;
import com.nd.android.conf.vote.bean.ConfVoteRecord;
import com.nd.android.conf.vote.bean.IMNewVote;
import com.nd.android.conf.vote.bean.VoteRecord;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confe.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confe.ConfHttpResponse;
import com.nd.conference.bean.Conference;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.utils.DebugUtils;

import java.util.ArrayList;

public class VoteListPresenter implements IVotePresenter{
	private static final String TAG = "VoteListPresenter";
	/**
	 * Shared by all response listeners. It is replaced by the server's list on a first page, so a
	 * reference kept from an earlier call would go stale; this is why callbacks get copies.
	 */
	private ArrayList<VoteRecord> voteRecords;
	private IMNewVote imNewVote;

	private Activity activity;
	private Conference mConference;
	private String uid;

	/**
	 * reportError carries both real failures and the "no more data" notice; getCount receives the
	 * total that the server reports.
	 */
	public interface IGetDataCallback {
		void update(ArrayList<VoteRecord> voteRecords);

		void reportError(String result);

		void getCount(int count);
	}

	public interface IVoteCallback {
		void onVoteSuccess(ArrayList<VoteRecord> voteRecords);

		void onVoteFail(String result);
	}

	public interface IEndVoteCallback {
		void update(ArrayList<VoteRecord> voteRecords);

		void reportError(String result);
	}

	{
		// The instance initializer runs before the constructor body, so uid and conference are
		// fixed for the presenter's lifetime.
		voteRecords = new ArrayList<VoteRecord>();
		uid = _SyncDocManager.instance.getSyncDocLink().getCurrentUid();
		mConference = _SyncDocManager.instance.getConferenceManager().getCurConference();
	}

	public VoteListPresenter(Activity activity) {
		this.activity = activity;
		// Never runs; only keeps a reference to the hotfix class
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void doQueryVoteDetial(int record_id, com.nd.android.syncdoc.sdk.confe.ConfHttpListener listener) {
		if (mConference == null) {
			DebugUtils.loges(TAG, "doQueryVoteDetial conference is null");
			return;
		}
		// Integer.parseInt throws NumberFormatException if the conference id is not a decimal int;
		// the same holds for every request below.
		_SyncDocManager.instance.getConferenceLink().getVoteTool()
				.doNetQueryVoteDetial(Integer.parseInt(mConference.getConference_id()), record_id, listener);
	}

	/**
	 * The copy is shallow: callers can't add or remove cached entries, but the VoteRecord objects
	 * themselves are shared with the cache.
	 */
	public ArrayList<VoteRecord> getVoteRecordData() {
		return new ArrayList<VoteRecord>(voteRecords);
	}

	@Override
	public void doNewVote(String title, com.nd.android.syncdoc.sdk.confe.ConfHttpListener listener) {
		if (mConference == null) {
			DebugUtils.loges(TAG, "doNewVote conference is null");
			return;
		}
		_SyncDocManager.instance.getConferenceLink().getVoteTool()
				.doNetNewVote(Integer.parseInt(mConference.getConference_id()), title, listener);
	}

	@Override
	public void doVote(final Context ctx, final int record_id, final int result, final IVoteCallback listener) {
		// With a null listener or context the call does nothing and logs nothing, unlike the
		// null-conference case.
		if (listener == null || ctx == null) {
			return;
		}
		if (mConference == null) {
			DebugUtils.loges(TAG, "doVote conference is null");
			return;
		}
		_SyncDocManager.instance.getConferenceLink().getVoteTool()
				.doNetVote(Integer.parseInt(mConference.getConference_id()), record_id, result, new com.nd.android.syncdoc.sdk.confe.ConfHttpListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onResponse(com.nd.android.syncdoc.sdk.confe.ConfHttpResponse response) {
						if (response.getCode() == ConfHttpResponse.RESULT.OK) {
							// A result of 1 maps to doVote(1) and any other value maps to
							// doVote(2); for example, 0 or 3 both record 2. Only the first record
							// with a matching id changes. If none matches, success is still
							// reported with the list unchanged.
							int size = voteRecords.size();
							if(result == 1){
								for (int i = 0; i < size; i++) {
									if (voteRecords.get(i).record_id == record_id) {
										voteRecords.get(i).doVote(1);
										break;
									}
								}
							}else{
								for (int i = 0; i < size; i++) {
									if (voteRecords.get(i).record_id == record_id) {
										voteRecords.get(i).doVote(2);
										break;
									}
								}
							}

							listener.onVoteSuccess(getVoteRecordData());

						} else {
							// The failure text follows the same rule: a result of 1 picks the
							// praise message and anything else picks the tread message.
							if(result == 1){
								listener.onVoteFail(ctx.getResources().getString(R.string.conf_vote_click_praise_fail));
							}else{
							    listener.onVoteFail(ctx.getResources().getString(R.string.conf_vote_click_tread_fail));
							}
						}
					}
				});
	}

	public IMNewVote getLastVote() {
		return imNewVote;
	}

	public void doInit(int offset, ConfHttpListener listener) {
		if (mConference == null) {
			DebugUtils.loges(TAG, "doInit conference is null");
			return;
		}
		// Like the other requests, this passes the conference id first and the offset second.
		_SyncDocManager.instance.getConferenceLink().getVoteTool()
				.doNetGetVoteList(Integer.parseInt(mConference.getConference_id()), offset, listener);
	}

	/**
	 * Matches the current uid against each result's uid converted to a string. A null vote gives
	 * false.
	 */
	public boolean isVoted(IMNewVote imNewVote) {
		boolean result = false;
		if (imNewVote != null) {
			for (int i = 0; i < imNewVote.vote_record.results.size(); i++) {
				if (uid.equals(String.valueOf(imNewVote.vote_record.results.get(i).uid))) {
					return true;
				}
			}
		}
		return result;
	}

	@Override
	public void doGetVoteList(final int offset, final IGetDataCallback callBack) {
		if (mConference == null) {
			DebugUtils.loges(TAG, "doGetVoteList conference is null");
			return;
		}
		_SyncDocManager.instance.getConferenceLink().getVoteTool()
				.doNetGetVoteList(Integer.parseInt(mConference.getConference_id()), offset, new com.nd.android.syncdoc.sdk.confe.ConfHttpListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onResponse(com.nd.android.syncdoc.sdk.confe.ConfHttpResponse response) {
						if (response.getCode() == ConfHttpResponse.RESULT.OK) {
							// Assumes the OK payload is a ConfVoteRecord; any other type throws
							// ClassCastException here.
							ConfVoteRecord info = (ConfVoteRecord) response.getResp();
							// With a null activity, an OK response is dropped and no callback
							// fires.
							if (activity != null) {
								// A null or empty page is reported as "no more", even for offset
								// 0. getCount is not called and the cache keeps its old contents.
								if (info.items == null) {
									callBack.reportError(activity.getString(R.string.conf_vote_net_more));
									return;
								} else if (info.items.size() == 0) {
									callBack.reportError(activity.getString(R.string.conf_vote_net_more));
									return;
								}
								callBack.getCount(info.count);
								if (offset == 0) {
									// The cache takes the server's list object itself, not a copy.
									voteRecords = info.items;
									callBack.update(getVoteRecordData());
								} else {
									// A short follow-up page means there is nothing more to load
									if (info.items.size() < 10) {
										// For example, a page of 7 at offset 10 is appended, sent
										// through update, and then reportError signals the end. A
										// page of 10 is only appended, so one more request may
										// come back empty.
										voteRecords.addAll(info.items);
										callBack.update(getVoteRecordData());
										callBack.reportError(activity.getString(R.string.conf_vote_net_more));
									} else {

										voteRecords.addAll(info.items);
										callBack.update(getVoteRecordData());
									}
								}
							}
						} else {
							// The server's error message is passed through unchanged.
							callBack.reportError(response.getErrMsg());
						}
					}
				});
	}

	@Override
	public void doEndVote(Context ctx, final int record_id, final IEndVoteCallback listener) {
		if (mConference == null) {
			DebugUtils.loges(TAG, "doEndVote conference is null");
			return;
		}
		_SyncDocManager.instance.getConferenceLink().getVoteTool()
				.doNetEndVote(Integer.parseInt(mConference.getConference_id()), record_id, new com.nd.android.syncdoc.sdk.confe.ConfHttpListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onResponse(com.nd.android.syncdoc.sdk.confe.ConfHttpResponse response) {
						if (response.getCode() == ConfHttpResponse.RESULT.OK) {

							if (voteRecords != null) {
								for (int i = 0; i < voteRecords.size(); i++) {
									if (voteRecords.get(i).record_id == record_id) {
										// valid = 0 marks only the first matching record. update
										// still fires with an unchanged list when no record
										// matches.
										voteRecords.get(i).valid = 0;
										break;
									}
								}
								listener.update(getVoteRecordData());
							}
						} else {
							listener.reportError(response.getErrMsg());
						}
					}
				});
	}
}
