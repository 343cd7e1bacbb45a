/*
 * Supplies a three-page tab pager of question lists for one target, pairing each page with a title
 * from a string array resource. The constructor reads the titles and builds every fragment up
 * front, so the pager always hands back the same instances by position.
 */
package com.nd.hy.android.sdp.qa.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.qa.QaFragment;

import java.util.ArrayList;
import java.util.List;

public class MineQaTabAdapter extends FragmentPagerAdapter {

    private Context mContentx;

    private String targetId;

    /**
     * Placeholder replaced in the constructor; getCount and getPageTitle read this array, so its
     * length must not exceed the three fragments in fragmentList.
     */
    private String[] tabText = new String[3];

    private List<Fragment> fragmentList;

    public MineQaTabAdapter(FragmentManager fm, Context context, String targetId) {
        super(fm);
        mContentx = context;
        tabText = mContentx.getResources().getStringArray(R.array.ele_qa_mine_qa_tab);
        this.targetId = targetId;
        buildFragments();
    }

    private void buildFragments() {
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(QaFragment.newInstance(targetId, 2, false));
        fragmentList.add(QaFragment.newInstance(targetId, 1, false));
        fragmentList.add(QaFragment.newInstance(targetId, 4, false));
    }

    @Override
    public int getCount() {
        return tabText.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabText[position];
    }
}
