/*
 * Lists the followed official accounts. onCreateView builds a ListView whose adapter starts empty
 * and also serves as its scroll listener; onActivityCreated creates PspSubscribedListPresenter and
 * asks for every account type in one page, and showSubscribedList replaces the adapter's contents
 * with what comes back. A tap opens ChatFragment_Psp with the account's uri, conversation id and
 * name. The presenter is released in onDestroy.
 */
package com.nd.module_im.psp.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.psp.ui.activity.ChatFragment_Psp;
import com.nd.module_im.psp.ui.list.PspListAdapter;
import com.nd.module_im.psp.ui.officialaccount.PspSubscribedListPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;

/**
 * The official accounts the user follows, sorted by name in letter sections; a tap opens the chat
 * with the account.
 */
public class PspListFragment extends Fragment implements PspSubscribedListPresenter.IView {

    /**
     * A single request from offset 0 asks for up to 1000 followed accounts; no further page is
     * requested here.
     */
    static final int PAGE_LIMIT = 1000;

    private PspListAdapter mAdapter;
    private PspSubscribedListPresenter mPresenter;
    private TextView mTvEmpty;

    public PspListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static PspListFragment newInstance() {
        return new PspListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.im_psp_fragment_psp_list, container, false);
        mTvEmpty = (TextView) view.findViewById(R.id.tv_psp_empty);
        ListView listView = (ListView) view.findViewById(R.id.lv_psp_list);
        mAdapter = new PspListAdapter(getActivity());
        mAdapter.setPsps(new ArrayList<OfficialAccountDetail>());
        listView.setAdapter(mAdapter);
        // The adapter also receives scroll events, so it implements AbsListView.OnScrollListener.
        listView.setOnScrollListener(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                OfficialAccountDetail psp = mAdapter.getItem(position);
                // A position whose item is null opens nothing.
                if (psp != null) {
                    startActivity(ActivityUtil.getChatIntent(getActivity(), String.valueOf(psp.getUri()),
                            psp.getConv_id(), psp.getPsp_name(), ChatFragment_Psp.class));
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter = new PspSubscribedListPresenter(getActivity(), this);
        mPresenter.loadSubscribedList(OfficialAccountType.OfficialAccountAll, 0, PAGE_LIMIT, true);
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.release();
        }
        super.onDestroy();
    }

    @Override
    public void showSubscribedList(List<OfficialAccountDetail> accounts, boolean forceRefresh) {
        // Results that arrive while no adapter exists are dropped.
        if (mAdapter == null) {
            return;
        }
        // A null result is treated as an empty list, and the adapter always gets a fresh copy,
        // never the list the presenter passed.
        List<OfficialAccountDetail> list = accounts == null ? new ArrayList<OfficialAccountDetail>()
                : new ArrayList<>(accounts);
        mAdapter.sortAndSetPsps(list);
        // Example: zero accounts show the empty text, three hide it.
        mTvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPspInitUnfinished() {
        // When the presenter reports its setup as unfinished the empty text shows; the check
        // covers a call before onCreateView.
        if (mTvEmpty != null) {
            mTvEmpty.setVisibility(View.VISIBLE);
        }
    }
}
