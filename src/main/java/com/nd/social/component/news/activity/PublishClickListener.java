/*
 * Opens the honor publish page in a NewsIssueActivity from NewsActivity. It builds a local asset
 * URL from the gid and grade query values of the activity's newsBaseUrl and then adds the language
 * parameter.
 */
package com.nd.social.component.news.activity;

import android.content.Intent;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.util.UrlUtils;
import com.nd.social.nnv.library.util.Utils;

import java.util.Map;

class PublishClickListener implements View.OnClickListener {
    final NewsActivity activity;

    PublishClickListener(NewsActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onClick(View v) {
        StringBuffer urlBuffer = new StringBuffer("file:///android_asset/webapp/app/mobile/");
        urlBuffer.append("honorPublish.html");
        Map<String, String> params = UrlUtils.parseQueryParams(this.activity.newsBaseUrl);
        // With a base URL carrying gid=7 and grade=3 this yields honorPublish.html?gid=7&grade=3.
        // A missing key appends the text null. When params is null, both values are left out.
        if(params != null) {
            urlBuffer.append("?gid=").append(params.get("gid")).append("&grade=").append(params.get("grade"));
        }

        // The language parameter is added last, after gid and grade.
        String issueNewsUrl = Utils.addLanguage(urlBuffer.toString());
        Intent intent = new Intent(this.activity, NewsIssueActivity.class);
        intent.putExtra("url", issueNewsUrl);
        intent.putExtra("is_back_gone", false);
        intent.putExtra("is_need_analysis", true);
        this.activity.startActivity(intent);
    }
}
