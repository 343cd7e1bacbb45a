/*
 * Serves section requests in two ways. Most methods create a fresh ForumSectionDao and forward
 * their arguments unchanged for categories, sections, tags, members and search, letting
 * DaoException reach the caller. The last three keep a local cache of hot sections in the
 * section_info table through ForumSectionOrmDao. Saving stamps each section with the user id,
 * reading selects rows by that id, and clearing passes the same id to
 * ForumSectionOrmDao.clearCurrentUserCacheData, so all three act on one user's rows. The read and
 * save methods catch exceptions, print them and carry on.
 */
package com.nd.android.forum.service.impl;

import com.nd.android.forum.bean.section.ForumCategoryList;
import com.nd.android.forum.bean.section.EvbeZaList;
import com.nd.android.forum.bean.section.ForumSectionInfo;
import com.nd.android.forum.bean.section.ForumSectionList;
import com.nd.android.forum.bean.tag.ForumTagList;
import com.nd.android.forum.dao.section.ForumSectionDao;
import com.nd.android.forum.dao.section.ForumSectionOrmDao;
import com.nd.android.forum.dao.section.bean.ForumSectionCreateInfo;
import com.nd.android.forum.dao.section.bean.ForumSectionParam;
import com.nd.android.forum.service.IForumSectionService;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;

/**
 * 分区管理Service实现类
 *
 */
public class ForumSectionService implements IForumSectionService {

	public ForumSectionService() {
		super();
	}
	
	@Override
	public ForumSectionInfo getSectionCreateInfo(ForumSectionCreateInfo param)
			throws DaoException {
		ForumSectionDao dao = new ForumSectionDao();
		return dao.getSectionCreateInfo(param);
	}

	@Override
	public ForumCategoryList getCategoryList(int page_num, int page_size,
			boolean replace) throws DaoException {
		ForumSectionDao dao = new ForumSectionDao();
		return dao.getCategoryList(page_num, page_size, replace);
	}

	@Override
	public ForumSectionList getSectionListByCategoryId(String categoryId,
			int page_num, int page_size, boolean replace) throws DaoException {
		ForumSectionDao dao = new ForumSectionDao();
		return dao.getSectionListByCategoryId(categoryId, page_num, page_size, replace);
	}
	
	@Override
	public ForumSectionInfo getSectionInfo(String sectionId) throws DaoException {
		ForumSectionDao dao = new ForumSectionDao();
		return dao.getSectionInfo(sectionId);
	}
	
	@Override
	public ForumSectionInfo editSection(String sectionId,
			ForumSectionParam param) throws DaoException {
		ForumSectionDao dao = new ForumSectionDao();
		return dao.editSection(sectionId, param);
	}
	
	@Override
	public ForumSectionInfo createSection(ForumSectionParam param)
			throws DaoException {
		ForumSectionDao dao = new ForumSectionDao();
		return dao.createSection(param);
	}

	@Override
	public ForumSectionList getMyManageSectionList(int page_num, int page_size,
			boolean replace) throws DaoException {
		ForumSectionDao dao = new ForumSectionDao();
		return dao.getMyManageSectionList(page_num, page_size, replace);
	}

	@Override
	public ForumSectionList getMyFollowSectionList(int page_num, int page_size,
			boolean replace) throws DaoException {
		ForumSectionDao dao = new ForumSectionDao();
		return dao.getMyFollowSectionList(page_num, page_size, replace);
	}

	@Override
	public ForumSectionList getHotSectionList(int page_num, int page_size,
			boolean replace) throws DaoException {
		ForumSectionDao dao = new ForumSectionDao();
		return dao.getHotSectionList(page_num, page_size, replace);
	}

	@Override
	public EvbeZaList getSearchInfoList(int page_num, int page_size,
			boolean replace) throws DaoException {
		ForumSectionDao dao = new ForumSectionDao();
		return dao.getSearchInfoList(page_num, page_size, replace);
	}

	/**
	 * This getTagList overload takes sectionId between page_size and replace, while the other
	 * overload has no section argument.
	 */
	@Override
	public ForumTagList getTagList(int page_num, int page_size,
			String sectionId, boolean replace) throws DaoException {
		ForumSectionDao dao = new ForumSectionDao();
		return dao.getTagList(page_num, page_size, sectionId, replace);
	}
	

	@Override
	public ForumSectionList searchSectionList(String forum_name,
			String sort_name, int page_num, int page_size, boolean replace)
			throws DaoException {
		ForumSectionDao dao = new ForumSectionDao();
		return dao.searchSectionList(forum_name, sort_name, page_num, page_size, replace);
	}

	/**
	 * This getHotSectionList overload adds sort_name and sort_flag after replace, and both strings
	 * go to the DAO unchanged.
	 */
	@Override
	public ForumSectionList getHotSectionList(int page_num, int page_size,
			boolean replace, String sort_name, String sort_flag)
			throws DaoException {
		ForumSectionDao dao = new ForumSectionDao();
		return dao.getHotSectionList(page_num, page_size, replace, sort_name, sort_flag);
	}

	@Override
	public ForumTagList getTagList(int page_num, int page_size, boolean replace)
			throws DaoException {
		ForumSectionDao dao = new ForumSectionDao();
		return dao.getTagList(page_num, page_size, replace);
	}
	
	
	@Override
	public ForumSectionList getCacheHotSectionList(long currentUserId) {
		ForumSectionList infoList = new ForumSectionList();
		try {
			// For currentUserId 42 the query is select * from section_info where current_uid
			// ='42', which matches the uid that saveHotSectionList stamps on each row.
			String sql = "select * from section_info where current_uid ='" + currentUserId + "'";
			infoList.setItems(ForumSectionOrmDao.dao.query(sql));
			infoList.setCount(20);
		} catch (Exception e) {
			infoList.setItems(new ArrayList<ForumSectionInfo>());
			infoList.setCount(0);
			e.printStackTrace();
		}
		return infoList;
	}
	
	@Override
	public void saveHotSectionList(ForumSectionList sectionList, long currentUserId) {
		// A null list, null items or an empty list is skipped with no database access.
		if ((sectionList != null) && (sectionList.getItems() != null) && (!sectionList.getItems().isEmpty())) {
			for (ForumSectionInfo sectionInfo : sectionList.getItems()) {
				// Each insert has its own try, so a failing row is printed and skipped while the
				// remaining rows are still inserted.
				try {
					// The uid is set on the caller's own objects before insert, so the passed-in
					// items are changed as well as stored.
					sectionInfo.setCurrentUid(currentUserId);
					ForumSectionOrmDao.dao.insert(sectionInfo);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	public void clearCacheHotSectionList(long currentUserId) {
		// Nothing is caught here, unlike in the read and save methods.
		ForumSectionOrmDao.clearCurrentUserCacheData(currentUserId);
	}
	
}
