/*
 * Carries one upload's item and its progress on a 0 to MAX_PROGRESS scale, and reports completion
 * from that number.
 */
package com.nd.sdp.im.editwidget.filetransmit.data;

import com.nd.sdp.im.editwidget.filetransmit.Uploadable;
import com.nd.sdp.imapp.fix.Hack;

public class UploadProgress {
    public static final int MAX_PROGRESS = 100;

    private int progress;
    private Uploadable data;

    public UploadProgress() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Uploadable getData() {
        return data;
    }

    public int getProgress() {
        return progress;
    }

    public void setData(Uploadable data) {
        this.data = data;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /** The upload has reached MAX_PROGRESS. */
    public boolean isSuccessCompleted() {
        // Uses >= so values past the cap also count: 100 and 120 both return true, while 99
        // returns false.
        return progress >= MAX_PROGRESS;
    }
}
