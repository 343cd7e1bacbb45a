package com.nd.smartcan.content.base.event;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.OrmDao;

/** Table access for the content service log ({@link EventBean}, table CsLogTable). */
public class EventBeanOrmDao extends OrmDao<EventBean, Integer> {

	public EventBeanOrmDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
