/*
 * Exception listener for the gift voice upload: on failure it logs the message, or an empty string
 * when the exception is null, and wakes a thread waiting on GiftSender.LOCK.
 */
package com.nd.android.backpacksystem.download;

import com.nd.contentService.ContentServiceExceptionListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Wakes the waiting giveItem when the voice upload throws; the gift then goes without voice.
 */
class GiftUploadCallback implements ContentServiceExceptionListener {
    final GiftSender sender;

    GiftUploadCallback(GiftSender sender) {
        this.sender = sender;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onException(String remoteUrl, String localFilePath, boolean isDownFile, Exception exception) {
        synchronized (GiftSender.LOCK) {
            Logger.w("giveItem", "upload exception: " + (exception == null ? "" : exception.getMessage()));
            // notify wakes only one waiter, and it must be called while holding LOCK or it throws
            // IllegalMonitorStateException.
            GiftSender.LOCK.notify();
        }
    }
}
