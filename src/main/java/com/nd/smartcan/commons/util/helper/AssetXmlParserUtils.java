/*
 * Opens an asset file as a UTF-8 XmlPullParser placed before the first event, or logs and returns
 * null when the file can't be opened or read.
 */
package com.nd.smartcan.commons.util.helper;

import android.content.Context;
import android.util.Xml;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import org.xmlpull.v1.XmlPullParser;

/**
 * Opens XML files under assets as pull parsers.
 */
public final class AssetXmlParserUtils {
    private static final String TAG = "AssetXmlParserUtils";

    private AssetXmlParserUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Null when the file can't be opened. */
    public static XmlPullParser getAssetsXml(Context context, String xmlName) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            // The asset stream goes to the parser and is not closed here, so it stays open while
            // the caller pulls events from it.
            parser.setInput(context.getAssets().open(xmlName), "UTF-8");
            return parser;
        } catch (Exception e) {
            Logger.w(TAG, "getAssetsXml " + xmlName + ":" + e.getMessage());
            return null;
        }
    }
}
