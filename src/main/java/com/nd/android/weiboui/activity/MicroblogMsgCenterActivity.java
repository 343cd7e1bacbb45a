/*
 * Adds a two-tab strip beside the fragment container and swaps the hosted list between
 * MsgCommentListFragment and MsgPraiseListFragment when a tab is tapped; the comment list is shown
 * first.
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.MsgCommentListFragment;
import com.nd.android.weiboui.fragment.MsgPraiseListFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Messages: comments to me, or praises of mine.
 */
public class MicroblogMsgCenterActivity extends WeiboFragmentHostActivity {

    public MicroblogMsgCenterActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The container exists only after the base onCreate has set the layout, so the tabs are
        // added after this call.
        super.onCreate(savedInstanceState);
        ViewGroup page = (ViewGroup) findViewById(R.id.weibo_fragment_container).getParent();
        // Inflated against the container's parent for its layout params but not attached (false),
        // then inserted at index 1 so it follows that parent's first child.
        page.addView(getLayoutInflater().inflate(R.layout.weibo_msg_center_tabs, page, false), 1);
        findViewById(R.id.weibo_msg_center_comments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a fresh fragment, even when the same tab is tapped again.
                show(MsgCommentListFragment.getInstance(0));
            }
        });
        findViewById(R.id.weibo_msg_center_praises).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(MsgPraiseListFragment.getInstance(0));
            }
        });
    }

    private void show(Fragment fragment) {
        // No back stack entry is added, so back leaves the activity rather than returning to the
        // other tab.
        getSupportFragmentManager().beginTransaction().replace(R.id.weibo_fragment_container, fragment).commit();
    }

    @Override
    protected Fragment createFragment() {
        return MsgCommentListFragment.getInstance(0);
    }

    @Override
    protected int getTitleResId() {
        return R.string.weibo_msg_center_title;
    }
}
