package com.nd.smartcan.content.model;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.dao.RecycleDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.UUID;

/**
 * This is a static facade; each call builds a new RecycleDao and returns its result or
 * DaoException unchanged.
 */
public class Recycle {

	/** 默认 */
	public Recycle() {
		// Never runs; this only references Hack.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 删除目录或者文件
	 * @param ids 文件ID列表, 必选
	 * @param userId 用户ID, 必选
	 * @throws DaoException
	 */
	public static void delete(final List<UUID> ids, final UUID userId)
			throws DaoException {
		// Any DaoException reaches the caller; nothing is caught or retried here.
		new RecycleDao().delete(ids, userId);
	}

	/**
	 * 清空回收站
	 * @param userId 用户ID, 必选
	 * @throws DaoException
	 */
	public static void flush(final UUID userId)
			throws DaoException {
		new RecycleDao().flush(userId);
	}

	/**
	 * 获取回收站信息
	 * @param dentry 文件/夹对象
	 * @param orderBy 分页设置
	 * @param limit 每页大小
	 * @param cursor	分页设置
	 * @param userId 用户ID, 必选
	 * @return	回收站信息
	 * @throws DaoException
	 */
	public static DentryList list(final Dentry dentry, final String orderBy,
			final int limit, final String cursor, final UUID userId)
			throws DaoException {
		// All arguments are passed through unchecked; the limit and cursor rules belong to
		// RecycleDao.
		return new RecycleDao().list(dentry, orderBy, limit, cursor,userId);
	}

	/**
	 * 还原目录或文件
	 * @param ids 文件ID列表, 必选
	 * @param userId 用户ID, 必选
	 * @throws DaoException
	 */
	public static void restore(final List<UUID> ids, final UUID userId)
			throws DaoException {
		new RecycleDao().restore(ids, userId);
	}
}
