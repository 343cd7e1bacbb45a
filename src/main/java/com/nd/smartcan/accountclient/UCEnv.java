/*
 * Lists UC service environments, each with an int code, and looks a constant up by that code.
 */
package com.nd.smartcan.accountclient;

import android.util.SparseArray;

import com.nd.sdp.imapp.fix.Hack;

/**
 * UC服务环境常量
 */
public enum UCEnv {
    /**
     * 生产环境
     */
    Product(0),
    /**
     * 开发环境
     */
	@Deprecated
    Development(1),
    /**
     * 测试环境
     */
	@Deprecated
    Test(2),
    /**
     * 合并测试环境
     */
	@Deprecated
    QA(3),
    /**
     * 预发行环境
     */
    PreProduct(4), 
    AWS(5),
	PartyHome(6);
	
	/**
	 * Has no initializer on purpose: enum constants are built before the other static fields, so
	 * the constructors fill this through getMappings, and it is not reset afterwards.
	 */
	private static SparseArray<UCEnv> mappings;
    private static synchronized SparseArray<UCEnv> getMappings() {
        if (mappings == null) {
            mappings = new SparseArray<UCEnv>();
        }
        return mappings;
    }

    /**
     * 转换成UCEnv
     * @param value int值
     * @return
     */
    public static UCEnv forValue(int value) {
        // Example: forValue(4) returns PreProduct; a code with no constant, such as 9, returns
        // null.
        return getMappings().get(value);
    }

	private int intValue;

	UCEnv(int value) {
        intValue = value;
        getMappings().put(value, this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
	
	/**
	 * int值
	 * @return
	 */
	public int getValue() {
		return intValue;
	}
}
