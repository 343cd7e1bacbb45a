/*
 * Builds share statistics parameters from the category, the news id and the NewsDetailActivity's
 * city lookup, then hands them to ShareEventRunnable on the UI thread.
 */
package com.nd.social.component.news.activity;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

class ShareStatRunnable implements Runnable {
    final NewsDetailActivity activity;
    final String cateId;
    final String newsId;

    ShareStatRunnable(NewsDetailActivity activity, String cateId, String newsId) {
        this.activity = activity;
        this.cateId = cateId;
        this.newsId = newsId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void run() {
        // getCity must return at least three entries. Index 1 is stored as province and index 2 as
        // city, and index 0 is not used here.
        String[] cityInfo = this.activity.getCity();
        Map params = new HashMap();
        params.put("shareId", "第三方");
        params.put("cateId", this.cateId);
        params.put("newsId", this.newsId);
        params.put("province", cityInfo[1]);
        params.put("city", cityInfo[2]);
        // The map is built on whichever thread runs this, and reporting is handed to the UI
        // thread.
        this.activity.runOnUiThread(new ShareEventRunnable(this, params));
    }
}
