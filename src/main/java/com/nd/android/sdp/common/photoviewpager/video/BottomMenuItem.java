package com.nd.android.sdp.common.photoviewpager.video;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * Plays a long video in the system player instead of inline.
 */
public class BottomMenuItem implements VideoLoader {
    private final Activity activity;
    private final File file;
    private final VideoPageHost host;

    public BottomMenuItem(Activity activity, File file, VideoPageHost host) {
        this.activity = activity;
        this.file = file;
        this.host = host;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void load() {
        // The inline texture is hidden and the thumbnail and play button are shown, so the page
        // looks idle while the external player runs.
        host.setTextureVisible(false);
        host.setThumbVisible(true);
        host.setPlayButtonVisible(true);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "video/*");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
