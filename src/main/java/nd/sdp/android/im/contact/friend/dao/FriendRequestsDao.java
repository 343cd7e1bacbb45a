package nd.sdp.android.im.contact.friend.dao;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.contact.friend.model.FriendRequestResult;

/**
 * @description: 所有资源只能获取到基本信息，完整信息需要跟用户接口通信
 */
public class FriendRequestsDao extends RestDao<FriendRequest> {

    public FriendRequestsDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * <span class="en">Query by fields</span>
     * <span class="zh-CN">根据条件获取分页列表</span> <br>
     *
     * @param fields
     *            <span class="en">query fields</span>
     *            <span class="zh-CN">查询值内容</span>
     * @param offset
     *            <span class="en">offset</span>
     *            <span class="zh-CN">偏移量</span>
     * @param limit
     *            <span class="en">limit</span>
     *            <span class="zh-CN">限制大小</span>
     * @return <span class="en">result</span>
     *         <span class="zh-CN">分页结果</span> 
     * @throws DaoException
     *             <span class="en">request failed</span>
     *             <span class="zh-CN">请求出问题</span>
     */
    public FriendRequestResult get(final String fields,
            final int offset, final int limit ) throws DaoException {
        StringBuilder fieldString = new StringBuilder(this.getResourceUri());
        // A negative offset drops "?$offset=", so the next parameter starts with "&" and the URI
        // has no "?".
        if (offset >= 0) {
            fieldString.append("?$offset=").append(offset);
        }
        if (!TextUtils.isEmpty(fields)) {
            // An empty or null fields value adds no uri filter.
            fieldString.append("&uri=").append(fields);
        }
        // A limit of zero or less adds no limit parameter.
        if (limit > 0) {
            fieldString.append("&$limit=").append(limit);
        }
        // Parses into FriendRequestResult rather than the FriendRequest entity class.
        return this.get(fieldString.toString(), null, FriendRequestResult.class);
    }
    

    @Override
    protected String getResourceUri() {
        return FriendFactory.BASE_URL + "/requests";
    }
}
