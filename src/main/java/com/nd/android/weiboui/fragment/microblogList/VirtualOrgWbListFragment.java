/*
 * Opens the main microblog list scoped to the current virtual org, reusing
 * MainMicroblogListFragment with its own list parameters.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

public class VirtualOrgWbListFragment extends MainMicroblogListFragment {

    public VirtualOrgWbListFragment() {
        super();
    }

    /**
     * The scope takes the vorgId GlobalSetting returns at creation time; the callback is set on
     * the instance and is not stored in the arguments.
     */
    public static VirtualOrgWbListFragment getInstance(MainMicroblogListFragment.Callback callback) {
        VirtualOrgWbListFragment microblogListFragment = new VirtualOrgWbListFragment();
        Bundle bundle = new Bundle();

        MicroblogScope microblogScope = MicroblogScopeHelper.getVirtualOrgScope();

        ListFragmentParam param = ListFragmentParam.createVirtualOrgParam(
                ViewConfig.createVirtualOrgListConfig(), microblogScope);
        bundle.putSerializable("ListFragmentParam", param);

        microblogListFragment.setArguments(bundle);
        microblogListFragment.setCallback(callback);
        return microblogListFragment;
    }
}
