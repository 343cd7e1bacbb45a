package com.nd.smartcan.content.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.EventBean;
import com.nd.smartcan.frame.dao.OrmDao;

/** Table access for collected events ({@link EventBean}, table dataCollectionTable). */
public class EventBeanOrmDao extends OrmDao<EventBean, Integer> {

	public EventBeanOrmDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
