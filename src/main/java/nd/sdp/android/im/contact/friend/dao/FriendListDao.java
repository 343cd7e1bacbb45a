/*
 * Reads friends from the friends collection, either one page with an optional group filter or a
 * lookup by user uri. Each query string is built by hand and sent through the base class's
 * URI-taking get.
 */
package nd.sdp.android.im.contact.friend.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.model.ResultGetFriends;

/**
 * @description: 所有资源只能获取到基本信息，完整信息需要跟用户接口通信
 */
public class FriendListDao extends RestDao<ResultGetFriends> {

    public FriendListDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * 分页获取全部或某分组的联系人
     *@param offset 偏移数量
     *@param limit 限制数量：小于等于 0 时不带此参数
     *@param tagId 分组标识
     * @return ResultGetFriends 联系人列表对象
     * @throws DaoException
     */
    public ResultGetFriends get(final int offset,final  int limit ,final  long tagId) throws DaoException {
        
        // $offset is always added, even when zero or negative, while limit and tag_id are added
        // only when positive. Offset 0, limit 20 and tag 5 give
        // "/friends?$offset=0&$limit=20&tag_id=5".
        StringBuilder uri = new StringBuilder(getResourceUri());
        uri.append("?$offset=").append(offset);
        if (limit > 0) {
            uri.append("&$limit=").append(limit);
        }
        
        if (tagId > 0 ) {
            uri.append("&tag_id=").append(tagId);
            return super.get(uri.toString(), null, getEntityClass());
        }else{
            return super.get(uri.toString(), null, getEntityClass());
        }
    }
    
    /**
     * 根据uri查找联系人
     * @param uris 用户uri
     * @return ResultGetFriends 联系人列表对象
     * @throws DaoException
     */
    public ResultGetFriends get(String uris) throws DaoException {
        // The uris text is appended after "?uri=" exactly as given.
        return super.get(getResourceUri() + "?uri=" + uris, null, getEntityClass());
    }

    @Override
    protected String getResourceUri() {
        return FriendFactory.BASE_URL + "/friends";
    }
}
