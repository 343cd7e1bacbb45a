/*
 * Base class for study tab pages that owns a page's TabLayout tab and writes its label, optionally
 * with a total count in brackets. A host calls setTab first, then passes a paged result to one of
 * the two setTabText overloads. The overload stores that result, and the pager adapter later reads
 * it back through the getters to rebuild the same count when it formats page titles. Subclasses
 * supply their default title through getSubPageTitle.
 */
package com.nd.hy.android.elearning.mystudy.view.base;

import android.support.design.widget.TabLayout;
import android.text.TextUtils;

import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.PagerResultRegistrations;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Tabfragment父类，主要功能是设置Tab和Tabtext
 */
public abstract class BaseStudyTabFragment extends BaseFragment {

    /**
     * Tab whose text setTabText writes; it stays null until setTab is called, and while it is null
     * setTabText changes nothing.
     */
    private TabLayout.Tab tab;
    private PagerResultRegistrations pagerResultRegistrations;//我的学习结果集
    private PagerResultUserStudyUnitVo pagerResultUserStudyUnitVo;//最近学习结果集

    public BaseStudyTabFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PagerResultRegistrations getPagerResultRegistrations() {
        return pagerResultRegistrations;
    }

    public PagerResultUserStudyUnitVo getPagerResultUserStudyUnitVo() {
        return pagerResultUserStudyUnitVo;
    }

    /**
     * Empty hooks for subclasses; nothing in these files calls them.
     */
    public void onSubPagePause() {

    }

    public void onSubPageResume() {

    }

    /**
     * Default title resource, used when setTabText gets no title and as the starting point of the
     * pager adapter's page titles.
     */
    @Override
    public int getSubPageTitle() {
        return R.string.app_name;
    }

    public TabLayout.Tab getTab() {
        return tab;
    }

    public void setTab(TabLayout.Tab tab) {
        this.tab = tab;
    }

    /**
     * 设置Tab的text（标题）
     * @param pr:我的学习结果集
     */
    public void setTabText(final PagerResultRegistrations pr, String title) {
        // Stops before getString, which needs the fragment attached; returning here also keeps the
        // previously stored result.
        if (!isAdded()) {
            return;
        }

        if (getTab() == null) {
            return;
        }
        pagerResultRegistrations = pr;

        String originTabText = getString(getSubPageTitle());
        if (pr == null) {
            if (!TextUtils.isEmpty(title)) {
                getTab().setText(title);
            } else {
                getTab().setText(originTabText);
            }

        } else {
            // A non-empty title wins over the resource title, and a count is appended only when
            // positive: title "Mine" with 12 gives "Mine(12)", and with 0 it stays "Mine".
            int totalCount = pr.getTotalCount();
            if (!TextUtils.isEmpty(title)) {
                if (totalCount > 0) {
                    title += String.format("(%d)", totalCount);
                }
                getTab().setText(title);
            } else {
                if (totalCount > 0) {
                    String sumText = String.format("(%d)", totalCount);
                    originTabText = getString(getSubPageTitle()) + sumText;
                }
                getTab().setText(originTabText);
            }
        }
    }

    /**
     * 设置Tab的text（标题）
     * @param ps:最近学习结果集
     */
    public void setTabText(final PagerResultUserStudyUnitVo ps, String tabTitle) {
        if (!isAdded()) {
            return;
        }
        if (getTab() == null) {
            return;
        }

        // Stored only after both checks pass, so a call on a detached fragment or one without a
        // tab leaves the older result for the adapter's count.
        pagerResultUserStudyUnitVo = ps;

        String originTabText = getString(getSubPageTitle());
        if (ps == null) {
            if (!TextUtils.isEmpty(tabTitle)) {
                getTab().setText(tabTitle);
            } else {
                getTab().setText(originTabText);
            }
        } else {
            int totalCount = ps.getTotalCount();
            if (!TextUtils.isEmpty(tabTitle)) {
                if (totalCount > 0) {
                    tabTitle += String.format("(%d)", totalCount);
                }
                getTab().setText(tabTitle);
            } else {
                if (totalCount > 0) {
                    String sumText = String.format("(%d)", totalCount);
                    originTabText = getString(getSubPageTitle()) + sumText;
                }
                getTab().setText(originTabText);
            }
        }
    }
}
