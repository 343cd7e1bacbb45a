/*
 * Command that posts its CsInfo to the session endpoint through a new CsSessionRequestsDao. It
 * returns the reply parsed as a CsSession.
 */
package com.nd.ui.processor.command;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.ui.processor.CsInfo;
import com.nd.ui.processor.CsSession;
import com.nd.ui.processor.dao.CsSessionRequestsDao;

/**
 * 功能描述：创建session
 */
public class CsSessionCommand extends RequestCommand<CsSession> {
    /**
     * Public and read only at execute time, so edits made after construction are sent.
     */
    public CsInfo mCsInfo;

    public CsSessionCommand(CsInfo csInfo)
	{
        this.mCsInfo = csInfo;
        // 不会执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CsSession execute()

    throws Exception {
        CsSessionRequestsDao dao = new CsSessionRequestsDao();
        // Failures from the post propagate out of execute; each call makes a fresh request.
        CsSession session = dao.post(mCsInfo, null, CsSession.class);
        return session;
    }
}
