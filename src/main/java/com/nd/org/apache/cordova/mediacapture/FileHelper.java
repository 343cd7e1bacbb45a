package com.nd.org.apache.cordova.mediacapture;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.nd.org.apache.cordova.CordovaInterface;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;

/**
 * This class provides file manipulation helper functions.
 */
public class FileHelper {

    public FileHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the mime type of the given URI.
     *
     * @param uri
     * @return            the mime type resolved by the content resolver for content URIs, otherwise by the path's extension.
     */
    public static String getMimeType(Uri uri, CordovaInterface cordova) {
        String mimeType = null;

        // Only the "content" scheme goes to the content resolver; file paths and every other
        // scheme fall back to the extension lookup, so either branch may return null.
        if ("content".equals(uri.getScheme())) {
            mimeType = cordova.getActivity().getContentResolver().getType(uri);
        } else {
            mimeType = getMimeTypeForExtension(uri.getPath());
        }

        return mimeType;
    }

    /**
     * Returns the mime type of the media specified in the given file path.
     *
     * @param path
     * @return
     */
    public static String getMimeTypeForExtension(String path) {
        String extension = path;
        // With no dot the whole path is used as the extension, so "clip" is looked up as "clip"
        // and usually yields null.
        int lastDot = extension.lastIndexOf('.');
        if (lastDot != -1) {
            extension = extension.substring(lastDot + 1);
        }
        // Convert the extension to lower case to ensure compatibility with MimeTypeMap.
        extension = extension.toLowerCase(Locale.getDefault());
        // "3ga" is mapped by hand to audio/3gpp before the MimeTypeMap lookup; keep this check
        // after lowercasing so "CLIP.3GA" matches too.
        if (extension.equals("3ga")) {
            return "audio/3gpp";
        }

        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
