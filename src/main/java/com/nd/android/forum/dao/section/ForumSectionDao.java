/*
 * Reads and writes forum sections over REST under the "${ForumUrl}forums" base. Each read method
 * builds its own URL in a StringBuilder: a path segment, then page, size and $count query
 * parameters. Some methods add optional $filter and $orderby values, which are URL-encoded and
 * added only when non-empty. Create, edit, search and the special-info call send a body with post
 * or put. Each reply is mapped to the class passed as the last argument.
 */
package com.nd.android.forum.dao.section;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.forum.ForumConfigManager;
import com.nd.android.forum.bean.section.ForumCategoryList;
import com.nd.android.forum.bean.section.EvbeZaList;
import com.nd.android.forum.bean.section.ForumSectionInfo;
import com.nd.android.forum.bean.section.ForumSectionList;
import com.nd.android.forum.bean.tag.ForumTagList;
import com.nd.android.forum.dao.section.bean.ForumSectionCreateInfo;
import com.nd.android.forum.dao.section.bean.ForumSectionParam;
import com.nd.android.forum.dao.section.bean.ForumSectionSearchParam;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;

public class ForumSectionDao extends RestDao<ForumSectionParam> {

	public ForumSectionDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return "${ForumUrl}forums";
	}

	public ForumSectionInfo editSection(String articleId, ForumSectionParam sectionParam) throws DaoException {
		// Unlike the other methods, this one appends no id to a built URL; it hands the id to
		// setObjId first and then calls put with only the body.
		setObjId(articleId);
		return put(sectionParam, null, ForumSectionInfo.class);
	}

	public ForumSectionInfo createSection(ForumSectionParam sectionParam) throws DaoException {
		return post(sectionParam, null, ForumSectionInfo.class);
	}

	public ForumCategoryList getCategoryList(int page, int size, boolean totalCount) throws DaoException {
		StringBuilder uri = new StringBuilder(getResourceUri());
		// For page 1, size 20 and totalCount true this yields
		// "${ForumUrl}forums/category_list?page=1&size=20&$count=true"; the boolean is appended as
		// the text true or false.
		uri.append(File.separator).append("category_list")
		.append("?").append("page").append("=").append(page).append("&")
		.append("size").append("=").append(size).append("&")
		.append("$count").append("=").append(totalCount);
		return get(uri.toString(), null, ForumCategoryList.class);
	}

	public ForumSectionList getHotSectionList(int page, int size, boolean totalCount) throws DaoException{
		StringBuilder uri = new StringBuilder(getResourceUri());
		// Uses the same query shape as getCategoryList on the "hot" path, with no filter or
		// ordering; the five-argument overload adds those.
		uri.append(File.separator).append ("hot")
		.append("?").append("page").append("=").append(page).append("&")
		.append("size").append("=").append(size).append("&")
		.append("$count").append("=").append(totalCount);
		return get(uri.toString(), null, ForumSectionList.class);
	}

	public EvbeZaList	getSearchInfoList(int page, int size, boolean totalCount) throws DaoException{
		StringBuilder uri = new StringBuilder(getResourceUri());
		uri.append(File.separator).append("search_list")
		.append("?").append("page").append("=").append(page).append("&")
		.append("size").append("=").append(size).append("&")
		.append("$count").append("=").append(totalCount) ;
		return get(uri.toString(), null, EvbeZaList.class);
	}

	public ForumSectionList getMyFollowSectionList(int page, int size, boolean totalCount) throws DaoException {
		StringBuilder uri = new StringBuilder(getResourceUri());
		// The current uid from ForumConfigManager becomes a path segment, so the result follows
		// whichever uid the config manager reports at call time.
		uri.append(File.separator).append("subscribed").append(File.separator).append(ForumConfigManager.INSTANCE.getCurrentUid())
		.append("?").append("page").append("=").append(page).append("&")
		.append("size").append("=").append(size).append("&")
		.append("$count").append("=").append(totalCount);
		return get(uri.toString(), null, ForumSectionList.class);
	}

	public ForumSectionList getMyManageSectionList(int page, int size, boolean totalCount)throws DaoException{
		StringBuilder uri = new StringBuilder(getResourceUri());
		// Same as getMyFollowSectionList, but under the "managed" path.
		uri.append(File.separator).append("managed").append(File.separator).append(ForumConfigManager.INSTANCE.getCurrentUid())
		.append("?").append("page").append("=").append(page).append("&")
		.append("size").append("=").append(size).append("&")
		.append("$count").append("=").append(totalCount);
		return get(uri.toString(), null, ForumSectionList.class);
	}

	public ForumTagList getTagList(int page, int size, boolean totalCount) throws DaoException{
		StringBuilder uri = new StringBuilder(getResourceUri());
		uri.append(File.separator).append("tag_list")
		.append("?").append("page").append("=").append(page).append("&")
		.append("size").append("=").append(size).append("&")
		.append("$count").append("=").append(totalCount);
		return get(uri.toString(), null, ForumTagList.class);
	}

    public ForumTagList getTagList(int page, int size,String filter, boolean totalCount) throws DaoException{
        StringBuilder uri = new StringBuilder(getResourceUri());
        uri.append(File.separator).append("tag_list")
        .append("?").append("page").append("=").append(page).append("&")
            .append("size").append("=").append(size);
        // TextUtils.isEmpty is true for both null and "", so an absent filter adds no $filter key
        // at all. A present filter is escaped with Uri.encode, so "a b" becomes "a%20b".
        if(!TextUtils.isEmpty(filter)) {
        	uri.append("&").append("$filter").append("=").append(Uri.encode(filter));
        }
        // Here $count comes after the optional filter, giving for example
        // "tag_list?page=1&size=20&$filter=x&$count=false".
        uri.append("&").append("$count").append("=").append(totalCount);
        return get(uri.toString(), null, ForumTagList.class);
    }

	public ForumSectionList getSectionListByCategoryId(String categoryId, int page, int size, boolean totalCount) throws DaoException{
		StringBuilder uri = new StringBuilder(getResourceUri());
		uri.append(File.separator).append("category").append(File.separator).append(categoryId)
		.append("?").append("page").append("=").append(page).append("&")
		.append("size").append("=").append(size).append("&")
		.append("$count").append("=").append(totalCount);
		return get(uri.toString(), null, ForumSectionList.class);
	}

	public ForumSectionList searchSectionList(String name, String description, int page, int size, boolean totalCount)throws DaoException{
		StringBuilder uri = new StringBuilder(getResourceUri());
		// The paging values go in the query string, while the search terms travel in the POST body
		// built below.
		uri.append(File.separator).append("search")
		.append("?").append("page").append("=").append(page).append("&")
		.append("size").append("=").append(size).append("&")
		.append("$count").append("=").append(totalCount) ;

		ForumSectionSearchParam param = new ForumSectionSearchParam();
		param.setSectionName(description);
		param.setTagName(name);
		// Uses post with the explicit ".../forums/search" URL rather than the base resource,
		// sending param as the body.
		return post(uri.toString(), param, null, ForumSectionList.class);
	}

	public ForumSectionInfo getSectionCreateInfo(ForumSectionCreateInfo param) throws DaoException{
		StringBuilder uri = new StringBuilder(getResourceUri());
		// Posts param to "${ForumUrl}forums/special" and reads back a single ForumSectionInfo.
		uri.append(File.separator).append("special");
		return post(uri.toString(), param, null, ForumSectionInfo.class);
	}

	public ForumSectionList getHotSectionList(int page, int size,
                                              boolean totalCount, String filter, String orderby)
			throws DaoException {
		StringBuilder uri = new StringBuilder(getResourceUri());
		uri.append(File.separator).append("hot")
		.append("?").append("page").append("=").append(page).append("&")
		.append("size").append("=").append(size).append("&")
		.append("$count").append("=").append(totalCount);

		// Both optional keys follow $count, and each is added only when non-empty; with filter "x"
		// and orderby null, the URL ends "...&$count=true&$filter=x".
		if(!TextUtils.isEmpty(filter)) {
        	uri.append("&").append("$filter").append("=").append(Uri.encode(filter));
        }
		if(!TextUtils.isEmpty(orderby)) {
        	uri.append("&").append("$orderby").append("=").append(Uri.encode(orderby));
        }
		return get(uri.toString(), null, ForumSectionList.class);
	}

	public ForumSectionInfo getSectionInfo(String sectionId)throws DaoException{
		StringBuilder uri = new StringBuilder(getResourceUri());
		// Builds "${ForumUrl}forums/{sectionId}" and fetches a single section.
		uri.append(File.separator).append(sectionId);
		return get(uri.toString(), null, ForumSectionInfo.class);
	}

}
