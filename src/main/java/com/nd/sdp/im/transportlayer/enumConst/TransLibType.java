package com.nd.sdp.im.transportlayer.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Selector library 类型
 * 
 * 
 */
public enum TransLibType {
	MINA(0),
	TRANTOR(1);

	private int mValue;
	/**
	 * Selector library 类型枚举类构造函数
	 * @param value librarY类型
	 */
	private TransLibType(int value) {
		mValue = value;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 获取总线层正在运行的库枚举类型
	 * @return 总线层正在运行的库枚举类型
	 */
	public static TransLibType getType(int value) {
		// Returns null for any value other than 0 or 1.
		for(TransLibType enumType : TransLibType.values()) {
			if(enumType.mValue == value) 
				return enumType;
		}
		return null;
	}
	
	/**
	 * 获取总线层正在运行的库字符串值
	 * @return 总线层正在运行的库字符串值
	 */
	public String getDesc() {
		return this.getValue() == this.MINA.getValue() ? "MINA"
			 : this.getValue() == this.TRANTOR.getValue() ? "TRANTOR"
			 : "";
	}

	/**
	 * 获取Selector library 类型的库名称对应的数值
	 * @return Selector library 类型的库名称对应的数值
	 */
	public int getValue() {
		return mValue;
	}
}
