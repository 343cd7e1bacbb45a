/*
 * Cordova action that lets the page show a toast and close its activity. It fills a
 * NewsFinishActivityEvent from the arguments and acts on its toastMsg and isFinishActivity fields
 * on the UI thread, without posting the event anywhere.
 */
package com.nd.social.component.news.action;

import com.nd.android.sdp.cordova.lib.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.org.apache.cordova.CallbackContext;
import com.nd.org.apache.cordova.CordovaInterface;
import com.nd.sdp.imapp.fix.Hack;
import android.app.Activity;
import android.text.TextUtils;
import com.nd.social.component.news.events.NewsFinishActivityEvent;
import com.nd.social.nnv.library.util.DisplayUtil;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Shows the page's toast and closes the page when it asks to.
 */
public class NewsFinishActivityAction extends CommonServiceAbstractFactory {

    public NewsFinishActivityAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void execute(CordovaInterface cordova, JSONArray args, CallbackContext callbackContext) throws JSONException {
        final NewsFinishActivityEvent event = new NewsFinishActivityEvent();
        event.finishActivityParmsJson = args.toString();
        // Parsing happens on the calling thread before anything is posted, so the runnable only
        // reads fields that are already set.
        event.parse();
        final Activity activity = cordova.getActivity();
        // The toast and finish touch the UI, so they run on the main thread; execute returns
        // before they happen and never answers callbackContext.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty message shows no toast. The toast is shown before finish(), so
                // it still shows when the page also closes.
                if (!TextUtils.isEmpty(event.toastMsg)) {
                    DisplayUtil.showToast(activity, event.toastMsg);
                }
                if (event.isFinishActivity) {
                    activity.finish();
                }
            }
        });
    }
}
