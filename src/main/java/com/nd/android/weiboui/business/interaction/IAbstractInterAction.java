/*
 * Declares the single entry point that each microblog interaction action implements.
 */
package com.nd.android.weiboui.business.interaction;

import com.nd.android.weiboui.bean.MicroblogInfoExt;

public interface IAbstractInterAction {
	public void doBussiness(MicroblogInfoExt microblogInfoExt);
	
}
