/*
 * Backs one list that shows either the retweets, the comments or the praising users of a
 * microblog, switched by setCurrentType. Each kind is kept in its own list, so switching kinds
 * keeps the data already loaded for the others. getCount, getItem and getView all read the list
 * chosen by mCurrentType. When that list is null or empty the adapter reports a single row, drawn
 * as a spinner until stopProgress is called and as an image with a hint afterwards. Data rows are
 * filled by processData through a holder cached in the row's tag, and a tap on an avatar opens
 * that user's home page.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.MicroblogDetailActivity;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.utils.common.NetWorkUtils;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import widgets.ProTextView;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import utils.LanguageUtils;

public class ThreeTypeAdapter extends BaseAdapter {
    
    /**
     * Values accepted by setCurrentType and deleteItem; they are used only as switch labels, with
     * -1 left for no kind selected.
     */
    public static final int TYPE_FORWARD = 0; //转发
    public static final int TYPE_COMMENT = 1; //评论
    public static final int TYPE_PRAISE = 2; //赞
    
    /**
     * Each of the three lists stays null until the first add call. An add*List call on a null list
     * adopts the caller's list object itself, so later inserts change that same list.
     */
    public List<MicroblogInfoExt> mRetweetList;
    public List<MicroblogCommentExt> mReplyList;
    public List<MicroblogInterActionExt> mUserList;//点赞用户的列表
    /**
     * True until stopProgress is called; decides whether an empty list shows a spinner or the
     * empty-state image and hint.
     */
    private boolean mIsProgress = true;

    /**
     * -1 means no kind chosen yet: isAdapterContentEmpty then reports empty, and once loading
     * stops getView hides every view of the placeholder row.
     */
    private int mCurrentType = -1;

	private Context mContext;
	private LayoutInflater mInflater;
	
	private OnClickAvatarListener mClickAvatar;
	
	public ThreeTypeAdapter(Context context) {
	    mContext = context;
	    mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    if (Boolean.FALSE) {
	        System.out.println(Hack.class);
	    }
    }

	/**
	 * Looks up praise entries by uid and, as a side effect, moves the match to the head of the
	 * list. Every entry with that uid is taken out during the loop through the iterator, so
	 * removal is allowed mid-loop, and the last one found is put back at index 0. Example: [A uid
	 * 1, B uid 2, C uid 2] with itemId 2 becomes [C, A] and returns true. Null or empty lists
	 * return false and are left untouched.
	 */
	public static boolean isItemExist(List<MicroblogInterActionExt> list, long itemId) {
        if (list != null && !list.isEmpty()) {
            boolean isExist = false;
            MicroblogInterActionExt interActionExt = null;
         
            for (Iterator<MicroblogInterActionExt> iterator = list.iterator(); iterator.hasNext();) {
                MicroblogInterActionExt item = iterator.next();
                if (item.getUid() == itemId) {
                    iterator.remove();
                    isExist = true;//是否列表中已经有改人的点赞记录
                    interActionExt = item;
                }
            }
            if (isExist) {//将该人原来的点赞删除 并添加到队列头
                list.add(0, interActionExt);
            }
             
            return isExist;
        }
        return false;
    }
	
	/**
	 * Removes the first retweet or comment whose id equals resultId. Praise entries and unknown
	 * types are ignored, and the list is not refreshed here, so the caller must call
	 * notifyDataSetChanged.
	 */
	public void deleteItem(String resultId, int type) {
	    switch (type) {
	    case TYPE_FORWARD:
	        if (mRetweetList != null && !mRetweetList.isEmpty()) {
                for (Iterator<MicroblogInfoExt> iterator = mRetweetList.iterator(); iterator.hasNext();) {
                    MicroblogInfoExt item = iterator.next();
                    if (item.getId().equals(resultId)) {
                        // The loop stops right after this removal: the item is removed through the
                        // list rather than the iterator, so the iterator must not be advanced
                        // afterwards.
                        mRetweetList.remove(item);
                        break;
                    }
                }
            }
	        break;
	    case TYPE_COMMENT:
	        if (mReplyList != null && !mReplyList.isEmpty()) {
                for (Iterator<MicroblogCommentExt> iterator = mReplyList.iterator(); iterator.hasNext();) {
                    MicroblogCommentExt item = iterator.next();
                    if (item.getId().equals(resultId)) {
                        mReplyList.remove(item);
                        break;
                    }
                }
            }
            break;
	    default:;
	    }
	}

    /**
     * Ends the loading state for good. From now on an empty list draws its image and hint instead
     * of the spinner, and the refresh redraws the placeholder row at once.
     */
    public void stopProgress() {
        mIsProgress = false;
        notifyDataSetChanged();
    }
	
	/**
	 * Does not refresh the list; callers need notifyDataSetChanged for the switch to show.
	 */
	public void setCurrentType(int type) {
        mCurrentType = type;
    }
	
	public boolean isCommentShow(){
	    return mCurrentType == TYPE_COMMENT;
	}
	
	public boolean isForwardShow(){
	    return mCurrentType == TYPE_FORWARD;
	}
	
	public boolean isPraiseShow(){
	    return mCurrentType == TYPE_PRAISE;
	}
	
	/**
	 * Appends a loaded page at the end; a null list is replaced by the passed list object, not by
	 * a copy.
	 */
	public void addRetweetList(List<MicroblogInfoExt> list) {
	    if (mRetweetList == null)
	        mRetweetList = list;
	    else
	        mRetweetList.addAll(list);
	}
	
	/**
	 * New retweets go to index 0, so the latest one is shown first.
	 */
	public void addRetweet(MicroblogInfoExt item) {
	    if (mRetweetList == null)
	        mRetweetList = new ArrayList<MicroblogInfoExt>();
	    mRetweetList.add(0, item);	    
	}
	
	/**
	 * Same rules as addRetweetList, applied to the comment list.
	 */
	public void addCommentList(List<MicroblogCommentExt> list) {
	    if (mReplyList == null)
	        mReplyList = list;
	    else
	        mReplyList.addAll(list);
	}
	
	/**
	 * New comments go to index 0, so the latest one is shown first.
	 */
	public void addComment(MicroblogCommentExt item) {
	    if (mReplyList == null)
            mReplyList = new ArrayList<MicroblogCommentExt>();
	    mReplyList.add(0, item);
	}
	
	/**
	 * When praises already exist, an incoming user whose uid is already listed is not added again;
	 * instead isItemExist moves the old entry to the head. Unseen users are appended at the end.
	 * Example: current [B uid 2] and incoming [A uid 1, B uid 2] give [B, A].
	 */
	public void addPraiseUserList(List<MicroblogInterActionExt> list) {
	    if (mUserList == null)
	        mUserList = list;
	    else{
	        for (MicroblogInterActionExt item : list){//if（不存在）才加
	            if (!isItemExist(mUserList, item.getUid())){
	                mUserList.add(item);
	            }
	        }
	    }
	}
	
	/**
	 * Puts a new praise at the head. If the uid is already listed, the existing entry is moved to
	 * the head instead and item is dropped.
	 */
	public void addPraiseUser(MicroblogInterActionExt item) {
        if (mUserList == null)
            mUserList = new ArrayList<MicroblogInterActionExt>();
        if (!isItemExist(mUserList, item.getUid())){
            mUserList.add(0, item);
        }
    }
	
	//若新增 则加在队首，若删除，则按uid删除
	public void modifyPraiseUser(boolean addOrDelete, long uid, MicroblogInterActionExt item) {
	    // Deleting matches on the uid of the entry's user object and removes only the first match;
	    // a null list means there is nothing to delete.
	    if (!addOrDelete) {//删除点赞
	        if (mUserList == null)
	            return;
	        for (Iterator<MicroblogInterActionExt> iterator = mUserList.iterator(); iterator.hasNext();) {
	            MicroblogInterActionExt _item = iterator.next();
	            if (_item.getUser().getUid() == uid) {
	                mUserList.remove(_item);
	                break;
	            }
	        }
	    }else{
	        if (mUserList == null) {
                mUserList = new ArrayList<MicroblogInterActionExt>();
            }
	        // Adding follows the same rule as addPraiseUser: a uid that is already listed moves
	        // its old entry to the head.
	        if (!isItemExist(mUserList, item.getUid())){
	            mUserList.add(0, item);
	        }
	    }
        // Unlike the other add methods, this one refreshes the list itself, for both add and
        // delete.
        notifyDataSetChanged();
    }
	
	/**
	 * Inserts a retweet so the list stays ordered by timestamp from newest to oldest, and returns
	 * false without any change if an entry with the same mid is already there. maxPosition ends as
	 * one past the last entry newer than item. Example: timestamps [300, 200, 100] with a new 150
	 * give maxPosition 2 and [300, 200, 150, 100]; a new 400 gives 0 and goes to the head. A null
	 * or empty list just takes the item and returns true.
	 */
	public boolean updateRetweet(MicroblogInfoExt item){
		int maxPosition = 0;
		
		int total = (mRetweetList == null) ? 0 : mRetweetList.size();
		if (mRetweetList == null){
			mRetweetList = new ArrayList<MicroblogInfoExt>();
			mRetweetList.add(item);
		}else{
			if (total == 0){
				mRetweetList.add(item);
				return true;
			}
			for (int idx = 0; idx < total; ++idx) {
				MicroblogInfoExt cmp = mRetweetList.get(idx);
				
				if (cmp.getMid() == item.getMid()){
					return false;
				}
				
				if (cmp.getLTimestamp() > item.getLTimestamp()){
					maxPosition = idx + 1;
				}
				// The insert happens on the final pass, so every entry has been checked for a
				// duplicate mid first.
				if (idx == total - 1){
					mRetweetList.add(maxPosition, item);
					return true;
				}
			}
		}
		return true;
	}
	
	public int getCurrentType() {
        return mCurrentType;
    }
	
    @Override
    public int getCount() {
        // An empty or unselected kind still yields one row, so getView can draw the spinner or the
        // empty hint.
        if (isAdapterContentEmpty()) {
            return 1;
        } else {
            switch (mCurrentType) {
            case TYPE_COMMENT:
                return mReplyList.size();
            case TYPE_FORWARD:
                return mRetweetList.size();
            case TYPE_PRAISE:
                return mUserList.size();
            }
            return 0;
        }
       
    }

    /**
     * Returns null for the placeholder row and for positions past the end of the chosen list.
     */
    @Override
    public Object getItem(int position) {
        Object rObject = null;
        if (!isAdapterContentEmpty()) {
            switch (mCurrentType) {
            case TYPE_FORWARD:
                if (mRetweetList.size() > position)
                   return mRetweetList.get(position);
            case TYPE_COMMENT:
                if (mReplyList.size() > position)
                   return mReplyList.get(position);
                break;
            case TYPE_PRAISE:
                break;
            default:
                return rObject;
            }
            // Praise rows are read here, after the switch.
            if (mUserList.size() > position)
                rObject = mUserList.get(position);
        }
        
        return rObject;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Drives every placeholder decision. It is true when the chosen kind's list is null or empty,
     * and also when no kind or an unknown value is selected.
     */
    public boolean isAdapterContentEmpty() {
        boolean isEmpty = true;
        switch (mCurrentType) {
        case TYPE_COMMENT:
            isEmpty = mReplyList == null || mReplyList.isEmpty();
            break;
        case TYPE_FORWARD:
            isEmpty = mRetweetList == null || mRetweetList.isEmpty();
            break;
        case TYPE_PRAISE:
            isEmpty = mUserList == null || mUserList.isEmpty();
            break;
        }
        return isEmpty;
    }
    
    /**
     * Every row, data or placeholder, uses the same layout. The holder is kept in the view's tag
     * so recycled rows skip the view lookups.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.weibo_list_item_comment, parent, false);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ItemViewHolder) convertView.getTag();
        }
        // The placeholder row shows the spinner while loading, then the image and hint for the
        // current kind.
        if (isAdapterContentEmpty()) {
            if(mIsProgress) {
                holder.showProgress();
            } else {
                int imgRes = 0, strHintRes = 0;
                switch (mCurrentType) {
                case TYPE_COMMENT:
                    imgRes = R.drawable.general_not_icon_chat;
                    strHintRes = R.string.weibo_no_comment_hint;
                    break;
                case TYPE_FORWARD:
                    imgRes = R.drawable.general_not_icon_forwarding;
                    strHintRes = R.string.weibo_no_forward_hint;
                    break;
                case TYPE_PRAISE:
                    imgRes = R.drawable.social_weibo_general_not_icon_praise;
                    strHintRes = R.string.weibo_no_praise_hint;
                    break;
                case -1:
                    holder.setAllViewGone();
                    break;
                default:
                    break;
                }
                // Zero means no kind matched, so no image or hint is set.
                if (imgRes > 0) {
                    holder.setVoidImg(imgRes);
                }
                if (strHintRes > 0) {
                    holder.setVoidStrHint(strHintRes);
                }
            }
           
        }else{
            // A recycled view may come from a placeholder or a failed-post row, so its visibility,
            // hint and repost click are reset before it is filled.
            holder.reSetView();
            holder.setStrHintVisible(false);
            holder.llRepost.setClickable(false);
            processData(position, holder);
        }
        
        return convertView;
    }
    
    /**
     * Fills a data row from whichever bean getItem returns. uid and nickname are collected for
     * each of the three kinds and then drive the shared avatar and name code at the end.
     */
    private void processData(int position, final ItemViewHolder holder) {
        long uid = 0;
        String nickname = "";
        Object o = getItem(position);
        if (o instanceof MicroblogInfoExt) {
            final MicroblogInfoExt item = (MicroblogInfoExt) o;
            uid = item.getUser().getUid();
            nickname = item.getUser().getNickname();
            holder.txtTime.setText(WeiboUtil.format2HumanTime(mContext, item.getLTimestamp()));
            holder.txtContent.setText(item.getContentSS());
            holder.txtContent.setMovementMethod(ProTextView.LocalLinkMovementMethod.getInstance());
            // Retweet rows never show the reply button.
            holder.btnCommentMe.setVisibility(View.GONE);
        } else if (o instanceof MicroblogCommentExt) {
            final MicroblogCommentExt comment = (MicroblogCommentExt) o;
            uid = comment.getUser().getUid();
            nickname = comment.getUser().getNickname();
            holder.llRepost.setClickable(false);
            holder.btnCommentMe.setVisibility(View.GONE);//评论回复隐藏
            PostParam postParam = comment.getPostParam();
            // A comment with a positive cmtId shows its time and a reply button, which hands the
            // comment to the detail activity when it is hosted there. Other comments show their
            // send status, taken from PostParam, in place of the time.
            if (comment.getCmtId() > 0) {
                holder.txtTime.setText(WeiboUtil.format2HumanTime(mContext, comment.getLTimestamp()));
                //设置评论回复按钮
                holder.btnCommentMe.setVisibility(View.VISIBLE);
                holder.btnCommentMe.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        if (mContext instanceof MicroblogDetailActivity) {
                            ((MicroblogDetailActivity) mContext).replyComment(comment);
                        }
                    }
                });
            } else {
                // A failed send turns the whole row into a retry button. The click checks the
                // network first, then shows the posting text and starts the post service again
                // with the comment's PostParam.
                if (postParam.isFailToSend()) {
                    holder.txtTime.setText(mContext.getResources().getString(R.string.weibo_click_to_repost));
                    holder.llRepost.setClickable(true);
                    holder.llRepost.setOnClickListener(new View.OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(View v) {
                            if (!NetWorkUtils.judgeNetWorkStatus(mContext)) {
                                Toast.makeText(mContext, R.string.weibo_net_warn_no_network, Toast.LENGTH_SHORT)
                                        .show();
                            } else {
                                holder.txtTime.setText(mContext.getResources().getString(R.string.weibo_is_posing_tweet));
                                WeiboActivityUtils.startPostService(mContext, comment.getPostParam(), null);
                            }
                        }
                    });
                } else {
                    // Not failed, so the comment is shown as still being sent.
                    holder.txtTime.setText(mContext.getResources().getString(R.string.weibo_is_posing_tweet));
                }
            }

            holder.txtContent.setText(comment.getContentSS());
            holder.txtContent.setMovementMethod(ProTextView.LocalLinkMovementMethod.getInstance());
        }
        // New layout params are built on each bind because praise rows set different rules on the
        // same recycled name view. Here the name lines up with the avatar's top, between the
        // avatar and the reply button.
        if (o instanceof MicroblogInfoExt || o instanceof MicroblogCommentExt) {
            android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.avatar);
            // 箭头在左，名字应在头像右侧；箭头在右，名字在左侧
            if (LanguageUtils.isArabic()) {
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.avatar);
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.comment_me);
            } else {
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.avatar);
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.comment_me);
            }

            holder.txtName.setLayoutParams(layoutParams);
        } else if (o instanceof MicroblogInterActionExt) {
            // Praise rows show only the avatar and the name, with the name centered vertically
            // next to the avatar. Time, content and reply button are hidden, and reSetView shows
            // them again when the view is reused.
            final MicroblogInterActionExt item = (MicroblogInterActionExt) o;
            uid = item.getUser().getUid();
            nickname = item.getUser().getNickname();
            // 点赞_箭头在左，名字应在头像右侧；箭头在右，名字在左侧
            android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            if (LanguageUtils.isArabic()) {
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.avatar);
            } else {
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.avatar);
            }
            holder.txtName.setLayoutParams(layoutParams);

            holder.txtTime.setVisibility(View.GONE);
            holder.txtContent.setVisibility(View.GONE);
            holder.btnCommentMe.setVisibility(View.GONE);
        }
        if (LanguageUtils.isArabic()) {
            holder.txtName.setGravity(Gravity.RIGHT);
        } else {
            holder.txtName.setGravity(Gravity.LEFT);
        }
        // The uid goes into the avatar's tag as a Long, so one shared listener, created on first
        // use, can open the right home page for any row.
        ContentServiceAvatarManager.displayAvatar(uid, holder.imgAvatar);
        if (mClickAvatar == null) {
            mClickAvatar = new OnClickAvatarListener();
        }
        holder.imgAvatar.setTag(uid);
        holder.imgAvatar.setOnClickListener(mClickAvatar);
        holder.txtName.setText(nickname);
        // The last row hides its divider.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Caches the row's views. Its methods switch the row between data mode (reSetView), loading
     * (showProgress) and the empty state (setVoidImg, setVoidStrHint, setAllViewGone).
     */
    private static class ItemViewHolder {
        RelativeLayout llRepost;
        ImageView imgAvatar;
        TextView txtName;
        ProTextView txtContent;
        TextView txtTime;
        ImageButton btnCommentMe;
        ImageView voidImg;
        TextView noCommentHintTv;
        ProgressBar progress;
        View divider;
        
        public ItemViewHolder(View convertView) {
            llRepost = (RelativeLayout) convertView.findViewById(R.id.click_repost);
            imgAvatar = (ImageView) convertView.findViewById(R.id.avatar);
            txtName = (TextView) convertView.findViewById(R.id.name);
            txtContent = (ProTextView) convertView.findViewById(R.id.content);
            txtTime = (TextView) convertView.findViewById(R.id.time);
            btnCommentMe = (ImageButton) convertView.findViewById(R.id.comment_me);
            voidImg = (ImageView) convertView.findViewById(R.id.void_img);
            noCommentHintTv = (TextView) convertView.findViewById(R.id.tv_no_comment_hint);
            progress = (ProgressBar) convertView.findViewById(R.id.progress);
            divider = convertView.findViewById(R.id.divider);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        
        /**
         * Shows the data views and hides the spinner and empty image; the hint text is left alone
         * and is hidden separately by setStrHintVisible.
         */
        public void reSetView() {
            imgAvatar.setVisibility(View.VISIBLE);
            txtName.setVisibility(View.VISIBLE);
            txtContent.setVisibility(View.VISIBLE);
            txtTime.setVisibility(View.VISIBLE);
            btnCommentMe.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
            voidImg.setVisibility(View.GONE);
        }
        
        /**
         * Hides only the data views; the spinner, the empty image and the hint keep whatever state
         * the recycled view had.
         */
        public void setAllViewGone() {
            imgAvatar.setVisibility(View.GONE);
            txtName.setVisibility(View.GONE);
            txtContent.setVisibility(View.GONE);
            txtTime.setVisibility(View.GONE);
            btnCommentMe.setVisibility(View.GONE);
        }
        
        public void setVoidImg(int imgRes) {
            imgAvatar.setVisibility(View.GONE);
            txtName.setVisibility(View.GONE);
            txtContent.setVisibility(View.GONE);
            txtTime.setVisibility(View.GONE);
            btnCommentMe.setVisibility(View.GONE);
            
            progress.setVisibility(View.GONE);
            voidImg.setVisibility(View.VISIBLE);
            voidImg.setImageResource(imgRes);
        }
        
        /**
         * Called right after setVoidImg when building the empty state.
         */
        public void setVoidStrHint(int hintRes) {
            noCommentHintTv.setVisibility(View.VISIBLE);
            noCommentHintTv.setText(hintRes);
        }
        
        public void setStrHintVisible(boolean isShowStrHint) {
            noCommentHintTv.setVisibility(isShowStrHint ? View.VISIBLE : View.GONE);
        }
        
        public void showProgress() {
            imgAvatar.setVisibility(View.GONE);
            txtName.setVisibility(View.GONE);
            txtContent.setVisibility(View.GONE);
            txtTime.setVisibility(View.GONE);
            btnCommentMe.setVisibility(View.GONE);            
            
            progress.setVisibility(View.VISIBLE);
            voidImg.setVisibility(View.GONE);
        }
    }
    
    /**
     * One instance is shared by all rows; the uid comes from the clicked view's tag, set in
     * processData.
     */
    class OnClickAvatarListener implements View.OnClickListener {
        OnClickAvatarListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            Object obj = v.getTag();
            // Views without a Long tag are ignored.
            if (obj != null && obj instanceof Long) {
                long uid = (Long) obj;
                WeiboActivityUtils.toMicroblogHomePageActivity(mContext, uid);
            }
        }
        
    }
}
