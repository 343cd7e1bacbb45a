package com.nd.module_cloudalbum.ui.util;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Callbacks of a photo download started from a page.
 */
public class PhotoDownloadHelper {

    public PhotoDownloadHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface PortraitDownloadCallback {
        /** the photo was saved */
        void onDownload();

        /** the download ended, saved or not */
        void onDismiss();
    }
}
