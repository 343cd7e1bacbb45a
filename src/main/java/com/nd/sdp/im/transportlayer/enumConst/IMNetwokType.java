package com.nd.sdp.im.transportlayer.enumConst;

import com.nd.sdp.imapp.fix.Hack;

public enum IMNetwokType {
	UNKNOWN(0),	// 未知
	WIFI(0x0000001), 	// WIFI
	SECOND_GENERATION(0x0000002), 	// 2G
	THIRD_GENERATION(0x0000003), 	// 3G
	FOURTH_GENERATION(0x0000004); 	// 4G

	private int mValue;
	/**
	 * IMNetwokType构造函数.
	 * @param value int类型的网络类型值.
	 */
	private IMNetwokType(int value) {
		mValue = value;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 *通过int值获取IMNetwokType.
	 * @param value int类型的网络类型值.
	 * @return 以IMNetwokType枚举类型值
	 */
	public static IMNetwokType getType(int value) {
		// Returns null for unknown values. UNKNOWN is returned only for 0.
		for(IMNetwokType enumType : IMNetwokType.values()) {
			if(enumType.mValue == value)
				return enumType;
		}
		return null;
	}

	/**
	 * 将IMNetwokType转换成字符串描述.
	 * @return 以字符串描述的IMNetwokType
	 */
	public String getDesc() {
		// The text for UNKNOWN is "UNKOWN" as written, and the final "" cannot be reached with the
		// current constants.
		return WIFI == this ? "WIFI"
			: SECOND_GENERATION == this ? "2G"
			: THIRD_GENERATION == this ? "3G" 
			: FOURTH_GENERATION == this ? "4G"
			: UNKNOWN == this ? "UNKOWN"
			: "";
	}

	/**
	 * 将IMNetwokType转换成int值的枚举值.
	 * @return 以int值的枚举值IMNetwokType
	 */
	public int getValue() {
		return mValue;
	}
}
