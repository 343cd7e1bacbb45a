/*
 * Enumerates the transport-layer connection states with numeric codes 1, 2 and 3, converts between
 * codes and constants, and returns a fixed broadcast name string.
 */
package com.nd.sdp.im.transportlayer.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 总线层连接状态定义
 * 
 *
 */
public enum IMConnectionLayerStatus {
	Connected(0x0000001),
	Connecting(0x0000002), 	// 连接中，网络线程处理连接建立或者断线重连阶段
	Disconnected(0x0000003);

	public static String getBroadcastName(){
		return "transportlayer.connectionstatus.changed";
	}

	private int mValue;
	/**
	 * 总线层连接状态枚举类构造函数
	 * @param value 总线层连接状态
	 */
	private IMConnectionLayerStatus(int value) {
		mValue = value;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 根据数值获取总线层连接状态
	 * @return 总线层连接状态枚举类型
	 */
	public static IMConnectionLayerStatus getType(int value) {
		// Linear search over the constants. A code with no match, such as 0 or 4, yields null, so
		// callers must check for null.
		for(IMConnectionLayerStatus enumType : IMConnectionLayerStatus.values()) {
			if(enumType.mValue == value)
				return enumType;
		}
		return null;
	}

	/**
	 * 获取总线层连接状态字符串值
	 * @return 总线层连接状态字符串值
	 */
	public String getDesc() {
		// Each of the three codes maps to its own name.
		return mValue == this.Connected.getValue() ? "Connected"
				: mValue ==  this.Connecting.getValue()? "Connecting"
				: mValue ==  this.Disconnected.getValue()? "Disconnected"
				: "Disconnected";
	}

	/**
	 * 获取总线层连接状态数值
	 * @return 总线层连接状态数值
	 */
	public int getValue() {
		return mValue;
	}
}
