package com.nd.hy.android.elearning.mystudy.util.policy.facade.impl;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.nd.hy.android.elearning.mystudy.util.ActivityUtils;
import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.mystudy.util.policy.base.MethodProtocol;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.raizlabs.android.dbflow.annotation.NotNull;

public class ModuleFacadeCommon extends ModuleFacadeAbs {

    @NonNull
    private String buildCmpUri(String domain, String params) {

        domain = domain==null?"":domain;
        String domainTrim = domain.endsWith("/")?domain.substring(0, domain.length()-1):domain;
        return new StringBuffer("cmp://")
                .append(domainTrim).append("?").append(params).toString();
    }

    @Override
    public void buildMethods() {
        // The URIs below mostly end with an empty query value, so the id is appended by the
        // caller.
        ranklist = new MethodProtocol() {

            @Override
            public String getCmpUri() {
                return "cmp://com.nd.pbl.pblrankinglist/rankingList?rank_id=learnHoursSumTabs&project_id=";
            }
        };

        // Ignores params and opens the Q&A activity from the application context, so it does not
        // log the way the base doAPICall does.
        questionAnswer = new MethodProtocol() {

            @Override
            public void doAPICall(String... params) {
                ActivityUtils.toStartQaActivity(AppContextUtils.getContext());
            }

            @Override
            public String getCmpUri() {
                // This module has no cmp page here; callers must handle a null URI.
                return null;
            }
        };

        downloadManager = new MethodProtocol() {

            @Override
            public String getCmpUri() {
                return "cmp://com.nd.sdp.component.elearning-course/alldownloadlist";
            }
        };

        courseStudy = new MethodProtocol() {

            @Override
            public String getCmpUri() {
                // Read on each call, so changes in the configured course domain are picked up
                // without rebuilding the facade.
                return buildCmpUri(AppFactoryConfWrapper.get().getCourseDomain(), "courseId=");
            }
        };

        // Uses the same domain as courseStudy, with auto_play=true placed before courseId so the
        // id can still be appended last.
        courseStudyAutoPlay = new MethodProtocol() {

            @Override
            public String getCmpUri() {
                return buildCmpUri(AppFactoryConfWrapper.get().getCourseDomain(), "auto_play=true&courseId=");
            }

        };

        trainCertification = new MethodProtocol() {

            @Override
            public String getCmpUri() {
                return "cmp://com.nd.elearning.train/etraincert?trainId=";
            }
        };

        // Its URI ends with a path and no query key, unlike the slots that take an id.
        coinCertificate = new MethodProtocol() {

            @Override
            public void doAPICallWithActivity(@NotNull Activity activity, String... params) {
                super.doAPICallWithActivity(activity, params);
            }

            @Override
            public String getCmpUri() {
                return "cmp://com.nd.sdp.component.elearning-coin-certificate/my";
            }
        };
        
        examReady = new MethodProtocol() {
            
            @Override
            public String getCmpUri() {
                return "cmp://com.nd.hy.e-exam/exam_preparation?exam_id=";
            }
        };
    }
}
