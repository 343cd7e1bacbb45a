/*
 * Supplies the privacy member title to WeiboFragmentHostActivity through getTitleResId;
 * createFragment returns null and reads nothing from the intent.
 */
package com.nd.android.weiboui.activity;

import android.support.v4.app.Fragment;
import com.nd.android.weiboui.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Users hidden from or hiding microblogs ("param_friends_privacy_manager_type").
 */
public class MicroblogPrivacyMemberManagerActivity extends WeiboFragmentHostActivity {

    public MicroblogPrivacyMemberManagerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Fragment createFragment() {
        return null;
    }

    @Override
    protected int getTitleResId() {
        return R.string.weibo_privacy_member_title;
    }
}
