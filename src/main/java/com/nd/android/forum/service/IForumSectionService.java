/*
 * Contract for forum section calls: creating and editing sections, listing categories, sections,
 * tags and search info, and searching sections by name. Most methods return their result directly
 * and throw the checked DaoException on failure. The last three take the current user's id and
 * declare no checked exception, so callers need no try block for them.
 */
package com.nd.android.forum.service;

import com.nd.android.forum.bean.section.ForumCategoryList;
import com.nd.android.forum.bean.section.EvbeZaList;
import com.nd.android.forum.bean.section.ForumSectionInfo;
import com.nd.android.forum.bean.section.ForumSectionList;
import com.nd.android.forum.bean.tag.ForumTagList;
import com.nd.android.forum.dao.section.bean.ForumSectionCreateInfo;
import com.nd.android.forum.dao.section.bean.ForumSectionParam;
import com.nd.smartcan.frame.exception.DaoException;
import java.util.ArrayList;

/**
 * Forum sections: create, read, list and edit.
 */
public interface IForumSectionService {

    /**
     * Takes a ForumSectionCreateInfo, not the ForumSectionParam used by createSection and
     * editSection.
     */
    ForumSectionInfo getSectionCreateInfo(ForumSectionCreateInfo param) throws DaoException;

    ForumCategoryList getCategoryList(int page_num, int page_size, boolean replace) throws DaoException;

    /**
     * Lists the sections of one category, paged by page number.
     */
    ForumSectionList getSectionListByCategoryId(String categoryId, int page_num, int page_size, boolean replace) throws DaoException;

    ForumSectionInfo getSectionInfo(String sectionId) throws DaoException;

    ForumSectionInfo editSection(String sectionId, ForumSectionParam param) throws DaoException;

    ForumSectionInfo createSection(ForumSectionParam param) throws DaoException;

    ForumSectionList getMyManageSectionList(int page_num, int page_size, boolean replace) throws DaoException;

    ForumSectionList getMyFollowSectionList(int page_num, int page_size, boolean replace) throws DaoException;

    /**
     * The overload at the end of the list adds sort_name and sort_flag after replace. Calls with
     * five arguments select that version.
     */
    ForumSectionList getHotSectionList(int page_num, int page_size, boolean replace) throws DaoException;

    EvbeZaList getSearchInfoList(int page_num, int page_size, boolean replace) throws DaoException;

    /**
     * sectionId comes third here, after the paging values. The overload further down has no
     * section at all.
     */
    ForumTagList getTagList(int page_num, int page_size, String sectionId, boolean replace) throws DaoException;

    /**
     * Filters by forum_name and orders by sort_name before paging.
     */
    ForumSectionList searchSectionList(String forum_name, String sort_name, int page_num, int page_size, boolean replace) throws DaoException;

    ForumSectionList getHotSectionList(int page_num, int page_size, boolean replace, String sort_name, String sort_flag) throws DaoException;

    ForumTagList getTagList(int page_num, int page_size, boolean replace) throws DaoException;

    /**
     * The user id is a long, and none of these three methods declares DaoException, unlike the
     * calls above.
     */
    ForumSectionList getCacheHotSectionList(long currentUserId);

    /**
     * Takes the list to store together with the id of the user it belongs to.
     */
    void saveHotSectionList(ForumSectionList sectionList, long currentUserId);

    void clearCacheHotSectionList(long currentUserId);
}
