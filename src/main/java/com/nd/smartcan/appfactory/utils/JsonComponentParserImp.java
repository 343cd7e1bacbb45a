/*
 * Builds one list of component entries from two JSON files read through the context, appending the
 * first file's entries and then the second's. Each array element needs a "component" object and a
 * "native-android" object with a non-empty class, otherwise it is skipped. Events become one
 * HandlerEventInfo per handler, and properties are turned into a map by JsonFileUtils. The list is
 * never cleared, so calling init twice appends the entries again.
 */
package com.nd.smartcan.appfactory.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.HandlerEventInfo;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads component entries from build.json and announce.json, arrays of
 * {"component":{"namespace","name"}, "native-android":{"class"}, "properties":{...},
 * "event":[{"name","async","handler":[{"component","name"}]}]}, the json form of MainXmlParser's xml.
 */
public final class JsonComponentParserImp implements IComponentParser {
    private static final String TAG = "JsonComponentParserImp";

    private List<ComponentEntry> componentEntries = new ArrayList<ComponentEntry>();

    public JsonComponentParserImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void init(Context context, String param1, String param2) {
        // Order matters: entries from param1 come before those from param2 in the result.
        parse(context, param1);
        parse(context, param2);
    }

    @Override
    public List<ComponentEntry> getComponentEntries() {
        // Returns the parser's own list, so changes made by callers show up here too.
        return componentEntries;
    }

    private void parse(Context context, String path) {
        String json = JsonFileUtils.getJosnFromFile(context, path);
        // A missing, empty or whitespace-only file is logged and skipped, leaving the list as it
        // was.
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(json.trim())) {
            Logger.w(TAG, path + " is empty");
            return;
        }
        try {
            JSONArray array = new JSONArray(json.trim());
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                JSONObject component = object.optJSONObject("component");
                JSONObject android = object.optJSONObject("native-android");
                // Elements without a component or a native class are skipped silently; a missing
                // namespace or name still gives an entry, holding the empty string from optString.
                if (component == null || android == null || TextUtils.isEmpty(android.optString("class"))) {
                    continue;
                }
                String namespace = component.optString("namespace").trim();
                String name = component.optString("name").trim();
                componentEntries.add(new ComponentEntry(namespace, name, android.optString("class").trim(),
                        parseEvents(object.optJSONArray("event")),
                        JsonFileUtils.parseProMap(object.optString("properties"), path + " " + namespace + "." + name)));
            }
        } catch (JSONException e) {
            // A JSON error stops this file at that element, but entries already added from it stay
            // in the list.
            Logger.e(TAG, "parse " + path + " error " + e.getMessage());
        }
    }

    private List<HandlerEventInfo> parseEvents(JSONArray events) throws JSONException {
        if (events == null) {
            // Null rather than an empty list when there is no event array, so ComponentEntry
            // receives null for components without events.
            return null;
        }
        List<HandlerEventInfo> result = new ArrayList<HandlerEventInfo>();
        for (int i = 0; i < events.length(); i++) {
            JSONObject event = events.getJSONObject(i);
            JSONArray handlers = event.optJSONArray("handler");
            for (int j = 0; handlers != null && j < handlers.length(); j++) {
                JSONObject handler = handlers.getJSONObject(j);
                HandlerEventInfo info = new HandlerEventInfo();
                // Each handler repeats its event's name and async flag, so an event with two
                // handlers gives two entries.
                info.setmWantReristerEventName(event.optString("name"));
                // Registration is synchronous unless async reads as "1"; a missing flag gives ""
                // and counts as synchronous, while a JSON number 1 also reads as "1" through
                // optString.
                info.setIsSyncRegister(!"1".equals(event.optString("async")));
                info.setHandlerEventDealWithMethod(handler.optString("name"));
                info.setWantReristerId(handler.optString("component"));
                result.add(info);
            }
        }
        return result;
    }
}
