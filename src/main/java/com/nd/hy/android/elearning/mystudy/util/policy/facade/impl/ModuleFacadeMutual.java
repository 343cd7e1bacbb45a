/*
 * Fills every facade entry for the learning hub. Most entries only supply a component URI and keep
 * the base logging call methods, while the question-and-answer entry replaces doAPICall to open
 * its activity directly and returns no URI. Several URIs end with a parameter such as courseId= or
 * examId= whose value is not set here.
 */
package com.nd.hy.android.elearning.mystudy.util.policy.facade.impl;

import android.app.Activity;

import com.nd.hy.android.elearning.mystudy.util.ActivityUtils;
import com.nd.hy.android.elearning.mystudy.util.policy.base.MethodProtocol;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.raizlabs.android.dbflow.annotation.NotNull;

public class ModuleFacadeMutual extends ModuleFacadeAbs {

    @Override
    public void buildMethods() {
        ranklist = new MethodProtocol() {

            @Override
            public String getCmpUri() {
                // rank_id is fixed, while project_id has no value in this string.
                return "cmp://com.nd.pbl.pblrankinglist/rankingList?rank_id=learnHoursSumTabs&project_id=";
            }
        };

        questionAnswer = new MethodProtocol() {

            @Override
            public void doAPICall(String... params) {
                // The params are not used, and the activity is started from the application
                // context rather than from a calling activity.
                ActivityUtils.toStartQaActivity(AppContextUtils.getContext());
            }

            @Override
            public String getCmpUri() {
                return null;
            }
        };

        downloadManager = new MethodProtocol() {

            @Override
            public String getCmpUri() {
                return "cmp://com.nd.hy.elearning/alldownloadlist";
            }
        };

        courseStudy = new MethodProtocol() {

            @Override
            public String getCmpUri() {
                return "cmp://com.nd.hy.elearning/ecourse?egoPageName=HYCLCourseMainViewController&courseId=";
            }
        };

        // The same page as courseStudy with auto_play=true added before courseId, so courseId
        // stays the last parameter.
        courseStudyAutoPlay = new MethodProtocol() {

            @Override
            public String getCmpUri() {
                return "cmp://com.nd.hy.elearning/ecourse?egoPageName=HYCLCourseMainViewController&auto_play=true&courseId=";
            }

        };

        trainCertification = new MethodProtocol() {

            @Override
            public String getCmpUri() {
                return "cmp://com.nd.hy.elearning/etraincert?egoPageName=ELTrainMainViewController&trainId=";
            }
        };

        coinCertificate = new MethodProtocol() {

            @Override
            public void doAPICallWithActivity(@NotNull Activity activity, String... params) {
                // Only delegates, so it behaves like the base method: it stores the activity and
                // logs the params.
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
                return "cmp://com.nd.hy.elearning/eexam?egoPageName=ELExamPrepareViewController&examId=";
            }
        };
    }
}
