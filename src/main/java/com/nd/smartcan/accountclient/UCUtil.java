/*
 * Static helpers for the account client: salted MD5 hashing to lower-case hex, reading the current
 * process name, building the "uc-coll" client-description string, checking whether a package is
 * installed, mapping method codes to HTTP verb names, and escaping text for SQLite.
 */
package com.nd.smartcan.accountclient;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SystemInfoUtil;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.Serializable;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * 业务工具类，提供一些常用的工具方法，用于解决公共的问题
 */
public final class UCUtil implements Serializable {

    /** The Constant TAG. */
    private static final String TAG = "UCUtil";

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = -3093585708847108983L;

    /**
     * 彻底隐藏掉构造方法
     */
    private UCUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 加盐的MD5算法，将原始字符串转换成MD5字符串
     *
     * @param sourcePassWord 原始字符串
     * @return MD5字符串
     */
    public static String encryptMD5WithSalt(String sourcePassWord) {
        // Hex digits indexed by nibble value, used to turn each digest byte into two characters.
        char[] hexDigits = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f'
        };

        // Both getBytes calls use the platform default charset, so non-ASCII input hashes
        // differently on platforms with different defaults.
        byte[] salt = "SALT_PLACEHOLDER".getBytes();
        //获取原始字符串的byte[]
        byte[] sourceBytes = sourcePassWord.getBytes();

        //构造输入对象
        byte[] inPut = new byte[sourceBytes.length + 4 + salt.length];

        int index = 0;
        int j = 0;
        // Layout of inPut: the source bytes, then four zero bytes, then the salt. For a 2-byte
        // source the salt starts at index 6.
        for (j = 0; j < sourceBytes.length; j++) {
            inPut[j] = sourceBytes[j];
        }
        //在原始字符串的数据后加上4字节的分隔盐值（占位值）
        byte[] saltBytes = {0, 0, 0, 0};
        for (index = 0; index < saltBytes.length; index++) {
            inPut[j++] = saltBytes[index];
        }
        int k = j;

        // k starts where the zero separator ended, so the salt fills the rest of the array
        // exactly.
        for (int i = 0; i < salt.length; i++, k++) {
            inPut[k] = salt[i];
        }
        return generateMD5WithByte(inPut, hexDigits);
    }

    /**
     * 计算获得Byte数组的MD5字符串
     * @param inPut
     * @param hexDigits
     * @return
     */
    private static String generateMD5WithByte(byte[] inPut, char[] hexDigits) {
        try {
            //使用MD5算法
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            //进行计算
            mdTemp.update(inPut);
            byte[] md = mdTemp.digest();
            //转换加密结果
            int len = md.length;
            char[] newChar = new char[len * 2];
            int k = 0;
            for (byte byte0 : md) {
                // The byte is sign-extended to int; & 0xf after the shift keeps only the high
                // nibble. Example: byte 0xA3 (-93) gives 'a' then '3'. A 16-byte MD5 digest gives
                // 32 characters.
                newChar[k++] = hexDigits[byte0 >>> 4 & 0xf];
                newChar[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(newChar);
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
            String errMd5 = "";
            // On any failure the result is an empty string, not null.
            return errMd5.toLowerCase();
        }
    }

	/**
	 * 获取系统的进程名称
	 * @return 进程名称
	 */
	public static String getProcessName(){
		String retString = null;
		try {
			// On Linux, /proc/<pid>/cmdline holds the process name followed by NUL characters.
			// trim() strips them, because it removes every char up to ' '.
			File file = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
			BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
			retString = mBufferedReader.readLine().trim();
			mBufferedReader.close();
		} catch (Exception e) {
			Logger.w(TAG, "getProcessName:" + e.getMessage());
		}
		// Null when the file cannot be read, including an empty file, where readLine returns null
		// and the resulting NullPointerException is caught.
		return retString;
	}

    /**
      * uc_coll: {applicationName}/{appversionname} {applicationversioncode} ({devicemodelName}; {androidversion}; {screenheight}x{screenwidth}; {networkType})
      * @param context
      * @return String
      */
	public static String getUcColl(Context context) {
        String ret = "";
        try {
            // The app label, model and version name are URI-encoded, so a space becomes %20 and
            // the format's separators stay unambiguous.
            String appName = Uri.encode(context.getString(context.getApplicationInfo().labelRes));
            String model = Uri.encode(Build.MODEL);
            int versionCode = Tools.getVersionCode(context);
            String versionName = Uri.encode(Tools.getVersionName(context));
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Example: "My%20App/1.2.0 120 (Phone%20X;28;1920x1080;WIFI)". The OS field is the SDK
            // level number and the size is height before width.
            ret = String.format(Locale.ENGLISH, "%s/%s %s (%s;%s;%sx%s;%s)", appName, versionName, versionCode, model, Build.VERSION.SDK_INT,
                    metrics.heightPixels, metrics.widthPixels, SystemInfoUtil.getNetworkTypeName(context));
        } catch (Exception e) {
            Logger.w(TAG, "getUcColl:" + e.getMessage());
        }
        // Returns "" if any step throws.
        return ret;
    }

	/**
	 * 检测应用是否已安装
	 * @param packageName 包名
	 * @param context Context
	 * @return 是否安装
	 */
	public static boolean isApkInstalled(Context context, String packageName){
		boolean ret = false;
		// A null or empty name returns false without asking the PackageManager. Otherwise true
		// means the lookup did not throw NameNotFoundException.
		if (!TextUtils.isEmpty(packageName)) {
			try {
				context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
				ret = true;
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return ret;
	}

    /**
     * 当前是否主进程
     *
     * @return true, if is main process
     */
    public static boolean isMainProcess() {
		String processName = getProcessName();
		if (!TextUtils.isEmpty(processName)) {
			// A process whose name equals the package name counts as the main process; when the
			// name cannot be read the answer is false.
			return processName.equals(AppContextUtils.getContext().getPackageName());
		} else {
			return false;
		}
    }

    /**
     * 获取方法名称
     *
     * @param method 方法标号
     * @return 方法名称
     */
    public static String methodToString(int method) {
        final String methodString;
        // Example: 3 gives "DELETE", and -1 gives the deprecated combined name.
        switch (method) {
        case -1:
            methodString = "DEPRECATED_GET_OR_POST";
            break;
        case 0:
            methodString = "GET";
            break;
        case 1:
            methodString = "POST";
            break;
        case 2:
            methodString = "PUT";
            break;
        case 3:
            methodString = "DELETE";
            break;
        case 4:
            methodString = "HEAD";
            break;
        case 5:
            methodString = "OPTIONS";
            break;
        case 6:
            methodString = "TRACE";
            break;
        case 7:
            methodString = "PATCH";
            break;
        // Any unknown code, for example 42, is reported as "GET".
        default:
            methodString = "GET";
            break;
        }
        return methodString;
    }

    /**
    * 将SQL语句中的转义字符翻译掉
    * @param str 需要转义的字符
    * @return 转义后的字符
    */
    public static String sqliteEscape(String str) {
    	if (!TextUtils.isEmpty(str)) {
    		// "/" is used as the escape prefix and is doubled first, so the slashes added by later
    		// replacements are not doubled again. Example: "a_b'c" becomes "a/_b''c".
    		return str.replace("/", "//").replace("'", "''").replace("[", "/[").replace("]", "/]").replace("%", "/%").replace("&", "/&")
    				.replace("_", "/_").replace("(", "/(").replace(")", "/)");
    	}
    	// Null and empty strings are returned unchanged.
    	return str;
    }
}
