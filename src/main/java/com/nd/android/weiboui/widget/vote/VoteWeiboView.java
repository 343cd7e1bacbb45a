/*
 * Shows a vote attached to a post and lets the user vote in place. setData(VoteInfo) is the
 * edit-time preview and shows only the header with its close button. setData(VoteResInfo) is the
 * display path: it hides the whole view when there is no data, and it hides everything under the
 * header once the deadline has passed for a user who has not voted. displayDown decides which of
 * the option list, vote button, explanation and result views appear. A vote goes through
 * VoteDataHelper, updates the stored VoteResInfo and is broadcast, and each attached instance with
 * the same vote id, this one included, reloads from that broadcast.
 */
package com.nd.android.weiboui.widget.vote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.android.weibo.bean.vote.VoteResult;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.vote.VoteDataHelper;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import utils.EventAspect;

/**
 * 投票微博展示控件
 */
public class VoteWeiboView extends RelativeLayout {

	private Context context;
	private VoteTopView_ViewStyle topView;
	private VoteDoContentLayout contentView;
	private VoteBottomBtnLayout bottomBtnLayout;
	private ProgressBar progressBar;

	private View.OnClickListener onTopClick;
	private TextView explainText;
	private View resultLayout;
	private View resultHit;
	private TextView resultText;

	/**
	 * Lays out the part below the header; both callers have already checked that getVoteInfo() is
	 * non-null. A vote with no item list, or with more than four items, shows only the header.
	 */
	private void displayDown(VoteResInfo voteResInfo) {
		if (voteResInfo.getVoteInfo().getItems() == null || voteResInfo.getVoteInfo().getItems().size() > 4) {
			contentView.setVisibility(View.GONE);
			bottomBtnLayout.setVisibility(View.GONE);
			explainText.setVisibility(View.GONE);
			resultLayout.setVisibility(View.GONE);
			resultHit.setVisibility(View.GONE);
			return;
		}

		if (TextUtils.isEmpty(voteResInfo.getVoteInfo().getContent())) {
			explainText.setVisibility(View.GONE);
		} else {
			explainText.setVisibility(View.VISIBLE);
			explainText.setText(voteResInfo.getVoteInfo().getContent());
		}

		contentView.setVisibility(View.VISIBLE);
		contentView.setData(voteResInfo);
		resultLayout.setVisibility(View.VISIBLE);
		bottomBtnLayout.setVisibility(View.VISIBLE);

		// Voted users see the results and no button. Unvoted users get the button; the result
		// block is kept with its text hidden only for item type 0 with a visible explanation, and
		// is hidden otherwise.
		if (topView.isVoted()) {
			bottomBtnLayout.setVisibility(View.GONE);
			resultText.setVisibility(View.VISIBLE);
			resultHit.setVisibility(View.VISIBLE);
		} else {
			bottomBtnLayout.setVisibility(View.VISIBLE);
			bottomBtnLayout.setVoted(false);
			if (voteResInfo.getVoteInfo().getItemType() == 0 && explainText.getVisibility() == View.VISIBLE) {
				resultText.setVisibility(View.GONE);
			} else {
				resultLayout.setVisibility(View.GONE);
			}
			resultHit.setVisibility(View.GONE);
		}
		
		// The button's vote listener is set here, so the button only triggers doVote after
		// displayDown has run.
		bottomBtnLayout.setDoVoteListener(doVote);
	}

