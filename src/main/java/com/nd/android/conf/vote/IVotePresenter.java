/*
 * Operations a vote screen uses on the current conference: paging the vote list by offset, reading
 * one vote, casting, creating and ending a vote. Results come back through ConfHttpListener or the
 * callbacks declared in VoteListPresenter.
 */
package com.nd.android.conf.vote;

import android.content.Context;

import com.nd.android.conf.vote.impl.VoteListPresenter;
import com.nd.android.syncdoc.sdk.confe.ConfHttpListener;

public interface IVotePresenter {


    /**
     * 查询当前会议所有投票
     * 
     * @param callback
     */
    void doGetVoteList(int offset, VoteListPresenter.IGetDataCallback callback);

    /**
     * 查询当前投票详情
     * 
     * @param listener
     */
    void doQueryVoteDetial(int vote_id, ConfHttpListener listener);

    /**
     * 对当前会议投票
     * 
     * @param callback
     */
    void doVote(final Context context, int record_id, int result, VoteListPresenter.IVoteCallback callback);

    /**
     * 新建投票
     * 
     * @param listener
     */
    void doNewVote(String text, ConfHttpListener listener);

    /**
     * 结束当前投票
     * 
     * @param callback
     */
    void doEndVote(final Context context, int record_id, VoteListPresenter.IEndVoteCallback callback);
}
