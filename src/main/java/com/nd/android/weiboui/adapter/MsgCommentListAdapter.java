/*
 * Shows comment entries in rows inflated from weibo_list_item_msg_center_comment, with a
 * ViewHolder kept as each row's tag so child lookups happen once per inflated row. Data arrives
 * through setData, which copies into the adapter's own list, or addData, which appends to it;
 * getLastItem returns the final entry. Each bind shows the author's avatar through
 * ContentServiceAvatarManager and opens that user's home page when the avatar is tapped. It also
 * fills in the name, a human-readable time, and the comment and its source with tappable links.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import widgets.ProTextView;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class MsgCommentListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<MicroblogCommentExt> mReplyInfoList = new ArrayList<MicroblogCommentExt>();
    private Context mContext;
    
    public MsgCommentListAdapter(Context context) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * 追加评论数据
     * @param replyInfoList
     */
    public void addData(List<MicroblogCommentExt> replyInfoList) {
        // Null input is ignored; if the list itself were null, the caller's list would be adopted
        // directly instead of copied.
        if (replyInfoList != null) {
        	if(mReplyInfoList == null) {
        		mReplyInfoList = replyInfoList;
        	} else {
        		mReplyInfoList.addAll(replyInfoList);
        	}
        	
        }
    }
    
    public void setData(List<MicroblogCommentExt> replyInfoList) {
        if (replyInfoList != null) {
            // Clears and copies instead of keeping the caller's list, so later changes to the
            // argument do not reach the adapter.
            mReplyInfoList.clear();
            mReplyInfoList.addAll(replyInfoList);

        }
    }
    
    public List<MicroblogCommentExt> getData() {
        return mReplyInfoList;
    }
    
    public void clearData() {
        if (mReplyInfoList != null) {
            mReplyInfoList.clear();
        }
    }
    
    
    
    @Override
    public int getCount() {
        return mReplyInfoList.size();
    }

    @Override
    public MicroblogCommentExt getItem(int position) {
        return mReplyInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View view, ViewGroup parent) {        
        View convertView = view;
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with a null parent, so layout params declared on the layout's root element
            // are not applied.
            convertView = mInflater.inflate(R.layout.weibo_list_item_msg_center_comment, null);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        }        
        // holder is set only when a new row was just built; a recycled row gets it back from the
        // tag.
        if (holder == null) {
            holder = (ViewHolder) convertView.getTag();
        }
        final MicroblogCommentExt scc = getItem(position);
        
		// uid is final so the click listener can capture it; each bind installs a fresh listener,
		// replacing the one left from the row's previous item.
		final long uid = scc.getUid();
		ContentServiceAvatarManager.displayAvatar(uid, holder.imgAvatar);
		holder.imgAvatar.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				 //跳转至微博主页
				WeiboActivityUtils.toMicroblogHomePageActivity(mContext, uid);
			}
		});
		holder.txtName.setText(scc.getUser().getNickname());
		holder.txtTime.setText(WeiboUtil.format2HumanTime(mContext, scc.getLTimestamp()));
		holder.txtComment.setText(scc.getContentSS());
		// The link movement method lets spans in the formatted text respond to taps.
		holder.txtComment.setMovementMethod(ProTextView.LocalLinkMovementMethod.getInstance());
		holder.txtSourceTweet.setText(scc.getSourceToSS());
		holder.txtSourceTweet.setMovementMethod(ProTextView.LocalLinkMovementMethod.getInstance());
        return convertView;        
    }
    
    /**
     * Each lookup runs once per inflated row; an id missing from the layout leaves that field
     * null.
     */
    private ViewHolder createViewHolder(View v) {
        ViewHolder holder = new ViewHolder();
        holder.imgAvatar = (ImageView) v.findViewById(R.id.avatar);
        holder.txtName = (TextView) v.findViewById(R.id.name);
        holder.txtTime = (TextView) v.findViewById(R.id.time);
        holder.txtComment = (ProTextView) v.findViewById(R.id.comment);
        holder.txtSourceTweet = (ProTextView) v.findViewById(R.id.source_tweet);
        return holder;
    }
    
    private static class ViewHolder {
        ImageView imgAvatar;
        TextView txtName;
        TextView txtTime;
        ProTextView txtComment;
        ProTextView txtSourceTweet;

        private ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

	public MicroblogCommentExt getLastItem() {
		// Returns null when the list is null or empty.
		return mReplyInfoList == null || mReplyInfoList.size() == 0 ? null : mReplyInfoList.get(mReplyInfoList.size() - 1);
	}
    
}
