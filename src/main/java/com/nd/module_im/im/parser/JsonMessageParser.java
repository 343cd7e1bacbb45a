/*
 * Enum singleton that turns a JSON object into an SDK message through the MessageFactory builders.
 * The content type picks a branch, and the content is read as an object or, when it is not one, as
 * a string; textOf and pathOf pick the field each branch uses. Unmatched types fall through to a
 * text message, and a missing required value or a failed build gives null.
 */
package com.nd.module_im.im.parser;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import org.json.JSONObject;

import java.util.Locale;

import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

/**
 * Builds a chat message from the JSON other modules hand over (shares, forwards, collections):
 * {"content_type": "TEXT" | "RICHTEXT" | "LINK" | "BOX" | "IMAGE" | "FILE", "content": ...}.
 * Returns null for what it cannot build.
 */
public enum JsonMessageParser {
    INSTANCE;

    static final String KEY_CONTENT_TYPE = "content_type";
    static final String KEY_CONTENT = "content";

    JsonMessageParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ISDPMessage parse(JSONObject json) {
        return parseMessage(json);
    }

    public ISDPMessage parseMessage(JSONObject json) {
        if (json == null) {
            return null;
        }
        // A missing type means TEXT; upper-casing with the English locale makes "link" match
        // "LINK" on any device locale.
        String type = json.optString(KEY_CONTENT_TYPE, "TEXT").toUpperCase(Locale.ENGLISH);
        JSONObject content = json.optJSONObject(KEY_CONTENT);
        // Set only when the content is not an object: a number or boolean turns into its string
        // form, and a missing key gives "".
        String contentText = content == null ? json.optString(KEY_CONTENT, "") : null;
        try {
            if ("LINK".equals(type)) {
                // A link needs object content; string content gives null.
                if (content == null) {
                    return null;
                }
                PictureFileImpl image = null;
                JSONObject imageJson = content.optJSONObject("image");
                // The preview image is built only when it has a non-empty src; a missing width or
                // height becomes 0.
                if (imageJson != null && !TextUtils.isEmpty(imageJson.optString("src"))) {
                    image = new PictureFileImpl();
                    image.setUrl(imageJson.optString("src"));
                    image.setWidth(imageJson.optInt("width"));
                    image.setHeight(imageJson.optInt("height"));
                    image.setMimeType(imageJson.optString("mime"));
                }
                return MessageFactory.createLinkMessage(content.optString("title"), content.optString("summary"),
                        image, content.optString("link"), content.optString("jsondata"),
                        content.optString("want")).create();
            }
            // HTML is accepted as another name for RICHTEXT.
            if ("RICHTEXT".equals(type) || "HTML".equals(type)) {
                return MessageFactory.createRichMessage(textOf(content, contentText)).create();
            }
            if ("BOX".equals(type)) {
                return MessageFactory.createBoxMessage(textOf(content, contentText)).create();
            }
            if ("IMAGE".equals(type) || "PICTURE".equals(type)) {
                String path = pathOf(content, contentText);
                // An empty path gives null rather than a picture message without a file.
                return TextUtils.isEmpty(path) ? null : MessageFactory.createPictureMessage(path).create();
            }
            if ("FILE".equals(type)) {
                String path = pathOf(content, contentText);
                return TextUtils.isEmpty(path) ? null : MessageFactory.createFileMessage(path).create();
            }
            // Any type not matched above, TEXT included, becomes a text message, and empty text
            // gives null.
            String text = textOf(content, contentText);
            return TextUtils.isEmpty(text) ? null : MessageFactory.createTextMessage(text).create();
        } catch (IMException e) {
            // Build failures are logged and return null, like the other cases that cannot be
            // built.
            Logger.w("JsonMessageParser", "cannot build " + type + " message: " + e.getMessage());
            return null;
        }
    }

    private static String textOf(JSONObject content, String contentText) {
        if (content == null) {
            return contentText;
        }
        String text = content.optString("text");
        // Object content without "text" is sent as its whole JSON string; for example, {"a":1}
        // becomes the text {"a":1}.
        return TextUtils.isEmpty(text) ? content.toString() : text;
    }

    private static String pathOf(JSONObject content, String contentText) {
        if (content == null) {
            return contentText;
        }
        String path = content.optString("path");
        // "path" wins over "src"; with neither, "" comes back and the IMAGE and FILE branches
        // return null.
        return TextUtils.isEmpty(path) ? content.optString("src") : path;
    }
}
