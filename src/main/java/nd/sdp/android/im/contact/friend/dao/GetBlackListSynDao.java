/*
 * Pulls blacklist changes for sync from the sync blacklist path, starting at a given revision. The
 * page size is clamped before the query is built.
 */
package nd.sdp.android.im.contact.friend.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.model.BlackListSynResult;

/**
 * 所有资源只能获取到基本信息，完整信息需要跟用户接口通信
 */
public class GetBlackListSynDao extends RestDao<BlackListSynResult> {

    /**
     * 构造函数
     */
    public GetBlackListSynDao() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取同步的黑名单
     * @param revision 请求revision大小
     * @param requestedSize 请求数量大小
     * @return 反回BlackListSynResult类型数据
     * @throws DaoException 异常数据
     */
    public BlackListSynResult get(long revision, long requestedSize) throws DaoException {
        // The page size is kept within 20 to 200.
        long minLimit = 20;
        long maxLimit = 200;
        
        // A negative revision is sent as 0.
        if (revision < 0) {
            revision = 0;
        }
        
        // A size of 5 becomes 20, 500 becomes 200, and 50 stays as it is.
        if (requestedSize < minLimit) {
            requestedSize = minLimit;
        }
        
        if (requestedSize > maxLimit) {
            requestedSize = maxLimit;
        }
        
        // Revision -3 with size 500 gives "/sync/blacklist?rev=0&$limit=200".
        StringBuilder uri = new StringBuilder(getResourceUri());
        uri.append("?rev=").append(revision);
        uri.append("&$limit=").append(requestedSize);

        // This call goes to the base class's three-argument, URI-taking get, not back into this
        // two-argument get.
        return this.get(uri.toString(), null, BlackListSynResult.class);
    }
    
    @Override
    protected String getResourceUri() {
        return FriendFactory.BASE_URL + "/sync/blacklist";
    }
}
