// Stand-in for MuPDF's com.artifex.mupdfdemo.MuPDFCore (native PDF library, not on Maven Central).
// It counts the pages of the file and draws blank pages; no real rendering.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MuPDFCore {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page[^s]");
    private static final float A4_WIDTH = 595f;
    private static final float A4_HEIGHT = 842f;

    private final int mPageCount;

    public MuPDFCore(Context context, String filename) throws Exception {
        InputStream in = new FileInputStream(filename);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        String text = new String(out.toByteArray(), "ISO-8859-1");
        if (!text.startsWith("%PDF")) {
            throw new IOException("not a PDF file: " + filename);
        }
        // Counts page objects by text match on the raw bytes, missing any inside compressed object
        // streams; MuPDF parses the document.
        Matcher matcher = PAGE.matcher(text);
        int count = 0;
        while (matcher.find()) {
            count++;
        }
        mPageCount = count;
    }

    public int countPages() {
        return mPageCount;
    }

    public PointF getPageSize(int page) {
        return new PointF(A4_WIDTH, A4_HEIGHT);
    }

    public void drawPage(Bitmap bm, int page, int pageW, int pageH, int patchX, int patchY, int patchW, int patchH, Cookie cookie) {
        if (cookie == null || !cookie.mAborted) {
            // Only fills the bitmap white; MuPDF renders the page into it.
            bm.eraseColor(Color.WHITE);
        }
    }

    public void onDestroy() {
    }

    /** The stand-in draws no content, so it never asks for a password. */
    public boolean needsPassword() {
        return false;
    }

    public boolean authenticatePassword(String password) {
        // Accepts any password; MuPDF checks it.
        return true;
    }

    public class Cookie {
        private volatile boolean mAborted;

        public void abort() {
            mAborted = true;
        }

        public void destroy() {
        }
    }
}
