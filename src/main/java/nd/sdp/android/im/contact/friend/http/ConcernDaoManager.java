/*
 * Static wrappers for following and unfollowing users over HTTP, each building a new DAO per call
 * and letting DaoException propagate. Following posts a uri wrapper and returns the server's
 * Concern, and unfollowing deletes by uri. Reads come either from GetConcernDao, by sync token and
 * version or by a single uri, or from GetConcernSynDao, which returns a separate sync result type.
 */
package nd.sdp.android.im.contact.friend.http;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.friend.dao.AddConcernDao;
import nd.sdp.android.im.contact.friend.dao.DeletConcernDao;
import nd.sdp.android.im.contact.friend.dao.GetConcernDao;
import nd.sdp.android.im.contact.friend.dao.GetConcernSynDao;
import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.contact.friend.model.ConcernListResult;
import nd.sdp.android.im.contact.friend.model.ConcernSynResult;
import nd.sdp.android.im.contact.friend.model.Uri;

/**
 * @desc 关注人管理
 */
public class ConcernDaoManager {

    public ConcernDaoManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 关注某人接口
     *
     * @param uri 被关注人id
     * @return Concern 关注结果信息
     */
    public static Concern addConcern(String uri) throws DaoException {
        AddConcernDao addConcernDao = new AddConcernDao();
        // The uri is wrapped in a Uri object so that the post body carries it as a single field.
        Uri uriObj = new Uri();
        uriObj.uri = uri;
        return addConcernDao.post(uriObj, null, Concern.class);
    }


    /**
     * 取消关注
     *
     * @param uri 被取消关注人ｉｄ
     */
    public static boolean deleteConcern(String uri) throws DaoException {
        DeletConcernDao deletConcernDao = new DeletConcernDao(uri);
        // Returns true once delete completes; a failed call throws instead of returning false.
        deletConcernDao.delete(null);
        return true;
    }

    // 获取关注列表
    public static ConcernListResult getConcern(
            long syncToken,long userVersion
    ) throws DaoException {
        return new GetConcernDao().get(syncToken,userVersion);
    }

    //判断用户是否已被关注
    public static ConcernListResult getConcern(String uri) throws DaoException {
        // Uses the same DAO as the token-based overload, but queries by one uri.
        GetConcernDao getConcernDao = new GetConcernDao();
        return getConcernDao.get(uri);
    }

    // 获取关注列表的操作
    public static ConcernSynResult getConcernSyn(
            long syncToken,long userVersion
    ) throws DaoException {
        return new GetConcernSynDao().get(syncToken,userVersion);
    }

}
