/*
 * Shows the choices of one vote, as a list or as a two-column grid, through an adapter that also
 * tracks which items the user checked. setData picks the view and adapter from the vote info and
 * results, and getCheckList reads the selection back from that adapter. The listener given to
 * setOnClickListener is also stored, so tapping a row of an already-voted list is reported as a
 * click on the whole layout.
 */
package com.nd.android.weiboui.widget.vote;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.adapter.vote.VoteBaseAdapter;
import com.nd.android.weiboui.adapter.vote.VoteGridAdapter;
import com.nd.android.weiboui.adapter.vote.VoteListAdapter;
import com.nd.android.weiboui.adapter.vote.VotedListAdapter;
import com.nd.android.weiboui.widget.WrapContentGridView;
import com.nd.android.weiboui.widget.WrapContentListView;

import java.util.List;

public class VoteDoContentLayout extends LinearLayout {
    private Context context;
    private WrapContentListView listView;
    private WrapContentGridView gridView;
    /**
     * Null until setData runs with non-null vote info; each such call replaces it.
     */
    private VoteBaseAdapter voteAdapter;

    private VoteResInfo resInfo;
    private boolean isMulti;
    private boolean isVoted;
    private boolean isText;
    private OnClickListener onClickListener;

    public VoteDoContentLayout(Context context) {
        super(context);
        init(context);
    }

    public VoteDoContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        this.setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.weibo_vote_do_content_layout, this);

        listView = (WrapContentListView) findViewById(R.id.list_view);
        gridView = (WrapContentGridView) findViewById(R.id.grid_view);

    }

    /**
     * Returns null before any adapter exists, so callers must handle that case.
     */
    public List<VoteItem> getCheckList() {
        if (voteAdapter != null) {
            return voteAdapter.getCheckList();
        }
        return null;
    }

    public boolean isVoted() {
        return isVoted;
    }

    public void setData(VoteResInfo resInfo) {
        this.resInfo = resInfo;
        // A null result or null vote info leaves the visibility, adapter and flags as they were.
        if (resInfo != null && resInfo.getVoteInfo() != null) {
            VoteInfo info = resInfo.getVoteInfo();
            isMulti = (info.getVoteType() == 1);
            // Any non-empty result list counts as voted, so a single result entry sets isVoted; a
            // null or empty list means not voted.
            if (resInfo.getVoteResList() != null && resInfo.getVoteResList().size() > 0) {
                isVoted = true;
            } else {
                isVoted = false;
            }
            isText = info.getItemType() == 0;
            // Voted votes and text items (item type 0) use the list; only unvoted non-text items
            // use the grid.
            if (isVoted || isText) {
                listView.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
                Drawable drawable = new ColorDrawable(context.getResources().getColor(R.color
                        .weibo_vote_divide_line_color));
                // The voted list gets an empty bitmap as its divider, so no line shows; the
                // unvoted text list gets a colored 1-pixel line.
                listView.setDivider(isVoted ? new BitmapDrawable() : drawable);
                listView.setDividerHeight(1);
                if (isVoted) {
                    voteAdapter = new VotedListAdapter(context);
                } else {
                    voteAdapter = new VoteListAdapter(context);
                }
                voteAdapter.setData(resInfo.getVoteInfo().getItems(), isMulti, resInfo.getVoteResList(), info
                        .getVotesCount());
                listView.setAdapter(voteAdapter);
                // Rows are clickable only after voting, and a tap reports this layout, not the
                // row, to the stored listener.
                if (this.isVoted()) {
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            if (onClickListener != null) {
                                onClickListener.onClick(VoteDoContentLayout.this);
                            }
                        }
                    });
                }
            } else {
                listView.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                gridView.setNumColumns(2);
                // getWidth() is the width from the last layout pass, so it is 0 if setData runs
                // before this view has been laid out.
                voteAdapter = new VoteGridAdapter(context, getWidth());
                voteAdapter.setData(resInfo.getVoteInfo().getItems(), isMulti, resInfo.getVoteResList(), info
                        .getVotesCount());
                gridView.setAdapter(voteAdapter);
            }
        }
    }

    /**
     * Goes to both views whichever is visible, so the setting holds if a later setData switches
     * between list and grid.
     */
    public void setIsAllExplain(boolean isAllExplain) {
        listView.setIsAllExplain(isAllExplain);
        gridView.setIsAllExplain(isAllExplain);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        super.setOnClickListener(onClickListener);
        this.onClickListener = onClickListener;
    }
}
