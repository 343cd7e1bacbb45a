/*
 * Static helpers for the viewer: an Rx download that writes through a temp file and reports
 * percentages, a video duration read, a video thumbnail setter, an image-type suffix probe and a
 * file copy. Neither Observable sets a scheduler, so each does its work on the subscribing thread.
 */
package com.nd.android.sdp.common.photoviewpager.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;

public final class Utils {

    private Utils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Downloads url into file, emitting the percentage done; completes when the file is written.
     */
    public static Observable<Integer> download(Context context, final String url, final File file) {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // Bytes go to file.tmp and are renamed at the end, so file only appears once fully
                // written; a failed or dropped download deletes the temp file.
                File temp = new File(file.getPath() + ".tmp");
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // With no length from the server this is -1, and the emitted percentage then
                    // stays 0.
                    long total = conn.getContentLength();
                    InputStream in = conn.getInputStream();
                    file.getParentFile().mkdirs();
                    OutputStream out = new FileOutputStream(temp);
                    byte[] buf = new byte[16 * 1024];
                    long done = 0;
                    int n;
                    // read runs before the unsubscribe check, so after unsubscribing at most one
                    // more chunk is read, and it is not written.
                    while ((n = in.read(buf)) != -1 && !subscriber.isUnsubscribed()) {
                        out.write(buf, 0, n);
                        done += n;
                        // Percentage from bytes done: 8192 of 32768 bytes gives 25. done is a
                        // long, so done * 100 stays in range for large files.
                        subscriber.onNext(total > 0 ? (int) (done * 100 / total) : 0);
                    }
                    out.close();
                    in.close();
                    conn.disconnect();
                    // A dropped download ends with neither onCompleted nor onError, and its
                    // partial temp file is removed.
                    if (subscriber.isUnsubscribed()) {
                        temp.delete();
                        return;
                    }
                    // A failed rename becomes an IOException, so the catch deletes the temp file
                    // and reports it through onError.
                    if (!temp.renameTo(file)) {
                        throw new IOException("rename failed");
                    }
                    subscriber.onCompleted();
                } catch (IOException e) {
                    temp.delete();
                    subscriber.onError(e);
                }
            }
        });
    }

    /** Duration of the video in milliseconds. */
    public static Observable<Integer> getVideoDurationObservable(final Uri uri) {
        return Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    // The uri's path is used as a local file path. The duration metadata is a
                    // millisecond string, and a missing value makes parseInt throw, which
                    // fromCallable delivers as onError.
                    retriever.setDataSource(uri.getPath());
                    return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                } finally {
                    retriever.release();
                }
            }
        });
    }

    public static void setVideoThumb(File file, ImageView imageView) {
        // MINI_KIND asks for a small thumbnail; when none can be made, the image view keeps what
        // it showed.
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
        if (thumb != null) {
            imageView.setImageBitmap(thumb);
        }
    }

    /** The image type of the file as a suffix such as ".jpg"; the file's own suffix if it is no image. */
    public static String getFileSuffix(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, for its MIME type, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        String mime = options.outMimeType;
        if (mime != null && mime.startsWith("image/")) {
            String type = mime.substring("image/".length());
            // image/jpeg maps to .jpg, and other image types keep their subtype: image/png gives
            // .png.
            return "." + ("jpeg".equals(type) ? "jpg" : type);
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Non-images fall back to the name's last suffix: "a.tar.gz" gives ".gz", and a name with
        // no dot gives an empty string.
        return dot == -1 ? "" : name.substring(dot);
    }

    /**
     * Returns false when the source is not a readable file, when the target exists and rewrite is
     * false, or on an IOException; returns true once the copy is done.
     */
    public static boolean copyfile(File from, File to, boolean rewrite) {
        if (!from.exists() || !from.isFile() || !from.canRead()) {
            return false;
        }
        if (to.exists()) {
            if (!rewrite) {
                return false;
            }
            to.delete();
        }
        if (to.getParentFile() != null) {
            to.getParentFile().mkdirs();
        }
        try {
            InputStream in = new FileInputStream(from);
            OutputStream out = new FileOutputStream(to);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            out.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
