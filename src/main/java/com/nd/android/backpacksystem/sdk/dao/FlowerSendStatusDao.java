/*
 * Stores, in the local table flower_send_status, the last time each sender sent flowers to each
 * receiver. saveData replaces the row for a sender and receiver pair, and getData reads it back,
 * or returns null if there is none.
 */
package com.nd.android.backpacksystem.sdk.dao;

import com.nd.android.backpacksystem.sdk.bean.FlowerSendStatus;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.OrmDao;

import java.util.List;

public class FlowerSendStatusDao extends OrmDao<FlowerSendStatus, Integer> {

	public FlowerSendStatusDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取送花时间
	 * @param fromUid
	 * @param toUid
	 * @return
	 */
	public FlowerSendStatus getData(long fromUid, long toUid) {
		String sql = "select * from flower_send_status where from_uid=" + fromUid + " and to_uid=" + toUid;
		List<FlowerSendStatus> list = query(sql);
		if (list != null && list.size() > 0) {
			return list.get(0);
		} else {
			return null;
		}
	}

	/**
	 * 保存数据
	 * 
	 * @param fromUid 送花用户
	 * @param toUid 收花用户
	 * @param toTime  最后一次送花相对1970时间
	 */
	public void saveData(long fromUid, long toUid, long toTime) {
		FlowerSendStatus status = new FlowerSendStatus();
		status.setFromUid(fromUid);
		status.setToUid(toUid);
		status.setToTime(toTime);

		// Deleting first keeps one row per pair, so the new toTime replaces the old one.
		String del = "delete from flower_send_status where from_uid=" + fromUid + " and to_uid=" + toUid;
		executeRaw(del);

		insert(status);
	}
	
}
