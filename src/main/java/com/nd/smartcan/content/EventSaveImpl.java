/*
 * Turns queued collection events into EventBean rows and writes them in one batch through
 * EventBeanOrmDao. The write is skipped when the stored trace count is already above 10000. The
 * DAO is built on the first save and reused after that.
 */
package com.nd.smartcan.content;

import com.nd.android.smartcan.datacollection.EventSave;
import com.nd.android.smartcan.datacollection.help.EventInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.dao.EventBeanOrmDao;
import com.nd.smartcan.content.model.EventBean;
import com.nd.smartcan.content.utils.Utils;

import java.util.Deque;
import java.util.LinkedList;

public class EventSaveImpl implements EventSave {
	
	/**
	 * Created on the first save call rather than in the constructor, then kept for later batches.
	 */
	private EventBeanOrmDao mOrmDao = null;
	
	public EventSaveImpl() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void save(Deque<EventInfo> infos) {
		if(mOrmDao == null) {
			mOrmDao = new EventBeanOrmDao();
		}
		
		if(!infos.isEmpty()) {
			LinkedList<EventBean> beans = new LinkedList<EventBean>();
			EventInfo eventInfo = null;
			// Polling empties the caller's deque, so events are consumed even when the size check
			// below skips the insert. Null entries are dropped.
			while(!infos.isEmpty()) {
				eventInfo = infos.poll();
				if(eventInfo != null){
					EventBean eventBean = new EventBean();
					eventBean.setEventName(eventInfo.getEventName());
					eventBean.setTraceName(eventInfo.getTraceName());
					eventBean.setType(eventInfo.getType());
					eventBean.setExtendInfo(eventInfo.getExtendInfo());
					eventBean.setCurrentTimeMillis(eventInfo.getCurrentTimeMillis());
					beans.add(eventBean);
				}
			}
			try {
				long size = Utils.getCsLogTraceDataCount();
				// 1000 * 10 is 10000, so a count of exactly 10000 still inserts and 10001 does
				// not. Any exception from counting or inserting is logged and swallowed.
				if(size <= (1000 * 10)) {
					mOrmDao.insert(beans, true);
				}
				else {
					Logger.d("DataCollectionHandler", "异常日志超过10000条，不做入库处理");
				}
			} catch (Exception e) {
				Logger.w("DataCollectionHandler", "消息插入数据库异常" + e.getMessage());
			}
		}
	}

}
