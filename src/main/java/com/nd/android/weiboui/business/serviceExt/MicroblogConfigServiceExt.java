/*
 * Returns the comment-service configuration for business type MICROBLOG under the fixed key
 * PRIPRAISE, using the shared service factory.
 */
package com.nd.android.weiboui.business.serviceExt;

import com.nd.android.cmtirt.bean.config.CmtIrtConfig;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class MicroblogConfigServiceExt {
	
	public MicroblogConfigServiceExt(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 获取点赞的权限配置
	 * @return 获得的权限设置
	 * @throws DaoException
	 */
	public CmtIrtConfig getPrivilegeConfig() throws DaoException{
		return CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().getCmtIrtConfig("MICROBLOG", "PRIPRAISE");
	}
}
