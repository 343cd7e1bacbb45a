/*
 * Handles an incoming request to start document sync. When the conference is in float mode, it
 * accepts the request at once through the sync link. Otherwise it opens the conference screen with
 * the request's details as extras. IM sends are passed on to ReceiveEvent_RcvSyncDocMsg.
 */
package com.nd.filesystem;

import android.content.Context;
import android.content.Intent;

import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.msgbean.StartSyncDocReq;
import com.nd.android.syncdoc.sdk.observer.IInitSyncDocObserver;
import com.nd.conference.JusTalkManager;
import com.nd.conference.activity.MainConferenceActivity;
import com.nd.video.receiveevent.impl.ReceiveEvent_RcvSyncDocMsg;

public class IInitSyncDocObserver_implement implements IInitSyncDocObserver {

    /**
     * Used both to start the activity and to send IM messages; it may be a non-activity context.
     */
    private Context mcontext;

    public IInitSyncDocObserver_implement(Context mcontext)
    {
        this.mcontext = mcontext;
    }

    @Override
    public void receiveSyncDocQuest(StartSyncDocReq obmsg) {
        if(JusTalkManager.instance.isFloatMode()){
            _SyncDocManager.instance.getSyncDocLink().sendAcceptSyncDocNtf(obmsg.getFilename(),obmsg.getDentryid(),obmsg.getMd5(),obmsg.getSessionid());
        }else{
            Intent intent;
            try
            {
                intent = new Intent(mcontext, MainConferenceActivity.class);
                intent.putExtra("isCaller", false);
                intent.putExtra("startdoc", true);
                intent.putExtra("INTENT_MD5", obmsg.getMd5());
                intent.putExtra("INTENT_DENTRYID", obmsg.getDentryid());
                intent.putExtra("INTENT_FILENAME", obmsg.getFilename());
                intent.putExtra("INTENT_SID", obmsg.getSessionid());
                // A new task is required when the context is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mcontext.startActivity(intent);
            }catch (Exception e){
                // If the conference screen cannot be started, the sync session is exited instead
                // of being left waiting.
                _SyncDocManager.instance.exitSyncDoc();
            }
        }
    }

	@Override
	public void sendIMMsg(String uid, String bussType, String buff) {
		ReceiveEvent_RcvSyncDocMsg.sendIMMsg(mcontext, uid, bussType, buff);
	}

}
