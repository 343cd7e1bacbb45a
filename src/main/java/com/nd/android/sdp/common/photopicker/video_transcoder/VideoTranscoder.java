package com.nd.android.sdp.common.photopicker.video_transcoder;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Prepares a picked video for upload at a destination path. No encoder is at hand, so the video is
 * written there as it is, without re-encoding.
 */
public final class VideoTranscoder {

    private VideoTranscoder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Emits true once the video is at dstPath, false when it could not be written (the partial
     * file is removed); it does not fail, so an upload can go on with the source.
     */
    public static Observable<Boolean> videoTranscodeWithObservable(final String srcPath, final String dstPath) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean done;
                try {
                    transcode(srcPath, dstPath);
                    done = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    new File(dstPath).delete();
                    done = false;
                }
                subscriber.onNext(done);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }

    static void transcode(String srcPath, String dstPath) throws IOException {
        File dst = new File(dstPath);
        File dir = dst.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("can't make " + dir);
        }
        InputStream in = new FileInputStream(srcPath);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                byte[] buffer = new byte[32 * 1024];
                int len;
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
