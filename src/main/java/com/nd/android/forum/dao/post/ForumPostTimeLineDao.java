/*
 * Reads post timelines from the timelines resource: by section, by section and city, posts the
 * current user took part in, the user's own posts, and the user's rss feed. Each method appends
 * path segments with File.separator, which is "/" on Android, and adds query parameters by hand
 * without encoding. Each then returns a GET reply read as ForumPostList. Paging differs by method:
 * it can be offset based, page based, or based on a long max_active.
 */
package com.nd.android.forum.dao.post;

import android.text.TextUtils;

import com.nd.android.forum.ForumConfigManager;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.forum.bean.post.ForumPostList;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;

/**
 * <p>Description: 话题时间线</p>
 *
 */
public class ForumPostTimeLineDao extends RestDao<ForumPostInfo> {

	public ForumPostTimeLineDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return "${ForumUrl}timelines";
	}
	
	/**
	 * 取 话题时间线
	 * @return 话题列表
	 * @throws DaoException
	 */
	public ForumPostList getSectionPostList(String id, int limit, int offset,boolean flag) throws DaoException {
		//uri
		StringBuilder urlBuilder = new StringBuilder(getResourceUri());
		//forum
		urlBuilder.append(File.separator)
		.append("forum");
		//sectionId
		urlBuilder.append(File.separator)
		.append(id);
		//param
		urlBuilder.append("?")
		//$limit
		.append("$limit").append("=").append(limit).append("&")
		//$offset
		.append("$offset").append("=").append(offset).append("&")
		//$count
		.append("$count").append("=").append(flag);
		
		// For ("s1", 20, 40, true) the URL is
		// "${ForumUrl}timelines/forum/s1?$limit=20&$offset=40&$count=true". A call with an int as
		// the second argument resolves to this overload, not the max_active one, since it matches
		// without widening.
		return get(urlBuilder.toString(), null, ForumPostList.class);
	}
	
	/**
	 * 取 城市内 话题时间线
	 * @return 话题列表
	 * @throws DaoException
	 */
    public ForumPostList getCityPostList(String cityId, String sectionId, long maxActive, int limit, boolean flag) throws DaoException {
        //uri
        String savedCityName = cityId;
        // A null or empty cityId skips the trim and is used as it is; a null value then appears in
        // the path as the text "null".
        if(!TextUtils.isEmpty(cityId)){
            //字符串长度大于2时只取前两位，否则直接使用原始字符串。
            if(cityId.length()>2){
            	// Keeps the first two UTF-16 chars, so "abcd" becomes "ab"; ids of two chars or
            	// fewer pass through whole.
            	savedCityName = cityId.substring(0, 2);
            }
        }
        StringBuilder urlBuilder = new StringBuilder(getResourceUri());
        //forum
        urlBuilder.append(File.separator)
        .append("forum");
        //sectionId
        urlBuilder.append(File.separator)
        .append(sectionId);
        //city
        urlBuilder.append(File.separator)
        .append("city");
        //city
        urlBuilder.append(File.separator)
        .append(savedCityName);
        //param
        urlBuilder.append("?")
        //max_active
        .append("max_active").append("=").append(maxActive).append("&")
        //$limit
        .append("$limit").append("=").append(limit).append("&")
        //$count
        .append("$count").append("=").append(flag);

        // With section "s1", city "ab", maxActive 0, limit 20 and flag false, the URL is
        // "${ForumUrl}timelines/forum/s1/city/ab?max_active=0&$limit=20&$count=false".
        return get(urlBuilder.toString(), null, ForumPostList.class);
    }

	
	/**
	 * 取 我参与的 话题时间线
	 * @return 话题列表
	 * @throws DaoException
	 */
	public ForumPostList getMyThreadJoinPostList(int page, int size,boolean flag) throws DaoException {
		// The path segment is the uid read from ForumConfigManager.INSTANCE at call time, so a
		// change of user takes effect on the next call.
		StringBuilder urlBuilder = new StringBuilder(getResourceUri());
		//marked
		urlBuilder.append(File.separator)
		.append("marked");
		//my uid
		urlBuilder.append(File.separator)
		.append(ForumConfigManager.INSTANCE.getCurrentUid());
		//param
		urlBuilder.append("?")
		//page
		.append("page").append("=").append(page).append("&")
		//size
		.append("size").append("=").append(size).append("&")
		//$count
		.append("$count").append("=").append(flag);
		
		return get(urlBuilder.toString(), null, ForumPostList.class);
	}
	
	/**
	 * 取 我的话题时间线
	 * @return 话题列表
	 * @throws DaoException
	 */
	public ForumPostList getMyPostList(int page, int size,boolean flag) throws DaoException {
		// Uses the same page and size query as getMyThreadJoinPostList, but under user/<uid>
		// instead of marked/<uid>.
		StringBuilder urlBuilder = new StringBuilder(getResourceUri());
		//user
		urlBuilder.append(File.separator)
		.append("user");
		//my uid
		urlBuilder.append(File.separator)
		.append(ForumConfigManager.INSTANCE.getCurrentUid());
		//param
		urlBuilder.append("?")
		//page
		.append("page").append("=").append(page).append("&")
		//size
		.append("size").append("=").append(size).append("&")
		//$count
		.append("$count").append("=").append(flag);
		
		return get(urlBuilder.toString(), null, ForumPostList.class);
	}
	
	/**
	 * 我的Rss
	 * @return 话题列表
	 * @throws DaoException
	 */
	public ForumPostList getMyRssPostList(long maxActive, int limit,boolean flag) throws DaoException {
		// No uid or id is put in this URL; it is timelines/rss with max_active, $limit and $count
		// alone.
		StringBuilder urlBuilder = new StringBuilder(getResourceUri());
		//rss
		urlBuilder.append(File.separator)
		.append("rss");
		//param
		urlBuilder.append("?")
		//max_active
		.append("max_active").append("=").append(maxActive).append("&")
		//$limit
		.append("$limit").append("=").append(limit).append("&")
		//$count
		.append("$count").append("=").append(flag);
		
		return get(urlBuilder.toString(), null, ForumPostList.class);
	}
	
	/**
	 * 按 max_active 取 版块话题时间线
	 */
	public ForumPostList getSectionPostList(String mSectionId,long mActive, int mMax,boolean flag) throws DaoException{
		// Uses the same forum/<section> path as the offset overload, but pages by max_active; pass
		// a long, such as 0L or a long variable, to reach this version.
		StringBuilder urlBuilder = new StringBuilder(getResourceUri());
		//forum
		urlBuilder.append(File.separator)
		.append("forum");
		
		//sectionId
		urlBuilder.append(File.separator)
		.append(mSectionId);
		//param
		urlBuilder.append("?")
		//max_active
		.append("max_active").append("=").append(mActive).append("&")
		//$limit
		.append("$limit").append("=").append(mMax).append("&")
		//$count
		.append("$count").append("=").append(flag);
		
		return get(urlBuilder.toString(), null, ForumPostList.class);
	}
	
}
