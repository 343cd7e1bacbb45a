/*
 * Shows the user's function entries as a paged grid in a ViewPager, with a dot indicator below it.
 * On creation it first draws any FunctionInfo cached in TabBudgeController, then always requests
 * fresh data through CardCmd.loadFuncData. A non-null result fires a badge refresh event, redraws
 * the grid and is cached again for the next creation. setFuncData builds the adapter once and
 * reuses it, sizes the pager, and shows the indicator only when there is more than one page.
 */
package com.nd.pbl.pblcomponent.home.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseFragment;
import com.nd.pbl.pblcomponent.base.DataAnalytics;
import com.nd.pbl.pblcomponent.base.badge.TabBudgeController;
import com.nd.pbl.pblcomponent.command.CardCmd;
import com.nd.pbl.pblcomponent.home.domain.FunctionInfo;
import com.nd.pbl.pblcomponent.home.widget.FunctionViewAdapter;
import com.nd.pbl.pblcomponent.home.widget.PagerIndicatorCircleDotView;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 生活主页我的功能Fragment
 */
public class LifeHomeFuncFragment extends BaseFragment {

    private ViewPager starapp_life_fragment_func_viewPager;
    private PagerIndicatorCircleDotView starapp_life_fragment_func_indicator;

    private ViewGroup starapp_life_fragment_func_indicator_ll;
    private TabBudgeController budgeController;

    private void setFuncData(FunctionInfo funcInfo) {

        // The current page is read before the data changes so that the same page can be shown
        // again afterwards.
        int position = starapp_life_fragment_func_viewPager.getCurrentItem();

        FunctionViewAdapter adapter = (FunctionViewAdapter) starapp_life_fragment_func_viewPager.getAdapter();

        // Only the first call creates an adapter. Later calls go through setData, which regroups
        // the pages and calls notifyDataSetChanged.
        if (adapter == null) {
            adapter = new FunctionViewAdapter(funcInfo, new DataAnalytics(getActivity()));
            starapp_life_fragment_func_viewPager.setAdapter(adapter);
        } else {
            adapter.setData(funcInfo);
        }

        // The pager height is set explicitly from the adapter: one row height times the first
        // page's row count, plus 0.5dp for each divider.
        ViewGroup.LayoutParams funcParams = starapp_life_fragment_func_viewPager.getLayoutParams();
        funcParams.height = adapter.getHeight(getActivity());
        starapp_life_fragment_func_viewPager.setLayoutParams(funcParams);

        // setOnPageChangeListener replaces the previous listener, so repeated calls leave only one
        // listener keeping the dots in step with the page.
        if (adapter.getCount() > 1) {
            starapp_life_fragment_func_indicator.setLength(adapter.getCount());
            starapp_life_fragment_func_viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int arg0) {
                    starapp_life_fragment_func_indicator.select(arg0);
                }
            });
            starapp_life_fragment_func_indicator_ll.setVisibility(View.VISIBLE);
        } else {
            starapp_life_fragment_func_indicator_ll.setVisibility(View.GONE);
        }

        // The previous page is restored only if it still exists in the new data. Position 0 is
        // skipped because it needs no restoring.
        if (position > 0 && position < adapter.getCount()) {
            starapp_life_fragment_func_viewPager.setCurrentItem(position);
        }
    }

    @Override
    protected void afterCreate(View view, Bundle savedInstanceState) {
        starapp_life_fragment_func_viewPager = (ViewPager) findById(com.nd.pbl.pblcomponent.R.id.starapp_life_fragment_func_viewPager);
        starapp_life_fragment_func_indicator_ll = (ViewGroup) findById(com.nd.pbl.pblcomponent.R.id.starapp_life_fragment_func_indicator_ll);
        starapp_life_fragment_func_indicator = (PagerIndicatorCircleDotView) findById(com.nd.pbl.pblcomponent.R.id.starapp_life_fragment_func_indicator);

        // The cached data gives an immediate grid before the network result arrives. Without a
        // cache, the pager stays empty until loadData succeeds.
        budgeController = TabBudgeController.instance();
        if (budgeController != null) {
            FunctionInfo funcInfo = budgeController.getFunctionInfoFromCache();
            if (funcInfo != null) {
                setFuncData(funcInfo);
            }
        }
        loadData();
    }

    @Override
    protected int getViewLayout() {
        return com.nd.pbl.pblcomponent.R.layout.starapp_life_fragment_func;
    }

    public void loadData() {
        CardCmd.loadFuncData(new StarCallBack<FunctionInfo>() {

            @Override
            public void onSuccess(FunctionInfo funcInfo) {
                if (null != funcInfo) {
                    // Null results are ignored, so the grid drawn from the cache stays as it is.
                    AppFactory.instance().triggerEvent(getContext(), "component_on_refresh_badge", null);
                    setFuncData(funcInfo);
                    if (budgeController != null) {
                        // The latest result is stored so that the next afterCreate can draw it
                        // from the cache.
                        budgeController.setFunctionInfo(funcInfo);
                    }
                }
            }
        });
    }
}
