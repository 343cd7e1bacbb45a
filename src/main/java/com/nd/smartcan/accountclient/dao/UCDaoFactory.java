/*
 * Single factory that hands out DAO instances. The no-arg methods choose the incremental variants
 * only when both mIsLocal and mSynchronized are true. Org node and user DAOs come first from an
 * optional NewDao set through setNewDao. If that call throws, they fall back to UcNewDao.
 * Organization DAOs are always built directly here.
 */
package com.nd.smartcan.accountclient.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 数据层工厂类
 */
public final class UCDaoFactory {
    private static final String TAG = "UCDaoFactory";
    /**
     * Created on the first call to getInstance.
     */
    private static UCDaoFactory mInstance = null;

    /**
     * Defaults to false, so the no-arg methods return full-cache DAOs until withLocal(true) is
     * called.
     */
    private boolean mIsLocal = false;

    /**
     * Defaults to true, so withLocal(true) alone is enough to select incremental DAOs.
     */
    private boolean mSynchronized = true;
    /**
     * Set through setNewDao; null means only the default is used.
     */
    private NewDao mNewDao;

    private NewDao mDefaultNewDao;

    private UCDaoFactory() {
        mDefaultNewDao = new UcNewDao();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static UCDaoFactory getInstance() {
        if (null == mInstance) {
            mInstance = new UCDaoFactory();
        }
        return mInstance;
    }

    /**
     * 获取是否从本地读取
     * @return
     */
    public boolean isLocal() {
        Logger.d(TAG, "isLocal=" + mIsLocal);
        return mIsLocal;
    }

    /**
     * 是否支持增量更新
     *
     * @return
     */
    public boolean isSynchronized() {
        return mSynchronized;
    }

    /**
     * 属性
     * @return 机构节点请求数据帮助类
     */
    public OrgNodeDao newOrgNodeDao() {
        return newOrgNodeDao(mIsLocal && mSynchronized);
    }

    public OrgNodeDao newOrgNodeDao(boolean isIncrement) {
        if (null != mNewDao) {
            try {
                // An exception is logged and the default is used instead; a null return from the
                // override is passed through as is.
                return mNewDao.newOrgNodeDao(isIncrement);
            } catch (Exception e) {
                Logger.w(TAG, "mNewDao.newOrgNodeDao:" + e.getMessage());
            }
        }

        return mDefaultNewDao.newOrgNodeDao(isIncrement);
    }

    /**
     * 属性
     * @return  机构信息请求数据帮助类
     */
    public OrganizationDao newOrganizationDao() {
        return newOrganizationDao(mIsLocal && mSynchronized);
    }

    public OrganizationDao newOrganizationDao(boolean isIncrement) {
        // Not routed through NewDao, so an override cannot replace organization DAOs.
        return isIncrement ? new OrganizationIncrementCacheDao() : new OrganizationCacheDao();
    }

    /**
     * 属性
     * @return  用户数据帮助类
     */
    public UserDao newUserDao() {
        return newUserDao(mIsLocal && mSynchronized);
    }

    public UserDao newUserDao(boolean isIncrement) {
        if (null != mNewDao) {
            try {
                return mNewDao.newUserDao(isIncrement);
            } catch (Exception e) {
                Logger.w(TAG, "mNewDao.newUserDao:" + e.getMessage());
            }
        }

        return mDefaultNewDao.newUserDao(isIncrement);
    }

    public void setNewDao(NewDao newDao) {
        this.mNewDao = newDao;
    }

    /**
     * 设置是否从数据库获取cache数据
     *
     * @param islocal 是否从本地读取
     */
    public UCDaoFactory withLocal(boolean islocal) {
        // Returns this so calls can be chained with withSynchronized.
        this.mIsLocal = islocal;
        return this;
    }

    /**
     * 设置是否支持增量更新
     *
     * @param isSynchronized 是否更新数据
     */
    public UCDaoFactory withSynchronized(boolean isSynchronized) {
        Logger.d(TAG, "withSynchronized = " + isSynchronized);
        this.mSynchronized = isSynchronized;
        return this;
    }

    /**
     * Hook for supplying other org node and user DAO implementations based on the increment flag.
     */
    public interface NewDao{
        /**
         * 获取OrgNodeDao
         */
        OrgNodeDao newOrgNodeDao(boolean isIncrement);

        /**
         * 获取UserDao
         */
        UserDao newUserDao(boolean isIncrement);
    }

    /**
     * Inner (non-static) class, so each instance belongs to a factory instance.
     */
    public class UcNewDao implements NewDao {
        public UcNewDao() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public OrgNodeDao newOrgNodeDao(boolean isIncrement) {
            return isIncrement ? new OrgNodeIncrementCacheDao() : new OrgNodeCacheDao();
        }

        @Override
        public UserDao newUserDao(boolean isIncrement) {
            return isIncrement ? new UserIncrementCacheDao() : new UserCacheDao();
        }
    }
}
