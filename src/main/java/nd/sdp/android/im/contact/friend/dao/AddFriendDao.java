/*
 * Sends friend requests to the requests collection. Policies given at construction can be added to
 * the URI as a comma-joined query.
 */
package nd.sdp.android.im.contact.friend.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.model.FriendRequest;

/**
 * 添加好友请求Dao
 */

public class AddFriendDao extends RestDao<FriendRequest>{

    /**
     * Copy of the caller's policy array, or null when none was given. A null or empty array means
     * no policy query is added.
     */
    private String[] policies;
    
    /**
     * 构造函数
     * @param _policies 可选策略
     */
    public AddFriendDao(final String[] _policies) {
        if (_policies != null) {
            // Cloning keeps later changes to the caller's array out of the URI built here.
            policies = _policies.clone();
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    

    @Override
    protected String getResourceUri() {
        StringBuilder uri = new StringBuilder(FriendFactory.BASE_URL + "/requests");
        if (policies != null && policies.length > 0) {
            uri.append("?policy=");
            // Joins the policies with commas and no trailing comma, so {"a","b"} gives
            // "?policy=a,b".
            for (int i = 0, len = policies.length; i < len; i++) {
                uri.append(policies[i]);
                if (i != len - 1) {
                    uri.append(",");
                }
            }
        }
        return uri.toString();
    }
}
