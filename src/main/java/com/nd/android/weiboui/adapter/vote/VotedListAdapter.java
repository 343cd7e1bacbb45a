/*
 * Builds each row of a vote's result list: an optional round image, the option text, the vote
 * count with its percentage, and a bar drawn by VotePercentView. The base adapter calls
 * getVoteView for each item and passes either a recycled row or null. A ViewHolder stored as the
 * row's tag means a recycled row skips the findViewById lookups. Results whose isVoted() is true
 * get orange drawables; the others, and items with no result, get blue ones.
 */
package com.nd.android.weiboui.adapter.vote;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weibo.bean.vote.VoteResult;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.widget.vote.VotePercentView;
import com.nd.smartcan.content.CsManager;

public class VotedListAdapter extends VoteBaseAdapter {
	
	
	/**
	 * Holds the row's child views so they are looked up once, when the row is inflated, and read
	 * back from the tag afterwards.
	 */
	private static class ViewHolder {
		public ImageView iconImg;
		public TextView voteText;
		public TextView numText;
		public VotePercentView percentView;
	}
	
	public VotedListAdapter(Context context) {
		super(context);
	}

	@Override
	protected View getVoteView(View convertView, ViewGroup parent, final VoteItem voteItem, VoteResult voteResult) {
		final ViewHolder viewHolder;
        if (convertView == null) {
        	viewHolder = new ViewHolder();
        	// The row is inflated against the parent with attachToRoot false, so its layout params
        	// come from the list while the list itself adds the row.
        	convertView = LayoutInflater.from(context).inflate(R.layout.weibo_vote_do_voted_list_item,
                    parent, false);
        	viewHolder.iconImg = (ImageView) convertView.findViewById(R.id.image_view);
        	viewHolder.voteText = (TextView) convertView.findViewById(R.id.vote_text);
        	viewHolder.numText = (TextView) convertView.findViewById(R.id.num_text);
        	viewHolder.percentView = (VotePercentView) convertView.findViewById(R.id.per_view);
        	convertView.setTag(viewHolder);
        } else {
        	// The tag is only set in the branch above, so this cast holds for rows this adapter
        	// created.
        	viewHolder = (ViewHolder) convertView.getTag();
        }
        
        // Both branches set visibility, because a recycled row may still show or hide the image as
        // it did for its previous item.
        if (!TextUtils.isEmpty(voteItem.getDentryId())) {
        	viewHolder.iconImg.setVisibility(View.VISIBLE);
        	displayCircleIcon(viewHolder.iconImg, voteItem.getDentryId(), CsManager.CS_FILE_SIZE.SIZE_80);
        	// The listener captures this call's final voteItem and replaces any listener left by a
        	// previous item, so a tap opens this item's image.
        	viewHolder.iconImg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					openPhotoView(voteItem.getDentryId());
				}
			});
        } else {
        	viewHolder.iconImg.setVisibility(View.GONE);
        }
        
        viewHolder.voteText.setText(voteItem.getItemText());
        // With no result the count and bar show no votes, so a recycled row does not keep
        // the figures of the row it showed before.
        if (voteResult != null) {
        	int voteNum = voteResult.getNum();
        	float percent = computePercent(voteNum);
        	// For example, 3 votes shows "3", two spaces, then the percentage text from
        	// getPercentString inside brackets.
        	viewHolder.numText.setText(voteNum + "  ( " + getPercentString(percent) + "% )");
        	if (voteResult.isVoted()) {
        		viewHolder.percentView.setPercent(R.drawable.social_note_result_ratio_orange, 
            			R.drawable.social_note_result_normal_orange, percent);
        	} else {
        		viewHolder.percentView.setPercent(R.drawable.social_note_result_ratio_blue, 
            			R.drawable.social_note_result_normal_blue, percent);
        	}
        } else {
        	viewHolder.numText.setText("0  ( " + getPercentString(0f) + "% )");
        	viewHolder.percentView.setPercent(R.drawable.social_note_result_ratio_blue, 
        			R.drawable.social_note_result_normal_blue, 0f);
        }
        
		return convertView;
	}

}
