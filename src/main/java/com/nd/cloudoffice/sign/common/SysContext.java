package com.nd.cloudoffice.sign.common;

import android.text.TextUtils;

import com.erp.common.common.CloudPersonInfoBz;
import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Settings and state of the sign-in component: server, current person, options from the component
 * config and the broadcast actions its lists refresh on.
 */
public class SysContext {

    public static final String REFRESH_PLACE_LIST = "com.nd.cloudoffice.sign.REFRESH_PLACE_LIST";
    public static final String REFRESH_REMIND_LIST = "com.nd.cloudoffice.sign.REFRESH_REMIND_LIST";
    public static final String REFRESH_SIGNRECORD_LIST = "com.nd.cloudoffice.sign.REFRESH_SIGNRECORD_LIST";

    public static String serverUrl = "http://portal.example";
    public static String imgUrl;
    public static String personId;
    /** Today on the server, yyyy-MM-dd. */
    public static String serverDate;
    /** Sign-in range in metres. */
    public static int range;
    public static boolean facerecognition;
    public static boolean backbtnshow;
    public static boolean customershow;
    public static boolean editPlace;
    public static boolean upLoad = true;

    public SysContext() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Fills what is not known yet from the signed-in person. */
    public static void initSysContext() {
        if (TextUtils.isEmpty(personId)) {
            personId = CloudPersonInfoBz.getPersonId();
        }
        if (TextUtils.isEmpty(imgUrl)) {
            imgUrl = serverUrl + "/api/cloudoffice/PersonApi/GetHeadImg/";
        }
        if (TextUtils.isEmpty(serverDate)) {
            serverDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        }
    }

    public static String getServerURL(String path) {
        return serverUrl + "/" + path;
    }
}
