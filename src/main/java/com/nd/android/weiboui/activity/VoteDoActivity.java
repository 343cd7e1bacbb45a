/*
 * Shows one vote for the "vote_id" extra, lets the user pick items and submit them, then reloads
 * the vote and reports the new result. onCreate runs init, which reads the extras, then initView,
 * then initData(true). The load callback checks the status, applies the default checks, broadcasts
 * the result and calls setData, which wires the bottom button to doVote. A successful doVote calls
 * initData(false), so a failed reload after voting leaves the screen open, while a failed first
 * load closes it. One progress dialog is shared by both requests.
 */
package com.nd.android.weiboui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.android.weibo.bean.vote.VoteResult;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.vote.VoteDataHelper;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.widget.vote.VoteBottomBtnLayout;
import com.nd.android.weiboui.widget.vote.VoteDoContentLayout;
import com.nd.android.weiboui.widget.vote.VoteTopView_ActStyle;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import utils.EventAspect;

/**
 * 投票界面
 */
public class VoteDoActivity extends WeiboBaseActivity {

    /**
     * Set to the activity itself in init and used by the toasts inside the asynchronous callbacks.
     */
    private Context context;

    /**
     * Built in init and shown by both the load and the vote requests; showProgressDialog skips the
     * call when it is already showing.
     */
    private ProgressDialog progressDialog;

    private String voteId;

    private VoteTopView_ActStyle topLayout;

    private VoteDoContentLayout itemLayout;

    private VoteBottomBtnLayout bottomLayout;

    /**
     * Holds only the items flagged checked in the "vote_items" extra, and stays null when that
     * extra is absent; setDefCheck is its only reader.
     */
    private List<VoteItem> checkItems;

