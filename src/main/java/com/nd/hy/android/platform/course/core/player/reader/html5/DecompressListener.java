package com.nd.hy.android.platform.course.core.player.reader.html5;

/**
 * Told on the main thread when a package has been unpacked, or why it could not be.
 */
public interface DecompressListener {

    void onComplete(String destDir);

    void onError(Throwable e);
}
