/*
 * Command that posts its CsFeedBackInfo to the feedback endpoint through a new
 * CsFeedBackRequestsDao. It returns the reply parsed into the same type.
 */
package com.nd.ui.processor.command;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.ui.processor.CsFeedBackInfo;
import com.nd.ui.processor.dao.CsFeedBackRequestsDao;

/**
 * 功能描述：反馈上传 log 信息
 */
public class CsFbCommand extends RequestCommand<CsFeedBackInfo> {
    /**
     * Public and read only when execute runs, so changes made after construction are what gets
     * sent.
     */
    public CsFeedBackInfo mCsInfo;

    public CsFbCommand(CsFeedBackInfo csInfo)
	{
        this.mCsInfo = csInfo;
        // 不会执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CsFeedBackInfo execute()

    throws Exception {
        CsFeedBackRequestsDao dao = new CsFeedBackRequestsDao();
        // Any exception from the post propagates to the caller of execute; no result is cached
        // between calls.
        CsFeedBackInfo feedBackInfo = dao.post(this.mCsInfo, null, CsFeedBackInfo.class);
        return feedBackInfo;
    }
}
