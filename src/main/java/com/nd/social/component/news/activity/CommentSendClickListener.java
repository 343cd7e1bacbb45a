/*
 * Send-button handler for the comment page that checks the reply length and the network, cleans
 * the text, and passes it to the page script window.postCommentFromOutside. Text over LIMIT, or no
 * network, produces a toast instead. Blank text, or text equal to the reply title, also produces a
 * toast, shown at most once per second.
 */
package com.nd.social.component.news.activity;

import android.text.TextUtils;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.news.R;
import com.nd.social.nnv.library.util.DisplayUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class CommentSendClickListener implements View.OnClickListener {
    final NewsCommentActivity activity;

    CommentSendClickListener(NewsCommentActivity newsCommentActivity) {
        activity = newsCommentActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        if (activity.mEeditReply.getText().length() > activity.LIMIT) {
            DisplayUtil.showToast(activity, R.string.news_input_limit_tip);

            return;
        }

        if (DisplayUtil.isNetworkAvailable(activity)) {
            String content = activity.mEeditReply.getText().toString();
            // Every line break is removed, so a reply typed as "a", newline, "b" is sent as "ab".
            Pattern p = Pattern.compile("(\r\n|\r|\n|\n\r)");
            Matcher m = p.matcher(content);
            String result;

            if (m.find()) {
                result = m.replaceAll("");
            } else {
                result = content;
            }

            // Backslashes are doubled before quotes are escaped; in the other order, the backslash
            // added for each quote would be doubled too. For example, it's becomes it\'s inside
            // the quoted JS argument.
            result = result.replace("\\", "\\\\");
            result = result.replace("'", "\\'"); // 转义后放入 JS 字符串
            activity.hideKeyboard();

            // Posts only if the trimmed text is non-empty and either no reply title is set or the
            // text differs from it, so a prefilled title left unchanged is not sent.
            if (!TextUtils.isEmpty(result.trim()) && (TextUtils.isEmpty(activity.mReplyTitle) || !result.equals(activity.mReplyTitle))) {
                activity.mWebView.loadUrl("javascript:window.postCommentFromOutside('" + result.trim() + "')");
            } else if (System.currentTimeMillis() - activity.lastToastTime > 1000) {
                activity.lastToastTime = System.currentTimeMillis();

                DisplayUtil.showToast(activity, R.string.news_comment_no_blank);
            }
        } else {
            DisplayUtil.showToast(activity, R.string.news_network_tip);
        }
    }
}
