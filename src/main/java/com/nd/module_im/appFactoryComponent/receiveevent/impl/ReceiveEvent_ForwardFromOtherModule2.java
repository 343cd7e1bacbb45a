/*
 * Handles a forward request coming from another module. It reads a JSON array string stored under
 * "message", parses only its first element into an IM message, and opens the contact selection
 * screen in forward mode for it. Each failed check (no params, no key, empty text, unparsable or
 * empty array, non-object first element, dispatch message) is logged and ends the work, and a null
 * parse result ends it silently. onRecieveEvent just delegates, and null is returned on every
 * path, so the caller never gets a reply map.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.parser.JsonMessageParser;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.core.im.messageImpl.DispatchMessageImpl;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 来自其他模块的转发,通过select activity
 */
public class ReceiveEvent_ForwardFromOtherModule2 extends ReceiveEvent_Base {

	private static final String KEY_MESSAGE_JSON = "message";

	private static final String EVENT_FORWARD_FROM_OTHER_MODULE2 = "event_ims_message_forward";

	private static final String DISPOSE_FORWARD_FROM_OTHER_MODULE2 = "forwardMessageFromOtherModule2";
	
	public ReceiveEvent_ForwardFromOtherModule2() {
		super(EVENT_FORWARD_FROM_OTHER_MODULE2,
				DISPOSE_FORWARD_FROM_OTHER_MODULE2, false);

	}

	private MapScriptable forwardMessageFromOtherModule2(Context context,
			MapScriptable param) {
		if (param == null || param.isEmpty()) {
			Logger.w("imComponent", " param is null");
		} else {
			
			if (!param.containsKey(KEY_MESSAGE_JSON)) {
				Logger.w("imComponent", " message is not exists");
			} else {
				// The value must be a String; any other type makes this cast throw
				// ClassCastException, which nothing here catches.
				String messageJsonStr = (String) param.get(KEY_MESSAGE_JSON);
				if (TextUtils.isEmpty(messageJsonStr)) {
					Logger.w("imComponent", " message is empty");
				} else {
					Logger.d("imComponent", " message = " + messageJsonStr);
					JSONArray array = null;
					try {
						// A malformed string leaves array null, which the check below turns into
						// an error log instead of an exception.
						array = new JSONArray(messageJsonStr);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (array == null || array.length() == 0) {
						Logger.e("ForwardFromOtherModule2", "msg is empty! " + messageJsonStr);
					} else {
						JSONObject obj = null;
						try {
							// Only index 0 is forwarded and further elements are ignored; a
							// non-object element makes getJSONObject throw, leaving obj null.
							obj = array.getJSONObject(0);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (obj == null) {
							Logger.e("ForwardFromOtherModule2", "object is null! " + messageJsonStr);
						} else {
							ISDPMessage msg = JsonMessageParser.INSTANCE.parseMessage(obj);
							if (msg != null) {
								if (msg instanceof DispatchMessageImpl) {
									Logger.w("ReceiveEvent_ForwardFromOtherModule2", "select contact cant support DispatchMessage");
								} else {
									SelectContactManager.startSelectContactActivityByForward(context, msg, ChatFragment.REPOST_TYPE_SEND_OBJECT);									
								}
							}
						}
					}
					
				}

			}
		}
		return null;
	}

	@Override
	public MapScriptable onRecieveEvent(Context context, MapScriptable param) {
		return forwardMessageFromOtherModule2(context, param);
	}

}
