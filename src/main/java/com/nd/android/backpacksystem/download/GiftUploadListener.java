/*
 * Upload listener for the voice file in giveItem. On success it stores the returned URL in the
 * sender's voiceUrl; on failure it only logs. Both cases notify GiftSender.LOCK to wake the
 * waiting giveItem. Progress and session refresh are ignored, and uploads are never reported as
 * cancelled.
 */
package com.nd.android.backpacksystem.download;

import com.nd.contentService.ContentServiceTransmitListener;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

class GiftUploadListener implements ContentServiceTransmitListener {
    final GiftSender sender;

    GiftUploadListener(GiftSender sender) {
        this.sender = sender;
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isCancelled(String id) {
        return false;
    }

    @Override
    public void onFail(String id, String errorMessage, int code) {
        // notify is called while holding LOCK, as Object.notify requires. voiceUrl is left empty,
        // so the gift goes out without voice.
        synchronized (GiftSender.LOCK) {
            Logger.w("giveItem", "msg=" + errorMessage);
            GiftSender.LOCK.notify();
        }
    }

    @Override
    public void onProgressed(String id, long progress, long total) {
    }

    @Override
    public void onRefreshSession(ContentServiceUploadEntity entity) throws ResourceException {
    }

    @Override
    public void onSuccess(String id, String url, String extra) {
        synchronized (GiftSender.LOCK) {
            // Written under LOCK, so giveItem sees the URL once it wakes.
            this.sender.voiceUrl = url;
            GiftSender.LOCK.notify();
        }
    }
}
