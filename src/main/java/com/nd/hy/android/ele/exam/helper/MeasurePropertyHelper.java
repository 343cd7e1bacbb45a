/*
 * Resolves the exam module's server base URLs and clamps the answer-submission throttling values.
 * Each URL getter first asks EleConfigPropertyUtils for a host stored under the "eexam" component
 * with its own key. Only when that lookup comes back null or empty does it fall back to a built-in
 * address picked by the environment type, and it logs which source was used. The interval getters
 * raise configured values to a minimum. All members are static and no state is kept between calls.
 */
package com.nd.hy.android.ele.exam.helper;

import android.text.TextUtils;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public class MeasurePropertyHelper {

    /**
     *  获得答案提交时间间隔时间
     */
    public static final String SUBMIT_ANSWER_INTERVAL_TIME = "interval_time";
    /**
     *  获得答案题数间隔时间
     */
    public static final String SUBMIT_ANSWER_INTERVAL_SUBJECTS = "interval_subjects";

    private static final String HOST = "host";

    private static final String HOST_WEBFRONT = "host_webfront";

    private static final String HOST_RESOURCE = "HOST_RESOURCE";

    private static final String HOST_ELEARNING_GATEWAY = "host_elearning_gateway";



    /**
     * 默认提交时间间隔时间
     */
    public static final int DEFAULT_INTERVAL_TIME = 10;
    /**
     * 默认提交答案间隔题目数
     */
    public static final int DEFAULT_INTERVAL_SUBJECTS = 2;


    /**
     * Looks up the "host_webfront" key. If the configured value is null or empty, it uses a
     * per-environment address. RELEASE and any other enum value both give the production address.
     */
    public static String getWebFrontBaseUrl(String modulePropertyPath, ProtocolConstant.ENV_TYPE type) {
        String url = EleConfigPropertyUtils.getServerHost(modulePropertyPath, "eexam", HOST_WEBFRONT);
        Ln.d("EleConfig WebFrontBaseUrl: "+url );
        if (TextUtils.isEmpty(url)) {
            // This switch is reached only when no host is configured. A null type throws
            // NullPointerException here, as a switch on a null enum does.
            switch (type) {
                case DEAVELOPE:
                    url = "http://webfront-dev.example";
                    break;
                case DEBUG:
                    url = "http://webfront-test.example";
                    break;
                case BETA:
                    url = "http://webfront-beta.example";
                    break;
                case RELEASE:
                    url = "http://webfront.example";
                    break;
                default:
                    url = "http://webfront.example";
                    break;
            }
            Ln.d("Local WebFrontBaseUrl: "+url );
        }
        return url;
    }

    /**
     * Reads the key "host", the same string HOST holds. The fallback mapping follows the same
     * pattern as the web-front lookup.
     */
    public static String getBaseUrl(String modulePropertyPath, ProtocolConstant.ENV_TYPE type) {
        String url = EleConfigPropertyUtils.getServerHost(modulePropertyPath, "eexam", "host");
        Ln.d("EleConfig ExamBaseUrl: "+url );
        if (TextUtils.isEmpty(url)) {
            switch (type) {
                case DEAVELOPE:
                    url = "http://exam-service-dev.example";
                    break;
                case DEBUG:
                    url = "http://exam-service-debug.example";
                    break;
                case BETA:
                    url = "http://exam-service-beta.example";
                    break;
                case RELEASE:
                    url = "http://exam-service.example";
                    break;
                default:
                    url = "http://exam-service.example";
                    break;
            }
            Ln.d("Local ExamBaseUrl: "+url );
        }
        return url;
    }

    /**
     * The key is passed exactly as HOST_RESOURCE spells it. Its fallback covers the resource
     * gateway addresses.
     */
    public static String getResGatewayBaseUrl(String modulePropertyPath, ProtocolConstant.ENV_TYPE type) {
        String url = EleConfigPropertyUtils.getServerHost(modulePropertyPath, "eexam", HOST_RESOURCE);
        Ln.d("EleConfig ResGatewayBaseUrl: "+url );
        if (TextUtils.isEmpty(url)) {
            switch (type) {
                case DEAVELOPE:
                    url = "http://resource-gateway-dev.example";
                    break;
                case DEBUG:
                    url = "http://resource-gateway-debug.example";
                    break;
                case BETA:
                    url = "http://resource-gateway-beta.example";
                    break;
                case RELEASE:
                    url = "http://resource-gateway.example";
                    break;
                default:
                    url = "http://resource-gateway.example";
                    break;
            }
            Ln.d("Local ResGatewayBaseUrl: "+url );
        }
        return url;
    }

    /**
     * 获取答案提交间隔时间
     *
     * @param defaultTime 默认配置的时间
     */
    public static int getIntervalTime(int defaultTime) {
        if (defaultTime <= 10) {
            return DEFAULT_INTERVAL_TIME;
        } else {
            return defaultTime;
        }

    }

    /**
     * 获取答案提交间隔题目数
     *
     * @param defaultTime 默认配置的题目数
     */
    public static int getIntervalSubjects(int defaultTime) {
        if (defaultTime <= 2) {
            return DEFAULT_INTERVAL_SUBJECTS;
        } else {
            return defaultTime;
        }

    }
}
