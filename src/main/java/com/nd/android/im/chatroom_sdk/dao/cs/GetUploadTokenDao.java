/*
 * SimpleDao whose response decodes to a TokenInfo for uploads to the content service.
 */
package com.nd.android.im.chatroom_sdk.dao.cs;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.simpleDao.SimpleDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.TokenInfo;

/**
 * 获取内容服务上传token
 */
public class GetUploadTokenDao extends SimpleDao<TokenInfo> {

    public GetUploadTokenDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // Built from the current base url each time this method is called.
        return ServerUrl.getUrl() + "/api/cs/tokens";
    }
}
