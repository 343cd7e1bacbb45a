/*
 * Maps paths between absolute and relative form, using as root the data_path value read from the
 * native context on each call, so one relative path can map to different directories for different
 * contexts. getAbsolutePath resolves under that root and rejects escapes. getRelativePath strips
 * the root through URI relativization.
 */
package com.nd.sdp.android.common.downloader.jswrapper;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.js.INativeContext;

import java.io.File;
import java.io.IOException;

public class SdpFileStragedy implements IFileStragedy {

    public SdpFileStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getRelativePath(INativeContext nativeContext, String absolutePath) {

        // data_path must hold a String; any other type makes the cast throw ClassCastException.
        String rootPath = (String) nativeContext.getValue("data_path");
        File root = new File(rootPath);
        return root.toURI().relativize(new File(absolutePath).toURI()).getPath();
    }

    @Override
    public boolean fileExits(String absolutePath) {

        return new File(absolutePath).exists();
    }

    @Override
    public String getAbsolutePath(INativeContext nativeContext, String relativePath) {

        String rootPath = (String) nativeContext.getValue("data_path");
        File root = new File(rootPath);
        File file = new File(root, relativePath);
        checkInsideRoot(root, file);
        return file.getAbsolutePath();
    }

    /**
     * Canonical comparison resolves .. segments and symbolic links. The added separator stops a
     * sibling such as data2 from matching data, and the root itself is allowed.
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
