/*
 * Maps an environment name to the base URL of the emotion mall service. The public method turns a
 * name such as "DEV" or "FORMAL" into one of the numeric environment codes, and the private
 * overload picks the URL for that code. A name that matches none of the branches falls through as
 * code -1, which yields an empty string.
 */
package com.nd.module_emotion.smiley.sdk.manager.dispatcher;

import com.nd.sdp.imapp.fix.Hack;

public final class EmotionMallHostDispatcher {

    // 开发环境
    public static final int COMPASS_DEV = 1;
    // 测试环境
    public static final int COMPASS_TEST = 2;
    // AWS环境
    public static final int COMPASS_AWS = 10;
    // 正式环境
    public static final int COMPASS_FORMAL = 8;

    // 预生产环境
    public static final int COMPASS_PRE_FORMAL = 5;

    // 压力测试环境
    public static final int COMPASS_PRESSURE_TEST = 6;

    public EmotionMallHostDispatcher() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The test and development codes share the same host; any code not listed, including -1,
     * returns the empty string.
     */
    private static String getBaseUrl(int host) {
        String hostUrl = "";

        switch (host) {
            case COMPASS_FORMAL:
                hostUrl = "http://emotion-social.example/v0.3";
                break;

            case COMPASS_TEST:
                hostUrl = "http://emotion-dev.example/v0.3";
                break;
            case COMPASS_DEV:
                hostUrl = "http://emotion-dev.example/v0.3";
                break;
            case COMPASS_PRE_FORMAL:
                hostUrl = "http://emotion-beta.example/v0.3";
                break;
            case COMPASS_PRESSURE_TEST:
                hostUrl = "http://emotion-qa.example/v0.3";
                break;
            case COMPASS_AWS:
                hostUrl = "http://emotion-aws.example/v0.3";
                break;

            default:
                break;
        }
        return hostUrl;
    }

    /**
     * Matching is exact and case-sensitive, and a null env matches nothing because equals is
     * called on the literals; the pressure-test branch expects the spelling "PRESSUER_TEST"
     * exactly as written here.
     */
    public static String getBaseUrl(String env) {
        int currentClientContext = -1;
        if("DEV".equals(env)){
            currentClientContext = COMPASS_DEV;
        } else if("TEST".equals(env)){
            currentClientContext = COMPASS_TEST;
        } else if("PRESSUER_TEST".equals(env)){
            currentClientContext = COMPASS_PRESSURE_TEST;
        } else if("PRE_FORMAL".equals(env)){
            currentClientContext = COMPASS_PRE_FORMAL;
        } else if("FORMAL".equals(env)){
            currentClientContext = COMPASS_FORMAL;
        } else if("AWS".equals(env)){
            currentClientContext = COMPASS_AWS;
        }
        // Example: "AWS" sets code 10 and returns the AWS host, while "aws" keeps -1 and returns
        // "".
        return getBaseUrl(currentClientContext);
    }
}
