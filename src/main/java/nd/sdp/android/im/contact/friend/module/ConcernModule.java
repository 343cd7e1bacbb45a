/*
 * Manages concern records. Adding, deleting and single lookups go straight to the server through
 * ConcernDaoManager, while a ConcernDbOperator created on first use holds the local copy.
 * initConcern replaces that copy with a full paged download. synConcern applies revision-ordered
 * changes and returns the revision to continue from. The other methods read or write only the
 * local copy.
 */
package nd.sdp.android.im.contact.friend.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.LinkedList;
import java.util.List;

import nd.sdp.android.im.contact.friend.db.ConcernDbOperator;
import nd.sdp.android.im.contact.friend.http.ConcernDaoManager;
import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.contact.friend.model.ConcernListResult;
import nd.sdp.android.im.contact.friend.model.ConcernSyn;
import nd.sdp.android.im.contact.friend.model.ConcernSynResult;
import nd.sdp.android.im.core.IMSDKGlobalVariable;

public class ConcernModule {
	private ConcernDbOperator dbOperator;

	public ConcernModule() {
		// 引用补丁类，避免被预校验
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private ConcernDbOperator getDbOperator() {
		if (dbOperator == null) {
			dbOperator = new ConcernDbOperator(IMSDKGlobalVariable.getContext());
		}
		return dbOperator;
	}

	/**
	 * 添加一条关注记录
	 * @param uri
	 * @return
	 * @throws DaoException
	 */
	public Concern addConcern(String uri) throws DaoException {
		// This call goes to the server only; the returned record is not written to the local table
		// here.
		return ConcernDaoManager.addConcern(uri);
	}

	/**
	 * 删除一个关注好友
	 * @param uri
	 * @return
	 * @throws DaoException
	 */
	public boolean deleteConcern(String uri) throws DaoException {
		// Returns true whenever the server call returns. Failures arrive as DaoException, and the
		// local table is left untouched.
		ConcernDaoManager.deleteConcern(uri);
		return true;
	}

	/**
	 * 获取数据库中所有的Concern数据
	 * @return
	 */
	public List<Concern> getAllConcernDb() {
		return getDbOperator().getAll();
	}

	/**
	 * 获得一个关注记录
	 * @param uri
	 * @return
	 * @throws DaoException
	 */
	public Concern getConcern(String uri) throws DaoException {
		ConcernListResult info = ConcernDaoManager.getConcern(uri);
		// Only the first record of the server's list is used. A null result, a null list or an
		// empty list gives null.
		if (info != null && info.concernList != null && info.concernList.size() > 0) {
			return info.concernList.get(0);
		} else {
			return null;
		}
	}

	/**
	 * 从数据库中获得一个关注记录
	 * 
	 * @param uri
	 * @return
	 */
	public Concern getConcernDb(String uri) {
		return getDbOperator().get(uri);
	}

	/**
	 * 从网络中分页获取Concern数据
	 * @return
	 */
	private List<Concern> fetchConcerns(long offset, long limit) throws DaoException {
		// The list is read straight off the response, with no null check on the response itself.
		return ConcernDaoManager.getConcern(offset, limit).concernList;
	}

	/**
	 * 从网络初始化数据
	 * @throws DaoException 
	 */
	public void initConcern() throws DaoException {
		boolean position = true;
		long offset = 0;
		// Pages of 100 are requested until a page is null, empty or shorter than 100. For example,
		// 250 records take offsets 0, 100 and 200.
		long limit = 100;
		List<Concern> list = null;
		List<Concern> concernList = new LinkedList<Concern>();
		do {
			list = fetchConcerns(offset, limit);
			if (list != null && list.size() != 0) {
				concernList.addAll(list);
				if (list.size() < limit) {
					position = false;
				} else {
					offset += limit;
				}
			} else {
				position = false;
			}
		} while (position);
		// The local table is replaced once, after all pages have arrived, so a DaoException during
		// the download leaves it as it was. An empty download still clears it.
		getDbOperator().clearAndSave(concernList);
	}

	/**
	 * 存储一个关注记录到数据库
	 * @param concern
	 */
	public void saveConcernDbOnNotExist(Concern concern) {
		getDbOperator().saveOnNotExist(concern);
	}

	public void replaceConcernDb(Concern concern) {
		getDbOperator().replace(concern);
	}

	/**
	 * 从数据库中删除一个关注记录
	 * @param uri
	 */
	public void removeConcernDb(String uri) {
		getDbOperator().delete(uri);
	}

	/**
	 * 关注关系同步
	 * @param sinceRev
	 * @return
	 * @throws Exception
	 */
	public long synConcern(long sinceRev) throws Exception {
		// Action 1 stores a record only if none exists for it yet. Action 3 deletes by uri when
		// info is present, and other actions are ignored. The rev of each batch's last entry
		// becomes the next sinceRev, until end is 1 or a batch is empty.
		int limit = 100;
		ConcernSynResult synResult = null;
		do {
			synResult = ConcernDaoManager.getConcernSyn(sinceRev, limit);
			List<ConcernSyn> synList = synResult.concernSyns;
			int size = synList.size();

			for (int i = 0; i < size; i++) {
				ConcernSyn syn = synList.get(i);
				Concern item = syn.info;
				switch (syn.action) {
				case 1:
					getDbOperator().saveOnNotExist(item);
					break;
				case 2:
					// Action 2 replaces the local record with the server's data; shake and ring
					// path are local settings and are kept.
					Concern local = item == null ? null : getDbOperator().get(item.uri);
					if (local != null) {
						item.shake = local.shake;
						item.ringPath = local.ringPath;
					}
					getDbOperator().replace(item);
					break;
				case 3:
					if (item != null) {
						getDbOperator().delete(item.uri);
					}
					break;
				}
			}
			// 本批为0直接退出
			if (size == 0) {
				break;
			}
			// 下批需要的数据
			sinceRev = synList.get(size - 1).rev;
		} while (synResult.end != 1);
		return sinceRev;
	}
}
