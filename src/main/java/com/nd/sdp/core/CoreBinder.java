/*
 * Exposes the core service to bound clients over the AIDL interface. Each call reads live state
 * from the owning CoreService's message operator or transport-layer manager, so it only works
 * after that service's onCreate has filled those fields.
 */
package com.nd.sdp.core;

import android.os.RemoteException;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.core.aidl.ICoreLayerOperator;
import com.nd.sdp.imapp.fix.Hack;

class CoreBinder extends ICoreLayerOperator.Stub{
	final CoreService service;
	CoreBinder(CoreService service){
		super();
		this.service = service;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public int getMessageSendStatus(String localMessageId) throws RemoteException {
		return service.mMessageOperator.getSendStatus(localMessageId);
	}

	@Override
	public int getConnectionStatus() throws RemoteException {
		// Converts the connection status enum to its integer value so it can cross the process
		// boundary.
		return service.mLayerManager.getConnectionStatus().getValue();
	}

	@Override
	public boolean isMessageSending(BaseSdpMessage message) throws RemoteException {
		return service.mMessageOperator.isSending(message);
	}
}
