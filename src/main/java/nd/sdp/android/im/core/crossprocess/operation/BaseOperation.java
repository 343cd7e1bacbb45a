/*
 * Base for requests sent to a service in the same app package: subclasses build an Intent with
 * genIntent, fill a Bundle from genBundle with their extras, and deliver it in doRequest.
 */
package nd.sdp.android.im.core.crossprocess.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

/**
 *
 * 所有进程间操作的抽象类
 *
 * @see CoreService_Action
 *
 */
abstract public class BaseOperation {
	
	public static final String CoreService_Action = "com.nd.sdp.im.core";
	
	protected Context mContext = null;

	/**
	 * A null context is rejected because genIntent and subclasses use it to address and start the
	 * service.
	 */
	public BaseOperation(Context context) {
		if(context == null){
			throw new IllegalArgumentException("Context can not be null");
		}
		this.mContext = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	protected Bundle genBundle(int what){
		Bundle result = new Bundle();
		result.putInt("CODE", what);
		return result;
	}
	
	protected Intent genIntent(){
		Intent intent = new Intent(CoreService_Action);
		intent.setPackage(mContext.getPackageName());
		return intent;
	}
	
	protected Context getContext(){
		return mContext;
	}
	/**
	 * 真正的进程间通信
	 */
	abstract public void doRequest();

}
