/*
 * Runnable that applies an IEvent to NewsActivity. A category event meant for this activity passes
 * its category data to setData, or shows a toast when its parsed data is null. Any other event can
 * trigger several steps: a read-status refresh and a scripted pull-down. Unless it is a
 * list-refresh event, its parsed data is also applied to the current pull-refresh view. A
 * non-empty pull-up result then scrolls the view, and a language change reloads the page with the
 * language added.
 */
package com.nd.social.component.news.activity;

import android.webkit.WebView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.component.news.events.CategoryEvent;
import com.nd.social.component.news.events.DonePullUpEvent;
import com.nd.social.component.news.events.NewsLanguageChangeEvent;
import com.nd.social.component.news.events.NewsListRefreshEvent;
import com.nd.social.component.news.events.PullDownRefreshEvent;
import com.nd.social.component.news.events.RefreshInteractionEvent;
import com.nd.social.news.R;
import com.nd.social.nnv.library.event.IEvent;
import com.nd.social.nnv.library.util.DisplayUtil;
import com.nd.social.nnv.library.util.Utils;

class EventUiRunnable implements Runnable {
    final NewsActivity activity;
    final IEvent event;

    EventUiRunnable(NewsActivity newsActivity, IEvent iEvent) {
        activity = newsActivity;
        event = iEvent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        if (event instanceof CategoryEvent) {
            Logger.d(NewsActivity.TAG, "receive category data");

            // 只处理发给当前页面的分类数据
            if (((CategoryEvent) event).activity != activity) {
                return;
            }

            Object data = event.parse();

            if (data == null) {
                DisplayUtil.showToast(activity.context, R.string.news_main_no_category);
                return;
            }

            // Non-null data of a category event is assumed to be a NewsCategory; any other type
            // would fail this cast.
            CategoryEvent.NewsCategory category = (CategoryEvent.NewsCategory) data;

            activity.setData(category);
        } else {
            // These checks are separate ifs rather than one chain, so an event that is of several
            // of these types gets every matching step.
            if (event instanceof RefreshInteractionEvent) {
                activity.doRefreshReadStatus();
            }

            if (event instanceof PullDownRefreshEvent) {
                try {
                    // 延时触发下拉刷新
                    if (activity.getCurrentWebView() != null) {
                        // The page is told to start the pull-down first. 500 ms later,
                        // PullDownRefreshRunnable calls onPullDownToRefresh on whichever view is
                        // current at that time.
                        activity.getCurrentWebView().getRefreshableView().loadUrl("javascript:startPullDownToRefresh();");
                        activity.getCurrentWebView().postDelayed(new PullDownRefreshRunnable(this), 500);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A list-refresh event only refreshes read status; its data is never applied to the
            // view.
            if (event instanceof NewsListRefreshEvent) {
                activity.doRefreshReadStatus();
            } else {
                if (activity.getCurrentWebView() != null) {
                    activity.getCurrentWebView().apply(event.parse());
                }

                // After a pull-up that returned items (size above 0), the view is scrolled to 200
                // pixels below the web view's current vertical offset.
                if (event instanceof DonePullUpEvent && ((DonePullUpEvent) event).size > 0 && activity.getCurrentWebView() != null) {
                    WebView webview = activity.getCurrentWebView().getRefreshableView();

                    activity.getCurrentWebView().scrollTo(0, webview.getScrollY() + 200);
                }

                if (event instanceof NewsLanguageChangeEvent && activity.getCurrentWebView() != null) {
                    WebView webview = activity.getCurrentWebView().getRefreshableView();
                    String url = Utils.addLanguage(webview.getUrl());
                    webview.loadUrl(url);
                }
            }
        }
    }
}
