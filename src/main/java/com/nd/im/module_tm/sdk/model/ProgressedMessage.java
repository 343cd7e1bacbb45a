/*
 * Holds a file task together with an int progress value; both are set through setters and start as
 * null and 0.
 */
package com.nd.im.module_tm.sdk.model;

import com.nd.im.module_tm.sdk.filetransfer.FileTransferTask;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A file of a timed message with its download progress in percent.
 */
public class ProgressedMessage {
    private FileTransferTask message;
    /**
     * No range check is made here, so any int is stored as given.
     */
    private int progress;

    public ProgressedMessage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FileTransferTask getMessage() {
        return message;
    }

    public void setMessage(FileTransferTask message) {
        this.message = message;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
