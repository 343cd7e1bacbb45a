/*
 * Uncached counterpart of ContactCacheDao: getDefaultContact sends a plain GET to
 * ${baseURL}contacts/default and decodes the body into a ContactInfo. Any failure is passed up as
 * DaoException.
 */
package com.nd.android.storesdk.dao;

import com.nd.android.storesdk.bean.contact.ContactInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 联系人相关的Dao
 * 
 */
public class ContactDao extends RestDao<ContactInfo> {

	public ContactDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return "${baseURL}contacts";
	}

	/**
	 * 获取联系人
	 * 
	 * @return 联系人相关的信息
	 * @throws DaoException
	 */
	public ContactInfo getDefaultContact() throws DaoException {
		StringBuilder builder = new StringBuilder(getResourceUri());
		ContactInfo ret;
		
		builder.append("/default");
		
		ret = get(builder.toString(), null, ContactInfo.class);

		return ret;
	}
}
