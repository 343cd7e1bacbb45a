/*
 * Builds the header of a vote screen: getView inflates the layout into this view once, keeps its
 * text views in a ViewHolder stored as the view's tag, and fills title, explanation, author, end
 * time, vote type, participant count and vote count from the VoteInfo inside the given
 * VoteResInfo. The author's nickname comes from the user cache when it is there; otherwise it
 * comes from an asynchronous lookup, whose result is dropped if the text view has since been
 * tagged with another uid. The inherited isMulti and isVoted fields are read as they stand when
 * getView runs.
 */
package com.nd.android.weiboui.widget.vote;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.android.weiboui.constant.VoteConfig;
import com.nd.android.weiboui.utils.vote.VoteDataHelper;
import com.nd.smartcan.accountclient.core.User;

import java.text.SimpleDateFormat;

public class VoteTopView_ActStyle extends VoteTopBaseView {
	
	public VoteTopView_ActStyle(Context context) {
		super(context);
	}

	public VoteTopView_ActStyle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Turns a deadline in epoch milliseconds into local date-time text. The sentinel
	 * VoteConfig.DEF_DEADLINE_VALUE gives the localized default-deadline string instead.
	 */
	private String getFormatDate(long deadline) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (deadline != VoteConfig.DEF_DEADLINE_VALUE) {
			return sdf.format(deadline);
		} else {
			return context.getResources().getString(R.string.weibo_vote_deadline_default);
		}
	}
	
	/**
	 * Wraps the nickname in a font tag coloured with the integer value of the common colour
	 * resource. It then puts that into the launch-user format string and renders the result as
	 * HTML.
	 */
	private void setDisplayName(TextView userText, String nickName){
		String name = "<font color='" + context.getResources().getColor(R.color.weibo_vote_common_a_color) + "'>" + nickName + "</font>";
		userText.setText(Html.fromHtml(context.getResources().getString(R.string.weibo_vote_do_launch_user_text, name)));
	}
	
	@Override
	public View getView(View convertView, VoteResInfo voteResInfo) {
		
		ViewHolder holder;
		
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with this as the root attaches the layout to this view and returns this,
			// so convertView, its tag and the holder all belong to this view itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.weibo_vote_do_top_actstyle_view, this);
			setBackgroundDrawable(getResources().getDrawable(R.color.weibo_vote_edtext_bg_color));
			holder.titleText = (TextView) convertView.findViewById(R.id.title_text);
			holder.contentText = (TextView) convertView.findViewById(R.id.explain_text);
			holder.userText = (TextView) convertView.findViewById(R.id.user_text);
			holder.leftTimeText = (TextView) convertView.findViewById(R.id.left_time_text);
			holder.voteTypeText = (TextView) convertView.findViewById(R.id.vote_type_text);
			holder.partNumText = (TextView) convertView.findViewById(R.id.vote_part_num_text);
			holder.voteCountText = (TextView) convertView.findViewById(R.id.vote_item_count_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		VoteInfo voteInfo = voteResInfo.getVoteInfo();

		if (voteInfo != null) {
			holder.titleText.setText(voteInfo.getTitle());
			holder.contentText.setText(voteInfo.getContent());
			
			// The uid is stored on the user text view so the callback below can check that the
			// view still shows the same author before it writes the name.
			final Object uidTag = voteInfo.getUid();
			holder.userText.setTag(uidTag);
			User user = UserExt.getUserFromUcCache(voteInfo.getUid());
			if (user == null){
				VoteDataHelper.getUserDisplayName(voteInfo.getUid(), 
						new VoteDataHelper.OnNickNameResult() {
					
					@Override
					public void onResult(String nickName) {
						if (!uidTag.equals(holder.userText.getTag())) {
							return;
						}
						setDisplayName(holder.userText, nickName);
					}
				});
			}else{
				setDisplayName(holder.userText, UserExt.getNickName(user));
			}
			
			holder.leftTimeText.setText(context.getResources().getString(R.string.weibo_vote_do_end_time, getFormatDate(voteInfo.getDeadLine())));
			
			String voteTypeText = isMulti ? context.getResources().getString(R.string.weibo_vote_type_text_multi) : context.getResources().getString(R.string.weibo_vote_type_text_single);

			String voteString = isVoted ? context.getResources().getString(R.string.weibo_vote_do_vote_item_res) : context
					.getResources().getString(R.string.weibo_vote_do_vote_item_text);
			holder.voteTypeText.setText(voteTypeText + voteString);

			// Counts above 10000 go through a format string with the count in units of ten
			// thousand, rounded down: 25300 gives 2. Exactly 10000 is still shown as the plain
			// number 10000.
			String partText = "" + voteInfo.getJoinNum();
			if (voteInfo.getJoinNum() > 10000) {
				partText = context.getResources().getString(R.string.weibo_vote_do_part_num,(int)Math.floor(voteInfo.getJoinNum() / 10000f));
			}
			holder.partNumText.setText(partText);

			holder.voteCountText
					.setText(context.getResources().getString(R.string.weibo_vote_do_vote_count, voteInfo.getVotesCount()));
		}

		return convertView;
	}

	private static class ViewHolder {
		public TextView titleText;
		public TextView contentText;
		public TextView userText;
		public TextView leftTimeText;
		public TextView voteTypeText;
		public TextView voteCountText;
		public TextView partNumText;
	}

}
