package com.nd.module_im.im.parser;

import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Builds a chat message from an item picked in the favourites: the item's map carries the same
 * keys as the JSON of other modules ("content_type", "content").
 */
public enum CollectionMessageParser {
    INSTANCE;

    CollectionMessageParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ISDPMessage parse(Map<?, ?> collection) {
        if (collection == null || collection.isEmpty()) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<?, ?> entry : collection.entrySet()) {
                if (entry.getKey() == null) {
                    continue;
                }
                Object value = entry.getValue();
                if (value instanceof Map) {
                    value = new JSONObject((Map<?, ?>) value);
                } else if (value instanceof String && ((String) value).trim().startsWith("{")) {
                    try {
                        value = new JSONObject((String) value);
                    } catch (JSONException e) {
                        // plain text that looks like JSON: kept as it is
                    }
                }
                json.put(entry.getKey().toString(), value);
            }
        } catch (JSONException e) {
            return null;
        }
        return JsonMessageParser.INSTANCE.parseMessage(json);
    }
}
