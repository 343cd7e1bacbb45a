/*
 * Uncached category requests against ${baseURL}categories. getCategoryList reads a list from
 * show/{id}/tree or show/{id}/child, and getCategoryDetail reads one CategoryInfo from /{id}, both
 * through RestDao.get.
 */
package com.nd.android.storesdk.dao;

import com.nd.android.storesdk.bean.goods.CategoryInfo;
import com.nd.android.storesdk.bean.goods.CategoryInfoList;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 分类相关的Dao
 * 
 */
public class CategoryDao extends RestDao<CategoryInfo> {

	public CategoryDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return "${baseURL}categories";
	}

	/**
	 * 获取分类列表
	 * 
	 * @param id 分类的ID
	 * @param bGetAllTree 是否要获取生成一颗树
	 * @return 分类列表
	 * @throws DaoException
	 */
	public CategoryInfoList getCategoryList(long id, boolean bGetAllTree) throws DaoException {
		CategoryInfoList ret;
		StringBuilder builder = new StringBuilder(getResourceUri());
		String strMode = "tree";
		
		// True keeps tree and false switches to child. CategoryCacheDao makes the same choice but
		// also adds the cacheExtraKey parameter.
		if(!bGetAllTree)
			strMode = "child";
		
		builder.append("/show/").append(String.valueOf(id)).append("/").append(strMode);
		
		ret = get(builder.toString(), null, CategoryInfoList.class);
		
		return ret;
	}

	/**
	 * 获取分类详情
	 * 
	 * @param id 分类的ID
	 * @return 分类详情
	 * @throws DaoException
	 */
	public CategoryInfo getCategoryDetail(long id) throws DaoException {
		CategoryInfo ret;
		StringBuilder builder = new StringBuilder(getResourceUri());
		
		// The long id is written in decimal, so 42 gives categories/42.
		builder.append("/").append(String.valueOf(id));
		
		ret = get(builder.toString(), null, CategoryInfo.class);

		return ret;
	}
}
