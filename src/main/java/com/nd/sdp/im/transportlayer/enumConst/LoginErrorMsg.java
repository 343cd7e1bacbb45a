/*
 * Lists login error codes 1 to 7 and maps each constant to an error name string prefixed with
 * either UC/ or IMCORE/.
 */
package com.nd.sdp.im.transportlayer.enumConst;

import com.nd.sdp.imapp.fix.Hack;

public enum LoginErrorMsg {	
	UC_AUTH_INVALID_TIMESTAMP(1),			// UC认证无效的时间戳
	UC_AUTH_TOKEN_EXPIRED(2),				// UC认证令牌过期
	UC_AUTH_INVALID_TOKEN(3),				// UC认证令牌无效
	AUTHDATA_ERROR(4),						// 认证数据错误
	ENCRYPT_UNSUPPORTED(5),					// 不支持加密
	UC_AUTH_UNAVAILABLE_TOKEN(6), 			//token不可用
	UC_NONCE_INVALID(7);					//无效的nonce

    private int mValue;
	/**
	 * LoginErrorMsg构造函数.
	 * @param value int类型的登录错误码
	 */
    LoginErrorMsg(int value)
    {
        mValue = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	/**
	 * 获取登录错误码名称字符串
	 * @return 登录错误码名称字符串
	 */
    public String getDesc()
    {
    	// Constants are tested by identity in declaration order. AUTHDATA_ERROR and
    	// ENCRYPT_UNSUPPORTED map to IMCORE/ACCESS_ names and the other five to UC/ names, so none
    	// of the seven constants reaches the final unknown branch.
    	return UC_AUTH_INVALID_TIMESTAMP == this ? "UC/AUTH_INVALID_TIMESTAMP" 
    		: UC_AUTH_TOKEN_EXPIRED == this	? "UC/AUTH_TOKEN_EXPIRED"
    		: UC_AUTH_INVALID_TOKEN == this	? "UC/AUTH_INVALID_TOKEN"
    		: AUTHDATA_ERROR == this ? "IMCORE/ACCESS_AUTHDATA_ERROR" 
    		: ENCRYPT_UNSUPPORTED == this ? "IMCORE/ACCESS_ENCRYPT_UNSUPPORTED"
    		: UC_AUTH_UNAVAILABLE_TOKEN == this ? "UC/AUTH_UNAVAILABLE_TOKEN"
    		: UC_NONCE_INVALID == this ? "UC/NONCE_INVALID"
    		: "unknown";
    }
    
    /**
	 * 将登录错误码由枚举类型转换成int类型
	 * @return 以int类型的值表示的登录错误码
	 */
    public int getValue()
    {
    	return mValue;
    }
}
