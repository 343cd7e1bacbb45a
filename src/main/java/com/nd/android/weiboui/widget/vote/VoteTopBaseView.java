/*
 * Base class for views that show a vote's state. setData works out from a vote result whether the
 * vote is multiple choice, whether the user has voted and whether the options are text. It then
 * calls the subclass's getView to build the view once and to refresh that same view on later
 * calls.
 */
package com.nd.android.weiboui.widget.vote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.sdp.imapp.fix.Hack;

public abstract class VoteTopBaseView extends RelativeLayout {

    protected View currentView;

    protected Context context;

    /**
     * 是否多项选择
     */
    protected boolean isMulti;

    /**
     * 是否已投票
     */
    protected boolean isVoted;

    /**
     * 是否文本选项
     */
    protected boolean isText;

    protected VoteResInfo resInfo;

    public VoteTopBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoteTopBaseView(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void init(Context context) {
        this.context = context;
    }

    /**
     * Receives null on the first call and the view it returned earlier on later calls; the first
     * returned view is kept in currentView.
     */
    public abstract View getView(View getView, VoteResInfo resInfo);

    public boolean isVoted() {
        return isVoted;
    }

    /**
     * With a null result or null vote info, only resInfo is stored and the flags keep their
     * earlier values. isVoted is true when the result list is non-empty. Vote type 1 means
     * multiple choice, and item type 0 means text options.
     */
    public void setData(VoteResInfo resInfo) {
        this.resInfo = resInfo;
        if (resInfo == null || resInfo.getVoteInfo() == null) {
            return;
        }
        VoteInfo voteInfo = resInfo.getVoteInfo();
        isMulti = voteInfo.getVoteType() == 1;
        if (resInfo.getVoteResList() == null || resInfo.getVoteResList().size() <= 0) {
            isVoted = false;
        } else {
            isVoted = true;
        }
        isText = voteInfo.getItemType() == 0;
        if (currentView == null) {
            currentView = getView(null, resInfo);
        } else {
            getView(currentView, resInfo);
        }
    }
}
