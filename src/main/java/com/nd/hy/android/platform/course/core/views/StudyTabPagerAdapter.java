/*
 * Feeds a ViewPager with one fragment per StudyTabItem. getItem creates a new instance of the
 * item's fragment class with the item's arguments. getItemId returns the item's id, and
 * getPageTitle reads the item's title resource. Because getItemPosition always returns
 * POSITION_NONE, each notifyDataSetChanged makes the pager drop and re-instantiate its pages. The
 * tab list is held by reference, so changes to it appear after the adapter is notified.
 */
package com.nd.hy.android.platform.course.core.views;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.platform.course.core.R;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class StudyTabPagerAdapter extends FragmentPagerAdapter {

    Context mContext;

    List<StudyTabItem> mTabItems;

    FragmentManager mFragmentManager;

    public StudyTabPagerAdapter(Context context, FragmentManager fm, List<StudyTabItem> tabItems) {
        super( fm );
        mContext = context;
        mTabItems = tabItems;
        mFragmentManager = fm;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reflection needs an accessible no-argument constructor on the fragment class. If creation
     * fails, the stack trace is printed and null is returned, and getItem hands that null to the
     * pager.
     */
    private Fragment buildItem(int position) {
        StudyTabItem tabItem = mTabItems.get( position );
        try {
            Fragment itemFragment = tabItem.getFragmentClazz().newInstance();
            // When the arguments are null, setArguments is skipped and the fragment is left
            // without arguments.
            if (tabItem.getArguments() != null) {
                itemFragment.setArguments(tabItem.getArguments());
            }
            return itemFragment;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    private String getFragmentName(int viewId, int index) {
        // same tag form that FragmentPagerAdapter gives the fragments of a view pager
        return "android:switcher:" + viewId + ":" + index;
    }

    private void removeFragment(ViewGroup container, int index) {
        String name = getFragmentName( container.getId(), index );
        Fragment fragment = mFragmentManager.findFragmentByTag( name );
        if (fragment == null) {
            return;
        }

        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.remove( fragment );
        ft.commitAllowingStateLoss();
        mFragmentManager.executePendingTransactions();
    }

    @Override
    public int getCount() {
        return mTabItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        return buildItem( position );
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter builds each fragment's tag from this id, not from the position. Two
        // tabs with the same id would therefore resolve to the same tag.
        return mTabItems.get( position ).getId();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as gone after notifyDataSetChanged, so the pager destroys
        // and re-instantiates all of them. FragmentPagerAdapter still reattaches a fragment found
        // under the same id tag instead of calling getItem again.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int titleResId = mTabItems.get( position ).getTitleResId();
        // getString throws Resources.NotFoundException if the item's title id is not a string
        // resource.
        return mContext.getString( titleResId );
    }

    public List<StudyTabItem> getTabItems() {
        // Returns the live list, not a copy.
        return mTabItems;
    }

    public View getTabView() {
        // TODO 自定义TabView
        LayoutInflater inflater = LayoutInflater.from( mContext );
        // Inflating with a null parent means the root's layout parameters from the XML are ignored
        // and the view is not attached.
        return inflater.inflate( R.layout.ele_cs_custom_tab, null );
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Only delegates. The superclass looks up an existing fragment by its id tag before it
        // falls back to getItem.
        return super.instantiateItem( container, position );
    }

}
