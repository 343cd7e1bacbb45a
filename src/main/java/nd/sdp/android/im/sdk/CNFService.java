/*
 * Keeps the multi-party meeting address in a static field. EnvironmentConfig.setEnvinmentConfig
 * sets it on each call, and getMeetingAddr returns an empty string before that.
 */
package nd.sdp.android.im.sdk;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 多人会议接口
 */
public final class CNFService {

    /**
     * 多人会议地址
     */
    public static String sMeetingAddr = "";

    public CNFService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getMeetingAddr() {
        return sMeetingAddr;
    }

    public static void setMeetingAddr(String meetingAddr) {
        sMeetingAddr = meetingAddr;
    }
}
