/*
 * Cordova action that asks for the comment box by posting a NewsCommentEvent with the page's raw
 * arguments on the default EventBus.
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
 * The page asks for the comment box; args[0].params is the title of the reply.
 */
public class NewsCommentAction extends CommonServiceAbstractFactory {

    public NewsCommentAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void execute(CordovaInterface cordova, JSONArray args, CallbackContext callbackContext) throws JSONException {
        NewsCommentEvent event = new NewsCommentEvent();
        // Unlike InputTextAction, replyTitle is left unset, so the subscriber has to read the
        // reply title out of parmsJson.
        event.parmsJson = args.toString();
        EventBus.getDefault().post(event);
    }
}
