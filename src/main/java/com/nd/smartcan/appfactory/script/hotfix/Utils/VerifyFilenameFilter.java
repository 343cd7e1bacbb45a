/*
 * Accepts a file name when its extension, as FilenameUtils extracts it, is contained in
 * SecurityUtils' HTML or React verify suffix collection; names without an extension are rejected.
 */
package com.nd.smartcan.appfactory.script.hotfix.Utils;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.script.security.SecurityUtils;

import java.io.File;
import java.io.FilenameFilter;

import org.apache.commons.io.FilenameUtils;

public class VerifyFilenameFilter implements FilenameFilter {
    public VerifyFilenameFilter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean accept(File dir, String filename) {
        // The directory argument plays no part; only the name is checked.
        String extension = FilenameUtils.getExtension(filename);
        if (TextUtils.isEmpty(extension))
            return false;

        if (SecurityUtils.HTML_VERIFY_FILE_SUFFIX.contains(extension) ||
                SecurityUtils.REACT_VERIFY_FILE_SUFFIX.contains(extension)) {
            return true;
        }

        return false;
    }
}
