/*
 * Opens a FileOutputStream for a path after creating any missing parent folders; append true adds
 * to an existing file instead of truncating it.
 */
package com.nd.hy.android.logger.core.appender.io;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Opens the log files, creating their folders.
 */
public class FilePicker {

    public FilePicker() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public OutputStream getOutputStream(String path, boolean append) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is not checked; if the folders cannot be made, the
            // FileOutputStream constructor throws FileNotFoundException, an IOException.
            parent.mkdirs();
        }
        return new FileOutputStream(file, append);
    }
}
