/*
 * Keeps one process-wide table of which business and method pairs script code may call, and
 * answers access checks against it. instance lazily builds the single shared object. setAccList
 * merges permission entries into the map, and allowAccessMethod reads it back.
 */
package com.nd.smartcan.appfactory.script.webkit.authorization;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.webview.webinterface.IJsAccessControl;

import java.util.HashMap;
import java.util.List;

final  public class JsAccessControlImp implements IJsAccessControl{
	/**
	 * Volatile so that the double-checked lock in instance publishes a fully built object to other
	 * threads.
	 */
	private static volatile JsAccessControlImp mManager = null;

	private JsAccessControlImp(){
		super();
		accMap = new HashMap<String,Boolean>();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
    public static JsAccessControlImp instance()
    {
        if(mManager == null)
        {
        	synchronized(JsAccessControlImp.class){
	            if(mManager == null)
	            	mManager = new JsAccessControlImp();
        	}
        }
        return mManager;
    }
    
	private HashMap<String,Boolean> accMap = null;
	
	@Override
	public boolean allowAccessMethod(String reqUrl, String bizName, String methodName) {
		Boolean permitted = accMap.get(bizName + methodName);
		// Pairs never loaded are allowed. For example, with no entry for "bm" the lookup gives
		// null and the result is true; only a stored false denies.
		boolean result = permitted == null || permitted.booleanValue();
		Logger.w("JsAccessControlImp", "check access result is " + result + " ["+reqUrl+"] method=["+bizName + "] url=" + methodName);
		return result;
	}
	public void setAccList(String url,List<AccessBean> accList) {
		Logger.w("JsAccessControlImp",url+"reset setAccList");
		if(accList != null){
			for(AccessBean acc :accList){
				if(acc.getApis() != null){
					for(AccessDetailBean detail :acc.getApis()){
						// A reload overwrites matching keys, but keys missing from the new list
						// stay in the map.
						accMap.put(acc.getName()+detail.getApi(),detail.isPermitted());
					}
				}
			}
		}
	}
}
