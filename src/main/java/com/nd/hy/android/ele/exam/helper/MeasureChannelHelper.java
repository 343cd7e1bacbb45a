/*
 * Adapts the host's channel callbacks onto the shared MeasurePlatformHelper singleton. Init builds
 * an ExamPlatform from the component's environment and a fixed cmp host, then hands it over.
 * After-init, event dispatch and destroy are forwarded unchanged. Page navigation first works out
 * which page name to open. Fragment and page-wrapper lookups return null, so screens are reached
 * only through goPage.
 */
package com.nd.hy.android.ele.exam.helper;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.data.config.ExamPlatform;
import com.nd.sdp.android.module.mutual.common.IChannelHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 渠道助手帮助
 */
public class MeasureChannelHelper implements IChannelHelper {

    public MeasureChannelHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void afterInitChannel(Context context, ComponentBase measureComponent) {
        Ln.d("start");

        MeasurePlatformHelper.getInstance().afterInit(measureComponent);

        Ln.d("end");
    }

    @Override
    public void dispatchChannelEvent(Context context, String methodName, MapScriptable mapScriptable) {
        MeasurePlatformHelper.getInstance().receiveEvent(context, methodName, mapScriptable);
    }

    @Override
    public Fragment getChannelFragment(String s) {
        return null;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    /**
     * Returns false when the uri or its page name is missing. Otherwise the result comes from
     * MeasurePlatformHelper.goPage, which answers false for a page name it does not know. For
     * example, page name eexam with page seq exam_ranking opens the ranking list, while eexam with
     * no seq opens the exam preparation page. Any other page name is passed through as it is.
     */
    @Override
    public boolean goPage(Context context, PageUri pageUri) {
        boolean isOk;

        if (pageUri == null) {
            isOk = false;
            Ln.e("pageUri is null.");
        } else {
            Ln.d("pageUrl: " + pageUri.getPageUrl());

            String pageName = pageUri.getPageName();
            if (TextUtils.isEmpty(pageName)) {
                isOk = false;
            } else {
                // 页面名为 eexam 时，取 pageSeq 作为页面名，默认为考试准备页
                if (pageName.equals("eexam")) {
                    pageName = pageUri.getPageSeq();
                    if (TextUtils.isEmpty(pageName)) {
                        pageName = "exam_preparation";
                    }
                }

                isOk = MeasurePlatformHelper.getInstance().goPage(context, pageUri, pageName);
            }
        }

        return isOk;
    }

    @Override
    public void onDestroyChannel() {
        Ln.d("start");

        MeasurePlatformHelper.getInstance().onDestroy();

        Ln.d("end");
    }

    /**
     * The cmp host set here survives checkExamPlatform. That method fills in base URLs and submit
     * intervals from component properties.
     */
    @Override
    public void onInitChannel(Context context, ComponentBase measureComponent) {
        Ln.d("start");

        ExamPlatform examPlatform = new ExamPlatform.Builder()
                .setEnvironment(measureComponent.getEnvironment())
                .setCmpHost("cmp://com.nd.hy.elearning/eexam/")
                .build();
        MeasurePlatformHelper.getInstance().onInit(measureComponent, examPlatform);

        Ln.d("end");
    }
}
