/*
 * Lets page JavaScript get, set and remove string items in the "appbox_sp" preference store
 * through @JavascriptInterface methods. Each method first creates the preference helper if it does
 * not exist yet, so the store is opened on first use only.
 */
package utils.jsInterface;

import android.content.Context;
import android.webkit.JavascriptInterface;

import utils.CommonSharedPreferenceUtil;

/**
 * 运营管理提供给H5的的保存别名
 */
public class OperatorItemJSInterface{
	public static final String SP_NAME = "appbox_sp";
	
	public OperatorItemJSInterface(Context context) {
		mContext = context;
	}
	
	private Context mContext;
	
	private CommonSharedPreferenceUtil mSpUtil;
	
	/**
	 * Lazily creates the helper once. Every exposed method calls this first so mSpUtil is never
	 * null when used.
	 */
	private void checkSharePreference(){
		if(mSpUtil == null){
			mSpUtil = new CommonSharedPreferenceUtil(mContext, SP_NAME);
		}
	}
	
	@JavascriptInterface
	public void setItem(String key,String value){
		checkSharePreference();
		mSpUtil.saveItem(key, value);
	}

	@JavascriptInterface
	public String getItem(String key){
		checkSharePreference();
		return mSpUtil.getItem(key);
	}
	
	@JavascriptInterface
	public void removeItem(String key){
		checkSharePreference();
		mSpUtil.removeItem(key);
	}
}
