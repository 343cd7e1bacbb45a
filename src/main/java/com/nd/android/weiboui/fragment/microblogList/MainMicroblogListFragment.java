package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.task.GetMicroblogListTask;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The square's list of one scope (square, following, hand-picked, the virtual organisation ...).
 * The host is told through the callback when a load ends.
 */
public class MainMicroblogListFragment extends BaseMicroblogListFragment {

    /** the host of the list */
    public interface Callback {
        void onListLoadFinish(MicroblogScope scope, boolean isRefresh);
    }

    private Callback mCallback;

    public MainMicroblogListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The list of the scope: the hand-picked and virtual organisation scopes have their own. */
    public static MainMicroblogListFragment getInstance(MicroblogScope scope, Callback callback) {
        if (scope.branch == MicroblogScopeHelper.LIST_TYPE_VIRTUAL_ORG_SQUARE) {
            return VirtualOrgWbListFragment.getInstance(callback);
        }
        MainMicroblogListFragment fragment = MicroblogScopeHelper.checkIsHandPick(scope)
                ? new HandpickMicroblogListFragment() : new MainMicroblogListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAM_LIST_PARAM,
                ListFragmentParam.createMainParam(scope, ViewConfig.createSNSListConfig()));
        fragment.setArguments(bundle);
        fragment.setCallback(callback);
        return fragment;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    protected void onTaskFinish(boolean isRefresh, GetMicroblogListTask task) {
        super.onTaskFinish(isRefresh, task);
        if (mCallback != null) {
            mCallback.onListLoadFinish(getMicroblogScope(), isRefresh);
        }
    }
}
