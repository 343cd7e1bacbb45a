/*
 * Keeps one shared set of unread counts (mentions, likes, replies and thread replies) plus a
 * preferred first view, all in a single enum constant. setMessageCount fills the counts from an
 * unread-info object, and getFirstShowView picks which view to open from the preference and the
 * counts. notifyNumChange pushes a total to the registered listener. Setters never notify, so
 * callers set the counts first and then call notifyNumChange.
 */
package com.nd.schoollife.ui.square.bean;

import android.view.View;

import com.nd.schoollife.bussiness.bean.FourmUnreadInfo;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 消息提示数量变化类
 */
public enum MessageNumInfo {
    INSTANCE;
    private long mAtMessageNum = 0;
    private int mLikeMessageNum = 0;
    private int mReplyMessageNum = 0;
    private int mReplyPostMessageNum = 0;
    private String mFirstShowView = "notype";
    private SearchBarClickListener mListener = null;

    MessageNumInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Sums all four counts as a long, unlike notifyNumChange, which leaves out the thread-reply
     * count.
     */
    public long getAllMessageNum(){
        return mReplyMessageNum + mAtMessageNum + mLikeMessageNum + mReplyPostMessageNum;
    }
    
    public long getAtMessageNum() {
        return mAtMessageNum;
    }

    /**
     * The stored preference wins only when its own count is above zero; otherwise the order is
     * praise, then reply, then mention. With preference reply, reply count 0 and like count 2, the
     * result is praise. A null or notype preference gives notype whatever the counts.
     */
    public String getFirstShowView() {
        if(mFirstShowView == null){
            return "notype";
        }
        
        if(mFirstShowView.equals("notype")){
            return "notype";
        }
        
        if(mFirstShowView.equals("reply") && mReplyMessageNum > 0){
            return "reply";
        }
        
        if(mFirstShowView.equals("mention") && mAtMessageNum > 0){
            return "mention";
        }
        
        if(mFirstShowView.equals("praise") && mLikeMessageNum > 0){
            return "praise";
        }
        
        if(mLikeMessageNum > 0){
            return "praise";
        }
        
        if(mReplyMessageNum > 0){
            return "reply";
        }
        
        if(mAtMessageNum > 0){
            return "mention";
        }
        
        return "notype";
    }

    public int getLikeMessageNum() {
        return mLikeMessageNum;
    }

    public int getReplyMessageNum() {
        return mReplyMessageNum;
    }
    
    public int getReplyPostMessageNum() {
        return mReplyPostMessageNum;
    }

    /**
     * Does nothing when no listener is set, and otherwise passes only the mention, reply and like
     * counts.
     */
    public void notifyNumChange(){
        if (mListener != null) {
            mListener.refreshMsgNum(mAtMessageNum + mReplyMessageNum + mLikeMessageNum);
        }
    }
    
    public void setAtMessageNum(long atMessageNum) {
        mAtMessageNum = atMessageNum;
    }

    public void setFirstShowView(String firstView) {
        this.mFirstShowView = firstView;
    }

    public void setLikeMessageNum(int likeMessageNum) {
        mLikeMessageNum = likeMessageNum;
    }
 
    
    /**
     * The mention count is the sum of three mention counts, so 1, 2 and 3 give 6. A null argument
     * leaves every count unchanged.
     */
    public void setMessageCount(FourmUnreadInfo messageInfo) {
        if (messageInfo != null) {
            setAtMessageNum((messageInfo.getAtMeComment() + messageInfo.getAtMeObject() + messageInfo.getAtMeThread()));
            setReplyPostMessageNum(messageInfo.getThreadMe());
            setLikeMessageNum(messageInfo.getPraiseMe());
            setReplyMessageNum(messageInfo.getCommentMe());
        }
    }

    public void setReplyMessageNum(int replyMessageNum) {
        mReplyMessageNum = replyMessageNum;
    }
    
    public void setReplyPostMessageNum(int replyPostMessageNum) {
        mReplyPostMessageNum = replyPostMessageNum;
    }

    /**
     * Replaces any earlier listener, and passing null stops notifyNumChange from reporting.
     */
    public void setSerachBarListener(SearchBarClickListener mListener) {
        this.mListener = mListener;
    }
    
    public static interface SearchBarClickListener {
        void onPullToRefresh();
        
        void onSearchBarClick(View view);
        
        void refreshMsgNum(long MsgNum);
    }
}
