/*
 * Hosts two child fragments under a two-tab bar: member albums at index 0 and the member list at
 * index 1. That index is the shared key for the fragments map, FRAGMENT_TAGS and the tab order, so
 * all three must stay aligned. initFragments places the current fragment, setupTabs builds the
 * tabs, and ContainerTabListener calls selectTab, which hides the shown fragment and shows or adds
 * the chosen one. currentPosition is saved in onSaveInstanceState and read back on recreation.
 */
package com.nd.module_cloudalbum.ui.fragments.group.member;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.ui.fragments.CloudalbumAbsFragment;
import com.nd.module_cloudalbum.ui.widget.tab.TabData;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CloudalbumGroupMemberContainerFragment extends CloudalbumAbsFragment {

    private CloudalbumGroupMemberAlbumFragment albumFragment;
    private CloudalbumGroupMemberListFragment memberFragment;

    private TabLayout tabLayout;

    public static final String[] FRAGMENT_TAGS = {"albumFrag", "memberFrag"};

    /**
     * Index of the visible child, 0 or 1; it defaults to the album tab and is the only tab state
     * kept across recreation.
     */
    private int currentPosition = 0;

    private ArrayMap<Integer, Fragment> fragments = new ArrayMap<>();

    private List<TabData> tabs = new ArrayList<>();

    public CloudalbumGroupMemberContainerFragment() {
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    void selectTab(int position) {
        if (position != currentPosition) {
            FragmentTransaction tx = getChildFragmentManager().beginTransaction();
            Fragment hideOne = fragments.get(currentPosition);
            tx.hide(hideOne);

            Fragment currFragment = fragments.get(position);

            // A fragment is added only the first time its tab is chosen; after that it is shown
            // again, keeping its views and loaded data.
            if (currFragment.isAdded()) {
                tx.show(currFragment).commit();
            } else {
                tx.add(R.id.container, currFragment, FRAGMENT_TAGS[position]).commit();
            }
            currentPosition = position;
        }
    }

    private void initFragments(Bundle savedInstanceState) {
        // On recreation the saved index picks both the fragment placed here and the tab marked
        // selected in setupTabs, so onCreateView must run this before setupTabs.
        if (savedInstanceState != null && savedInstanceState.containsKey("bundlekey_position")) {
            currentPosition = savedInstanceState.getInt("bundlekey_position");
        }

        // The children get the container's owner URI and type, which the member list parses as a
        // group ID.
        if (albumFragment == null) {
            albumFragment = new CloudalbumGroupMemberAlbumFragment();
            albumFragment.setOwnerUri(ownerUri);
            albumFragment.setOwnerType(ownerType);
        }
        fragments.put(0, albumFragment);

        if (memberFragment == null) {
            memberFragment = new CloudalbumGroupMemberListFragment();
            memberFragment.setOwnerUri(ownerUri);
            memberFragment.setOwnerType(ownerType);
        }
        fragments.put(1, memberFragment);

        getChildFragmentManager().beginTransaction().replace(R.id.container, fragments.get
                (currentPosition), FRAGMENT_TAGS[currentPosition]).commit();
    }

    private void setupTabs(View rootView) {
        tabs.clear();
        tabs.add(new TabData("tab_id_album", getString(R.string.cloudalbum_member_all_album)));
        tabs.add(new TabData("tab_id_member", getString(R.string.cloudalbum_members)));

        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);

        Iterator<TabData> iter = tabs.iterator();
        tabLayout.removeAllTabs();
        while (iter.hasNext()) {
            TabData data = iter.next();
            TabLayout.Tab tab = tabLayout.newTab().setText(data.title);
            tab.setTag(data);
            // The tab at currentPosition is added selected; the listener is attached only
            // afterwards, so this initial selection does not call selectTab.
            tabLayout.addTab(tab, tabs.indexOf(data) == currentPosition);
        }

        tabLayout.setOnTabSelectedListener(new ContainerTabListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cloudalbum_fragment_group_member_container, null);

        initFragments(savedInstanceState);
        setupTabs(view);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("bundlekey_position", currentPosition);
        super.onSaveInstanceState(outState);
    }
}
