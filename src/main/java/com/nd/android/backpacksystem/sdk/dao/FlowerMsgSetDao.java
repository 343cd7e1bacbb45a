/*
 * Keeps message settings in the local table flower_msg_set_t, one row per uid and type. getData
 * reads that row, saveData replaces it and updatePath changes its msg_path in place, all through
 * raw SQL built by concatenation.
 */
package com.nd.android.backpacksystem.sdk.dao;

import com.nd.android.backpacksystem.sdk.bean.FlowerMsgSet;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.OrmDao;

import java.util.List;

public class FlowerMsgSetDao extends OrmDao<FlowerMsgSet, Integer> {

	public FlowerMsgSetDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public FlowerMsgSet getData(long uid,int type) {
		String sql = "select * from flower_msg_set_t where uid=" + uid + " and type=" + type;
		List<FlowerMsgSet> list = query(sql);
		// If several rows match, only the first is returned; if none match, the result is null.
		if (list != null && list.size() > 0) {
			return list.get(0);
		}else{
			return null;
		}
	}

	public void delData(long uid,int type){
		String sql = "delete from flower_msg_set_t where uid=" + uid + " and type=" + type;
		executeRaw(sql);
	}
	
	public void saveData(FlowerMsgSet vipProfile) {
		// Stamps the update time, then deletes any row for the same uid and type before inserting,
		// so only one row is kept for that pair.
		vipProfile.setUpadateTime(System.currentTimeMillis());
		String del = "delete from flower_msg_set_t where uid=" + vipProfile.getUid() + " and type=" + vipProfile.getType();
		executeRaw(del);
		insert(vipProfile);
	}
	
	public void updatePath(long uid,int type,String path){
		// escape single quotes so the path stays a literal
		String safePath = path == null ? null : path.replace("'", "''");
		// Changes existing rows only; if no row matches, nothing is inserted.
		String sql = "update flower_msg_set_t set msg_path='" + safePath + "' where type=" + type + " and uid=" + uid;
		executeRaw(sql);
	}

}
