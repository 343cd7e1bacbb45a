/*
 * Click listener bound to one search result row. A click starts NewsDetailActivity with the detail
 * url built from the news id and with analysis turned on. A row with no news does nothing.
 */
package com.nd.social.component.news.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.NewsComponent;
import com.nd.social.component.news.activity.NewsDetailActivity;
import com.nd.social.newssdk.bean.NewsDetail;

/**
 * Opens the detail page of a news search result.
 */
class NewsItemClickListener implements View.OnClickListener {

    final NetSearchProvider provider;
    final NetSearchProvider.SearchResultViewHolder holder;
    final NewsDetail news;

    NewsItemClickListener(NetSearchProvider provider, NetSearchProvider.SearchResultViewHolder holder, NewsDetail news) {
        this.provider = provider;
        this.holder = holder;
        this.news = news;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        if (news == null) {
            return;
        }
        Context context = v.getContext();
        Intent intent = new Intent(context, NewsDetailActivity.class);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The detail page loads the "url" extra; is_need_analysis is set to true for this entry
        // point.
        intent.putExtra("url", NewsComponent.createDetailActivityUrl(news.getId()));
        intent.putExtra("is_need_analysis", true);
        context.startActivity(intent);
    }
}
