/*
 * Stores batches of collected events. save drains the given queue into EventBean rows and inserts
 * them through an EventBeanOrmDao created on first use. It does this only while the CsLogTable
 * rows with traceName appfactoryfile, counted by a raw SQL query, number at most 10000.
 */
package com.nd.smartcan.content.base.event;

import android.database.Cursor;

import com.nd.android.smartcan.datacollection.EventSave;
import com.nd.android.smartcan.datacollection.help.EventInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.orm.OrmHandler;

import java.util.Deque;
import java.util.LinkedList;

public class EventSaveImpl implements EventSave {

	private EventBeanOrmDao mOrmDao = null;

	public EventSaveImpl() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 获取CsLogTable表中traceName为appfactoryfile的数据条数
	 * 
	 * @return  long 数据条数
	 */
	public Long getCsLogTraceDataCount(){
		String sql = "select count(*) from CsLogTable where traceName = 'appfactoryfile'";
		// count(*) always yields exactly one row, so moving to the first row and reading column 0
		// is enough.
		Cursor cursor = OrmHandler.getOrmDatabaseHelper().getReadableDatabase().rawQuery(sql, null);
		cursor.moveToFirst();
		Long count = cursor.getLong(0);
		if(!cursor.isClosed()){
			cursor.close();
		}
		return count;
	}

	@Override
	public void save(Deque<EventInfo> logs) {
		if (null == mOrmDao) {
			mOrmDao = new EventBeanOrmDao();
		}

		if (!logs.isEmpty()) {
			LinkedList<EventBean> models = new LinkedList<EventBean>();
			// The queue is emptied even when the batch is later dropped or fails, and null entries
			// are skipped.
			while (!logs.isEmpty()) {
				EventInfo info = logs.poll();
				if (info != null) {
					EventBean bean = new EventBean();

					bean.setEventName(info.getEventName());
					bean.setTraceName(info.getTraceName());
					bean.setType(info.getType());
					bean.setExtendInfo(info.getExtendInfo());
					bean.setCurrentTimeMillis(info.getCurrentTimeMillis());
					models.add(bean);
				}
			}
			try {

				// 存量数据不超过1W条则存入db，超过则直接丢弃此次数据
				if(getCsLogTraceDataCount() <= 10000){
					// The check runs before the insert, so one batch can pass the limit: 9999
					// stored rows plus a batch of 50 leaves 10049.
					mOrmDao.insert(models, true);
				}else{
					Logger.d("CsLogTable", "\u5f02\u5e38\u65e5\u5fd7\u8d85\u8fc710000\u6761\uff0c\u4e0d\u505a\u5165\u5e93\u5904\u7406");
				}
			} catch (Exception e) {
				Logger.w("CsLogTable", "\u6d88\u606f\u63d2\u5165\u6570\u636e\u5e93\u5f02\u5e38" + e.getMessage());
			}
		}
	}

}
