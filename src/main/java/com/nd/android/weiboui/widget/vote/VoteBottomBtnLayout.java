/*
 * Builds the bottom bar of a vote view: a vertical layout with a vote button and a hint text. A
 * click on the button goes to whichever listener setDoVoteListener last stored. setVoted switches
 * between the voting state and the already-voted state.
 */
package com.nd.android.weiboui.widget.vote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.weiboui.R;

public class VoteBottomBtnLayout extends LinearLayout {
    private Context context;
    private Button voteBtn;
    private TextView voteBtnEx;
    private OnClickListener doVoteListener;

    public VoteBottomBtnLayout(Context context) {
        super(context);
        init(context);
    }

    public VoteBottomBtnLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        this.setOrientation(VERTICAL);
        setBackgroundDrawable(getResources().getDrawable(R.color.weibo_vote_main_bg_color));
        LayoutInflater.from(context).inflate(R.layout.weibo_vote_do_bottom_layout, this);

        voteBtn = (Button) findViewById(R.id.do_vote_btn);
        voteBtnEx = (TextView) findViewById(R.id.vote_btn_ex);

        // The field is read at click time, so the listener may be set before or after inflation;
        // with none set, a click does nothing.
        voteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (doVoteListener != null) {
                    doVoteListener.onClick(view);
                }
            }
        });
    }

    public void setDoVoteListener(OnClickListener doVoteListener) {
        this.doVoteListener = doVoteListener;
    }

    /**
     * Voted hides the button with GONE, so it takes no space, and shows the already-voted text;
     * not voted shows the button again with the prompt text.
     */
    public void setVoted(boolean voted) {
        if (voted) {
            voteBtn.setVisibility(GONE);
            voteBtnEx.setText(R.string.weibo_vote_do_voted_already);
        } else {
            voteBtn.setVisibility(VISIBLE);
            voteBtnEx.setText(R.string.weibo_vote_do_vote_hit_text);
        }
    }
}
