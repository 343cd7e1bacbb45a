package com.nd.cloudatlas.collect;

import org.json.JSONObject;

/**
 * A collected record that is stored and uploaded as a JSON object.
 */
public interface JsonRecord {
    JsonRecord readJson(JSONObject json);

    JSONObject toJson();
}
