/*
 * Writes a throwable's message to the shared logger under the "UcClient" tag.
 */
package com.nd.sdp.android.uc.client.log;

public class Logger {
    public static void e(Throwable e) {
        com.nd.smartcan.commons.util.logger.Logger.e("UcClient", e.getMessage());
    }
}
