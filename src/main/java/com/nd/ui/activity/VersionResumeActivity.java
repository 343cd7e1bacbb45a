/*
 * Shows the app's version history as a paged list. onCreate builds the layout, attaches a
 * VersionResumePresenter and asks it for the first page. The presenter posts each page back
 * through onVersionListGot, which appends it to VersionResumeAdapter. A scroll listener requests
 * the next page when the list nears its end, and the presenter's running and no-more flags block
 * duplicate or pointless requests. onResume and onPause bracket the page-view statistics, and
 * onDestroy detaches the presenter.
 */
package com.nd.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.AbsListView;
import android.widget.ListView;

import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.versionhistory.bean.VersionBean;
import com.nd.ui.activity.presenter.VersionResumePresenter;
import com.nd.ui.activity.viewInterface.IVersionResumeView;
import com.nd.ui.adapter.VersionResumeAdapter;
import com.sdp.nd.social.settingui.R;

import java.util.List;

import utils.EventAspect;

/**
 * 版本简历
 */
public class VersionResumeActivity extends SocialBaseCompatActivity implements IVersionResumeView {

    private ListView mListView;
    private VersionResumePresenter mPresenter;
    private VersionResumeAdapter mVersionResumeAdapter;

    public VersionResumeActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected void initComponent() {
        // The toolbar is installed as the support action bar first, so getSupportActionBar() on
        // the next line returns this toolbar's bar for the title.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.setting_version_resume);

        mListView = (ListView) findViewById(R.id.version_listview);

        mListView.setDividerHeight(0);

        // 设置Adapter
        mVersionResumeAdapter = new VersionResumeAdapter(this);
        mListView.setAdapter(mVersionResumeAdapter);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 滚动到接近底部时加载下一页
                int lastVisibleItem = firstVisibleItem + visibleItemCount;
                // lastVisibleItem is one past the last shown row, so the test fires when the last
                // or second-to-last row is visible. For example, firstVisibleItem 20,
                // visibleItemCount 10 and totalItemCount 31 give 30 >= 30, which triggers a load.
                // totalItemCount > 0 keeps an empty list from requesting by itself, leaving the
                // first load to onCreate. isTaskRunning() blocks repeats while a page is in
                // flight, since onScroll fires on every scroll step.
                if (lastVisibleItem >= totalItemCount - 1 && totalItemCount > 0 && !mPresenter.isTaskRunning()) {
                    mPresenter.getHistoryVersionList();
                }

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventAspect.statisticsEvent(this, "social_setting_versionResume_view", null);
        setContentView(R.layout.setting_activity_version_changelog);
        // The presenter is created and attached before initComponent, because the scroll listener
        // reads mPresenter, and before the first fetch, so the result has a view to return to.
        mPresenter = new VersionResumePresenter();
        mPresenter.attach(this);
        initComponent();
        mPresenter.getHistoryVersionList();
    }

    @Override
    protected void onDestroy() {
        // Detaching pairs with the attach in onCreate; the presenter checks getView() before
        // delivering a page or showing an error toast.
        mPresenter.detach();
        super.onDestroy();
    }

    @Override
    public Context onGetContext() {
        return this;
    }
    @Override
    protected void onPause() {
        super.onPause();
        //页面访问统计
        EventAspect.endSession(this);
        EventAspect.endPage(this, "social_setting_versionResume_page");
    }

    @Override
    protected void onResume() {
        super.onResume();
        //页面访问统计
        EventAspect.beginSession(this);
        EventAspect.startPage(this, "social_setting_versionResume_page");
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation just closes this screen; returning true marks it as handled.
        finish();
        return true;
    }

    @Override
    public void onVersionListGot(List<VersionBean> list) {
        // Pages are appended, not replaced, so rows accumulate in the order the presenter delivers
        // them.
        mVersionResumeAdapter.addVersionDatas(list);
    }
}
