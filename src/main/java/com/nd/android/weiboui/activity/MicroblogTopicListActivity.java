/*
 * Hosts TopicMicroblogListFragment for the tag name and the serialized scope read from the intent,
 * under the topic list title; either extra reaches the fragment as null when absent.
 */
package com.nd.android.weiboui.activity;

import android.support.v4.app.Fragment;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.microblogList.TopicMicroblogListFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Microblogs of a topic ("tags_name", "microblogScope").
 */
public class MicroblogTopicListActivity extends WeiboFragmentHostActivity {

    public MicroblogTopicListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Fragment createFragment() {
        return TopicMicroblogListFragment.getInstance(getIntent().getStringExtra("tags_name"), (MicroblogScope) getIntent().getSerializableExtra("microblogScope"));
    }

    @Override
    protected int getTitleResId() {
        return R.string.weibo_topic_list_title;
    }
}
