/*
 * Carries one download's item, an integer progress and the path where the file ends up, through
 * plain getters and setters that check nothing.
 */
package com.nd.sdp.im.editwidget.filetransmit.data;

import com.nd.sdp.im.editwidget.filetransmit.Downloadable;
import com.nd.sdp.imapp.fix.Hack;

public class DownloadProgress {
    public static final int MAX_PROGRESS = 100;

    /**
     * Starts at -1, below the 0 to MAX_PROGRESS scale, until setProgress is called.
     */
    private int progress = -1;
    private Downloadable data = null;
    private String finalPath = "";

    public DownloadProgress() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Downloadable getData() {
        return data;
    }

    public String getFinalPath() {
        return finalPath;
    }

    public int getProgress() {
        return progress;
    }

    public void setData(Downloadable data) {
        this.data = data;
    }

    public void setFinalPath(String finalPath) {
        this.finalPath = finalPath;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
