/*
 * Static wrappers for friend groups (tags): list, create, rename, delete and a full or incremental
 * sync. EditFriendGroupDao is built without an id for creation and with the group id for update
 * and delete, so that id decides which group a patch or delete touches. Each call makes a new DAO
 * and lets DaoException propagate.
 */
package nd.sdp.android.im.contact.friend.http;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.contact.friend.dao.EditFriendGroupDao;
import nd.sdp.android.im.contact.friend.dao.FriendGroupListDao;
import nd.sdp.android.im.contact.friend.dao.GetTagSynDao;
import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.contact.friend.model.FriendGroupName;
import nd.sdp.android.im.contact.friend.model.GetFriendGroupResult;
import nd.sdp.android.im.contact.friend.model.TagSynResult;

/**
 * 分组管理器
 */
public class FriendGroupDaoManager {

    public FriendGroupDaoManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 包装获取分组列表接口
     *
     * @return 分组列表
     * @throws DaoException
     */
    public static GetFriendGroupResult getList() throws DaoException {
        FriendGroupListDao dao = new FriendGroupListDao();
        // No query parameters are sent; the result holds the total and the group items.
        return dao.get(null);
    }

    /**
     * 创建分组
     *
     * @param title 分组名称
     * @return 分组信息
     * @throws DaoException
     */
    public static FriendGroup create(String title) throws DaoException {
        EditFriendGroupDao dao = new EditFriendGroupDao();
        // The title is wrapped in a FriendGroupName object to form the post body, and the reply is
        // read as a FriendGroup whose tag_id comes from the server.
        FriendGroupName name = new FriendGroupName();
        name.setName(title);
        return dao.post(name, null, FriendGroup.class);
    }

    /**
     * 修改分组
     *
     * @param id        分组id
     * @param title     分组名称
     * @return 分组信息
     * @throws DaoException
     */
    public static FriendGroup update(long id, String title)
            throws DaoException {
        EditFriendGroupDao dao = new EditFriendGroupDao(id);
        Map<String, Object> params = new HashMap<String, Object>();
        // Only the title key is patched, e.g. update(3, "Work") sends {"title": "Work"} for group
        // 3.
        params.put("title", title);
        return dao.patch(params, null, FriendGroup.class);
    }

    /**
     * 删除分组
     *
     * @param id 分组id
     * @throws DaoException
     */
    public static void delete(long id) throws DaoException {
        EditFriendGroupDao dao = new EditFriendGroupDao(id);
        dao.delete(null);
    }

    /**
     * 好友分组全量/增量查询
     *
     * @return TagSynResult
     * @throws DaoException
     */
    public static TagSynResult getTagSyn(long syncToken, long counter) throws DaoException {
        GetTagSynDao dao = new GetTagSynDao();
        // The second argument is a counter, passed where the other sync calls pass a user version.
        return dao.get(syncToken, counter);
    }

}
