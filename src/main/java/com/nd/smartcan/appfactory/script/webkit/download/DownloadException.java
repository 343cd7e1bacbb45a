package com.nd.smartcan.appfactory.script.webkit.download;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 异常类
 *
 */
public class DownloadException extends Exception{
	private static final long serialVersionUID = 1L;
	private int mCode = 0;

	/**
	 * 构造函数
	 * @param code  错误码
	 * @param detailMessage 异常信息
	 */
	public DownloadException(int code,String detailMessage)
	{
		super(detailMessage);
		this.mCode = code;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 *  获取错误码
	 * @return 返回错误码
	 */
	public int getCode()
	{
		return mCode;
	}
}
