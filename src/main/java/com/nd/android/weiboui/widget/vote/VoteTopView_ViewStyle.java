/*
 * Builds the compact header used for vote previews: the title, a line that joins the coloured vote
 * type with the participant count, and a close button. Visibility changes for the close button and
 * the participant line are kept in fields when they are requested before any view exists, and
 * getView applies them. Once the inherited currentView exists, the changes go straight to its
 * holder. The close button forwards clicks to whatever listener setCloseBtnListener last stored.
 */
package com.nd.android.weiboui.widget.vote;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.android.weiboui.R;

public class VoteTopView_ViewStyle extends VoteTopBaseView {
	
	private int closeVisibility = View.GONE;
	private int partVisibility = View.VISIBLE;
	private View.OnClickListener clickListener;

	public VoteTopView_ViewStyle(Context context) {
		super(context);
	}

	public VoteTopView_ViewStyle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public View getView(View convertView, VoteResInfo voteResInfo) {
		ViewHolder holder;
		
		if (convertView == null) {
			holder = new ViewHolder();
			// The layout is attached to this view, so the holder lives in this view's own tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.weibo_vote_do_top_viewstyle_view, this);
			setBackgroundDrawable(getResources().getDrawable(R.color.weibo_vote_main_bg_color));
			holder.titleText = (TextView) convertView.findViewById(R.id.title_text);
			holder.partNumText = (TextView) convertView.findViewById(R.id.vote_part_num_text);
			holder.closeBtn = (ImageView) convertView.findViewById(R.id.close_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		VoteInfo voteInfo = voteResInfo.getVoteInfo();
		if (voteInfo != null) {
			holder.titleText.setText(voteInfo.getTitle());
			holder.partNumText.setVisibility(partVisibility);
			// A vote type of 0 means single choice, and any other value is shown as multiple
			// choice.
			String voteTypeText = voteInfo.getVoteType() == 0 ? context.getResources()
					.getString(R.string.weibo_vote_type_text_single) : context.getResources().getString(
					R.string.weibo_vote_type_text_multi);
			// The line reads: the type word in the common colour, a non-breaking space, the
			// participant label, a full-width colon, then the join number.
			String partTypeNumText = "<font color='" + context.getResources().getColor(R.color.weibo_vote_common_a_color) + "'>" 
			+ voteTypeText + "</font> &nbsp;" + context.getResources().getString(R.string.weibo_vote_do_part_num_text) + "：" + voteInfo.getJoinNum();
			holder.partNumText.setText(Html.fromHtml(partTypeNumText));
			holder.closeBtn.setVisibility(closeVisibility);
			// The listener reads clickListener at click time, so a listener set after binding
			// still takes effect, and a null one makes the click do nothing.
			holder.closeBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (clickListener != null) {
						clickListener.onClick(v);
					}
				}
			});
		}

		return convertView;
	}
	
	public void setCloseBtnListener(View.OnClickListener closeClick) {
		this.clickListener = closeClick;
	}
	
	/**
	 * With a live view only its button changes, and closeVisibility keeps its earlier value, which
	 * a later getView applies again.
	 */
	public void setCloseBtnVisibility(int visibility){
		if(currentView != null){
			ViewHolder holder = (ViewHolder) currentView.getTag();
			holder.closeBtn.setVisibility(visibility);
		}else{
			closeVisibility = visibility;
		}
	}
	
	public void setPartNumTextVisibility(int visibility){
		if(currentView != null){
			ViewHolder holder = (ViewHolder) currentView.getTag();
			holder.partNumText.setVisibility(visibility);
		}else{
			partVisibility = visibility;
		}
	}

	private static class ViewHolder {
		public TextView titleText;
		public TextView partNumText;
		public ImageView closeBtn;
	}

}
