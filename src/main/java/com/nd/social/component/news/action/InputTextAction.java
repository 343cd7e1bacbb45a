/*
 * Cordova action that reuses the comment-box event for free text input. It posts a
 * NewsCommentEvent that carries the raw arguments and a hint as replyTitle.
 */
package com.nd.social.component.news.action;

import com.nd.android.sdp.cordova.lib.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.org.apache.cordova.CallbackContext;
import com.nd.org.apache.cordova.CordovaInterface;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.events.NewsCommentEvent;
import de.greenrobot.event.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * The page asks for text input; handled like the comment box.
 */
public class InputTextAction extends CommonServiceAbstractFactory {

    public InputTextAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void execute(CordovaInterface cordova, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Example hints: with no args the hint is "". With ["Say something"] it is that string.
        // With [{"params":"Reply"}] it is "Reply", and with an object that has no params it is "".
        // getJSONObject cannot throw here, because optJSONObject already found an object.
        final String hint = args.length() > 0 ? args.optJSONObject(0) == null ? args.optString(0) : args.getJSONObject(0).optString("params") : "";
        NewsCommentEvent event = new NewsCommentEvent();
        event.parmsJson = args.toString();
        event.replyTitle = hint;
        EventBus.getDefault().post(event);
    }
}
