/*
 * Holds shared constants: a service class name and its action string, plus timing and count
 * values, where ELAPSED_TIME is 6000*5 = 30000 and BROADCAST_ELAPSED_TIME_DELAY is 12*10000 =
 * 120000.
 */
package com.nd.cloudoffice.sign.common;

import com.nd.sdp.imapp.fix.Hack;

public class Constants {
	public static final String POI_SERVICE = "com.nd.cloudoffice.sign.service.TimerService";
	public static final String POI_SERVICE_ACTION = "com.nd.cloudoffice.sign.service.TimerService.action";
    public static final int ELAPSED_TIME = 6000*5;
    public static final int BROADCAST_ELAPSED_TIME_DELAY = 12 * 10000;	
    public static final int RETRIVE_SERVICE_COUNT = 50;

    public Constants() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
