/*
 * Reads an organization's policies. The org id and optional policy name given at construction are
 * placed into the URI path and query.
 */
package nd.sdp.android.im.contact.friend.dao;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.model.ResultGetOrgPolicy;

/**
 * @description: 获取策略类Dao
 */
public class GetPolicyDao  extends RestDao<ResultGetOrgPolicy> {
    /**
     * Organization id, appended as text to the end of the path.
     */
    private String orgId;
    private String policy; // 策略（为空时不带此参数）
    
    /**
     * @param _orgId 企业ID   
     * @param _policy     策略
     */
    public GetPolicyDao(final String _orgId, final String _policy) {
        this.orgId = _orgId;
        this.policy = _policy;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        String baseUrl = FriendFactory.BASE_URL + "/policies/org/";
        baseUrl = baseUrl + orgId;
        // A null or empty policy leaves the query off. Org "7" with policy "p" gives
        // "/policies/org/7?policy=p".
        if (!TextUtils.isEmpty(policy)) {
            baseUrl = baseUrl + "?policy=" + policy;
        }
        return baseUrl;
    }

}
