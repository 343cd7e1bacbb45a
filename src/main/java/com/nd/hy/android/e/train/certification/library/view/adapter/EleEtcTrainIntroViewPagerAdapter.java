/*
 * Supplies the tabs of a ViewPager as fragments created by reflection from a list of TrainTabItem.
 * Each tab is identified by its title resource id, which also serves as the item id and as the key
 * for adding, removing and finding tabs. After each list change the adapter notifies the pager and
 * sets the offscreen limit to the tab count so every page stays loaded. Returning POSITION_NONE
 * makes the pager place its pages again on every notify.
 */
package com.nd.hy.android.e.train.certification.library.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.common.TrainTabItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.List;

/**
 * 培训介绍页签适配器
 */
public class EleEtcTrainIntroViewPagerAdapter extends FragmentPagerAdapter {

    private List<TrainTabItem> fragmentItems;
    private ViewPager container;
    private Context mContext;

    public EleEtcTrainIntroViewPagerAdapter(Context context, FragmentManager fm, ViewPager container, List<TrainTabItem> fragmentItems) {
        super(fm);
        this.fragmentItems = fragmentItems;
        this.container = container;
        this.mContext = context;
        // An offscreen limit equal to the tab count keeps every page alive instead of destroying
        // distant ones.
        container.setOffscreenPageLimit(fragmentItems.size());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Replaces the whole list. The limit is updated after the notify so it matches the new count.
     */
    public void setData(List<TrainTabItem> items) {
        fragmentItems = items;
        this.notifyDataSetChanged();
        container.setOffscreenPageLimit(fragmentItems.size());
    }

    @Override
    public Fragment getItem(int position) {
        return buildItem(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getString(fragmentItems.get(position).getTitleResId());
    }

    @Override
    public int getCount() {
        return fragmentItems.size();
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags fragments by this id, so two tabs with the same title id would
        // share one fragment; addItem refuses such duplicates.
        return fragmentItems.get(position).getTitleResId();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * newInstance needs an accessible no-argument constructor. If creation fails, the trace is
     * printed and null is returned.
     */
    private Fragment buildItem(int i) {
        TrainTabItem item = fragmentItems.get(i);
        Fragment fragment = null;
        try {
            fragment = (Fragment) item.getFragmentClazz().newInstance();
            if (null != item.getArguments()) {
                fragment.setArguments(item.getArguments());
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    /**
     * Returns false when the list is null or a tab with the same title id already exists;
     * otherwise it appends the tab and refreshes the pager.
     */
    public boolean addItem(TrainTabItem item) {
        if (null != fragmentItems) {
            Iterator<TrainTabItem> iterator = fragmentItems.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getTitleResId() == item
                        .getTitleResId()) {
                    return false;
                }
            }
            fragmentItems.add(item);
            notifyDataSetChanged();
            container.setOffscreenPageLimit(fragmentItems.size());
            return true;
        }
        return false;
    }

    public boolean removeItem(int title) {
        if (null != fragmentItems) {
            for (TrainTabItem trainTabItem : fragmentItems) {
                if (trainTabItem.getTitleResId() == title) {
                    // The method returns right after removing, so the for-each loop never
                    // continues over the changed list.
                    fragmentItems.remove(trainTabItem);
                    notifyDataSetChanged();
                    container.setOffscreenPageLimit(fragmentItems.size());
                    return true;
                }
            }
        }
        return false;
    }

    public Object getFragment(int index) {
        if (null != fragmentItems) {
            for (int i = 0; i < fragmentItems.size(); i++) {
                TrainTabItem trainTabItem = fragmentItems.get(i);
                if (trainTabItem.getTitleResId() == index) {
                    // instantiateItem returns the fragment already added for this position or
                    // creates it. finishUpdate commits the pending fragment transaction.
                    Object fragment = instantiateItem(container, i);
                    finishUpdate(container);// 提交后 调用finishUpdate生效
                    return fragment;
                }
            }
        }
        return null;
    }


    public int getFragmentPosition(int index) {
        if (null != fragmentItems) {
            for (int i = 0; i < fragmentItems.size(); i++) {
                TrainTabItem trainTabItem = fragmentItems.get(i);
                if (trainTabItem.getTitleResId() == index) {
                    return i;
                }
            }
        }
        // A missing id returns 0, the same as the first tab.
        return 0;
    }

    public View getTabView(int pos) {
        // The position is not used; every tab gets the same inflated layout.
        return LayoutInflater.from(mContext).inflate(R.layout.ele_etc_train_tab, null);
    }

}
