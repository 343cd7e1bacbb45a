/*
 * Fragment that edits a vote and returns it to its host activity. onCreateView inflates the form,
 * caps the title and explanation through text watchers, and fills the fields from any VoteInfo in
 * the host intent. The finish button runs finishVote, which validates the form, writes the fields
 * onto the VoteInfo taken from the option view, and sets it as the activity's OK result before
 * finishing. onPictureResult forwards a picked picture path to the option view.
 */
package com.nd.android.weiboui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.constant.VoteConfig;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.vote.VoteTextWatcher;
import com.nd.android.weiboui.widget.vote.VoteEditAdvanceView;
import com.nd.android.weiboui.widget.vote.VoteEditItemView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Edits a vote (the question, its explanation, the options and the advanced settings) and hands it
 * back to the caller under "vote_info"; a vote passed in under "vote_info" is edited again.
 */
public class VoteCreateFragment extends Fragment {
    private EditText mTitleEdit;
    private EditText mExplainEdit;
    private VoteEditItemView mItemView;
    private VoteEditAdvanceView mAdvanceView;

    public VoteCreateFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.weibo_fragment_vote_create, container, false);
        mTitleEdit = (EditText) view.findViewById(R.id.et_vote_title);
        mExplainEdit = (EditText) view.findViewById(R.id.et_vote_explain);
        mItemView = (VoteEditItemView) view.findViewById(R.id.vote_edit_item_view);
        mAdvanceView = (VoteEditAdvanceView) view.findViewById(R.id.vote_edit_advance_view);
        // Each watcher is bound to its own edit and its own VoteConfig limit, one for the title
        // and one for the explanation.
        mTitleEdit.addTextChangedListener(new VoteTextWatcher(mTitleEdit, VoteConfig.TITLE_LIMIT));
        mExplainEdit.addTextChangedListener(new VoteTextWatcher(mExplainEdit, VoteConfig.EXPLAIN_LIMIT));
        // The vote is read from the host activity's intent, not from the fragment arguments; it is
        // null when a new vote is created.
        VoteInfo voteInfo = (VoteInfo) getActivity().getIntent().getSerializableExtra(VoteConfig.VOTE_INFO);
        if (voteInfo != null) {
            mTitleEdit.setText(voteInfo.getTitle());
            mExplainEdit.setText(voteInfo.getContent());
            mAdvanceView.setData(voteInfo.getVoteType(), voteInfo.getDeadLine());
        }
        // setData is called even when voteInfo is null, unlike the three calls above, which run
        // only for an existing vote.
        mItemView.setData(voteInfo);
        view.findViewById(R.id.btn_vote_create_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishVote();
            }
        });
        return view;
    }

    private void finishVote() {
        String title = mTitleEdit.getText().toString().trim();
        // The title is trimmed first, so a title of only spaces counts as empty, shows a toast,
        // and leaves the page open.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.display(getActivity(), R.string.weibo_vote_create_title_null);
            return;
        }
        // When invalidateData returns false, finishVote returns without setting a result and the
        // page stays open.
        if (!mItemView.invalidateData()) {
            return;
        }
        // The options view supplies the VoteInfo, and the title, explanation, type and deadline
        // are then written onto that same object.
        VoteInfo voteInfo = mItemView.getData();
        voteInfo.setTitle(title);
        voteInfo.setContent(mExplainEdit.getText().toString().trim());
        voteInfo.setVoteType(mAdvanceView.getVoteType());
        voteInfo.setDeadLine(mAdvanceView.getDeadLine());
        // The result goes under the same key the vote was read from, so a caller can pass it back
        // in to edit it again.
        getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra(VoteConfig.VOTE_INFO, voteInfo));
        getActivity().finish();
    }

    /** The picture the photo picker returned for a picture option. */
    public void onPictureResult(String path) {
        // onCreateView must have run first; before that, mItemView is still null.
        mItemView.onPictureResult(path);
    }
}
