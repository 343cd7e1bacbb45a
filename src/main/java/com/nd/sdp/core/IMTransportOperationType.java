/*
 * Integer codes for transport operations. getType maps a code back to its constant by a linear
 * search over values(). An unknown code returns null rather than Unknown, so callers must check
 * for null.
 */
package com.nd.sdp.core;

import com.nd.sdp.imapp.fix.Hack;

public enum IMTransportOperationType {
	Unknown(0),
	SendNormalMessage(1),
	SendAckMessage(2),
	SendMarkReadConvMessage(3),
	SendRecallMessage(4),
	SendGetMaxReadConvMessageID(5),
    SendBurnMessage(6);


	private int mValue;

	IMTransportOperationType(int value){
		this.mValue = value;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}


	public int getValue(){
		return this.mValue;
	}

	public static IMTransportOperationType getType(int value){
		for (IMTransportOperationType item :IMTransportOperationType.values()){
			if (item.getValue() == value){
				return item;
			}
		}
		return null;
	}
}
