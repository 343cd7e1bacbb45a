/*
 * Reads and writes string values in the SharedPreferences file named "upload".
 */
package com.nd.cloudoffice.sign.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 读取SharedPreferences配置文件
 */

public class IniReader 
{
	
	public IniReader()
	{
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 获取值
	 */
	public String getValue(Context context,String key) 
	{
		SharedPreferences init = context.getSharedPreferences("upload",Context.MODE_APPEND);
		// A key that was never set reads back as the string "0".
		return init.getString(key,"0");
	}
	/**
	 * 设置值
	 */
	public  void setValue(Context context,String key,String value) 
	{    
	    try
	    {
	        SharedPreferences init = context.getSharedPreferences("upload",Context.MODE_APPEND);
	        SharedPreferences.Editor editor = init.edit();
	        editor.putString(key,value);
	        // commit writes synchronously and its boolean result is not checked; exceptions from
	        // getting or editing the preferences are only printed.
	        editor.commit();
	    }
	    catch(Exception e)
	    {	
	        e.printStackTrace();
	    }	
	}
}
