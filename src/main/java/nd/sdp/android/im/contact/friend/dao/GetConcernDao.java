/*
 * Reads the concern list from the concerns collection, either a page by offset and optional limit
 * or a lookup by user uri. Both go through the base class's URI-taking get.
 */
package nd.sdp.android.im.contact.friend.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.model.ConcernListResult;

/**
 * 获取关注
 *
 */
public class GetConcernDao extends RestDao<ConcernListResult> {

    public GetConcernDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
	
	/**
	 * 获取关注用户列表
	 * @param offset 偏移数量
	 * @param limit 限制数量：小于等于 0 时不带此参数
	 * @return ConcernListResult 返回关注用户列表对象
	 * @throws DaoException 抛出的异常类型
	 */
	public ConcernListResult get(final long offset,final long limit) throws DaoException {
		
        // The offset always appears and the limit only when positive, so offset 10 with limit 0
        // gives "/concerns?$offset=10".
        StringBuilder uri = new StringBuilder(getResourceUri());
        uri.append("?$offset=").append(offset);
        if (limit > 0) {
            uri.append("&$limit=").append(limit);
        }

        return super.get(uri.toString(), null, getEntityClass());
    }
	
	/**
	 * 根据uri查找关注用户
	 * @param propStr 用户uri
	 * @return ConcernListResult 返回关注用户列表对象
	 * @throws DaoException 抛出的异常类型
	 */
	public ConcernListResult get(String propStr) throws DaoException {
        
        // propStr is appended after "?uri=" exactly as given.
        return super.get(getResourceUri() + "?uri=" + propStr, null, getEntityClass());
    }

    @Override
    protected String getResourceUri() {
        return FriendFactory.BASE_URL + "/concerns";
    }
}
