/*
 * Robolectric tests that push analytics events through AppFactory's synchronous event bus and read
 * them back from the current CloudAtlas session. send builds the payload with operate_name,
 * operate_param and, when given, operate_param_map, and recorded scans the session's event list
 * for an id. A handler registered through a second event runs on each later event's param map
 * before the event is recorded.
 */
package com.nd.sdp.android.module.cloudatlas;

import com.nd.cloudatlas.SessionStore;
import com.nd.cloudatlas.collect.EventInfo2;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IDataAnalysisComponentHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The analytics component: events sent through AppFactory are recorded by CloudAtlas. */
@RunWith(RobolectricTestRunner.class)
public class CloudAtlasComponentTest {

    private static final String ANALYTICS = "appfactory_data_analytics_event";

    /**
     * Returns the last event with the id, since later matches overwrite earlier ones, or null if
     * none; the tests use null to show an event was dropped.
     */
    private static EventInfo2 recorded(String id) {
        EventInfo2 found = null;
        for (EventInfo2 event : SessionStore.getCurrentSession().getEventList()) {
            if (id.equals(event.getId())) {
                found = event;
            }
        }
        return found;
    }

    private static void send(String name, Object param, Map<String, String> map) {
        MapScriptable event = new MapScriptable();
        event.put("operate_name", name);
        event.put("operate_param", param);
        // When map is null the payload has no operate_param_map key at all.
        if (map != null) {
            event.put("operate_param_map", map);
        }
        // The synchronous trigger lets the caller check the session right after this returns.
        AppFactory.instance().triggerEventSync(RuntimeEnvironment.getApplication(), ANALYTICS, event);
    }

    @Test
    public void analyticsEventIsRecorded() {
        send("onEvent", "social_setting_view", null);
        assertNotNull(recorded("social_setting_view"));
    }

    @Test
    public void registeredHandlerRewritesValuesAndSdkErrorsAreNotRecorded() {
        MapScriptable register = new MapScriptable();
        register.put("handler", new IDataAnalysisComponentHandler() {
            @Override
            public Object beforeEvent(String operateName, Object operateParamMap) {
                // Copies the incoming map so the caller's map is left unchanged; the cast is
                // unchecked.
                Map<String, String> rewritten = new HashMap<String, String>((Map<String, String>) operateParamMap);
                rewritten.put("org", "nd");
                return rewritten;
            }
        });
        AppFactory.instance().triggerEventSync(RuntimeEnvironment.getApplication(), "appfactory_data_analytics_register_handler", register);

        Map<String, String> values = new HashMap<String, String>();
        values.put("page", "settings");
        send("onEventValue", "social_page_time", values);
        String value = recorded("social_page_time").getValue();
        // The recorded value is JSON text; finding both pairs shows the sent value and the one the
        // handler added were both kept. Passing value as the message prints it on failure.
        assertTrue(value, value.contains("\"page\":\"settings\"") && value.contains("\"org\":\"nd\""));

        // Sent with the same values as above; only the event id differs, and this one is not
        // recorded.
        send("onEventValue", "CloudAtlasSdkError", values);
        assertNull(recorded("CloudAtlasSdkError"));
    }
}
