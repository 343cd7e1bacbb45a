/*
 * OrmDao over ForumSectionInfo, shared through the static dao instance, with a helper that wipes
 * one user's cached section rows.
 */
package com.nd.android.forum.dao.section;

import com.nd.android.forum.bean.section.ForumSectionInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.OrmDao;

public class ForumSectionOrmDao extends OrmDao<ForumSectionInfo, String> {

	public static ForumSectionOrmDao dao = new ForumSectionOrmDao();
	public ForumSectionOrmDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public static void clearCurrentUserCacheData(long uId) {
		try {
			// Deletes every section_info row whose current_uid equals uId; any exception is
			// printed and swallowed, so callers get no signal that the delete failed.
			dao.executeRaw("delete from section_info where current_uid" +" =\'" + uId +"\'");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
