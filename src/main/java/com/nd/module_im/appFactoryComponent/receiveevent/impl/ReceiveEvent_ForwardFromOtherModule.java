/*
 * Deprecated handler that parses parameters from another module into an IM message and opens the
 * contact picker to forward it. onRecieveEvent delegates to forwardMessageFromOtherModule, which
 * always returns null.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.parser.CollectionMessageParser;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 转发其他模块发来的消息
 */
@Deprecated
public class ReceiveEvent_ForwardFromOtherModule extends ReceiveEvent_Base {

	/**
	 * These two identifiers and the flag false are passed to ReceiveEvent_Base.
	 */
	private static final String EVENT_FORWARD_FROM_OTHER_MODULE = "forward_from_other_module";
	private static final String DISPOSE_FORWARD_FROM_OTHER_MODULE = "forwardMessageFromOtherModule";

	public ReceiveEvent_ForwardFromOtherModule() {
		super(EVENT_FORWARD_FROM_OTHER_MODULE, DISPOSE_FORWARD_FROM_OTHER_MODULE, false);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Parses the parameters into a message and opens contact selection with
	 * REPOST_TYPE_SEND_OBJECT; any failure is only printed.
	 */
	private MapScriptable forwardMessageFromOtherModule(Context context, MapScriptable specialParams){
		// Null or empty parameters skip parsing, so the picker does not open.
		if (specialParams != null && !specialParams.isEmpty()) {
			try {
				ISDPMessage sdpMessage = null;
				sdpMessage = CollectionMessageParser.INSTANCE.parse(specialParams);
				// If the parser returns null, no contact picker is started.
				if(sdpMessage != null)
					SelectContactManager.startSelectContactActivityByForward(context, sdpMessage, ChatFragment.REPOST_TYPE_SEND_OBJECT);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return null;
	}
	
	@Override
	public MapScriptable onRecieveEvent(Context context, MapScriptable specialParams) {
		return forwardMessageFromOtherModule(context, specialParams);
	}

}
