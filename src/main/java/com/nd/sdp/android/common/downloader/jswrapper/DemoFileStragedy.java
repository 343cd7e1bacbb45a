/*
 * Maps file paths between their absolute form on disk and a form relative to a webview folder on
 * external storage, which is what is handed to JavaScript. getAbsolutePath resolves a relative
 * path under that root and rejects any path that escapes it. getRelativePath does the reverse
 * through URI relativization.
 */
package com.nd.sdp.android.common.downloader.jswrapper;

import android.os.Environment;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.js.INativeContext;

import java.io.File;
import java.io.IOException;

public class DemoFileStragedy implements IFileStragedy {

    public DemoFileStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getRelativePath(INativeContext nativeContext, String absolutePath) {

        File root = new File(Environment.getExternalStorageDirectory(), "webview");
        // When absolutePath is not under the root, relativize returns its URI unchanged, so the
        // full path comes back instead.
        return root.toURI().relativize(new File(absolutePath).toURI()).getPath();
    }

    @Override
    public boolean fileExits(String absolutePath) {

        return new File(absolutePath).exists();
    }

    @Override
    public String getAbsolutePath(INativeContext nativeContext, String relativePath) {

        File root = new File(Environment.getExternalStorageDirectory(), "webview");
        File file = new File(root, relativePath);
        checkInsideRoot(root, file);
        return file.getAbsolutePath();
    }

    /**
     * Compares canonical paths, which resolve .. segments and symbolic links, so a path such as
     * ../x is rejected. The separator added to the prefix stops a sibling folder like webview2
     * from passing as inside webview. The root itself is allowed.
     */
    private static void checkInsideRoot(File root, File file) {
        try {
            String base = root.getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            if (!target.equals(base) && !target.startsWith(prefix)) {
                throw new IllegalArgumentException("Path is outside of the data directory");
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Path cannot be resolved", e);
        }
    }
}
