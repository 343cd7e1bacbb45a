/*
 * Static helpers for the data layer. One pair turns field names into a bit mask and turns a mask
 * back into a zero-padded binary string. Another helper builds a string scoped to a package and
 * class. The last pair encrypts and decrypts stored values with AES, keyed by the device ID plus
 * the package name.
 */
package com.nd.smartcan.datalayer.tools;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.security.AES;
import com.nd.smartcan.datalayer.manager.SdkManager;

import java.util.List;

/**
 * 类描述：数据库操作工具类
 */
public final class DbUtil
{
	private static final String TAG = "DbUtil";

	private DbUtil()
	{
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 
	 * 方法名:getEncryptBinaryStr<br>
	 * 功能描述:获取指定字段的二进制形式字符串
	 *          
	 * @param length : 二进制位数/字段数量
	 * @param encryptInt ：转换后的整型数
	 *       
	 * @return String ： 返回对应字段的二进制形式字符串
	 *
	 */
	public static String getEncryptBinaryStr(int length,int encryptInt)
	{
		// length= nameArr.length,nameArr表示字段名称数组
		String str = Integer.toBinaryString(encryptInt);
		// Pads on the left with zeros up to the field count: length 5 and encryptInt 5 give "101",
		// then "00101". Longer strings, such as the 32 digits of a negative number, are returned
		// unpadded.
		if (str.length() < length) {
			int len = length - str.length();
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < len; i++) {
				sb.append("0");
			}
			str = sb.toString() + str;
		}
		return str;

	}

	/**
	 * 
	 * 方法名:generateEncryptInt<br>
	 * 功能描述:根据字段名称和相应字段状态生成一个整型数字
	 *          
	 * @param nameArr ： 字段名称数组
	 * @param deniedPackages : 黑名单中字段名称列表
	 *       
	 * @return int ：返回转换后的整型数值
	 *
	 */
	public static int generateEncryptInt(String[] nameArr,
			List<String> deniedPackages)
	{
		// Empty names or an empty deny list yield 0, the same value as when no name is denied.
		if (nameArr == null || nameArr.length <= 0 || deniedPackages == null
				|| deniedPackages.isEmpty()) {
			return 0;
		}
		StringBuilder sbult = new StringBuilder();
		for (String tbName : nameArr) {
			// The first name becomes the most significant bit: names [a,b,c] with a and c denied
			// give "101".
			sbult.append(deniedPackages.contains(tbName) == true ? "1" : "0");
		}

		// "101" parses to 5. A 32-digit string starting with 1 exceeds int range and makes
		// Integer.valueOf throw NumberFormatException.
		int value = Integer.valueOf(sbult.toString(), 2);
		return value;

	}
	
	//生成专属字串
	public static String getSpecialStr(Context context,Class<?> cls,String str){
		if( null == context || null == cls || null == str || str.trim().length() == 0 ) return null;
		// Package "com.x", class Foo and " id " give "com.xFooid".
		return context.getPackageName() + cls.getSimpleName() + str.trim();
	}
	
	
    private static String getKey() {
    	Context context = SdkManager.sharedManager().getApp().getApplicationContext();
         TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
         String strIMEI = telephonyManager.getDeviceId();
         // The key depends only on the device ID and the package name, so toDecrypt can rebuild
         // the same key for data written by toEncrypt.
         String key = strIMEI + context.getPackageName();
         return key;
     }
    
    /**
	 * 加密数据库内容
	 * @param value 需加密的内容
	 * @return
	 */
	public static byte[] toEncrypt(Object value){
		if(value == null) return null;
        byte[] encrypted = null;
        try {
        	// Only value.toString() is encrypted, so the original type is lost and toDecrypt gives
        	// back just the string form. On SecurityException the result stays null.
        	encrypted = AES.encrypt(getKey(), value.toString());
        } catch (com.nd.smartcan.commons.util.security.SecurityException e) {
        	Log.e(TAG, "catch SecurityException, e = " + e.getMessage());
        }
        return encrypted;
	}
	
	/**
	 * 解密数据库内容
	 * @param encrypted 数据库中加密过的内容<br/>
	 * @return 原始数据字符串
	 */
	public static String toDecrypt( byte[] encrypted ){
		if(encrypted == null) return null;
        String decrypt = null;
        try {
        	// The decrypted bytes become a String in the platform default charset. A
        	// SecurityException yields null.
        	decrypt = new String(AES.decrypt(getKey(), encrypted)); //AES解密.
        } catch (com.nd.smartcan.commons.util.security.SecurityException e) {
        	Log.e(TAG, "catch SecurityException, e = " + e.getMessage());
        }
        return decrypt;
	}


}
