/*
 * Requests a session from a server: posts path as a form field to url, parses the reply as JSON
 * and returns its "session" value as a UUID.
 */
package com.nd.smartcan.content.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class Session {
    private static final String KEY_PATH = "path";
    private static final String KEY_SESSION = "session";
    private static final String ERR_MSG = "Encounter an error, code=%d, reason=%s";

    private Session() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static UUID requestSession(String url, String path) throws DaoException {
        final ClientResource resource = new ClientResource(url);
        final Map<String, String> param = new HashMap<String, String>();
        param.put(KEY_PATH, path);
        resource.addField(param);
        try {
            JSONObject json = new JSONObject(resource.post());
            // A session string that is not in UUID form makes UUID.fromString throw
            // IllegalArgumentException, which is not caught here.
            return UUID.fromString(json.getString(KEY_SESSION));
        } catch (ResourceException e) {
            // Transport failures are wrapped whole; malformed JSON or a missing "session" key
            // becomes DaoException code 1000.
            throw new DaoException(e);
        } catch (JSONException e) {
            throw new DaoException(1000, e.getMessage());
        }
    }
}
