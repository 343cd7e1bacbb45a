/*
 * Starts the selection tree from the virtual organization tree. The current organization is built
 * from the id and name VORGManager reports, and the roots are the sub-organizations of id 0.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import com.nd.android.mycontact.tree.OrgSelectPresenter.OrgSelectView;

/**
 * 虚拟组织机构选择控制器
 *
 */
public class VOrgTreeLoader extends BaseOrgTreeLoader {

    public VOrgTreeLoader(OrgSelectView view) {
        super(view);
    }

    /**
     * 获取当前所有的分组列表
     * @param org 上级节点，可为null
     * @return 所有虚拟组织机构
     */
    @Override
    protected List<Organization> getSubOrgs(Organization org) throws DaoException {
        // The argument is ignored. vorgManager is set in init(), so init() must have run before a
        // load, or this throws and the load reports an error.
        return vorgManager.getSubOrganization(0L, -1, 0);
    }

    /**
     * 获取虚拟管理员所属虚拟组织机构
     * @return 虚拟组织机构
     * @throws DaoException
     */
    @Override
    protected Organization getCurrentOrg() throws DaoException {
        // The organization is built here and is never null, so the root load never fails with the
        // missing-organization error.
        Organization org = new Organization();
        org.setOrgId(VORGManager.getInstance().getVOrganizationId());
        org.setOrgName(VORGManager.getInstance().getVORGName());
        return  org;
    }


}
