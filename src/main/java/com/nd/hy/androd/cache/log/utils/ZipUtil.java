/*
 * Writes a one-entry zip beside the given file and reports success as a boolean.
 */
package com.nd.hy.androd.cache.log.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs a log file into "<path>.zip" beside it.
 */
public class ZipUtil {

    public ZipUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean zip(String filePath) {
        File src = new File(filePath);
        ZipOutputStream zos = null;
        InputStream in = null;
        try {
            // The archive is named after the source plus ".zip", and an existing file with that
            // name is overwritten.
            zos = new ZipOutputStream(new FileOutputStream(filePath + ".zip"));
            // The entry carries only the file's name, without its directories.
            zos.putNextEntry(new ZipEntry(src.getName()));
            in = new FileInputStream(src);
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read reports the end of the stream.
            while ((n = in.read(buf)) > 0) {
                zos.write(buf, 0, n);
            }
            zos.closeEntry();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closing zos finishes the archive by writing the zip directory after the entry.
            try {
                if (in != null) {
                    in.close();
                }
                if (zos != null) {
                    zos.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
