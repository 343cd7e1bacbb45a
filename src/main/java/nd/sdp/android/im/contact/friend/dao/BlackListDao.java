/*
 * Fetches a page of the blacklist. The URI carries ${start} and ${size} placeholders for paging,
 * which nothing in this class fills in.
 */
package nd.sdp.android.im.contact.friend.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.model.ResultGetBlackList;

/**
 * 所有资源只能获取到基本信息，完整信息需要跟用户接口通信
 */
public class BlackListDao extends RestDao<ResultGetBlackList> {
    public BlackListDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return FriendFactory.BASE_URL + "/blacklist?$start=${start}&$size=${size}";
    }
}
