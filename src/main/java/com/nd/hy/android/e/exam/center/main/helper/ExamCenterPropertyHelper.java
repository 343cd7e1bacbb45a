/*
 * Resolves the base URLs of the exam center and exam services. Each method first asks the
 * component configuration for a host under its own section, and only when that is null or empty
 * picks a fixed URL by environment type.
 */
package com.nd.hy.android.e.exam.center.main.helper;

import android.text.TextUtils;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public class ExamCenterPropertyHelper {

    /**
     * Key for the host entry inside a configuration section.
     */
    private static final String KEY_BASE_URL_HOST = "host";
    private static final String KEY_SETTING_HOST = "host_setting";

    public ExamCenterPropertyHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getBaseUrl(String componentId, ProtocolConstant.ENV_TYPE envType) {
        // Reads the host from the "eassessment" section for this component id.
        String baseUrl = EleConfigPropertyUtils.getServerHost(componentId, "eassessment", KEY_BASE_URL_HOST);
        Ln.d("EleConfig ExamCenterBaseUrl: " + baseUrl);
        if (TextUtils.isEmpty(baseUrl)) {
            switch (envType) {
                case DEV:
                    baseUrl = "http://exam-center-gateway.dev.example";
                    break;
                case DEBUG:
                    baseUrl = "http://exam-center-gateway.debug.example";
                    break;
                case QA:
                    baseUrl = "http://exam-center-api.cloud.example";
                    break;
                case BETA:
                    baseUrl = "http://exam-center-gateway.beta.example";
                    break;
                // default shares the RELEASE branch, so an environment type not listed resolves to
                // the release host.
                default:
                case RELEASE:
                    baseUrl = "http://exam-center-gateway.example";
                    break;
            }
            Ln.d("Local ExamCenterBaseUrl: " + baseUrl);
        }
        return baseUrl;
    }

    public static String getExamBaseUrl(String componentId, ProtocolConstant.ENV_TYPE envType) {
        // Same lookup as getBaseUrl, but in the "eexam" section with its own fallbacks; QA and
        // RELEASE fall back to the same host.
        String baseUrl = EleConfigPropertyUtils.getServerHost(componentId, "eexam", KEY_BASE_URL_HOST);
        Ln.d("EleConfig ExamBaseUrl: " + baseUrl);
        if (TextUtils.isEmpty(baseUrl)) {
            switch (envType) {
                case DEV:
                    baseUrl = "http://exam-service.dev.example";
                    break;
                case DEBUG:
                    baseUrl = "http://exam-service.debug.example";
                    break;
                case QA:
                    baseUrl = "http://exam-service.example";
                    break;
                case BETA:
                    baseUrl = "http://exam-service.beta.example";
                    break;
                default:
                case RELEASE:
                    baseUrl = "http://exam-service.example";
                    break;
            }
            Ln.d("Local ExamBaseUrl: " + baseUrl);
        }
        return baseUrl;
    }

}
