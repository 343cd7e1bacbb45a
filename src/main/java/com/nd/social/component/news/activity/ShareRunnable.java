/*
 * Starts social sharing for one news item on behalf of a ShareBoxService. It combines the stored
 * title, content, image and share URL with an in-app link back to the news detail page.
 */
package com.nd.social.component.news.activity;

import com.nd.sdp.imapp.fix.Hack;

import utils.SocialShareUtils;

class ShareRunnable implements Runnable {
    final NewsDetailActivity.ShareBoxService service;
    final String newsId;
    final String title;
    final String content;
    final String imageUrl;
    final String shareUrl;

    ShareRunnable(NewsDetailActivity.ShareBoxService service, String newsId, String title, String content, String imageUrl, String shareUrl) {
        this.service = service;
        this.newsId = newsId;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.shareUrl = shareUrl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        String newsDetailUri = "cmp://com.nd.social.news/newsDetail?newsid=" + this.newsId;
        // The fourth argument is passed as null, and the activity comes from the service.
        SocialShareUtils.startShare(service.activity, this.title, this.content, null, this.imageUrl, this.shareUrl, newsDetailUri);
    }
}
