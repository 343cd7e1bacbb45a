/*
 * Static wrappers that turn blacklist operations into DAO calls. Adding posts a user object,
 * removing sends a delete for one uri, and two reads fetch either a paged list or a sync result
 * keyed by a sync token and user version. Each method builds a fresh DAO per call, so no state is
 * shared between calls, and any failure reaches the caller as a DaoException.
 */
package nd.sdp.android.im.contact.friend.http;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.contact.friend.dao.BlackListAddDao;
import nd.sdp.android.im.contact.friend.dao.BlackListDao;
import nd.sdp.android.im.contact.friend.dao.BlackListDeleteDao;
import nd.sdp.android.im.contact.friend.dao.GetBlackListSynDao;
import nd.sdp.android.im.contact.friend.model.BlackListSynResult;
import nd.sdp.android.im.contact.friend.model.BlackListUser;
import nd.sdp.android.im.contact.friend.model.ResultGetBlackList;

public class BlacklistDaoManager {

    public BlacklistDaoManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 包装添加黑名单接口
     * @param uri 待添加的黑名单用户
     * @throws DaoException
     */
    public static boolean add(String uri) throws DaoException {
        BlackListAddDao blackListAddDao = new BlackListAddDao();
        BlackListUser user = new BlackListUser();
        user.uri = uri;
        // The reply counts as success only when the server echoes back a user whose uri equals the
        // requested one; a null reply or a different uri yields false rather than an exception.
        BlackListUser result = blackListAddDao.post(user, null,
                BlackListUser.class);
        if (result == null || !uri.equals(result.uri)) {
            return false;
        } else {
            return true;
        }
    }

    // 删除黑名单
    public static boolean delete(String uri) throws DaoException {
        BlackListDeleteDao deleteDao = new BlackListDeleteDao(uri);
        // Returns true whenever delete returns normally; a failed request shows up only as
        // DaoException, never as false.
        deleteDao.delete(null);
        return true;
    }

    public static BlackListSynResult getBlackListSyn(
            long syncToken,long userVersion
    ) throws DaoException{
        return new GetBlackListSynDao().get(syncToken,userVersion);
    }

    /**
     * 包装拉取黑名单接口
     *
     * @param start 拉取起始位置
     * @param size 每页拉取多少条数据
     * @return 黑名单列表
     * @throws DaoException
     */
    public static ResultGetBlackList list(int start, int size) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        // Paging values are sent as strings, e.g. list(0, 20) puts start "0" and size "20" into
        // the query map.
        params.put("start", String.valueOf(start));
        params.put("size", String.valueOf(size));
        BlackListDao dao = new BlackListDao();
        return dao.get(params);
    }

}
