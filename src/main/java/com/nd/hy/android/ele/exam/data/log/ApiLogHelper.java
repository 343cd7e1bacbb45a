/*
 * Filters API failure reports so that only URLs containing one of a fixed set of exam-related path
 * fragments reach the exam log, under the term "apiError". The URL and the message are joined into
 * a single log line.
 */
package com.nd.hy.android.ele.exam.data.log;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * api 日志记录帮助类
 */

public class ApiLogHelper {
    public ApiLogHelper() {
        // Boolean.FALSE unboxes to false, so this branch never runs; it only keeps a reference to
        // Hack in the constructor.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * api 接口请求问题
     *
     * @param errorUrl api 地址
     * @param errorMsg 错误信息
     */
    public static void apiError(String errorUrl, String errorMsg) {
        // A null or empty URL is dropped. Matching is by substring anywhere in the URL, so a URL
        // such as ".../exams/1/questions?page=2" passes through "/questions".
        if (!TextUtils.isEmpty(errorUrl) && (
                errorUrl.contains("/mine")
                        || errorUrl.contains("/sessions")
                        || errorUrl.contains("/sessions/prepare")
                        || errorUrl.contains("/start")
                        || errorUrl.contains("/upload")
                        || errorUrl.contains("/mark")
                        || errorUrl.contains("/questions")
                        || errorUrl.contains("/answers")
                        || errorUrl.contains("/submit")
                        || errorUrl.contains("/analysis")
                        || errorUrl.contains("/single_qa"))) {
            // Produces "url:<url>; msg:<msg>"; a null errorMsg is appended as the text "null".
            ExamLog.d("apiError", new StringBuffer().append("url:").append(errorUrl)
                    .append("; msg:").append(errorMsg).toString());
        }
    }
}
