package com.nd.player.cs;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DownloadUtils {

    public DownloadUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Percent-encodes the characters outside ASCII (e.g. Chinese file names) and spaces of a url. */
    public static String utf8URLencode(String url) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c > 0x7f || c == ' ') {
                sb.append(URLEncoder.encode(String.valueOf(c), "UTF-8").replace("+", "%20"));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** Renames the downloaded temp file to its final path, replacing an old file there. */
    public static boolean renameFile(File file, String newPath) {
        File target = new File(newPath);
        if (target.exists() && !target.equals(file)) {
            target.delete();
        }
        return file.renameTo(target);
    }
}
