/*
 * Backs a three-page calendar pager with at most three CalendarTableView pages, each created once
 * per slot and then kept. Month and refresh requests for a slot whose page does not exist yet are
 * parked in two maps keyed by position. instantiateItem applies them when it builds that page. All
 * pages share one CalendarProperties.
 */
package com.nd.pbl.pblcomponent.sign.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class CalendarPagerAdapter extends PagerAdapter {

    private final CalendarProperties properties;
    /**
     * Pages are kept for good: destroyItem only detaches the view, and instantiateItem re-adds the
     * same instance.
     */
    private CalendarTableView[] views = new CalendarTableView[3];
    private Map<Integer, Integer> updateMonthMap = new HashMap<>();
    private Map<Integer, Boolean> updateItemsMap = new HashMap<>();

    public CalendarPagerAdapter(CalendarProperties properties) {
        this.properties = properties;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return 3;
    }

    /**
     * Before its page exists, a slot reports a parked month if there is one, otherwise 0; getYear
     * follows the same rule.
     */
    public int getMonth(int position) {
        return views[position] != null ? views[position].getMonth()
                : updateMonthMap.containsKey(position) ? CalendarProperties.unZipMonth(updateMonthMap.get(position)) : 0;
    }

    public int getYear(int position) {
        return views[position] != null ? views[position].getYear()
                : updateMonthMap.containsKey(position) ? CalendarProperties.unZipYear(updateMonthMap.get(position)) : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (views[position] == null) {
            views[position] = new CalendarTableView(container.getContext());
            views[position].init(properties);
            if (updateMonthMap.containsKey(position)) {
                // Parked values are removed so each is applied once, and the month is set before
                // any parked refresh runs.
                int month = updateMonthMap.remove(position), year = CalendarProperties.unZipYear(month);
                month = CalendarProperties.unZipMonth(month);
                views[position].setMonth(year, month);
            }
            if (updateItemsMap.containsKey(position)) {
                updateItemsMap.remove(position);
                views[position].updateItems();
            }
        }
        container.addView(views[position], 0);
        return views[position];
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void showSignAnim(int position, int year, int month, int day) {
        if (views[position] != null) views[position].showSignAnim(year, month, day);
    }

    /**
     * A refresh for a page not built yet is only recorded, and instantiateItem runs it later.
     */
    public void update(int position) {
        if (views[position] != null) {
            views[position].updateItems();
        } else {
            updateItemsMap.put(position, true);
        }
    }

    public void updateMonth(int position, int year, int month) {
        if (views[position] != null) {
            views[position].setMonth(year, month);
        } else {
            updateMonthMap.put(position, CalendarProperties.zipYearMonth(year, month));
        }
    }
}
