/*
 * Handles a stop-IM request. It clears the session-auth data, sets the cross-process
 * normal-shutdown flag to true, stops IM on the transport manager and finally stops CoreService
 * through an explicit Intent built from the stored context. The request Bundle is never read, so
 * params may be null.
 */
package com.nd.sdp.im.transportlayer.crossprocess.operation.processor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.core.CoreService;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.CrossProcessConfig;
import com.nd.sdp.im.transportlayer.crossprocess.operation.BaseOperationProcessor;
import com.nd.sdp.im.transportlayer.observer.ISessionAuth;
import com.nd.sdp.im.transportlayer.observer.LoginInfoManager;
import com.nd.sdp.imapp.fix.Hack;

public class StopIMProcessor extends BaseOperationProcessor {
	private Context mContext = null;
	public StopIMProcessor(Context ctx,int opstype) {
		super(opstype);
		if(ctx==null){
			throw new IllegalArgumentException("");
		}
		mContext = ctx;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void procRequest(Bundle params) {
		getLoginInfoProvider().reset();
		// This is the counterpart of StartIMProcessor clearing the same flag before it starts IM.
		CrossProcessConfig.getInstance(mContext).setNormalShutdown(true);
		//停止IM
		TransportLayerFactory.getInstance().getTransportManager().stopIM();

		Intent it = new Intent(mContext,CoreService.class);
		mContext.stopService(it);
	}

	protected ISessionAuth getLoginInfoProvider(){
		return LoginInfoManager.getInstance().getSessionAuth();
	}
}
