/*
 * Static wrappers over the content service's Dentry calls for renaming, fetching, creating,
 * listing, uploading, downloading, moving and deleting entries and finding the root; most results
 * are converted to NetDiskDentry beans. Every service call follows one pattern:
 * SessionManager.refreshSession() fetches a session, its strUUID is parsed into the UUID passed to
 * the call, and if the call fails with status 403 another session is loaded and the call is
 * retried once. Any other DaoException, or a failure on the retry, propagates to the caller.
 * fetchSession is how SessionManager obtains its sessions, so the two classes call into each
 * other.
 */
package com.nd.android.sdp.netdisk.sdk.common.dentry;

import android.text.TextUtils;

import com.nd.android.sdp.netdisk.sdk.NetdiskSession;
import com.nd.android.sdp.netdisk.sdk.common.dao.GetSessionDao;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.Session;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.DentryList;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class DentryApi {

	/**
	 * Returns null when src is null or when newName equals the current other name, and in that
	 * case no request is sent. Otherwise the new name is set on src before the edit, so src keeps
	 * it even if the edit throws.
	 */
	public static NetDiskDentry renameDentry(Dentry src, String newName) throws DaoException {
		NetDiskDentry netDiskDentry = null;
		if (src == null) {
			return netDiskDentry;
		}
		if (!src.getOtherName().equals(newName)) {
			src.setOtherName(newName);
			Session session = SessionManager.getInstance().refreshSession();
			Dentry dentry = null;
			try {
				dentry = src.edit(UUID.fromString(session.strUUID));
			} catch (DaoException e) {
				if (e.getStatus().getCode() == 403) {
					session = SessionManager.getInstance().loadSession();
					dentry = src.edit(UUID.fromString(session.strUUID));
				} else {
					throw e;
				}
			}
			netDiskDentry = new NetDiskDentry();
			netDiskDentry.setFromDentry(dentry);
		}
		return netDiskDentry;
	}

	/**
	 * The fetched Dentry goes straight into a new NetDiskDentry with no null check, unlike the
	 * other lookups.
	 */
	public static NetDiskDentry getDentry(UUID dentryId) throws DaoException {
		Dentry dentry = fetchDentry(dentryId);
		NetDiskDentry ndDentry = new NetDiskDentry();
		ndDentry.setFromDentry(dentry);
		return ndDentry;
	}

	/**
	 * parentId takes precedence over parentPath, and with neither the method returns null without
	 * contacting the service. Both the name and the other name are set to otherName.
	 */
	public static NetDiskDentry createDentry(UUID parentId, String parentPath, String otherName) throws DaoException {
		Dentry dentry = new Dentry();
		if (parentId != null) {
			dentry.setParentId(parentId);
		} else if (!TextUtils.isEmpty(parentPath)) {
			dentry.setPath(parentPath);
		} else {
			return null;
		}

		dentry.setName(otherName);
		dentry.setOtherName(otherName);
		dentry.setScope(0);
		dentry.setType(0);
		NetDiskDentry ndDentry = null;
		Session session = SessionManager.getInstance().refreshSession();
		Dentry temp = null;
		try {
			temp = dentry.create(0, 0, UUID.fromString(session.strUUID));
		} catch (DaoException e) {
			if (e.getStatus().getCode() == 403) {
				session = SessionManager.getInstance().loadSession();
				temp = dentry.create(0, 0, UUID.fromString(session.strUUID));
			} else {
				throw e;
			}
		}
		// A null result from create yields null rather than an empty bean.
		if (temp != null) {
			ndDentry = new NetDiskDentry();
			ndDentry.setFromDentry(temp);
		}
		return ndDentry;
	}

	public static Session fetchSession() throws DaoException {
		GetSessionDao dao = new GetSessionDao();
		return dao.get(null);
	}

	/**
	 * Creates the dentry through quickUploadByMd5 from contentId instead of sending file data.
	 * Both parentId and path are set, and the raw Dentry is returned unconverted, possibly null.
	 */
	public static Dentry quickUploadDentry(UUID parentId, String path, String name, String contentId, int scope)
			throws DaoException {
		Session session = SessionManager.getInstance().refreshSession();
		Dentry dentry = new Dentry();
		dentry.setParentId(parentId);
		dentry.setPath(path);
		dentry.setScope(scope);
		dentry.setName(name);
		dentry.setOtherName(name);
		Dentry temp = null;
		try {
			temp = dentry.quickUploadByMd5(contentId, 0, UUID.fromString(session.strUUID));
		} catch (DaoException e) {
			if (e.getStatus().getCode() == 403) {
				session = SessionManager.getInstance().loadSession();
				temp = dentry.quickUploadByMd5(contentId, 0, UUID.fromString(session.strUUID));
			} else {
				throw e;
			}
		}
		return temp;
	}

	/**
	 * A size of -1 fetches everything in pages of 1000 chained by updateAt. Any other size makes a
	 * single request with the caller's cursor.
	 */
	public static List<NetDiskDentry> listDentries(UUID parentId, String parentPath, String cursor, int size, String sort)
			throws DaoException {
		Dentry dentry = new Dentry();
		if (parentId != null) {
			// The parent id is stored as the query dentry's own id, not as its parent id.
			dentry.setDentryId(parentId);
		}
		if (!TextUtils.isEmpty(parentPath)) {
			dentry.setPath(parentPath);
		}
		List<Dentry> result = null;

		// Later pages are selected by an updateAt condition: lt for descending order and gt for
		// ascending. Any other sort is replaced by descending order so that it matches the default
		// lt condition.
		if (size == -1) {
			String index = "updateAt lt ";
			if ("updateAt desc".equals(sort)) {
				index = "updateAt lt ";
			} else if ("updateAt asc".equals(sort)) {
				index = "updateAt gt ";
			} else {
				sort = "updateAt desc";
			}
			result = new LinkedList<Dentry>();
			Session session = SessionManager.getInstance().refreshSession();
			DentryList dlist = null;
			try {
				dlist = Dentry.list(dentry, null, 1000, sort, UUID.fromString(session.strUUID));
			} catch (DaoException e) {
				if (e.getStatus().getCode() == 403) {
					session = SessionManager.getInstance().loadSession();
					dlist = Dentry.list(dentry, null, 1000, sort, UUID.fromString(session.strUUID));
				} else {
					throw e;
				}
			}

			// A null first page returns null rather than an empty list.
			if (dlist == null) {
				return null;
			}
			List<Dentry> temp = dlist.getDentries();
			if (temp == null) {
				return null;
			}
			result.addAll(temp);
			// A full page of 1000 means more may follow, so the next request starts past the last
			// item's updateAt. For example, 2500 entries give pages of 1000, 1000 and 500, and the
			// loop stops after the 500-item page.
			while (temp.size() >= 1000) {
				Dentry last = temp.get(temp.size() - 1);
				long time = last.getUpdateAt();

				session = SessionManager.getInstance().refreshSession();
				try {
					dlist = Dentry.list(dentry, index + time, 1000, sort, UUID.fromString(session.strUUID));
				} catch (DaoException e) {
					if (e.getStatus().getCode() == 403) {
						session = SessionManager.getInstance().loadSession();
						dlist = Dentry.list(dentry, index + time, 1000, sort, UUID.fromString(session.strUUID));
					} else {
						throw e;
					}
				}
				// A null page ends the loop but keeps the entries already collected.
				if (dlist == null) {
					break;
				}
				temp = dlist.getDentries();
				if (temp == null) {
					break;
				} else {
					result.addAll(temp);
				}
			}
		} else {
			Session session = SessionManager.getInstance().refreshSession();
			DentryList dlist = null;
			try {
				dlist = Dentry.list(dentry, cursor, size, sort, UUID.fromString(session.strUUID));
			} catch (DaoException e) {
				if (e.getStatus().getCode() == 403) {
					session = SessionManager.getInstance().loadSession();
					dlist = Dentry.list(dentry, cursor, size, sort, UUID.fromString(session.strUUID));
				} else {
					throw e;
				}
			}
			result = dlist.getDentries();
		}

		// Each raw Dentry is copied into a new NetDiskDentry, keeping the service's order.
		List<NetDiskDentry> ndlist = new LinkedList<NetDiskDentry>();
		for (Dentry d : result) {
			NetDiskDentry nd = new NetDiskDentry();
			nd.setFromDentry(d);
			ndlist.add(nd);
		}
		return ndlist;
	}

	/**
	 * Uploads the local file at srcPath into the remote path under nameinplatfrom and passes
	 * listener to the upload. On a 403 the whole upload starts again with the new session.
	 */
	public static void uploadFile(String srcPath, String path, String nameinplatfrom, IDataProcessListener listener)
			throws DaoException {
		Dentry upDentry = new Dentry.DentryBuilder().setName(nameinplatfrom).setScope(0).setPath(path).build();
		ExtendUploadData extendUploadData = new ExtendUploadData();
		extendUploadData.setOtherName(nameinplatfrom);
		extendUploadData.setExpireDays(0);
		Session session = SessionManager.getInstance().refreshSession();
		try {
			upDentry.upload(srcPath, extendUploadData, NetdiskSession.getContext(),
					UUID.fromString(session.strUUID), listener);
		} catch (DaoException e) {
			if (e.getStatus().getCode() == 403) {
				session = SessionManager.getInstance().loadSession();
				upDentry.upload(srcPath, extendUploadData, NetdiskSession.getContext(), UUID.fromString(session.strUUID),
						listener);
			} else {
				throw e;
			}
		}
	}

	/**
	 * The source is identified by id and path together, and the download is written to destPath.
	 */
	public static void downloadFile(String destPath, UUID dentryId, String dentryPath, IDataProcessListener listener)
			throws DaoException {
		Session session = SessionManager.getInstance().refreshSession();
		Dentry dentry = new Dentry();
		dentry.setDentryId(dentryId);
		dentry.setPath(dentryPath);

		try {
			Dentry.download(destPath, dentry, 0, false, UUID.fromString(session.strUUID), listener);
		} catch (DaoException e) {
			if (e.getStatus().getCode() == 403) {
				session = SessionManager.getInstance().loadSession();
				Dentry.download(destPath, dentry, 0, false, UUID.fromString(session.strUUID), listener);
			} else {
				throw e;
			}
		}
	}

	/**
	 * Nothing is sent when any argument is null, the list is empty, or src equals target.
	 */
	public static void moveDentries(UUID src, UUID target, List<UUID> dentries) throws DaoException {
		if (target == null || src == null || dentries == null ||
				dentries.size() == 0 || src.equals(target)) {
			return;
		}
		Dentry dentry = new Dentry();
		Session session = SessionManager.getInstance().refreshSession();
		try {
			dentry.multiMove(src, target, dentries, UUID.fromString(session.strUUID));
		} catch (DaoException e) {
			if (e.getStatus().getCode() == 403) {
				session = SessionManager.getInstance().loadSession();
				dentry.multiMove(src, target, dentries, UUID.fromString(session.strUUID));
			} else {
				throw e;
			}
		}
	}

	/**
	 * The root is found by the path carried in the session, using a multi-get of that one path,
	 * and the first returned entry is taken as the root. A null session or an empty result gives
	 * null.
	 */
	public static NetDiskDentry getRootDentry() throws DaoException {
		NetDiskDentry ret = null;
		Session session = SessionManager.getInstance().refreshSession();
		if (session == null) {
			return null;
		}
		String rootPath = session.path;
		Dentry dentry = new Dentry();
		List<String> paths = new LinkedList<String>();
		paths.add(rootPath);
		DentryList dentryList = null;
		try {
			dentryList = dentry.multiGet(null, paths, "updateAt desc", UUID.fromString(session.strUUID));
		} catch (DaoException e) {
			if (e.getStatus().getCode() == 403) {
				session = SessionManager.getInstance().loadSession();
				dentryList = dentry.multiGet(null, paths, "updateAt desc", UUID.fromString(session.strUUID));
			} else {
				throw e;
			}
		}
		if (dentryList == null || dentryList.getDentries() == null
				|| dentryList.getDentries().size() == 0) {
			return null;
		}
		Dentry rootDentry = dentryList.getDentries().get(0);
		ret = new NetDiskDentry();
		ret.setFromDentry(rootDentry);
		return ret;
	}

	/**
	 * The delete request is identified only by the dentry id, since the query object carries no
	 * path.
	 */
	public static void deleteDentry(UUID dentry) throws DaoException {
		Dentry dentryDelete = new Dentry();
		dentryDelete.setDentryId(dentry);
		Session session = SessionManager.getInstance().refreshSession();
		try {
			dentryDelete.delete(UUID.fromString(session.strUUID));
		} catch (DaoException e) {
			if (e.getStatus().getCode() == 403) {
				session = SessionManager.getInstance().loadSession();
				dentryDelete.delete(UUID.fromString(session.strUUID));
			} else {
				throw e;
			}
		}
	}

	/**
	 * Used by getDentry; it returns whatever get returns, which may be null.
	 */
	private static Dentry fetchDentry(UUID dentryId) throws DaoException {
		Session session = SessionManager.getInstance().refreshSession();
		Dentry dentry = new Dentry();
		Dentry temp = null;
		try {
			temp = dentry.get(dentryId, UUID.fromString(session.strUUID));
		} catch (DaoException e) {
			if (e.getStatus().getCode() == 403) {
				session = SessionManager.getInstance().loadSession();
				temp = dentry.get(dentryId, UUID.fromString(session.strUUID));
			} else {
				throw e;
			}
		}
		return temp;
	}
}
