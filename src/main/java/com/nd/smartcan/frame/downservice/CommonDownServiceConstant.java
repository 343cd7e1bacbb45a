package com.nd.smartcan.frame.downservice;

/**
 * Values CommonDownService puts in its broadcasts.
 */
public final class CommonDownServiceConstant {

    private CommonDownServiceConstant() {
    }

    /** The "broadcast_download_status" extra of a download broadcast. */
    public enum DOWNLOAD_STATUS {
        BEGIN, DOWNLOADING, FINISH, FAIL, AUTO_PAUSE, MANUAL_PAUSE, STOP, BEGIN_FAIL
    }
}
