/*
 * Click handler for the multi-forward screen: it reads the forward target from the activity's
 * intent extras, hands it to SelectContactManager, then returns RESULT_OK and closes the activity.
 */
package com.nd.module_im.im.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

class ForwardClickListener implements   View.OnClickListener{
    final MultiForwardMsgActivity activity;
    ForwardClickListener(MultiForwardMsgActivity acitveActivity){
        activity = acitveActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void onClick(View v) {
        // The extras must exist and carry chatType, contactId, conversationId and name, because
        // getExtras returns null when the intent has none and the next line would then throw.
        Bundle bundle = activity.getIntent().getExtras();
        SelectContactManager.forwardMsg(bundle,
                EntityGroupType.getType(bundle.getString("chatType")),
                bundle.getString("contactId"), bundle.getString("conversationId"),
                bundle.getString("name"), v.getContext());
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