    public VoteDoActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Sends the items checked in itemLayout, with each item id turned into a String. On failure it
     * toasts and hides the dialog. On success it leaves the dialog up and calls initData(false),
     * whose callback hides it once the reload ends. A null or empty check list only shows a prompt
     * and sends nothing.
     */
    private void doVote( ) {
        if (itemLayout.getCheckList() != null && itemLayout.getCheckList().size() > 0) {
            this.showProgressDialog();
            final List<String> checkItemIds = new ArrayList<String>();
            for (final VoteItem item : itemLayout.getCheckList()) {
                checkItemIds.add(String.valueOf(item.getItemId()));
            }
            VoteDataHelper.doVote(voteId, checkItemIds, new VoteDataHelper.OnDoVoteResult() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onResult(List<VoteResult> result, DaoException e) {
                    if (e != null) {
                        ToastUtils.display(context, ErrMsgHelper.getDaoExceptionErrMsg(context, e));
                        hideProgressDialog();
                    } else {
                        ToastUtils.display(context, R.string.weibo_vote_do_vote_suc);
                        initData(false);
                    }
                }
            });
            // Logged as soon as the request is posted, before its outcome is known.
            EventAspect.statisticsEvent(context, "social_weibo_action_vote", null);
        } else {
            ToastUtils.display(context, R.string.weibo_vote_do_vote_uncheck_text);
        }
    }

    /**
     * Any exception from dismiss is printed and swallowed, so a late callback does not crash the
     * screen.
     */
    private void hideProgressDialog() {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        context = this;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(this.getResources().getString(R.string.weibo_loading));
        voteId = getIntent().getStringExtra("vote_id");
        final Serializable items = getIntent().getSerializableExtra("vote_items");
        if (items != null) {
            // The extra must be an ArrayList of VoteItem or the cast throws. For example, with
            // three items where only the second is checked, checkItems ends up holding that one
            // item.
            final ArrayList<VoteItem> voteItems = (ArrayList<VoteItem>) items;
            checkItems = new ArrayList<VoteItem>();
            for (final VoteItem item : voteItems) {
                if (item.isCheck()) {
                    checkItems.add(item);
                }
            }
        }
        if (TextUtils.isEmpty(voteId)) {
            ToastUtils.display(context, R.string.weibo_vote_do_vote_null);
            this.finish();
        }
    }

    /**
     * isErrFinish is true on the first load, so the activity closes when the vote cannot be shown,
     * and false for the reload after voting, so the user stays.
     */
    private void initData(final boolean isErrFinish) {
        this.showProgressDialog();
        VoteDataHelper.getVoteResInfo(voteId, new VoteDataHelper.OnVoteResult() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onResult(VoteResInfo result, DaoException e) {
                // Hidden first, so every branch below ends with the dialog dismissed.
                hideProgressDialog();
                if (e != null) {
                    ToastUtils.display(context, ErrMsgHelper.getDaoExceptionErrMsg(context, e));
                    if (isErrFinish) {
                        finish();
                    }
                } else if (result != null && result.getVoteInfo() != null) {
                    // Status 1 marks a deleted vote, which is reported instead of displayed.
                    if (result.getVoteInfo().getStatus() == 1) {
                        // 该投票已被删除
                        ToastUtils.display(context, R.string.weibo_vote_do_vote_del);
                        if (isErrFinish) {
                            finish();
                        }
                    } else {
                        // 设置界面投票选项默认选中项(为已选中项)
                        setDefCheck(result);
                        // 此处发送广播通知刷新投票详情界面的投票数据
                        Intent i = new Intent("com.nd.android.weibo.broadcast_refresh_vote");
                        i.putExtra("vote_res_info", result);
                        sendBroadcast(i);
                        setData(result);
                    }
                } else {
                    ToastUtils.display(context, R.string.weibo_vote_do_vote_null);
                    if (isErrFinish) {
                        finish();
                    }
                }
            }
        });
    }

    private void initView() {
        setContentView(R.layout.weibo_vote_do_activity);
        // 将Toolbar设置为当前的actionBar
        setSupportActionBar((Toolbar) this.findViewById(R.id.toolbar));
        // The up arrow appears only on pages that are not first grade; mIsFirstGradePage is
        // already set because the base onCreate ran before initView.
        getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);

        getSupportActionBar().setTitle(R.string.weibo_vote_create_title);
        topLayout = (VoteTopView_ActStyle) findViewById(R.id.top_view);
        itemLayout = (VoteDoContentLayout) findViewById(R.id.vote_item_layout);
        bottomLayout = (VoteBottomBtnLayout) findViewById(R.id.vote_bottom_layout);
        // 设置显示故事或详细描述
        itemLayout.setIsAllExplain(true);
    }

    private void setData(VoteResInfo result) {
        if (result != null) {
            if (result.getVoteInfo() == null) {
                ToastUtils.display(context, R.string.weibo_unknown_err);
            } else {
                // itemLayout receives the result before bottomLayout reads isVoted from it. The
                // listener is attached again on each reload.
                topLayout.setData(result);
                itemLayout.setData(result);
                bottomLayout.setVoted(itemLayout.isVoted());
                bottomLayout.setDoVoteListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View view) {
                        doVote();
                    }
                });
            }
        }
    }

    /**
     * An item counts as a match when either its text or its dentry id is equal and not empty,
     * because && binds tighter than ||. A match copies the flag, which is always true since
     * checkItems holds only checked items. For example, a check item with text "A" against result
     * items "A" and "B" marks "A" and leaves "B" unchanged.
     */
    private void setDefCheck(VoteResInfo result) {
        if (checkItems != null && checkItems.size() > 0) {
            if (result != null && result.getVoteInfo() != null && result.getVoteInfo().getItems() != null) {
                for (final VoteItem item : result.getVoteInfo().getItems()) {
                    for (final VoteItem checkItem : checkItems) {
                        if (!TextUtils.isEmpty(checkItem.getItemText()) && checkItem.getItemText().equals(item.getItemText())
                                || !TextUtils.isEmpty(checkItem.getDentryId()) && checkItem.getDentryId().equals(item.getDentryId())
                                ) {
                            item.setIsCheck(checkItem.isCheck());
                        }
                    }
                }
            }
        }
    }

    private void showProgressDialog() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * The order matters: initData needs the voteId and progressDialog that init creates, and the
     * views that initView finds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.init();
        this.initView();
        this.initData(true);
        EventAspect.statisticsEvent(this, "social_weibo_page_do_vote", null);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation just closes the screen.
        this.finish();
        return true;
    }

}