	/**
	 * isEdit is true after the VoteInfo preview overload and false after the VoteResInfo overload;
	 * header clicks check data and deadline only when it is false.
	 */
	private boolean isEdit;
	/**
	 * Clicks on the parts under the header are passed on as a header click, except clicks on the
	 * option list while it reports not voted.
	 */
	private View.OnClickListener onDetailClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v != contentView || contentView.isVoted()) {
				topView.performClick();
			}
		}
	};
	
	private String voteId;
	private View.OnClickListener doVote = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			doVote();
		}
	};

	/**
	 * Needs at least one checked item; otherwise it shows a toast and sends nothing. While the
	 * request runs, the progress bar shows and the list and button are disabled, and the callback
	 * re-enables them first, so an error also unlocks the view.
	 */
	private void doVote() {
		if (contentView.getCheckList() == null || contentView.getCheckList().size() <= 0) {
			ToastUtils.display(context, R.string.weibo_vote_do_vote_uncheck_text);
			return;
		}
		showProgressDialog();
		List<String> voteitems = new ArrayList<String>();
		for (VoteItem item : contentView.getCheckList()) {
			voteitems.add(String.valueOf(item.getItemId()));
		}
		
		// Item ids are sent as strings. On success the vote count becomes the sum of getNum() over
		// the results (results of 3 and 5 give 8), and the join number rises by one.
		VoteDataHelper.doVote(voteId, voteitems, new VoteDataHelper.OnDoVoteResult() {
			
			@Override
			public void onResult(List<VoteResult> voteResList, DaoException exception) {
				hideProgressDialog();
				if (exception != null) {
					ToastUtils.display(context, ErrMsgHelper.getDaoExceptionErrMsg(context, exception));
					return ;
				}
				
				ToastUtils.display(context, R.string.weibo_vote_do_vote_suc);
				if(voteResInfo != null) {
					VoteInfo voteInfo = voteResInfo.getVoteInfo();
					if(voteResList != null) {
						int count = 0;
						for(VoteResult voteRes:voteResList) {
							count = count + voteRes.getNum();
						}
						
						voteInfo.setVotesCount(count);
					}
					voteInfo.setJoinNum(voteInfo.getJoinNum() + 1);
					voteResInfo.setVoteResList(voteResList);
				}
				
				// The updated data goes out as a broadcast, not a direct redraw. This view's own
				// receiver picks it up and calls setData, as do other attached views showing the
				// same vote id.
				Intent intent = new Intent("com.nd.android.weibo.broadcast_refresh_vote");
				intent.putExtra("vote_res_info", voteResInfo);
				context.sendBroadcast(intent);
			}
		});
		// The statistics event is logged as soon as the request is issued, whatever its outcome.
		EventAspect.statisticsEvent(context,"social_weibo_action_vote",null);
	}

	private void hideProgressDialog() {
		progressBar.setVisibility(View.GONE);
		contentView.setEnabled(true);
		bottomBtnLayout.setEnabled(true);
	}

	private void showProgressDialog() {
		progressBar.setVisibility(View.VISIBLE);
		contentView.setEnabled(false);
		bottomBtnLayout.setEnabled(false);
	}

	private VoteResInfo voteResInfo;
	
	public VoteResInfo getVoteResInfo() {
		return voteResInfo;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The receiver is registered only while attached, so a detached view misses refreshes;
		// this registration is paired with the unregister in onDetachedFromWindow.
		context.registerReceiver(receiver, new IntentFilter("com.nd.android.weibo.broadcast_refresh_vote"));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		context.unregisterReceiver(receiver);
	}

	/**
	 * Ignores broadcasts until this view holds vote data. When the vote id matches, it copies the
	 * new vote info and result list into this view's own VoteResInfo object and redraws through
	 * setData, so anything else holding that object sees the change too.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (voteResInfo == null || voteResInfo.getVoteInfo() == null) {
				return;
			}
			if (intent != null) {
				String action = intent.getAction();
				if ("com.nd.android.weibo.broadcast_refresh_vote".equals(action)) {
					if (intent.hasExtra("vote_res_info")) {
						VoteResInfo newVoteResInfo = (VoteResInfo) intent
								.getSerializableExtra("vote_res_info");
						if (newVoteResInfo != null && newVoteResInfo.getVoteInfo() != null
								&& newVoteResInfo.getVoteInfo().getId().equals(voteResInfo.getVoteInfo().getId())) {
							voteResInfo.setVoteInfo(newVoteResInfo.getVoteInfo());
							voteResInfo.setVoteResList(newVoteResInfo.getVoteResList());
							setData(voteResInfo);
						}
					}
				}
			}
		}
	};

	public VoteWeiboView(Context context) {
		super(context);
		init(context);
	}

	public VoteWeiboView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater.from(context).inflate(R.layout.weibo_vote_weibo_view, this);
		topView = (VoteTopView_ViewStyle) findViewById(R.id.top_view);
		contentView = (VoteDoContentLayout) findViewById(R.id.vote_content_latyout);
		bottomBtnLayout = (VoteBottomBtnLayout) findViewById(R.id.bottom_layout);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		explainText = (TextView) findViewById(R.id.explain_text);
		resultLayout = findViewById(R.id.result_layout);
		resultHit = findViewById(R.id.vote_result_hit);
		resultText = (TextView) findViewById(R.id.result_text);
		contentView.setIsAllExplain(true);
		
		// Header clicks are forwarded only when a listener is set. Outside edit mode, missing data
		// hides the whole view. A passed deadline without a vote hides the options and button,
		// shows a toast and stops the click there.
		topView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (onTopClick != null) {
					if(!isEdit) {
						if (voteResInfo == null || voteResInfo.getVoteInfo() == null) {
							setVisibility(View.GONE);
							return;
						}
						
						long deadline = voteResInfo.getVoteInfo().getDeadLine();
						long currentMills = System.currentTimeMillis();
						// A positive difference means the deadline is strictly in the past.
						if(currentMills - deadline > 0 && !topView.isVoted()){
							contentView.setVisibility(View.GONE);
							bottomBtnLayout.setVisibility(View.GONE);
							ToastUtils.display(context, R.string.MBLOG_VOTE_DEADLINE_FORBID);
							return;
						}
					}
					onTopClick.onClick(v);
				}
			}
		});
		explainText.setOnClickListener(onDetailClick);
		contentView.setOnClickListener(onDetailClick);
		bottomBtnLayout.setOnClickListener(onDetailClick);
		resultLayout.setOnClickListener(onDetailClick);
		resultHit.setOnClickListener(onDetailClick);
	}
	
	/**
	 * Edit-mode preview: the VoteInfo is wrapped in a fresh VoteResInfo that is not stored in
	 * voteResInfo. The header shows its close button and hides the participant line, and
	 * everything below the header is hidden.
	 */
	public void setData(VoteInfo voteInfo) {
		isEdit = true;
		setVisibility(View.VISIBLE);
		VoteResInfo voteResInfo = new VoteResInfo();
		voteResInfo.setVoteInfo(voteInfo);
		
		topView.setData(voteResInfo);
		topView.setCloseBtnVisibility(View.VISIBLE);
		topView.setPartNumTextVisibility(View.GONE);
		contentView.setVisibility(View.GONE);
		bottomBtnLayout.setVisibility(View.GONE);
		explainText.setVisibility(View.GONE);
		resultLayout.setVisibility(View.GONE);
		resultHit.setVisibility(View.GONE);
	}

	/**
	 * Display path; null data or a null vote info hides the whole view. The top view is bound
	 * first because its voted state decides the rest: voted users always get displayDown, while
	 * unvoted users get it only before the deadline, and after the deadline only the header stays.
	 */
	public void setData(VoteResInfo voteResInfo) {
		isEdit = false;
		this.voteResInfo = voteResInfo;
		if (this.voteResInfo == null || this.voteResInfo.getVoteInfo() == null) {
			setVisibility(View.GONE);
			return;
		}
		setVisibility(View.VISIBLE);
		voteId = this.voteResInfo.getVoteInfo().getId();
		long deadline = this.voteResInfo.getVoteInfo().getDeadLine();
		topView.setData(voteResInfo);
		if (topView.isVoted()) {
			displayDown(voteResInfo);
		}else{
			long currentMills = System.currentTimeMillis();
			if(currentMills - deadline > 0){
				explainText.setVisibility(View.GONE);
				contentView.setVisibility(View.GONE);
				bottomBtnLayout.setVisibility(View.GONE);
				resultLayout.setVisibility(View.GONE);
				resultHit.setVisibility(View.GONE);
				return;
			}else{
				displayDown(voteResInfo);
			}
		}
	}
	
	public void setCloseBtnListener(View.OnClickListener closeClick) {
		topView.setCloseBtnListener(closeClick);
	}
	
	public void setCloseBtnVisibility(int visibility){
		topView.setCloseBtnVisibility(visibility);
	}

	public void setTopViewOnclickListener(View.OnClickListener onClick) {
		this.onTopClick = onClick;
	}
}
