/*
 * Wraps one private SharedPreferences file, named by the caller, for string values; each write is
 * committed synchronously before the call returns.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 用来获取/保存数据调用
 */

public class CommonSharedPreferenceUtil {
    private SharedPreferences mSp;

    public CommonSharedPreferenceUtil(Context context, String name) {
        mSp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getItem(String key) {
        // A missing key returns "" rather than null.
        return mSp.getString(key, "");
    }

    public void removeItem(String key) {
        // commit writes synchronously, blocking the calling thread until the file is stored.
        mSp.edit().remove(key).commit();
    }

    public void saveItem(String key, String value) {
        mSp.edit().putString(key, value).commit();
    }
}
