/*
 * A data command that pages through a template list: retrieveData forwards the listener,
 * parameters and force flag to an inner CacheDao. That DAO builds the request from an API template
 * and binds the paging values into it. Callers set startNum and rowNum on the command before
 * retrieving, and getCacheDao copies them into the DAO on every call.
 */
package com.nd.pbl.pblcomponent.command;

import com.nd.pbl.pblcomponent.setting.domain.LanguageInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datalayer.interfaces.IDataLayer;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.Map;

/**
 * Description:获取模板列表
 */
public class LanguageCmd extends
        RetrieveDataCommand<IDataRetrieveListener> {

    /**
     * Created lazily by getCacheDao and reused for every later retrieval.
     */
    private LanguageCachDao mCacheDao;
    private int startNum;
    private int rowNum;

    public LanguageCmd() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void retrieveData(final IDataRetrieveListener listener,
                             Map<String, Object> parameter, boolean force) {
        // Going through getCacheDao rather than the field ensures the DAO exists and carries the
        // current paging values.
        getCacheDao().get(listener, parameter, force);
    }

    public LanguageCachDao getCacheDao() {
        if (this.mCacheDao == null)
            this.mCacheDao = new LanguageCachDao();
        mCacheDao.setStartNum(getStartNum());
        mCacheDao.setRowNum(getRowNum());
        return mCacheDao;
    }

    public int getStartNum() {
        return startNum;
    }

    public void setStartNum(int startNum) {
        this.startNum = startNum;
    }

    public int getRowNum() {
        return rowNum;
    }

    public void setRowNum(int rowNum) {
        this.rowNum = rowNum;
    }

    /**
     * A non-static inner class with its own startNum and rowNum; inside it, getStartNum and
     * getRowNum resolve to these copies, not the command's fields.
     */
    class LanguageCachDao extends
            CacheDao<LanguageInfo> {

        private int startNum;
        private int rowNum;

        LanguageCachDao() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected DataSourceDefine getDefaultDetailDefine() {
            // withExpire gets 60*60*24 = 86400, the number of seconds in a day.
            return super
                    .getDefaultDetailDefine()
                    .withApi(
                            "${_url}/v0.9/c/template?name_type=${type}&offset=${start}&limit=${pageSize}")
                    .withExpire(60 * 60 * 24);
        }

        @Override
        protected String getResourceUri() {
            return null;
        }

        @Override
        protected void bindParam(IDataLayer dataLayer) {
            // start and pageSize fill the ${start} and ${pageSize} placeholders of the API
            // template; e.g. startNum 20 with rowNum 10 requests offset=20&limit=10.
            dataLayer.bindParam("start", getStartNum());
            dataLayer.bindParam("pageSize", getRowNum());
        }

        public int getStartNum() {
            return startNum;
        }

        public void setStartNum(int startNum) {
            this.startNum = startNum;
        }

        public int getRowNum() {
            return rowNum;
        }

        public void setRowNum(int rowNum) {
            this.rowNum = rowNum;
        }
    }

}
