/*
 * Callback for one full upload started by PhotoOperator.uploadPhotos, whose thread waits on the
 * shared latch. On success it parses the result into a Dentry and writes it into the caller's
 * one-element array; on failure it adds the path to the caller's failed list and posts the
 * progress event itself. Both end callbacks count the latch down, which lets the waiting thread go
 * on to read result[0].
 */
package com.nd.module_cloudalbum.sdk.config;

import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.commons.bus.EventBus;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

final class PhotoUploadListener implements IDataProcessListener {
    final String filePath;
    final CountDownLatch latch;
    final String progressText;
    /**
     * Raw list that is the caller's failedList; paths are added to it from this callback.
     */
    final ArrayList failedPaths;
    final Dentry[] result;

    PhotoUploadListener(String filePath, String progressText, Dentry[] result, ArrayList failedPaths, CountDownLatch latch) {
        this.filePath = filePath;
        this.progressText = progressText;
        this.result = result;
        this.failedPaths = failedPaths;
        this.latch = latch;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNotifyBeginExecute(String s, String s1, boolean b) {
        Log.i("PhotoOperator", "normal upload start...");
    }

    /**
     * Byte progress is ignored; only the end callbacks matter to the waiting caller.
     */
    @Override
    public void onNotifyProgress(String s, String s1, boolean b, long l, long l1) {

    }

    @Override
    public void onNotifyPostExecute(String s, String s1, boolean b, Object o) {
        Log.i("PhotoOperator", "normal upload done : " + filePath);
        // The callback's result object is turned into a string and read as Dentry JSON, with
        // unknown fields ignored so extra server fields don't break parsing.
        ObjectMapper mapper = new ObjectMapper();
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        try {
            result[0] = mapper.readValue(o.toString(), Dentry.class);
            // The dentry is stored before the countdown, so the waiting thread finds it once it
            // resumes.
            this.latch.countDown();
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("PhotoOperator", "normal upload done but save failed : " + filePath);
            EventBus.postEvent("action_upload_photo_success", progressText);
            this.failedPaths.add(filePath);
            this.latch.countDown();
        }
    }

    @Override
    public void onNotifyPostFail(String s, String s1, boolean b, Exception e) {
        Log.i("PhotoOperator", "normal upload failed : " + filePath);
        EventBus.postEvent("action_upload_photo_success", progressText);
        // Cleared so the caller sees null and skips the save step.
        result[0] = null;
        this.failedPaths.add(filePath);
        this.latch.countDown();
    }
}
