/*
 * Command that loads role information for one roles URL: each retrieveData call builds an
 * AppRolesDao with the same 7200 expiry as the app list command and passes the listener,
 * parameters and sync flag to its get.
 */
package com.nd.android.sdp.extend.appbox_ui.command;

import com.nd.android.appbox.dao.AppRolesDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.Map;

/**
 * 同步应用角色信息
 */
public class SyncRolesDataCmd extends RetrieveDataCommand<IDataRetrieveListener> {

    private String mRolesUrl;

    /**
     * 同步应用角色信息命令.
     *
     * @param rolesUrl 唯一标识一个角色信息
     */
    public SyncRolesDataCmd(String rolesUrl) {
        mRolesUrl = rolesUrl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void retrieveData(IDataRetrieveListener dataListener, Map<String, Object> mapParam, boolean sync) {

        AppRolesDao dao = new AppRolesDao(mRolesUrl);
        dao.setExpireTime(2 * 60 * 60);
        dao.get(dataListener, mapParam, sync);
    }
}
